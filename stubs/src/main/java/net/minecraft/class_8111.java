// Stand-in for Minecraft's DamageTypes (intermediary class_8111): the keys of the vanilla damage types, and their definitions for filling the damage type registry (bootstrap).
package net.minecraft;

import java.util.function.BiConsumer;

/**
 * Same key names and message ids as vanilla, but fewer of them: vanilla also has types such as
 * trident, fireworks, wither_skull, sonic_boom and bad_respawn_point, which have no key here.
 */
public interface class_8111 {
    class_5321<class_8110> IN_FIRE = key("in_fire");
    class_5321<class_8110> LIGHTNING_BOLT = key("lightning_bolt");
    class_5321<class_8110> ON_FIRE = key("on_fire");
    class_5321<class_8110> LAVA = key("lava");
    class_5321<class_8110> HOT_FLOOR = key("hot_floor");
    class_5321<class_8110> IN_WALL = key("in_wall");
    class_5321<class_8110> CRAMMING = key("cramming");
    class_5321<class_8110> DROWN = key("drown");
    class_5321<class_8110> STARVE = key("starve");
    class_5321<class_8110> CACTUS = key("cactus");
    class_5321<class_8110> FALL = key("fall");
    class_5321<class_8110> FLY_INTO_WALL = key("fly_into_wall");
    class_5321<class_8110> OUT_OF_WORLD = key("out_of_world");
    class_5321<class_8110> GENERIC = key("generic");
    class_5321<class_8110> MAGIC = key("magic");
    class_5321<class_8110> WITHER = key("wither");
    class_5321<class_8110> FREEZE = key("freeze");
    class_5321<class_8110> STING = key("sting");
    /** Mob melee. */
    class_5321<class_8110> field_42319 = key("mob_attack");
    /** Player melee. */
    class_5321<class_8110> field_42320 = key("player_attack");
    /** Mob melee that doesn't anger the victim. */
    class_5321<class_8110> field_42360 = key("mob_attack_no_aggro");
    class_5321<class_8110> ARROW = key("arrow");
    class_5321<class_8110> MOB_PROJECTILE = key("mob_projectile");
    class_5321<class_8110> FIREBALL = key("fireball");
    class_5321<class_8110> UNATTRIBUTED_FIREBALL = key("unattributed_fireball");
    class_5321<class_8110> THROWN = key("thrown");
    class_5321<class_8110> INDIRECT_MAGIC = key("indirect_magic");
    class_5321<class_8110> THORNS = key("thorns");
    class_5321<class_8110> EXPLOSION = key("explosion");
    class_5321<class_8110> PLAYER_EXPLOSION = key("player_explosion");
    class_5321<class_8110> OUTSIDE_BORDER = key("outside_border");
    class_5321<class_8110> GENERIC_KILL = key("generic_kill");

    private static class_5321<class_8110> key(String name) {
        return class_5321.method_29179(class_7924.field_42534, new class_2960(name));
    }

    /** Hands every vanilla damage type to the registry filler, with its message id and exhaustion. */
    static void bootstrap(BiConsumer<class_5321<class_8110>, class_8110> register) {
        // Vanilla's damage types also carry a difficulty scaling, a damage effect and a death
        // message type, which this stub leaves out; only the message id and exhaustion are handed
        // on, so fall's varied death messages, fire's burning effect and explosions' always-on
        // scaling are not kept.
        register.accept(IN_FIRE, new class_8110("inFire", 0.1F));
        register.accept(LIGHTNING_BOLT, new class_8110("lightningBolt", 0.1F));
        register.accept(ON_FIRE, new class_8110("onFire", 0.0F));
        register.accept(LAVA, new class_8110("lava", 0.1F));
        register.accept(HOT_FLOOR, new class_8110("hotFloor", 0.1F));
        register.accept(IN_WALL, new class_8110("inWall", 0.0F));
        register.accept(CRAMMING, new class_8110("cramming", 0.0F));
        register.accept(DROWN, new class_8110("drown", 0.0F));
        register.accept(STARVE, new class_8110("starve", 0.0F));
        register.accept(CACTUS, new class_8110("cactus", 0.1F));
        register.accept(FALL, new class_8110("fall", 0.0F));
        register.accept(FLY_INTO_WALL, new class_8110("flyIntoWall", 0.0F));
        register.accept(OUT_OF_WORLD, new class_8110("outOfWorld", 0.0F));
        register.accept(GENERIC, new class_8110("generic", 0.0F));
        register.accept(MAGIC, new class_8110("magic", 0.0F));
        register.accept(WITHER, new class_8110("wither", 0.0F));
        register.accept(FREEZE, new class_8110("freeze", 0.0F));
        register.accept(STING, new class_8110("sting", 0.1F));
        register.accept(field_42319, new class_8110("mob", 0.1F));
        register.accept(field_42320, new class_8110("player", 0.1F));
        register.accept(field_42360, new class_8110("mob", 0.1F));
        register.accept(ARROW, new class_8110("arrow", 0.1F));
        register.accept(MOB_PROJECTILE, new class_8110("mob", 0.1F));
        register.accept(FIREBALL, new class_8110("fireball", 0.1F));
        register.accept(UNATTRIBUTED_FIREBALL, new class_8110("onFire", 0.1F));
        register.accept(THROWN, new class_8110("thrown", 0.1F));
        register.accept(INDIRECT_MAGIC, new class_8110("indirectMagic", 0.0F));
        register.accept(THORNS, new class_8110("thorns", 0.1F));
        register.accept(EXPLOSION, new class_8110("explosion", 0.1F));
        register.accept(PLAYER_EXPLOSION, new class_8110("explosion.player", 0.1F));
        register.accept(OUTSIDE_BORDER, new class_8110("outsideBorder", 0.0F));
        register.accept(GENERIC_KILL, new class_8110("genericKill", 0.0F));
    }
}
