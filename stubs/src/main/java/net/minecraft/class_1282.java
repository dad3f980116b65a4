// Stand-in for Minecraft's DamageSource (intermediary class_1282): a damage type with the entity that caused it and the one that dealt it.
package net.minecraft;

import java.util.List;
import java.util.Map;

public class class_1282 {
    /**
     * The vanilla contents of the damage type tags the game names (the game reads them from its own
     * data pack, which isn't on the class path here).
     */
    private static Map<class_6862<class_8110>, List<class_5321<class_8110>>> vanillaTags;

    /** The vanilla damage types that armour doesn't reduce. */
    private static final List<class_5321<class_8110>> BYPASSES_ARMOR = List.of(
            class_8111.ON_FIRE, class_8111.IN_WALL, class_8111.CRAMMING, class_8111.DROWN, class_8111.FLY_INTO_WALL,
            class_8111.GENERIC, class_8111.WITHER, class_8111.STARVE, class_8111.FALL, class_8111.FREEZE,
            class_8111.MAGIC, class_8111.INDIRECT_MAGIC, class_8111.OUT_OF_WORLD, class_8111.GENERIC_KILL,
            class_8111.OUTSIDE_BORDER);

    private final class_6880<class_8110> type;
    private final class_1297 causingEntity;
    private final class_1297 directEntity;
    private final class_243 damageSourcePosition;

    public class_1282(class_6880<class_8110> type, class_1297 directEntity, class_1297 causingEntity, class_243 position) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.damageSourcePosition = position;
    }

    public class_1282(class_6880<class_8110> type, class_1297 directEntity, class_1297 causingEntity) {
        this(type, directEntity, causingEntity, null);
    }

    public class_1282(class_6880<class_8110> type, class_243 position) {
        this(type, null, null, position);
    }

    public class_1282(class_6880<class_8110> type, class_1297 entity) {
        this(type, entity, entity);
    }

    public class_1282(class_6880<class_8110> type) {
        this(type, null, null, null);
    }

    /** The entity responsible: the shooter of an arrow, the attacker of a melee blow. */
    public class_1297 method_5529() {
        return causingEntity;
    }

    /** The entity that dealt the damage: the arrow itself, or the attacker of a melee blow. */
    public class_1297 method_5526() {
        return directEntity;
    }

    public class_243 method_5510() {
        if (damageSourcePosition != null) return damageSourcePosition;
        return directEntity != null ? directEntity.method_19538() : null;
    }

    public class_6880<class_8110> typeHolder() {
        return type;
    }

    public class_8110 method_48792() {
        return type.comp_349();
    }

    public String method_5525() {
        return method_48792().msgId();
    }

    public float method_5501() {
        return method_48792().exhaustion();
    }

    public boolean method_49708(class_5321<class_8110> key) {
        return type.method_40225(key);
    }

    /** Whether the damage type is in the tag: by the tag files on the class path, else by vanilla's contents. */
    public boolean method_48789(class_6862<class_8110> tag) {
        if (type.method_40220(tag)) return true;
        List<class_5321<class_8110>> keys = vanillaTags().get(tag);
        if (keys == null) return false;
        for (class_5321<class_8110> key : keys) {
            if (type.method_40225(key)) return true;
        }
        return false;
    }

    private static Map<class_6862<class_8110>, List<class_5321<class_8110>>> vanillaTags() {
        if (vanillaTags == null) {
            vanillaTags = Map.of(
                    // bypasses_invulnerability
                    class_8103.field_42242, List.of(class_8111.OUT_OF_WORLD, class_8111.GENERIC_KILL),
                    // is_fire
                    class_8103.field_42246, List.of(class_8111.IN_FIRE, class_8111.ON_FIRE, class_8111.LAVA,
                            class_8111.HOT_FLOOR, class_8111.UNATTRIBUTED_FIREBALL, class_8111.FIREBALL));
        }
        return vanillaTags;
    }

    /** Whether armour and armour toughness reduce this damage. */
    public boolean bypassesArmor() {
        for (class_5321<class_8110> key : BYPASSES_ARMOR) {
            if (type.method_40225(key)) return true;
        }
        return false;
    }

    public boolean bypassesInvulnerability() {
        return method_48789(class_8103.field_42242);
    }

    public boolean isFire() {
        return method_48789(class_8103.field_42246);
    }

    /** A creative player's doing. */
    public boolean method_49707() {
        return causingEntity instanceof class_1657 player && player.method_31549().field_7477;
    }

    /**
     * "death.attack.<msgId>" naming the victim, and the attacker when there is one; without one, the
     * ".player" form names the adversary the victim was last fighting, if any.
     */
    public class_2561 method_5506(class_1309 victim) {
        String key = "death.attack." + method_5525();
        class_1297 attacker = causingEntity != null ? causingEntity : directEntity;
        if (attacker != null) {
            return class_2561.method_43469(key, victim.method_5476(), attacker.method_5476());
        }
        class_1309 credit = victim.method_6124();
        if (credit != null) {
            return class_2561.method_43469(key + ".player", victim.method_5476(), credit.method_5476());
        }
        return class_2561.method_43469(key, victim.method_5476());
    }

    @Override
    public String toString() {
        return "DamageSource (" + method_5525() + ")";
    }
}
