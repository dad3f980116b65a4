/*
 * Client-side heartbeat hearing for a vampire player. Each tick while active, `tick` picks at most
 * two living entities in a narrow cone around the look direction and plays a heartbeat sound each
 * time their running beat count passes a whole number. `render` draws a pulsing heart sprite over
 * every heartbeat-bearing entity in range. Both paths share the `hasHeartbeat` filter, the `bpm`
 * model and the per-entity phase offset, so sound and picture start from the same beat timing.
 * `render` projects with the matrices and camera position that `captureCamera` stores, so it draws
 * nothing until `captureCamera` has run once.
 */
package name.modid.client

import name.modid.TvdVampires
import name.modid.item.ModItems
import name.modid.vampire.Blood
import name.modid.vampire.ModSounds
import name.modid.vampire.VampireNpc
import name.modid.vampire.VampireRip
import name.modid.vampire.VampireSettings
import name.modid.vampire.VampireStats
import name.modid.vampire.Vampirism
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext
import net.minecraft.class_1109
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1543
import net.minecraft.class_1569
import net.minecraft.class_1640
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_243
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_3988
import net.minecraft.class_7833
import org.joml.Matrix4f
import org.joml.Vector4f

@Environment(EnvType.CLIENT)
object VampireHearing {
    /**
     * Vampires get their own texture before any lookup; for others, the item from
     * `VampireRip.heartItem` picks one of the four textures in `HEARTS`, and any item without an
     * entry falls back to the plain heart.
     */
    private fun heartTexture(entity: class_1309): class_2960 =
        when {
            isVampire(entity) -> VAMPIRE_HEART
            else -> HEARTS[VampireRip.heartItem(entity.method_5864(), entity)] ?: HEART
        }

    /**
     * A player counts only when `Vampirism` reports it as a vampire, while every `VampireNpc`
     * counts; `isPerson` excludes vampire players, so for a player the two tests never both hold.
     */
    private fun isVampire(entity: class_1309): Boolean =
        (entity is class_1657 && Vampirism.isVampire(entity)) || entity is VampireNpc

    /**
     * People are non-vampire players plus any instance of `class_3988`, `class_1543` or
     * `class_1640`.
     */
    private fun isPerson(entity: class_1309): Boolean =
        (entity is class_1657 && !Vampirism.isVampire(entity)) ||
            entity is class_3988 || entity is class_1543 || entity is class_1640

    /**
     * Animals and monsters are whatever is neither vampire nor person, split on `class_1569`; any
     * other setting value lets every entity through.
     */
    private fun heard(entity: class_1309): Boolean =
        when (ClientVampire.settings.heartbeatFilter) {
            VampireSettings.HEARTS_PEOPLE -> isPerson(entity)
            VampireSettings.HEARTS_VAMPIRES -> isVampire(entity)
            VampireSettings.HEARTS_ANIMALS -> !isVampire(entity) && !isPerson(entity) && entity !is class_1569
            VampireSettings.HEARTS_MONSTERS -> !isVampire(entity) && !isPerson(entity) && entity is class_1569
            else -> true
        }

    /**
     * Flipped only by `toggle`; `isActive` also counts state flag 2 as on, so hearing can be
     * active while this is false.
     */
    var enabled = false
        private set
    /**
     * Minimum dot product between the look vector and the normalised direction to a target for
     * `tick` to listen to it.
     */
    private const val LISTEN_CONE = 0.94
    /**
     * At most this many entities are listened to per tick: the ones nearest the centre of the
     * cone.
     */
    private const val MAX_LISTENED = 2

    fun toggle(mc: class_310) {
        enabled = !enabled
        mc.field_1705.method_1758(
            class_2561.method_43471(
                if (enabled) {
                    "message.tvd-vampires.hearing_on"
                } else {
                    "message.tvd-vampires.hearing_off"
                },
            ),
            false,
        )
    }

    /**
     * With no local player, or a player who is not a vampire, hearing is inactive whatever the
     * switch says.
     */
    fun isActive(mc: class_310): Boolean {
        val player = mc.field_1724 ?: return false
        if (!ClientVampire.localIsVampire()) {
            return false
        }
        return enabled || Vampirism.hasState(player, 2)
    }

    /**
     * `lastSeconds` is left as it is; entities with no saved count start from world time, so the
     * stale value is not used for them.
     */
    fun reset() {
        enabled = false
        lastBeat.clear()
    }

    /**
     * A chosen range of zero or less means the stat range; a positive choice is capped at the
     * stat, so stat 24 with choice 40 gives 24 and choice 10 gives 10.
     */
    fun range(): Int {
        val stat = VampireStats.hearingRange(ClientVampire.level, ClientVampire.original)
        val chosen = ClientVampire.settings.hearingRange
        return if (chosen <= 0) stat else chosen.coerceAtMost(stat)
    }

    /**
     * Vampire players beat unless they hold state 4 or 16384 or are heartless, and `VampireNpc`s
     * beat unless staked or heartless. Entities of type `class_1299.field_6046` always beat and
     * skip the bloodless check that silences other bloodless entities.
     */
    private fun hasHeartbeat(entity: class_1309): Boolean {
        if (!entity.method_5805() || entity.method_7325() || !heard(entity)) {
            return false
        }
        if (entity is class_1657 && Vampirism.isVampire(entity)) {
            return !Vampirism.hasState(entity, 4) &&
                !Vampirism.hasState(entity, 16384) &&
                !VampireRip.isHeartless(entity)
        }
        if (entity is VampireNpc) {
            return !entity.isStaked && !VampireRip.isHeartless(entity)
        }
        if (entity.method_5864() == class_1299.field_6046) {
            return true
        }
        if (Blood.isBloodless(entity)) {
            return false
        }
        return true
    }

    /**
     * Vampires get a fixed slow rate, 64 when `field_6235` is positive and 36 otherwise, with none
     * of the modifiers below.
     */
    private fun bpm(
        entity: class_1309,
        vampire: class_1657,
    ): Float {
        if (isVampire(entity)) {
            return if (entity.field_6235 > 0) 64f else 36f
        }
        // For `method_17681` 0.6 and `method_17682` 1.8, size is 0.648, giving 150 / 1.907 ≈ 78.7
        // after the clamp to 45..160. Players and types whose name contains "villager" are then
        // set to 72.
        val size = entity.method_17681() * entity.method_17681() * entity.method_17682()
        var bpm = (150f / (1f + size * 1.4f)).coerceIn(45f, 160f)
        if (entity !is class_1657) {
            val species = entity.method_5864().method_5882()
            if (species.contains("villager")) {
                bpm = 72f
            }
        } else {
            bpm = 72f
        }
        // Being fed on, or a positive `field_6235`, multiplies the rate by 1.7; otherwise being
        // closer than 4 multiplies it by 1.25. The two never stack.
        if (entity.field_6235 > 0 || FeedAnimations.byVictim.containsKey(entity.method_5628())) {
            bpm *= 1.7f
        } else if (entity.method_5739(vampire) < 4f) {
            bpm *= 1.25f
        }
        // Lost blood speeds the heart: half blood multiplies the rate by 1.3 (72 becomes 93.6),
        // empty blood by 1.6, and full blood leaves it as it is.
        val blood = ClientVampire.bloodFraction(entity.method_5628())
        bpm *= 1f + (1f - blood) * 0.6f
        return bpm
    }

    /**
     * Entity id to the last beat count seen, whole beats and the fraction into the next. It holds
     * only entities that were listened to on the previous tick.
     */
    private val lastBeat = HashMap<Int, Double>()

    /** The world time in seconds on the previous tick, so the counts go on from there. */
    private var lastSeconds = 0.0

    /**
     * Must be called every client tick to keep counts continuous; when inactive it drops all
     * counts, so listening starts afresh.
     */
    fun tick(mc: class_310) {
        if (!isActive(mc)) {
            lastBeat.clear()
            return
        }
        val player = mc.field_1724 ?: return
        val level = mc.field_1687 ?: return
        val range = range().toDouble()
        val eye = player.method_33571()
        val look = player.method_5720()
        // `elapsed` is the time since the previous active call and advances each saved count at
        // the entity's current rate.
        val seconds = (level.method_8510()) / 20.0
        val elapsed = seconds - lastSeconds
        lastSeconds = seconds
        // The search box is the player's box grown by `range`; the filter below then also cuts the
        // box corners by true distance to a point at 0.6 of `method_17682`.
        val candidates =
            level.method_8390(class_1309::class.java, player.method_5829().method_1014(range)) {
                it !== player && hasHeartbeat(it)
            }
        // Only the entities closest to the look direction within the listening cone are heard.
        val listened =
            candidates
                .map { it to it.method_19538().method_1031(0.0, it.method_17682() * 0.6, 0.0).method_1020(eye) }
                .filter { (_, to) -> to.method_1033() <= range && look.method_1026(to.method_1029()) >= LISTEN_CONE }
                .sortedByDescending { (_, to) -> look.method_1026(to.method_1029()) }
                .take(MAX_LISTENED)
        // `ids` collects who was listened to this tick, so the final `retainAll` drops every other
        // count; a target that leaves the cone and comes back starts again from world time.
        val ids = HashSet<Int>()
        for ((entity, to) in listened) {
            ids.add(entity.method_5628())
            val bpm = bpm(entity, player)
            val last = lastBeat[entity.method_5628()]
            // On first sight, beats since world time zero, plus a fixed fraction per entity id so
            // heartbeats fall out of step: at 10 s, 72 bpm and id 5 this is 12 + 0.09. After that
            // the count goes on at the current rate, so a change of rate does not jump whole beats.
            val beats = if (last == null) (seconds * bpm / 60.0) + ((entity.method_5628() * 0.618) % 1.0)
                else last + elapsed * bpm / 60.0
            lastBeat[entity.method_5628()] = beats
            // A sound plays only when the whole part of the count advances; on the first tick an
            // entity is heard, its count is only seeded and it stays silent.
            if (last == null || beats.toLong() == last.toLong()) {
                continue
            }

            // Volume falls linearly from 0.55 at the listener to a 0.12 floor, then scales by the
            // volume setting in percent: halfway out at 100 gives 0.275.
            val volume = (0.55f * (1f - (to.method_1033() / range).toFloat())).coerceIn(0.12f, 0.55f) *
                ClientVampire.settings.heartbeatVolume / 100f
            // Because of the 0.12 floor, this skip happens only when the volume setting is about 4
            // or lower.
            if (volume <= 0.005f) {
                continue
            }

            // Vampires play at a low pitch of 0.6; others rise 0.05 per 10 bpm above 60, starting
            // from 0.8, so 72 bpm gives 0.86, clamped to 0.7..1.5.
            val pitch = if (isVampire(entity)) 0.6f else (0.8f + (bpm - 60f) / 200f).coerceIn(0.7f, 1.5f)
            mc.method_1483().method_4873(class_1109.method_4757(ModSounds.HEARTBEAT, pitch, volume))
        }
        lastBeat.keys.retainAll(ids)
    }

    private val HEART = TvdVampires.id("textures/misc/hearing_heart.png")
    private val HEARTS: Map<class_1792, class_2960> =
        mapOf(
            ModItems.SPIDER_HEART to TvdVampires.id("textures/misc/hearing_heart_spider.png"),
            ModItems.ENDER_HEART to TvdVampires.id("textures/misc/hearing_heart_ender.png"),
            ModItems.CREEPER_HEART to TvdVampires.id("textures/misc/hearing_heart_creeper.png"),
            ModItems.ROTTEN_HEART to TvdVampires.id("textures/misc/hearing_heart_rotten.png"),
        )
    private val VAMPIRE_HEART = TvdVampires.id("textures/misc/hearing_heart_vampire.png")
    /**
     * Filled by `captureCamera` and read by `render`. `view` holds only the camera rotation, since
     * `render` subtracts `camera` from positions itself.
     */
    private val projection = Matrix4f()
    private val view = Matrix4f()
    private var camera: class_243 = class_243.field_1353
    private var haveCamera = false

    // Two gaussian bumps per cycle: the main beat and a weaker second one.
    private fun pulse(p: Double): Float {
        // `p` is the phase in [0,1). The main bump peaks at 0.05 and the weaker one, 0.6 high, at
        // 0.27; where they overlap, the sum is capped at 1.
        val b1 = ((p - 0.05) * 14).let { Math.exp(-(it * it)) }
        val b2 = ((p - 0.27) * 14).let { Math.exp(-(it * it)) } * 0.6
        return (b1 + b2).toFloat().coerceAtMost(1f)
    }

    fun captureCamera(context: WorldRenderContext) {
        val cam = context.camera()
        projection.set(context.projectionMatrix())
        view.identity().rotate(class_7833.field_40714.rotationDegrees(cam.method_19329())).rotate(
            class_7833.field_40716.rotationDegrees(cam.method_19330() + 180f),
        )
        camera = cam.method_19326()
        haveCamera = true
    }

    /**
     * Blending is enabled for the whole loop, and the shader colour and blend are reset after it,
     * so any new exit from inside the loop must restore them too.
     */
    fun render(graphics: class_332) {
        val mc = class_310.method_1551()
        if (!haveCamera || !isActive(mc)) {
            return
        }
        val player = mc.field_1724 ?: return
        val level = mc.field_1687 ?: return
        val range = range().toDouble()
        // Unlike `tick`, this time includes the partial tick, so the pulse moves smoothly between
        // ticks.
        val seconds = seconds(mc)
        val partial = mc.method_1488()
        val screenW = graphics.method_51421()
        val screenH = graphics.method_51443()
        val clip = Vector4f()
        val opacity = ClientVampire.settings.heartOpacity / 100f
        if (opacity <= 0f) {
            return
        }
        com.mojang.blaze3d.systems.RenderSystem.enableBlend()
        // Unlike `tick`, there is no cone here: every entity with a heartbeat within range is
        // drawn.
        for (entity in level.method_18112()) {
            if (entity !is class_1309 || entity === player || !hasHeartbeat(entity)) {
                continue
            }
            val distance = entity.method_5739(player).toDouble()
            if (distance > range) {
                continue
            }
            // The heart sits at 0.62 of `method_17682` above the entity's position, or at 0.2 when
            // `method_6113` is true.
            val pos =
                entity
                    .method_30950(partial)
                    .method_1031(0.0, entity.method_17682() * (if (entity.method_6113()) 0.2 else 0.62), 0.0)
            // Project the heart position from world space to screen space.
            clip.set(
                (pos.field_1352 - camera.field_1352).toFloat(),
                (pos.field_1351 - camera.field_1351).toFloat(),
                (pos.field_1350 - camera.field_1350).toFloat(),
                1f,
            )
            view.transform(clip)
            projection.transform(clip)
            // A `w` near or below zero means the point is behind or almost at the camera; dividing
            // by it would flip the screen position or make it blow up.
            if (clip.w <= 0.05f) {
                continue
            }
            // Normalised device coordinates map to pixels; y is flipped because screen y grows
            // downward.
            val sx = (clip.x / clip.w * 0.5f + 0.5f) * screenW
            val sy = (0.5f - clip.y / clip.w * 0.5f) * screenH
            // `phase` uses the same formula as the first-sight count in `tick`, but that count
            // later follows the changing rate, so the pulse and the sound can drift apart.
            val beat = pulse(phase(entity, bpm(entity, player), seconds))
            val worldSize =
                (0.55f + 0.20f * beat) * (0.6f + 0.4f * entity.method_17682().coerceAtMost(2.0f) / 2f)
            // `m11` over `w` turns the world size into a perspective size, and half the screen
            // height converts it to pixels; the result is clamped between 7 (10 at the beat peak)
            // and 64.
            val size = (worldSize * projection.m11() / clip.w * screenH / 2f).coerceIn(7f + 3f * beat, 64f)
            // `near` is 1 at the player and 0 at the edge of range; halfway out, `fade` is 0.12 +
            // 0.88 × 0.25 = 0.34 before opacity.
            val near = (1.0 - distance / range).toFloat().coerceIn(0f, 1f)
            val fade = (0.12f + 0.88f * near * near) * opacity
            val texture = heartTexture(entity)
            val vampire = isVampire(entity)
            val pose = graphics.method_51448()
            // The halo is the same texture drawn larger behind the heart. Vampires always get one
            // and others only within 55 % of the range; the vampire alpha keeps at least 0.35 of
            // the falloff, so distant vampires still glow.
            if (near > 0.45f || vampire) {
                val halo = size * (1.35f + 0.25f * beat)
                if (vampire) {
                    com.mojang.blaze3d.systems.RenderSystem.setShaderColor(
                        0.75f,
                        0.45f,
                        1f,
                        (0.5f * ((near - 0.45f) / 0.55f).coerceAtLeast(0.35f) * (0.6f + 0.4f * beat)) * opacity,
                    )
                } else {
                    com.mojang.blaze3d.systems.RenderSystem.setShaderColor(
                        1f,
                        0.55f,
                        0.55f,
                        ((near - 0.45f) / 0.55f) * 0.35f * (0.5f + 0.5f * beat) * opacity,
                    )
                }
                pose.method_22903()
                pose.method_46416(sx - halo / 2f, sy - halo / 2f, 0f)
                // The texture is 32 pixels square, so scaling by halo/32 draws it `halo` pixels
                // wide, centred on `sx`, `sy` by the translate above.
                pose.method_22905(halo / 32f, halo / 32f, 1f)
                graphics.method_25290(texture, 0, 0, 0f, 0f, 32, 32, 32, 32)
                pose.method_22909()
            }
            // Vampire hearts have a brighter base alpha (0.65 against 0.45) and a smaller beat
            // swing (0.35 against 0.55), both scaled by `fade`.
            com.mojang.blaze3d.systems.RenderSystem.setShaderColor(
                1f,
                1f,
                1f,
                (((if (vampire) 0.65f else 0.45f) + (if (vampire) 0.35f else 0.55f) * beat) * fade).coerceIn(0f, 1f),
            )
            pose.method_22903()
            pose.method_46416(sx - size / 2f, sy - size / 2f, 0f)
            pose.method_22905(size / 32f, size / 32f, 1f)
            graphics.method_25290(texture, 0, 0, 0f, 0f, 32, 32, 32, 32)
            pose.method_22909()
        }
        com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1f, 1f, 1f, 1f)
        com.mojang.blaze3d.systems.RenderSystem.disableBlend()
    }

    /**
     * For 10 s, 72 bpm and id 5, the count is 12 + 0.09, so the phase is 0.09.
     */
    private fun phase(
        entity: class_1309,
        bpm: Float,
        seconds: Double,
    ): Double {
        val beats = (seconds * bpm / 60.0) + ((entity.method_5628() * 0.618) % 1.0)
        return beats - Math.floor(beats)
    }

    /**
     * World ticks plus the partial tick, over 20; with no level, only the partial tick is counted.
     */
    private fun seconds(mc: class_310): Double {
        val level = mc.field_1687
        return ((level?.method_8510() ?: 0L) + mc.method_1488()) / 20.0
    }
}
