// Stand-in for Minecraft's ServerPlayer (intermediary class_3222): a player on the server: its game mode, permission level, connection, the menus it opens, respawn point, what it is shown (recorded on the player list for the start to print), death with its message, and respawning as a new player copied from the old one; only the members the mod calls, plus what the game loop needs.
package net.minecraft;

import java.util.Locale;
import java.util.OptionalInt;
import java.util.Set;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;
    public final class_3225 field_13974 = new class_3225(this);
    private class_1934 gameType = class_1934.field_9215;
    private class_5321<class_1937> respawnDimension = class_1937.field_25179;
    private class_2338 respawnPosition;
    private float respawnAngle;
    private boolean respawnForced;
    private int containerCounter;

    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(level, level.method_43126().method_10074(), 0.0F, profile);
        this.field_13995 = server;
        gameType.method_8382(method_31549());
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    // game mode and permissions

    @Override
    public boolean method_7325() {
        return gameType == class_1934.field_9219;
    }

    @Override
    public boolean method_7337() {
        return gameType == class_1934.field_9220;
    }

    public class_1934 gameType() {
        return gameType;
    }

    /** Switches the game mode and the abilities that come with it; false when it is the mode already. */
    public boolean method_7336(class_1934 type) {
        if (type == gameType) return false;
        this.gameType = type;
        type.method_8382(method_31549());
        if (type == class_1934.field_9219) method_5848();
        return true;
    }

    /** The operator level of the player's profile on this server. */
    @Override
    protected int method_5691() {
        return field_13995.method_3835(method_7334());
    }

    // what the player is shown

    private void show(String line) {
        field_13995.method_3760().tell(this, line);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        show((overlay ? "Action bar: " : "Chat: ") + message.getString());
        if (field_13987 != null) field_13987.method_14364(new class_7439(message, overlay));
    }

    @Override
    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }

    @Override
    public void method_17356(class_3414 sound, class_3419 source, float volume, float pitch) {
        show(String.format(Locale.ROOT, "Sound %s (%s) at %.1f %.1f %.1f, volume %.2f, pitch %.2f",
                sound.method_14833(), source.method_14840(), method_23317(), method_23318(), method_23321(), volume, pitch));
    }

    // menus

    /** Opens the menu under the next container id and tells the client to show its screen. */
    @Override
    public OptionalInt method_17355(class_3908 provider) {
        containerCounter = containerCounter % 100 + 1;
        class_1703 menu = provider.createMenu(containerCounter, method_31548(), this);
        if (menu == null) return OptionalInt.empty();
        field_13987.method_14364(new class_3944(menu.field_7763, menu.method_17358(), provider.method_5476()));
        field_7512 = menu;
        return OptionalInt.of(containerCounter);
    }

    @Override
    public void method_17354(int containerId, class_1916 offers) {
        field_13987.method_14364(new class_3943(containerId, offers));
    }

    /** The client closed the open menu: the menu hears of it and the player is back on their own. */
    public void method_14247() {
        field_7512.method_7595(this);
        field_7512 = field_7498;
    }

    // moving

    @Override
    public void method_5859(double x, double y, double z) {
        if (field_13987 != null) {
            field_13987.method_14360(x, y, z, method_36454(), method_36455(), Set.of());
        } else {
            super.method_5859(x, y, z);
        }
    }

    /** Moves the player to the position in the level, taking it out of its old level when that is another. */
    public void method_14251(class_3218 level, double x, double y, double z, float yRot, float xRot) {
        method_5848();
        if (level != method_37908()) {
            class_3218 old = method_51469();
            method_5650(class_1297.class_5529.field_27002);
            old.removePlayerImmediately(this);
            method_31482();
            method_51502(level);
            method_5808(x, y, z, yRot, xRot);
            level.addNewPlayer(this);
        } else if (field_13987 != null) {
            field_13987.method_14360(x, y, z, yRot, xRot, Set.of());
        } else {
            method_5808(x, y, z, yRot, xRot);
        }
    }

    // respawn point

    /** Sets (or with a null position clears) where the player respawns; says so when asked and it changed. */
    public void method_26284(class_5321<class_1937> dimension, class_2338 pos, float angle, boolean forced, boolean sendMessage) {
        if (pos == null) {
            this.respawnPosition = null;
            this.respawnDimension = class_1937.field_25179;
            this.respawnAngle = 0.0F;
            this.respawnForced = false;
            return;
        }
        boolean same = pos.equals(respawnPosition) && dimension.equals(respawnDimension);
        if (sendMessage && !same) method_43496(class_2561.method_43471("block.minecraft.set_spawn"));
        this.respawnPosition = pos;
        this.respawnDimension = dimension;
        this.respawnAngle = angle;
        this.respawnForced = forced;
    }

    public class_2338 method_26280() {
        return respawnPosition;
    }

    public class_5321<class_1937> method_26281() {
        return respawnDimension;
    }

    public float method_30631() {
        return respawnAngle;
    }

    public boolean method_26282() {
        return respawnForced;
    }

    // ticking

    /**
     * The level's tick of the player: as in the game, the player's own tick (health, food, effects,
     * moving, dying) doesn't run here but from its connection's tick (method_14226); what the
     * game does here (open menus, the camera) the stand-in doesn't have.
     */
    @Override
    public void method_5773() {
    }

    /** The player's own tick. */
    public void method_14226() {
        super.method_5773();
    }

    /** A player its client moves (class_3244.handleMove) doesn't travel here; one without a client does. */
    @Override
    public void method_6091(class_243 input) {
        if (field_13987 == null || !field_13987.clientMoves) super.method_6091(input);
    }

    // death and respawn

    /**
     * Dies: everyone is told how, the inventory drops (not for spectators), the killer hears of it
     * (AFTER_KILLED_OTHER_ENTITY), and AFTER_DEATH fires.
     */
    @Override
    public void method_6078(class_1282 source) {
        if (method_31481() || field_6272) return;
        this.field_6272 = true;
        if (method_6113()) method_18400();
        class_2561 message = source.method_5506(this);
        for (class_3222 player : field_13995.method_3760().method_14571()) player.method_43496(message);
        if (!method_7325()) method_16077(source);
        class_1297 killer = source.method_5529();
        if (killer != null) {
            killer.method_5874(method_51469(), this);
            ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(method_51469(), killer, this);
        }
        method_7281(class_3468.DEATHS);
        method_5646();
        method_18380(class_4050.field_19843);
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    /**
     * Takes over from the player this one replaces: the game mode, the respawn point, and when the
     * old one is alive (a return from the End) its inventory, health and food. COPY_FROM fires.
     */
    public void method_14203(class_3222 old, boolean alive) {
        method_7336(old.gameType);
        if (alive || old.method_7325()) {
            method_31548().method_7377(old.method_31548());
        }
        if (alive) {
            method_6033(old.method_6032());
            this.field_7493 = old.field_7493;
        }
        method_26284(old.respawnDimension, old.respawnPosition, old.respawnAngle, old.respawnForced, false);
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(old, this, alive);
    }

    /**
     * Respawns the player, as the game does after death: a new player with the same profile, id and
     * connection is made and copied from this one (keepEverything as when returning from the End),
     * placed at the respawn point (a bed that still stands) or else at the world spawn, swapped in
     * for this one on the player list and in the level; AFTER_RESPAWN fires. Returns the new player.
     */
    public class_3222 respawn(boolean keepEverything) {
        class_3218 level = field_13995.method_3847(respawnDimension);
        class_2338 bed = respawnPosition;
        boolean bedStands = level != null && bed != null && level.method_8320(bed).method_26204() instanceof class_2244;
        if (!bedStands) level = field_13995.method_30002();
        class_3222 fresh = new class_3222(field_13995, level, method_7334());
        fresh.method_5838(method_5628());
        fresh.field_13987 = field_13987;
        if (field_13987 != null) field_13987.field_14140 = fresh;
        fresh.setMainArm(method_6068());
        for (String tag : method_5752()) fresh.method_5780(tag);
        fresh.method_14203(this, keepEverything);
        if (bedStands) {
            fresh.method_5808(bed.method_10263() + 0.5, bed.method_10264() + 0.5625, bed.method_10260() + 0.5, respawnAngle, 0.0F);
        } else {
            class_2338 spawn = level.method_43126();
            fresh.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0F, 0.0F);
            if (bed != null) {
                fresh.method_26284(class_1937.field_25179, null, 0.0F, false, false);
                fresh.method_43496(class_2561.method_43471("block.minecraft.spawn.not_valid"));
            }
        }
        if (!method_31481()) method_5650(class_1297.class_5529.field_26999);
        field_13995.method_3760().replace(this, fresh);
        fresh.method_6033(fresh.method_6032());
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(this, fresh, keepEverything);
        return fresh;
    }

    // saving

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("playerGameType", gameType.method_8379());
        if (respawnPosition != null) {
            tag.method_10569("SpawnX", respawnPosition.method_10263());
            tag.method_10569("SpawnY", respawnPosition.method_10264());
            tag.method_10569("SpawnZ", respawnPosition.method_10260());
            tag.method_10556("SpawnForced", respawnForced);
            tag.method_10548("SpawnAngle", respawnAngle);
            tag.method_10582("SpawnDimension", respawnDimension.method_29177().toString());
        }
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        if (tag.method_10545("playerGameType")) {
            class_1934 saved = class_1934.method_8384(tag.method_10550("playerGameType"));
            this.gameType = saved;
            saved.method_8382(method_31549());
            method_31549().method_7249(tag);
        }
        if (tag.method_10545("SpawnX")) {
            this.respawnPosition = new class_2338(tag.method_10550("SpawnX"), tag.method_10550("SpawnY"), tag.method_10550("SpawnZ"));
            this.respawnForced = tag.method_10577("SpawnForced");
            this.respawnAngle = tag.method_10583("SpawnAngle");
            if (tag.method_10545("SpawnDimension")) {
                this.respawnDimension = class_5321.method_29179(class_7924.field_41223, new class_2960(tag.method_10558("SpawnDimension")));
            }
        }
    }
}
