package name.modid.vampire

import java.util.UUID

import name.modid.TvdVampires

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_2540
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.server.MinecraftServer

/**
 * Bloodlines: who sired whom.
 *
 * A vampire's [VampireData.sireLine] runs from its sire upward. A turning is written into the
 * records of every ancestor in that line who is online: the sire gets a new progeny, the others a
 * descendant of a later generation, remembered [VampireData.Descendant.via] its own sire. Each
 * vampire is sent the list of everyone descending from them.
 */
object VampireSires {
    /**
     * Server -> client: varint count, then per vampire its name, varint generation (1 for own
     * progeny), its sire's name and whether it is online; an online one adds its dimension and
     * varint x, y, z, level and age in days.
     */
    val LIST_PACKET: class_2960 = TvdVampires.id("sired_list")

    /** How often the list is sent again, so positions and who is online stay current. */
    private const val REFRESH_TICKS = 100

    fun register() {
        ServerPlayConnectionEvents.JOIN.register { handler, _, _ -> sendList(handler.field_14140) }
        ServerTickEvents.END_SERVER_TICK.register { server ->
            if (server.method_3780() % REFRESH_TICKS != 0) return@register
            // Only those with anyone below them; an empty list was already sent when it emptied.
            for (player in server.method_3760().method_14571()) {
                val data = Vampirism.data(player)
                if (data.progeny.isNotEmpty() || data.descendants.isNotEmpty()) sendList(player)
            }
        }
    }

    /** Writes [player]'s turning into the records of its sire and of every ancestor above. */
    fun recordTurning(player: class_3222) {
        val data = Vampirism.data(player)
        val sire = data.sireUuid ?: return
        val name = player.method_7334().name
        // The sire heads the line; it is put first in case the line was kept without it.
        val line = listOf(sire) + data.sireLine.filter { it != sire }
        for ((i, ancestor) in line.withIndex()) {
            // Offline ancestors are left as they are.
            val online = player.field_13995.method_3760().method_14602(ancestor) ?: continue
            val records = Vampirism.data(online)
            if (i == 0) records.progeny[player.method_5667()] = name
            else records.descendants[player.method_5667()] = VampireData.Descendant(name, i + 1, data.sireName, sire)
            sendList(online)
        }
    }

    /**
     * Drops from [data], the records of [sireId], every descendant whose own sire is in them no
     * more, again and again, so a line cut anywhere goes with everyone below the cut. The sire is
     * sent the list that is left, when online.
     */
    fun prune(server: MinecraftServer, sireId: UUID, data: VampireData) {
        do {
            val dropped = data.descendants.entries.removeIf { (_, d) ->
                val via = d.via
                via != null && via != sireId && via !in data.progeny && via !in data.descendants
            }
        } while (dropped)
        server.method_3760().method_14602(sireId)?.let(::sendList)
    }

    private fun sendList(player: class_3222) {
        val data = Vampirism.data(player)
        val buf = PacketByteBufs.create()
        buf.method_10804(data.progeny.size + data.descendants.size)
        // Own progeny first, all of them sired by the player.
        for ((id, name) in data.progeny) write(buf, player.field_13995, id, name, 1, player.method_7334().name)
        for ((id, d) in data.descendants) write(buf, player.field_13995, id, d.name, d.generation, d.sireName)
        ServerPlayNetworking.send(player, LIST_PACKET, buf)
    }

    private fun write(buf: class_2540, server: MinecraftServer, id: UUID, name: String, generation: Int, sire: String) {
        val online = server.method_3760().method_14602(id)
        // An online vampire is shown under the name it has now.
        buf.method_10814(online?.method_7334()?.name ?: name)
        buf.method_10804(generation)
        buf.method_10814(sire)
        buf.writeBoolean(online != null)
        if (online == null) return
        buf.method_10814(online.method_37908().method_27983().method_29177().toString())
        val pos = online.method_24515()
        buf.method_10804(pos.method_10263())
        buf.method_10804(pos.method_10264())
        buf.method_10804(pos.method_10260())
        buf.method_10804(Vampirism.data(online).level)
        buf.method_10804(VampireAge.days(online))
    }
}
