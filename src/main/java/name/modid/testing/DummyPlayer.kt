package name.modid.testing

import com.mojang.authlib.GameProfile

import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

/**
 * A player with no connection behind it, made by [DummyPlayers] so that jobs between two players
 * can be tried with one. SleepStatusMixin leaves dummies out of the sleep count, so they never
 * hold up the night.
 */
class DummyPlayer(server: MinecraftServer, level: class_3218, profile: GameProfile) :
    class_3222(server, level, profile) {

    /**
     * The level ticks every player, but the player's own tick (method_14226: health, food,
     * effects, dying) runs from its connection's tick, which a dummy's connection never gets. So
     * the dummy runs it here.
     */
    override fun method_5773() {
        super.method_5773()
        method_14226()
    }
}
