package name.modid.client

import kotlin.math.roundToInt

import name.modid.config.TvdConfig
import name.modid.vampire.VampireStats

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_332

/**
 * The vampire's road through the levels: the experience toward the next level, and a rope of
 * milestones, one for each level that brings a power, lit once it is reached. It only reads
 * [ClientVampire] and the level settings.
 */
@Environment(EnvType.CLIENT)
class TimelineScreen : VampireTabScreen("screen.tvd-vampires.timeline_title", VampireTabs.TIMELINE) {
    /** Each power by the level it comes at; decapitation is an original's alone, as on the HUD. */
    private val milestones: List<Pair<Int, String>> = buildList {
        add(1 to "feed")
        add(VampireStats.HEART_RIP_LEVEL to "heart_rip")
        add(VampireStats.NECK_SNAP_LEVEL to "neck_snap")
        add(VampireStats.FEED_BLOOD_LEVEL to "share_blood")
        add(VampireStats.COMPEL_LEVEL to "compel")
        add(VampireStats.SUPER_JUMP_LEVEL to "super_jump")
        add(VampireStats.ARROW_CATCH_LEVEL to "arrow_catch")
        add(VampireStats.WATER_RUN_LEVEL to "water_run")
        if (ClientVampire.original) add(TvdConfig.DECAPITATE_LEVEL.value to "decapitate")
        add(VampireStats.MAX_LEVEL to "max")
    }.sortedBy { it.first }

    override fun drawContents(graphics: class_332, mouseX: Int, mouseY: Int) {
        val level = if (ClientVampire.localIsVampire()) ClientVampire.level else 0
        val max = VampireStats.MAX_LEVEL
        // The level and the experience bar toward the next one, full at the top level.
        val next = VampireStats.xpToNextLevel(level)
        val xpText = if (level >= max) class_2561.method_43471("screen.tvd-vampires.timeline.max_reached")
            else class_2561.method_43469("screen.tvd-vampires.timeline.xp", ClientVampire.xp.roundToInt(), next)
        row(graphics, left + 16, PANEL_WIDTH - 32, top + 28,
            class_2561.method_43469("screen.tvd-vampires.timeline.level", level, max), xpText)
        val fill = if (level >= max) 1f else (ClientVampire.xp / next).coerceIn(0f, 1f)
        graphics.method_25294(left + 16, top + 39, left + PANEL_WIDTH - 16, top + 42, 0xFF1A0C04.toInt())
        graphics.method_25294(left + 16, top + 39, left + 16 + ((PANEL_WIDTH - 32) * fill).roundToInt(), top + 42, theme.accent)

        // The rope, lit as far as the last milestone reached.
        val ropeX = left + 34
        val y0 = top + 54
        val step = (ROPE_BOTTOM - 54) / (milestones.size - 1).coerceAtLeast(1)
        val reached = milestones.count { level >= it.first }
        graphics.method_25294(ropeX, y0, ropeX + 1, y0 + step * (milestones.size - 1), 0xFF5A3A1A.toInt())
        if (reached > 0) graphics.method_25294(ropeX, y0, ropeX + 1, y0 + step * (reached - 1), ROPE)
        // The first milestone still ahead is the one being walked toward.
        val ahead = milestones.firstOrNull { level < it.first }
        for ((i, milestone) in milestones.withIndex()) {
            val (at, key) = milestone
            val y = y0 + i * step
            val lit = level >= at
            graphics.method_51741 {
                VampireArt.gem(graphics, ropeX, y, 3, if (lit) ROPE else if (milestone == ahead) 0xFFFF5A3A.toInt() else 0xFF4A3020.toInt())
            }
            val colour = if (lit) theme.text else if (milestone == ahead) theme.rimHover else DIM
            graphics.method_51439(field_22793, class_2561.method_43469("screen.tvd-vampires.timeline.at", at), ropeX + 10, y - 4, colour, false)
            graphics.method_51439(field_22793, class_2561.method_43471("screen.tvd-vampires.timeline.$key"), ropeX + 50, y - 4, colour, false)
            if (milestone == ahead) {
                val togo = class_2561.method_43469("screen.tvd-vampires.timeline.to_go", at - level)
                graphics.method_51439(field_22793, togo, left + PANEL_WIDTH - 16 - field_22793.method_27525(togo), y - 4, theme.rimHover, false)
            }
        }
    }

    @Environment(EnvType.CLIENT)
    companion object {
        private const val ROPE_BOTTOM = 196
        private const val ROPE = 0xFFF0A050.toInt()
    }
}
