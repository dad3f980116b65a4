// Stand-in for Minecraft's CommandSourceStack (intermediary class_2168): who runs a command, from
// where, facing which way, with which permission level, and where its feedback goes.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private static final SimpleCommandExceptionType NOT_PLAYER = new SimpleCommandExceptionType(class_2561.method_43471("permissions.requires.player"));
    private static final SimpleCommandExceptionType NOT_ENTITY = new SimpleCommandExceptionType(class_2561.method_43471("permissions.requires.entity"));

    private final class_2165 source;
    private final class_243 worldPosition;
    private final class_241 rotation;
    private final class_3218 level;
    private final int permissionLevel;
    private final String textName;
    private final class_2561 displayName;
    private final MinecraftServer server;
    private final class_1297 entity;
    private final boolean silent;

    public class_2168(class_2165 source, class_243 worldPosition, class_241 rotation, class_3218 level, int permissionLevel,
                      String textName, class_2561 displayName, MinecraftServer server, class_1297 entity) {
        this(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity, false);
    }

    private class_2168(class_2165 source, class_243 worldPosition, class_241 rotation, class_3218 level, int permissionLevel,
                       String textName, class_2561 displayName, MinecraftServer server, class_1297 entity, boolean silent) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.server = server;
        this.entity = entity;
        this.silent = silent;
    }

    /**
     * The source for commands an entity runs (a player typing "/..."): at its position and facing,
     * in its level, with its permission level; feedback goes to its system messages.
     */
    public static class_2168 of(class_1297 entity) {
        class_3218 level = (class_3218) entity.method_37908();
        String name = entity instanceof class_3222 player ? player.method_7334().getName() : entity.method_5476().getString();
        return new class_2168(entity::method_43496, entity.method_19538(), new class_241(entity.method_36455(), entity.method_36454()),
                level, permissionOf(entity), name, entity.method_5476(), level.method_8503(), entity);
    }

    /** The server console: level 4, in the overworld at its origin; feedback goes to the given sink. */
    public static class_2168 ofServer(MinecraftServer server, class_2165 console) {
        return new class_2168(console, new class_243(0.0, 0.0, 0.0), new class_241(0f, 0f), server.method_30002(), 4,
                "Server", class_2561.method_43470("Server"), server, null);
    }

    /** The highest permission level (0 to 4) the entity has. */
    private static int permissionOf(class_1297 entity) {
        for (int level = 4; level > 0; level--) {
            if (entity.method_5687(level)) return level;
        }
        return 0;
    }

    /** The same source with its feedback kept quiet. */
    public class_2168 method_9217() {
        return silent ? this : new class_2168(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity, true);
    }

    public class_2168 method_9206(int permissionLevel) {
        return new class_2168(source, worldPosition, rotation, level, permissionLevel, textName, displayName, server, entity, silent);
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public class_243 method_9222() {
        return worldPosition;
    }

    /** The facing: x is the pitch, y the yaw. */
    public class_241 method_9210() {
        return rotation;
    }

    public class_3218 method_9225() {
        return level;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public String method_9214() {
        return textName;
    }

    public class_2561 method_9223() {
        return displayName;
    }

    /** The entity running the command, or null (the console). */
    public class_1297 method_9228() {
        return entity;
    }

    public class_1297 method_9229() throws CommandSyntaxException {
        if (entity == null) throw NOT_ENTITY.create();
        return entity;
    }

    /** The player running the command, or null. */
    public class_3222 method_44023() {
        return entity instanceof class_3222 player ? player : null;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) return player;
        throw NOT_PLAYER.create();
    }

    /**
     * Sends feedback to the source (built only when someone takes it); with broadcastToAdmins, other
     * operators see it too, grey and in italics, as "[Name: message]".
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToAdmins) {
        boolean toSource = !silent && source.method_9200();
        boolean toAdmins = broadcastToAdmins && !silent && source.method_9201();
        if (!toSource && !toAdmins) return;
        class_2561 text = message.get();
        if (toSource) source.method_43496(text);
        if (toAdmins) {
            class_2561 admin = class_2561.method_43469("chat.type.admin", displayName, text).method_27695(class_124.field_1080, class_124.field_1056);
            for (class_3222 player : server.method_3760().method_14571()) {
                if (player != entity && player.method_5687(2)) player.method_43496(admin);
            }
        }
    }

    /** Sends the error to the source, in red. */
    public void method_9213(class_2561 message) {
        if (!silent && source.method_9202()) {
            source.method_43496(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
        }
    }
}
