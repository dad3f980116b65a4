package name.modid.client

import name.modid.vampire.VampireCompulsion

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332

/**
 * The compel menu, drawn over the HUD while the local vampire holds a creature in its gaze. It
 * lists the orders the server offers, numbered for the hotbar keys. The kill order first asks the
 * server whom the compelled may kill, and the menu then lists those instead. A choice, the
 * server's word or the compel key again ends it.
 */
@Environment(EnvType.CLIENT)
object CompelMenu {
    /** One way to kill: [victimId] dies in way [way], whose key is [key]. */
    @Environment(EnvType.CLIENT)
    class KillOption(val victimId: Int, val key: String, val name: class_2561, val way: Int)

    /** The orders' keys, in the numbering VampireCompulsion uses. */
    private val ORDERS = listOf("still", "follow", "kill", "no_feed", "suffocate", "ring_off", "ring_on", "free")
    private const val KILL = 2
    /** One row per hotbar key. */
    private const val ROWS = 9

    var isOpen = false
        private set
    private var targetId = -1
    private var title: class_2561 = class_2561.method_43473()
    private var orders: List<Int> = emptyList()
    /** Null until the kill options come; the menu lists orders until then. */
    private var killOptions: List<KillOption>? = null

    /** [contents] has bit n set for each order n offered. */
    fun open(id: Int, title: class_2561, contents: Int) {
        targetId = id
        this.title = title
        orders = ORDERS.indices.filter { contents and (1 shl it) != 0 }
        killOptions = null
        isOpen = true
    }

    /** Closes the menu; the server is told only when it did not close it itself. */
    fun close(notifyServer: Boolean = true) {
        if (!isOpen) return
        isOpen = false
        if (notifyServer) send(-1, -1, -1)
    }

    /** The kill options for [victim], the compelled; options for a menu since closed are dropped. */
    fun onKillOptions(victim: Int, options: List<KillOption>) {
        if (isOpen && victim == targetId) killOptions = options
    }

    /** Runs before the game's own key handling, so a hotbar key that picks a row changes no slot. */
    fun tick(client: class_310) {
        if (!isOpen) return
        val keys = client.field_1690.field_1852
        for (i in 0 until ROWS) while (keys[i].method_1436()) choose(i)
    }

    private fun choose(row: Int) {
        if (!isOpen) return
        val options = killOptions
        if (options != null) {
            val option = options.getOrNull(row) ?: return
            isOpen = false
            send(KILL, option.victimId, option.way)
            return
        }
        val order = orders.getOrNull(row) ?: return
        // The kill order keeps the menu open for the options it asks for.
        if (order != KILL) isOpen = false
        send(order, -1, -1)
    }

    private fun send(order: Int, victim: Int, way: Int) {
        val buf = PacketByteBufs.create()
        buf.method_10804(order)
        buf.method_10804(victim)
        buf.method_10804(way)
        ClientPlayNetworking.send(VampireCompulsion.CHOICE_PACKET, buf)
    }

    fun render(g: class_332) {
        if (!isOpen) return
        val font = class_310.method_1551().field_1772
        val rows: List<class_2561> = killOptions?.take(ROWS)?.map {
            class_2561.method_43469("gui.tvd-vampires.compel.kill.${it.key}", it.name)
        } ?: orders.map { class_2561.method_43471("gui.tvd-vampires.compel.order.${ORDERS[it]}") }
        val hint = class_2561.method_43469("gui.tvd-vampires.compel.close", TvdVampiresClient.compelKeyName())
        val theme = VampireUi.BLOODLINE
        val width = maxOf(font.method_27525(title) + 22, font.method_27525(hint) + 10,
            (rows.maxOfOrNull { font.method_27525(it) } ?: 0) + 24)
        val height = 22 + maxOf(rows.size, 1) * 11 + 12
        // Right of the crosshair, so the creature held in the gaze stays in view.
        val x = g.method_51421() / 2 + 24
        var y = (g.method_51443() - height) / 2
        VampireArt.card(g, x, y, width, height, theme, title) { ix, iy ->
            VampireArt.disc(g, ix + 5, iy + 5, 3, theme.accent)
            VampireArt.px(g, ix + 5, iy + 5, 0xFF000000.toInt())
        }
        y += 19
        if (rows.isEmpty()) g.method_51439(font, class_2561.method_43471("gui.tvd-vampires.compel.no_one"), x + 6, y, 0xFF8A7E9A.toInt(), false)
        for ((i, row) in rows.withIndex()) {
            g.method_25294(x + 4, y - 1, x + 13, y + 8, VampireArt.argb(0xC0, theme.rim))
            g.method_51433(font, "${i + 1}", x + 6, y, theme.rimHover, false)
            g.method_51439(font, row, x + 17, y, theme.text, false)
            y += 11
        }
        g.method_51439(font, hint, x + 5, y + 2, 0xFF8A7E9A.toInt(), false)
    }
}
