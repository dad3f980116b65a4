package name.modid.testing

import com.mojang.authlib.GameProfile
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import java.util.UUID

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2535
import net.minecraft.class_2561
import net.minecraft.class_2598

/**
 * Development scaffolding: `/tvd dummy spawn <name>` puts a [DummyPlayer] of that name at the
 * command's source, and `/tvd dummy remove <name>` takes it out again, so that jobs between two
 * players (staking, daggering, siring...) can be tried by one. VampireCommands hangs [command]
 * under /tvd at permission level 2.
 */
object DummyPlayers {

    fun register() {
        // At shutdown the server disconnects every player through their connection, which a
        // dummy's has no channel for; so dummies leave first, the way remove takes them out.
        ServerLifecycleEvents.SERVER_STOPPING.register { server ->
            server.method_3760().method_14571().filterIsInstance<DummyPlayer>().forEach(::remove)
        }
    }

    fun command(): LiteralArgumentBuilder<class_2168> = class_2170.method_9247("dummy")
        .then(
            class_2170.method_9247("spawn")
                .then(class_2170.method_9244("name", StringArgumentType.word()).executes { ctx ->
                    spawn(ctx.source, StringArgumentType.getString(ctx, "name"))
                })
        )
        .then(
            class_2170.method_9247("remove")
                .then(class_2170.method_9244("name", StringArgumentType.word()).executes { ctx ->
                    val name = StringArgumentType.getString(ctx, "name")
                    val dummy = ctx.source.method_9211().method_3760().method_14571()
                        .filterIsInstance<DummyPlayer>().firstOrNull { it.method_7334().name == name }
                    if (dummy == null) {
                        ctx.source.method_9213(class_2561.method_43469("commands.tvd-vampires.dummy.missing", name))
                        return@executes 0
                    }
                    remove(dummy)
                    ctx.source.method_9226({ class_2561.method_43469("commands.tvd-vampires.dummy.removed", name) }, true)
                    1
                })
        )

    private fun spawn(source: class_2168, name: String): Int {
        val server = source.method_9211()
        val players = server.method_3760()
        // Two players of one name would share an id; and a dummy taking the host's name would
        // stop the server when it is removed.
        if (players.method_14571().any { it.method_7334().name.equals(name, ignoreCase = true) }) {
            source.method_9213(class_2561.method_43469("commands.tvd-vampires.dummy.taken", name))
            return 0
        }
        val level = source.method_9225()
        // The id an offline server gives a player of this name, so a dummy spawned again under the
        // same name gets back its saved data: it is saved when it leaves, like any player.
        val id = UUID.nameUUIDFromBytes("OfflinePlayer:$name".toByteArray(Charsets.UTF_8))
        val dummy = DummyPlayer(server, level, GameProfile(id, name))
        // A connection without a channel: the dummy joins like a player (join events, the player
        // list, the level), and whatever is sent to it waits there unsent.
        players.method_14570(class_2535(class_2598.field_11941), dummy)
        // Joining puts a player where it was saved, or at the world spawn; the dummy goes to the
        // source, in the source's level.
        val pos = source.method_9222()
        dummy.method_14251(level, pos.field_1352, pos.field_1351, pos.field_1350, source.method_9210().field_1342, 0f)
        source.method_9226({ class_2561.method_43469("commands.tvd-vampires.dummy.spawned", name) }, true)
        return 1
    }

    /**
     * Takes [dummy] out as a lost connection would, so the disconnect events fire (a daggered
     * dummy leaves its body) and it is saved and removed from the player list.
     */
    private fun remove(dummy: DummyPlayer) {
        dummy.field_13987.method_10839(class_2561.method_43469("commands.tvd-vampires.dummy.removed", dummy.method_7334().name))
    }
}
