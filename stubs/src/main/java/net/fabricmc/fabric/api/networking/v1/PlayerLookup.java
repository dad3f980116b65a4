// Stand-in for Fabric API's PlayerLookup: the players of a server, of a level, or tracking an entity.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;
import java.util.List;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class PlayerLookup {
    private PlayerLookup() {
    }

    public static Collection<class_3222> all(MinecraftServer server) {
        return List.copyOf(server.method_3760().method_14571());
    }

    public static Collection<class_3222> world(class_3218 world) {
        return List.copyOf(world.method_18456());
    }

    /**
     * The players that track (see) the entity, as its level's chunk source keeps them; never the
     * entity itself. An entity in no server level has none.
     */
    public static Collection<class_3222> tracking(class_1297 entity) {
        if (!(entity.method_37908() instanceof class_3218 level)) return List.of();
        return List.copyOf(level.method_14178().trackingPlayers(entity));
    }
}
