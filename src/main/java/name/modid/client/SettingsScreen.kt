/*
 * A two-page client settings panel edits a private copy of the local vampire settings with
 * sliders, toggles and dropdowns, and draws decorative cards, gears and a speed dial around them.
 * Every edit goes through changed(), which copies the whole copy into ClientVampire.settings at
 * once and stamps dirtySince. method_25393 then sends the settings packet once 300 ms pass with no
 * further edit, and method_25432 sends anything still pending. The current page lives in the
 * companion object, so it survives when method_25426 builds the widgets again and when the screen
 * is reopened. Many controls are built but left with field_22763 false when the local player is
 * not a vampire, is too young, or is not original, and their tooltips switch to a locked text.
 */
package name.modid.client

import com.mojang.blaze3d.systems.RenderSystem
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import name.modid.TvdVampires
import name.modid.vampire.VampireSettings
import name.modid.vampire.VampireStats
import name.modid.vampire.Vampirism
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs
import net.minecraft.class_156
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_339
import net.minecraft.class_437
import net.minecraft.class_490
import net.minecraft.class_5244
import net.minecraft.class_7919
import org.lwjgl.glfw.GLFW

/**
 * Screen that holds its own VampireSettings copy, so widgets can change values freely while
 * ClientVampire.settings is written only through changed().
 */
@Environment(EnvType.CLIENT)
class SettingsScreen : class_437(class_2561.method_43471("screen.tvd-vampires.settings_title")) {

    /**
     * Top-left corner of the 280 by 240 panel, recomputed in method_25426 from the screen size;
     * every widget and card position is an offset from these two values.
     */
    private var left = 0
    private var top = 0
    private val theme = VampireUi.IRON

    /**
     * Snapshot taken when the screen is constructed; widgets read and write only this copy, and
     * changed() copies it back whole.
     */
    private val settings = VampireSettings().also { it.copyFrom(ClientVampire.settings) }
    /**
     * Clock reading of the last unsent edit, in milliseconds since the seconds getter divides the
     * same clock by 1000; 0 means nothing is waiting to be sent.
     */
    private var dirtySince = 0L
    /**
     * Start time that the seconds getter measures from, driving the spinning gears and the dial's
     * tremble.
     */
    private val openedAt = class_156.method_658()

    /**
     * Closes any popup left from the previous layout first, centers the panel, builds the current
     * page's widgets, then adds the three bottom buttons. Example: a 427 by 260 screen gives left
     * 73 and top 10.
     */
    override fun method_25426() {
        VampireUi.Dropdowns.close()
        left = (this.field_22789 - PANEL_WIDTH) / 2
        top = (this.field_22790 - PANEL_HEIGHT) / 2

        if (page == PAGE_POWERS) initPowers() else initDisplay()

        // Tabs sit 22 px above the panel's bottom edge, at top + 218; three 80-wide buttons start
        // at left + 16, 100 and 184, leaving 4 px gaps and ending at left + 264, 16 px inside the
        // right edge.
        val tabW = 80
        val tabY = top + PANEL_HEIGHT - 22
        method_37063(pageButton(left + 16, tabY, tabW, PAGE_POWERS, "screen.tvd-vampires.setting.page_powers"))
        method_37063(pageButton(left + 20 + tabW, tabY, tabW, PAGE_DISPLAY, "screen.tvd-vampires.setting.page_display"))
        // The third button runs method_25419, which opens class_490 for the current player or
        // passes null when there is none.
        method_37063(VampireUi.VampireButton(
            left + 24 + tabW * 2, tabY, tabW, 16, class_5244.field_24334, theme
        ) { method_25419() })
    }

    /**
     * Builds a tab button that stores target in the companion's page and then calls method_41843;
     * the button for the page already showing gets field_22763 false.
     */
    private fun pageButton(x: Int, y: Int, width: Int, target: Int, key: String): VampireUi.VampireButton {
        val button = VampireUi.VampireButton(x, y, width, 16, class_2561.method_43471(key), theme) {
            page = target
            method_41843()
        }
        button.field_22763 = page != target
        return button
    }

    // Geometry: 124-wide cards fill the panel on both pages.
    private val column: Int get() = 116
    /**
     * Widgets are 116 wide while cards are COLUMN (124) wide and start 4 px left of them: the left
     * card spans left + 12 to 136, the right card left + 144 to 268, and right widgets start at
     * left + 148, leaving 4 px of inner margin on each side.
     */
    private val leftX: Int get() = left + 16
    private val rightX: Int get() = left + 20 + COLUMN + 4

    /**
     * Slider for a value stored as a whole percent. The start position is get() / 100.0, and
     * percent() rounds the fraction back, so 0.456 reads as 46. Label, value text, narration
     * message and default tooltip all use keys built from key.
     */
    private fun percentSlider(
        x: Int, y: Int, key: String,
        get: () -> Int, set: (Int) -> Unit,
        tooltip: class_2561 = class_2561.method_43471("screen.tvd-vampires.setting.$key.tooltip")
    ): class_339 {
        val slider = object : VampireUi.VampireSlider(x, y, column, 16, get() / 100.0, theme) {
            private fun percent() = (field_22753 * 100).roundToInt()

            override fun label(): class_2561 = class_2561.method_43471("screen.tvd-vampires.setting.$key.label")
            override fun valueText(): class_2561 = class_2561.method_43470("${percent()}%")
            override fun method_25346() {
                method_25355(class_2561.method_43469("screen.tvd-vampires.setting.$key", percent()))
            }
            // Each applied value writes the rounded percent through set and then calls changed(),
            // which restarts the delay before the packet is sent.
            override fun method_25344() {
                set(percent())
                changed()
            }
        }
        slider.method_47400(class_7919.method_47407(tooltip))
        return slider
    }

    /**
     * Builds the powers page: a left column of six rows (three percent sliders, two toggles and
     * the ground grip slider), and a right column with one slider per speed stage, a reset button
     * and, in the lower card, the footing toggles.
     */
    private fun initPowers() {
        val alive = ClientVampire.localIsVampire()
        // The first row sits 16 px below the card top, under the card's title; each further row is
        // ROW (18) lower.
        var y = top + CARD_TOP + 16

        for ((key, get, set) in listOf(
            Triple("jump", { settings.jumpBoost }, { v: Int -> settings.jumpBoost = v }),
            Triple("damage", { settings.damageLimit }, { v: Int -> settings.damageLimit = v }),
            Triple("mining", { settings.miningBoost }, { v: Int -> settings.miningBoost = v })
        )) {
            // Sliders are added for everyone, but field_22763 is true only when the local player
            // is a vampire.
            method_37063(percentSlider(leftX, y, key, get, set)).field_22763 = alive
            y += ROW
        }

        // The same age is passed to the tooltip, so the locked text names it.
        val seasoned = ClientVampire.ageDays >= VampireSettings.STEALTH_AGE
        method_37063(VampireUi.VampireToggle(
            leftX, y, column, 16,
            class_2561.method_43471("screen.tvd-vampires.setting.stealth.label"), theme,
            { settings.stealth }
        ) { settings.stealth = !settings.stealth; changed() }).also {
            // Enabled only for a vampire of at least STEALTH_AGE days; the choice between tooltip
            // keys depends on age alone.
            it.field_22763 = alive && seasoned
            it.method_47400(class_7919.method_47407(
                class_2561.method_43469(
                    if (seasoned) "screen.tvd-vampires.setting.stealth.tooltip"
                    else "screen.tvd-vampires.setting.stealth.locked",
                    VampireSettings.STEALTH_AGE
                )
            ))
        }
        y += ROW

        // Return arrows and ground grip both depend on this single flag, which needs the player to
        // be a vampire and ClientVampire.original to be true.
        val original = alive && ClientVampire.original
        method_37063(VampireUi.VampireToggle(
            leftX, y, column, 16,
            class_2561.method_43471("screen.tvd-vampires.setting.return_arrows.label"), theme,
            { settings.returnArrows }
        ) { settings.returnArrows = !settings.returnArrows; changed() }).also {
            it.field_22763 = original
            it.method_47400(class_7919.method_47407(
                if (original) class_2561.method_43471("screen.tvd-vampires.setting.return_arrows.tooltip")
                else class_2561.method_43471("screen.tvd-vampires.setting.return_arrows.locked")
            ))
        }
        y += ROW

        // Ground grip is stored as a level from 0 to MAX_GROUND_GRIP. The slider fraction is level
        // / cap and level() rounds back, so with a cap of 4 a fraction of 0.6 gives 2.4 and stores
        // 2.
        val gripCap = VampireSettings.MAX_GROUND_GRIP
        method_37063(object : VampireUi.VampireSlider(
            leftX, y, column, 16, settings.groundGrip / gripCap.toDouble(), theme
        ) {
            private fun level() = (field_22753 * gripCap).roundToInt()

            override fun label(): class_2561 = class_2561.method_43471("screen.tvd-vampires.setting.ground_grip.label")
            override fun valueText(): class_2561 = class_2561.method_43470("${level()}/$gripCap")
            override fun method_25346() {
                method_25355(class_2561.method_43469("screen.tvd-vampires.setting.ground_grip", level()))
            }
            override fun method_25344() {
                settings.groundGrip = level()
                changed()
            }
        }).also {
            it.field_22763 = original
            it.method_47400(class_7919.method_47407(
                if (original) class_2561.method_43471("screen.tvd-vampires.setting.ground_grip.tooltip")
                else class_2561.method_43471("screen.tvd-vampires.setting.ground_grip.locked")
            ))
        }

        // The right column restarts at the same height as the left one.
        var sy = top + CARD_TOP + 16
        // One slider per speed stage, each editing its own slot of settings.stages. stage is a
        // fresh val on each pass, so every slider's methods keep their own index. Labels show
        // stage + 1, so slot 0 reads as stage 1.
        for (stage in 0 until VampireStats.SPEED_STAGES) {
            val slider = object : VampireUi.VampireSlider(
                rightX, sy, column, 16, settings.stages[stage] / 100.0, theme
            ) {
                private fun percent() = (field_22753 * 100).roundToInt()

                override fun label(): class_2561 =
                    class_2561.method_43469("screen.tvd-vampires.setting.stage.label", stage + 1)
                override fun valueText(): class_2561 = class_2561.method_43470("${percent()}%")
                override fun method_25346() {
                    method_25355(class_2561.method_43469("screen.tvd-vampires.setting.stage", stage + 1, percent()))
                }
                override fun method_25344() {
                    settings.stages[stage] = percent()
                    changed()
                }
            }
            slider.field_22763 = alive
            // The tooltip gets the speed key's method_16007 result as its format argument.
            slider.method_47400(class_7919.method_47407(class_2561.method_43469(
                "screen.tvd-vampires.setting.stage.tooltip", TvdVampiresClient.speedKey.method_16007()
            )))
            method_37063(slider)
            sy += ROW
        }
        method_37063(VampireUi.VampireButton(
            rightX, sy, column, 16,
            class_2561.method_43471("screen.tvd-vampires.setting.reset"), theme
        ) {
            // Restores only the numeric power values from a fresh VampireSettings; stealth, return
            // arrows, ice grip, double-tap sprint and the display page settings keep their current
            // values. changed() runs before method_41843, so ClientVampire.settings and the
            // pending send already hold the defaults.
            val defaults = VampireSettings()
            settings.jumpBoost = defaults.jumpBoost
            settings.damageLimit = defaults.damageLimit
            settings.miningBoost = defaults.miningBoost
            settings.groundGrip = defaults.groundGrip
            defaults.stages.copyInto(settings.stages)
            changed()
            method_41843()
        }).field_22763 = alive

        // Ice grip needs a vampire of at least SURE_FOOTED_AGE days. The lower card's two rows are
        // at top + 171 and top + 189.
        val sureFooted = alive && ClientVampire.ageDays >= Vampirism.SURE_FOOTED_AGE
        val toggleY = top + FOOTING_TOP + 16
        method_37063(VampireUi.VampireToggle(
            rightX, toggleY, column, 16,
            class_2561.method_43471("screen.tvd-vampires.setting.ice_grip.label"), theme,
            { settings.iceGrip }
        ) { settings.iceGrip = !settings.iceGrip; changed() }).also {
            it.field_22763 = sureFooted
            it.method_47400(class_7919.method_47407(
                class_2561.method_43469(
                    if (sureFooted) "screen.tvd-vampires.setting.ice_grip.tooltip"
                    else "screen.tvd-vampires.setting.ice_grip.locked",
                    Vampirism.SURE_FOOTED_AGE
                )
            ))
        }
        // Double-tap sprint never gets field_22763 set here, and its tooltip has no locked
        // variant.
        method_37063(VampireUi.VampireToggle(
            rightX, toggleY + ROW, column, 16,
            class_2561.method_43471("screen.tvd-vampires.setting.double_tap_sprint.label"), theme,
            { settings.doubleTapSprint }
        ) { settings.doubleTapSprint = !settings.doubleTapSprint; changed() }).also {
            it.method_47400(class_7919.method_47407(class_2561.method_43471("screen.tvd-vampires.setting.double_tap_sprint.tooltip")))
        }
    }

    /**
     * Builds the display page: six interface rows on the left, and on the right the hearing
     * controls, then the sight card's night vision toggle and eye glow slider below them.
     */
    private fun initDisplay() {
        val alive = ClientVampire.localIsVampire()
        var y = top + CARD_TOP + 16

        // Local helper that adds a dropdown at the shared y and moves y down one row. forVampires
        // true enables the dropdown only for vampires; false leaves it enabled for everyone.
        fun choice(key: String, options: List<Pair<Int, String>>, get: () -> Int, forVampires: Boolean, set: (Int) -> Unit) {
            method_37063(dropdown(leftX, y, key, options, get, set)).field_22763 = alive || !forVampires
            y += ROW
        }

        choice("hud", listOf(VampireSettings.HUD_LEFT to "hud_left", VampireSettings.HUD_RIGHT to "hud_right", VampireSettings.HUD_OFF to "hud_off"), { settings.hudSide }, true) { settings.hudSide = it }
        choice("sounds", listOf(VampireSettings.SOUNDS_NEW to "sounds_new", VampireSettings.SOUNDS_CLASSIC to "sounds_classic"), { settings.soundStyle }, true) {
            // Apply immediately so the preview plays in the chosen style.
            settings.soundStyle = it
            // The dropdown's own callback runs changed() only after this lambda returns, and the
            // preview plays before that, so ClientVampire.settings.soundStyle must already hold
            // the new style here.
            ClientVampire.settings.soundStyle = it
            ClientSounds.preview()
        }
        choice("ring", listOf(VampireSettings.RING_RIGHT to "ring_right_short", VampireSettings.RING_LEFT to "ring_left_short"), { settings.ringHand }, false) { settings.ringHand = it }
        // A boolean stored through a dropdown: option value 1 is over chat and 0 is under, and any
        // other value maps back to false.
        choice("notifications", listOf(1 to "notifications_over", 0 to "notifications_under"), { if (settings.notificationsOverChat) 1 else 0 }, false) { settings.notificationsOverChat = it == 1 }
        // Trail length uses the percent slider and stays enabled for non-vampires too.
        method_37063(percentSlider(leftX, y, "trail", { settings.trailLength }, { settings.trailLength = it }))
        y += ROW
        choice("title_chat", listOf(VampireSettings.TITLE_CHAT_ALL to "title_chat_all", VampireSettings.TITLE_CHAT_VAMPIRES to "title_chat_vampires", VampireSettings.TITLE_CHAT_OFF to "title_chat_off"), { settings.titleInChat }, true) { settings.titleInChat = it }

        var hy = top + CARD_TOP + 16
        // The top of the hearing slider comes from the player's level and original flag; the
        // bottom is fixed at 5 blocks.
        val maxRange = VampireStats.hearingRange(ClientVampire.level, ClientVampire.original)
        // A stored value of 0 or less means full range and puts the handle at the end. Otherwise
        // the range maps linearly onto 5..maxRange, clamped. Example with maxRange 25: a stored 15
        // starts at (15 - 5) / 20 = 0.5.
        val initial = if (settings.hearingRange <= 0) 1.0
            else ((settings.hearingRange - 5).toDouble() / (maxRange - 5)).coerceIn(0.0, 1.0)
        val rangeSlider = object : VampireUi.VampireSlider(rightX, hy, column, 16, initial, theme) {
            // Positions of 0.999 and above read as exactly maxRange; below that, with maxRange 25,
            // a position of 0.5 gives 5 + 20 × 0.5 = 15 blocks.
            private fun blocks() =
                if (field_22753 >= 0.999) maxRange else (5 + (maxRange - 5) * field_22753).roundToInt()

            override fun label(): class_2561 = class_2561.method_43471("screen.tvd-vampires.setting.hearing.label")
            override fun valueText(): class_2561 = class_2561.method_43469("screen.tvd-vampires.setting.blocks", blocks())
            override fun method_25346() {
                method_25355(class_2561.method_43469("screen.tvd-vampires.setting.hearing", blocks()))
            }
            override fun method_25344() {
                // Full scale is stored as 0, meaning the maximum range.
                settings.hearingRange = if (field_22753 >= 0.999) 0 else blocks()
                changed()
            }
        }
        rangeSlider.method_47400(class_7919.method_47407(class_2561.method_43469("screen.tvd-vampires.setting.hearing.tooltip", maxRange)))
        rangeSlider.field_22763 = alive
        method_37063(rangeSlider)
        hy += ROW
        // Heart opacity and heartbeat volume are plain percent sliders, enabled only for vampires.
        method_37063(percentSlider(rightX, hy, "hearts", { settings.heartOpacity }, { settings.heartOpacity = it })).field_22763 = alive
        hy += ROW
        method_37063(percentSlider(rightX, hy, "heartbeats", { settings.heartbeatVolume }, { settings.heartbeatVolume = it })).field_22763 = alive
        hy += ROW
        // The heartbeat filter dropdown is added directly rather than through choice, because it
        // belongs to the right column at hy.
        method_37063(dropdown(
            rightX, hy, "heart_filter",
            listOf(VampireSettings.HEARTS_ALL to "hearts_all", VampireSettings.HEARTS_PEOPLE to "hearts_people", VampireSettings.HEARTS_VAMPIRES to "hearts_vampires",
                VampireSettings.HEARTS_ANIMALS to "hearts_animals", VampireSettings.HEARTS_MONSTERS to "hearts_monsters"),
            { settings.heartbeatFilter }, { settings.heartbeatFilter = it }
        )).field_22763 = alive

        // The sight card starts at SIGHT_TOP (119), 6 px below the hearing card's bottom at 24 +
        // 89; its rows sit at top + 135 and top + 153.
        val sightY = top + SIGHT_TOP + 16
        val nightVision = VampireUi.VampireToggle(
            rightX, sightY, column, 16,
            class_2561.method_43471("screen.tvd-vampires.setting.night_vision.label"), theme,
            { settings.nightVision }
        ) { settings.nightVision = !settings.nightVision; changed() }
        nightVision.field_22763 = alive
        nightVision.method_47400(class_7919.method_47407(class_2561.method_43471("screen.tvd-vampires.setting.night_vision.tooltip")))
        method_37063(nightVision)

        val original = alive && ClientVampire.original
        val glowRange = 200
        // Eye glow is stored as a percent from 100 to 300; the handle starts at (eyeGlow - 100) /
        // 200.
        val glowSlider = object : VampireUi.VampireSlider(rightX, sightY + ROW, column, 16,
            (settings.eyeGlow - 100).toDouble() / glowRange, theme
        ) {
            // Snaps to steps of 10: the fraction is scaled to 0..20, rounded and multiplied back,
            // so 0.43 gives 8.6, then 9, then 190%.
            private fun percent() = 100 + (field_22753 * glowRange / 10.0).roundToInt() * 10
            override fun label(): class_2561 = class_2561.method_43471("screen.tvd-vampires.setting.eye_glow.label")
            override fun valueText(): class_2561 = class_2561.method_43470("${percent()}%")
            override fun method_25346() {
                method_25355(class_2561.method_43469("screen.tvd-vampires.setting.eye_glow", percent()))
            }
            override fun method_25344() {
                settings.eyeGlow = percent()
                changed()
            }
        }
        glowSlider.field_22763 = original
        glowSlider.method_47400(class_7919.method_47407(
            if (original) class_2561.method_43471("screen.tvd-vampires.setting.eye_glow.tooltip")
            else class_2561.method_43471("screen.tvd-vampires.setting.eye_glow.locked")
        ))
        method_37063(glowSlider)
    }

    /**
     * Wraps VampireDropdown with translated option labels. The selection getter finds the option
     * whose value equals get(), and an unmatched value falls back to index 0, showing the first
     * option. Choosing index i writes options[i].first through set and calls changed().
     */
    private fun dropdown(
        x: Int, y: Int, key: String, options: List<Pair<Int, String>>,
        get: () -> Int, set: (Int) -> Unit
    ): VampireUi.VampireDropdown {
        val dropdown = VampireUi.VampireDropdown(
            x, y, column, 16,
            class_2561.method_43471("screen.tvd-vampires.setting.$key.label"), theme,
            options.map { class_2561.method_43471("screen.tvd-vampires.setting.${it.second}") },
            { options.indexOfFirst { entry -> entry.first == get() }.coerceAtLeast(0) },
            { index -> set(options[index].first); changed() }
        )
        dropdown.method_47400(class_7919.method_47407(class_2561.method_43471("screen.tvd-vampires.setting.$key.tooltip")))
        return dropdown
    }

    /** Apply locally at once; push to the server after a short quiet period. */
    private fun changed() {
        ClientVampire.settings.copyFrom(settings)
        ClientVampire.pushToPlayer()
        dirtySince = class_156.method_658()
    }

    /**
     * Sends the whole copy in one settings packet. dirtySince is cleared before sending, so a
     * second call with no edit in between sends nothing.
     */
    private fun send() {
        if (dirtySince == 0L) return
        dirtySince = 0L
        val buf = PacketByteBufs.create()
        settings.write(buf)
        ClientPlayNetworking.send(Vampirism.SETTINGS_PACKET, buf)
    }

    /**
     * Each edit restarts the 300 ms wait in changed(), so a run of edits less than 300 ms apart
     * leads to one send after the last of them.
     */
    override fun method_25393() {
        if (dirtySince != 0L && class_156.method_658() - dirtySince > 300) send()
    }

    /**
     * Closes popups and sends any pending edit, so a change made less than 300 ms before leaving
     * still goes out.
     */
    override fun method_25432() {
        VampireUi.Dropdowns.close()
        send()
    }

    private val seconds: Float get() = (class_156.method_658() - openedAt) / 1000f

    /**
     * Draw order: background, panel, grain and gears, the scaled title, page cards and dial, the
     * page glyph or dial text, then widgets and tabs, and finally dropdown popups, so open lists
     * cover everything else.
     */
    override fun method_25394(graphics: class_332, mouseX: Int, mouseY: Int, partialTick: Float) {
        method_25420(graphics)
        VampireUi.panel(graphics, left, top, PANEL_WIDTH, PANEL_HEIGHT, theme)
        val mid = left + PANEL_WIDTH / 2
        val rightCard = left + 20 + COLUMN
        graphics.method_51741 {
            // Faint grain: every third row gets a pseudo-random tint.
            for (i in 0 until PANEL_HEIGHT step 3) {
                // Kotlin's % keeps the sign of the dividend, so adding 1 and taking % 1 again
                // folds a negative fractional part into 0 until 1; the first argument to argb then
                // ranges over 6 to 16.
                val grain = ((sin(i * 12.9898f) * 43758.5453f) % 1f + 1f) % 1f
                graphics.method_25294(left + 3, top + i, left + PANEL_WIDTH - 3, top + i + 1,
                    VampireArt.argb((6 + grain * 10).roundToInt(), 0xC8D0E0))
            }
            // The title is drawn at 1.6 times scale, so half its drawn width is 0.8 times its
            // unscaled width; the gears sit 14 and 24 px beyond each edge of the title.
            val halfTitle = (field_22793.method_27525(field_22785) * 0.8f).roundToInt()
            // Mirrored gears turn in opposite directions, and the small ones turn 1.7 times as
            // fast as the large ones.
            val spin = seconds * 0.8f
            VampireArt.gear(graphics, mid - halfTitle - 14, top + 13, 7, 8, spin, 0xFF5A606C.toInt(), 0xFF1C1E24.toInt())
            VampireArt.gear(graphics, mid - halfTitle - 24, top + 19, 4, 6, -spin * 1.7f, 0xFF4A4E5A.toInt(), 0xFF1C1E24.toInt())
            VampireArt.gear(graphics, mid + halfTitle + 14, top + 13, 7, 8, -spin, 0xFF5A606C.toInt(), 0xFF1C1E24.toInt())
            VampireArt.gear(graphics, mid + halfTitle + 24, top + 19, 4, 6, spin * 1.7f, 0xFF4A4E5A.toInt(), 0xFF1C1E24.toInt())
            // Places one rivet near each of the four panel corners.
            for (sx in listOf(left + 4, left + PANEL_WIDTH - 6)) {
                for (sy in listOf(top + 4, top + PANEL_HEIGHT - 6)) VampireArt.rivet(graphics, sx, sy, 0xFF5A606C.toInt())
            }
        }
        val pose = graphics.method_51448()
        pose.method_22903()
        // Translating before scaling centers the title on mid at top + 8 while only the glyphs
        // grow; the shadow's 1, 1 offset is in scaled units, about 1.6 px.
        pose.method_46416(mid.toFloat(), (top + 8).toFloat(), 0f)
        pose.method_22905(1.6f, 1.6f, 1f)
        // Soft shadow lift, then the plate itself.
        graphics.method_27534(field_22793, field_22785, 1, 1, 0x80000000.toInt())
        graphics.method_27534(field_22793, field_22785, 0, 0, theme.text)
        // Pops the pose pushed above, so later drawing is not scaled.
        pose.method_22909()

        graphics.method_51741 {
            if (page == PAGE_POWERS) {
                VampireArt.card(graphics, leftX - 4, top + CARD_TOP, COLUMN, 125, theme,
                    class_2561.method_43471("screen.tvd-vampires.setting.powers")) { ix, iy ->
                    VampireArt.drop(graphics, ix + 5, iy + 6, 3, 0xFFC81E2C.toInt(), 0xC0FFC0C8.toInt())
                }
                VampireArt.card(graphics, rightCard, top + CARD_TOP, COLUMN, 125, theme,
                    class_2561.method_43471("screen.tvd-vampires.setting.stages")) { ix, iy ->
                    VampireArt.line(graphics, ix + 1, iy + 8, ix + 4, iy + 2, 0xFFC81E2C.toInt())
                    VampireArt.line(graphics, ix + 4, iy + 8, ix + 7, iy + 2, 0xFFC81E2C.toInt())
                    VampireArt.line(graphics, ix + 7, iy + 8, ix + 10, iy + 2, 0xFFE04050.toInt())
                }
                VampireArt.card(graphics, rightCard, top + FOOTING_TOP, COLUMN, 53, theme,
                    class_2561.method_43471("screen.tvd-vampires.setting.footing_card")) { ix, iy ->
                    VampireArt.line(graphics, ix + 5, iy + 1, ix + 5, iy + 9, 0xFFB0E0FF.toInt())
                    VampireArt.line(graphics, ix + 1, iy + 3, ix + 9, iy + 7, 0xFFB0E0FF.toInt())
                    VampireArt.line(graphics, ix + 1, iy + 7, ix + 9, iy + 3, 0xFFB0E0FF.toInt())
                }
                // The gauge card sits below the six power rows: top + 24 + 16 + 108 + 6 = top +
                // 154. Its height of 240 - 28 - 154 = 58 ends it at top + 212, 6 px above the
                // tabs. The dial center at leftX + 58 is the card's middle, left + 74.
                val gaugeY = top + CARD_TOP + WIDGET + POWER_ROWS * ROW + 6
                VampireArt.card(graphics, leftX - 4, gaugeY, COLUMN, PANEL_HEIGHT - 28 - gaugeY + top, theme, null)
                drawDial(graphics, leftX + 58, gaugeY + 27, 20)
            } else {
                VampireArt.card(graphics, leftX - 4, top + CARD_TOP, COLUMN, 125, theme,
                    class_2561.method_43471("screen.tvd-vampires.setting.interface")) { ix, iy ->
                    VampireArt.gear(graphics, ix + 5, iy + 5, 4, 6, seconds * 0.5f, 0xFFB8C0D0.toInt(), 0xFF1C1E24.toInt())
                }
                // The hearing card is 89 tall for four rows and draws no icon of its own; the
                // heart glyph is drawn over it after this block.
                VampireArt.card(graphics, rightCard, top + CARD_TOP, COLUMN, 89, theme,
                    class_2561.method_43471("screen.tvd-vampires.setting.hearing_card")) { _, _ -> }
                VampireArt.card(graphics, rightCard, top + SIGHT_TOP, COLUMN, 53, theme,
                    class_2561.method_43471("screen.tvd-vampires.setting.sight_card")) { ix, iy ->
                    VampireArt.line(graphics, ix + 1, iy + 5, ix + 5, iy + 3, 0xFFB8C0D0.toInt())
                    VampireArt.line(graphics, ix + 5, iy + 3, ix + 9, iy + 5, 0xFFB8C0D0.toInt())
                    VampireArt.line(graphics, ix + 1, iy + 5, ix + 5, iy + 7, 0xFFB8C0D0.toInt())
                    VampireArt.line(graphics, ix + 5, iy + 7, ix + 9, iy + 5, 0xFFB8C0D0.toInt())
                    VampireArt.disc(graphics, ix + 5, iy + 5, 1, 0xFFFF3040.toInt())
                }
            }
        }

        // Hearing range leads with the beating heart's glyph.
        if (page == PAGE_DISPLAY) {
            // Blending is on only for the 10 by 10 heart, drawn from the whole 32 by 32 texture 2
            // px below the card's top edge.
            RenderSystem.enableBlend()
            graphics.method_25293(
                HEART,
                rightCard + 4, top + CARD_TOP + 2, 10, 10, 0f, 0f, 32, 32, 32, 32
            )
            RenderSystem.disableBlend()
        } else {
            // Text under the dial shows the current speed stage, counted from one, and that
            // stage's percent from the local copy, 5 px below the dial center.
            val stage = ClientVampire.speedStage
            val gaugeY = top + CARD_TOP + WIDGET + POWER_ROWS * ROW + 6
            graphics.method_27534(field_22793,
                class_2561.method_43469("screen.tvd-vampires.setting.dial", stage + 1, settings.stages[stage]),
                leftX + 58, gaugeY + 32, theme.text)
        }

        // While a popup is open, widgets drawn by super get -1 mouse coordinates, so none of them
        // is under the pointer; tabs and popups still get the real position.
        val popupOpen = VampireUi.Dropdowns.anyOpen()
        super.method_25394(graphics, if (popupOpen) -1 else mouseX, if (popupOpen) -1 else mouseY, partialTick)
        VampireTabs.render(graphics, left, top, VampireTabs.SETTINGS, mouseX, mouseY)
        VampireUi.Dropdowns.render(graphics, mouseX, mouseY)
    }

    /**
     * Speed dial: an arc of ticks shading toward red, and a needle showing the
     * current stage's setting that trembles above 50%.
     */
    private fun drawDial(graphics: class_332, cx: Int, cy: Int, r: Int) {
        // Eleven ticks run from angle π (tick 0, left) to 0 (tick 10, right), shading from grey to
        // red. Ticks 0, 5 and 10 reach 5 px in from the rim and the others 3 px, drawn one pixel
        // per radius step. y is subtracted so the arc curves upward.
        for (tick in 0..10) {
            val angle = Math.PI.toFloat() * (1f - tick / 10f)
            val color = VampireArt.lerp(0xFF8A909C.toInt(), 0xFFE02030.toInt(), tick / 10f)
            val inner = if (tick % 5 == 0) r - 5 else r - 3
            var rr = inner
            while (rr <= r) {
                VampireArt.px(graphics,
                    cx + (cos(angle) * rr).roundToInt(),
                    cy - (sin(angle) * rr).roundToInt(), color)
                rr++
            }
        }
        // The needle follows the same π-to-0 sweep: a stage at 75% gives angle 0.25π, up and to
        // the right. Above 50%, a sine of 40 times the seconds adds up to 0.02 × speed of π, so at
        // 100% it swings by about ±3.6 degrees.
        val speed = settings.stages[ClientVampire.speedStage] / 100f
        val shake = if (speed > 0.5f) sin(seconds * 40f) * 0.02f * speed else 0f
        val angle = Math.PI.toFloat() * (1f - speed + shake)
        // The needle is r - 4 long, drawn from the center.
        VampireArt.line(graphics, cx, cy,
            cx + (cos(angle) * (r - 4)).roundToInt(),
            cy - (sin(angle) * (r - 4)).roundToInt(), 0xFFFF4050.toInt())
        VampireArt.disc(graphics, cx, cy, 2, 0xFFB8C0D0.toInt())
    }

    /**
     * Popups get the click first, then the tab strip; only when neither takes it does the click
     * reach the widgets.
     */
    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        if (VampireUi.Dropdowns.click(mouseX, mouseY, this.field_22790)) return true
        if (VampireTabs.click(mouseX, mouseY, left, top, VampireTabs.SETTINGS)) return true
        return super.method_25402(mouseX, mouseY, button)
    }

    override fun method_25404(keyCode: Int, scanCode: Int, modifiers: Int): Boolean {
        // With a popup open, Escape closes only the popup, not the screen.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && VampireUi.Dropdowns.anyOpen()) {
            VampireUi.Dropdowns.close()
            return true
        }
        return super.method_25404(keyCode, scanCode, modifiers)
    }

    override fun method_25421() = false

    /**
     * Leaves for class_490 built from the current player, or passes null when there is no player;
     * the bottom close button comes here too.
     */
    override fun method_25419() {
        val player = field_22787?.field_1724
        field_22787?.method_1507(if (player != null) class_490(player) else null)
    }

    /**
     * page is companion state shared by every instance, so the chosen tab survives reopening; the
     * other constants fix the layout measured from left and top.
     */
    companion object {
        private const val PANEL_WIDTH = 280
        private const val PANEL_HEIGHT = 240
        private const val COLUMN = 124
        private const val CARD_TOP = 24
        private const val WIDGET = 16
        private const val ROW = 18
        /**
         * Six rows fill the left powers card and set where the gauge card begins.
         */
        private const val POWER_ROWS = 6
        private const val SIGHT_TOP = 119
        private const val FOOTING_TOP = 155
        private const val PAGE_POWERS = 0
        private const val PAGE_DISPLAY = 1

        private var page = PAGE_POWERS

        private val HEART = TvdVampires.id("textures/misc/hearing_heart.png")
    }
}
