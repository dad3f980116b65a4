package name.modid.client

import name.modid.vampire.VampireOriginals

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.minecraft.class_2561
import net.minecraft.class_332

/**
 * The originals, for an original's eyes only: how many places there are and how many are taken,
 * and every original with whether it walks the world, sleeps, or was slain, and for how long.
 * The list is asked of the server when the screen opens; a white oak, the one thing that kills
 * them, stands faintly behind it.
 */
@Environment(EnvType.CLIENT)
class OriginalsScreen : VampireTabScreen("screen.tvd-vampires.originals_title", VampireTabs.ORIGINALS) {
    private val oak = WhiteOakArt(OAK_SEED)

    override fun method_25426() {
        super.method_25426()
        // Asked on every init; the answer replaces the list in ClientVampire.
        ClientPlayNetworking.send(VampireOriginals.REQUEST_PACKET, PacketByteBufs.create())
    }

    override fun drawContents(graphics: class_332, mouseX: Int, mouseY: Int) {
        graphics.method_51741 { oak.draw(graphics, left + PANEL_WIDTH / 2, top + 200, 150, 0.22f, seconds) }
        val x = left + 14
        val width = PANEL_WIDTH - 28
        val originals = ClientVampire.originals
        if (originals == null) {
            graphics.method_27534(field_22793, class_2561.method_43471("screen.tvd-vampires.originals.waiting"),
                left + PANEL_WIDTH / 2, top + 100, DIM)
            return
        }
        // A slain original keeps its place only where places are never filled again.
        val taken = originals.list.count { originals.unreplaceable || it.status != VampireOriginals.STATUS_DECEASED }
        val places = if (originals.limit <= 0) class_2561.method_43469("screen.tvd-vampires.originals.no_limit", taken)
            else class_2561.method_43469("screen.tvd-vampires.originals.places", taken, originals.limit)
        row(graphics, x, width, top + 28, class_2561.method_43471("screen.tvd-vampires.originals.places_label"), places)
        graphics.method_51439(field_22793, class_2561.method_43471(
            if (originals.unreplaceable) "screen.tvd-vampires.originals.unreplaceable" else "screen.tvd-vampires.originals.replaceable"),
            x, top + 40, LABEL, false)

        var y = top + 58
        for (entry in originals.list.take(ROWS)) {
            val (key, colour) = when (entry.status) {
                VampireOriginals.STATUS_ONLINE -> "online" to 0xFF9AE07A.toInt()
                VampireOriginals.STATUS_DECEASED -> "deceased" to 0xFFB0101C.toInt()
                else -> "offline" to DIM
            }
            graphics.method_51741 { VampireArt.gem(graphics, x + 3, y + 3, 2, colour) }
            graphics.method_51439(field_22793, class_2561.method_43470(entry.name), x + 10, y,
                if (entry.status == VampireOriginals.STATUS_DECEASED) DIM else theme.text, false)
            val since = class_2561.method_43469("screen.tvd-vampires.originals.$key", originals.today - entry.sinceDay)
            graphics.method_51439(field_22793, since, x + width - field_22793.method_27525(since), y, colour, false)
            y += 12
        }
        if (originals.list.size > ROWS) graphics.method_51439(field_22793,
            class_2561.method_43469("screen.tvd-vampires.sired.more", originals.list.size - ROWS), x + 10, y, DIM, false)
    }

    @Environment(EnvType.CLIENT)
    companion object {
        private const val OAK_SEED = 1993L
        private const val ROWS = 11
    }
}
