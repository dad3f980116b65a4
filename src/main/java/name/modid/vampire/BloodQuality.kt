package name.modid.vampire

import name.modid.TvdVampires

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_1299
import net.minecraft.class_1309
import net.minecraft.class_1310
import net.minecraft.class_1569
import net.minecraft.class_1657
import net.minecraft.class_3222
import net.minecraft.class_3988
import net.minecraft.class_6862
import net.minecraft.class_7924

/**
 * The quality of a vampire's blood, 0..150 in [VampireData.bloodQuality], ranked by [QualityRank].
 * What he drinks moves it, and it drifts back toward the middle on its own, one point every
 * [drainTicks]. Its rank's multiplier scales his stats, and its level gain his XP.
 */
object BloodQuality {
    /** Entity types whose blood is a vampire's, e.g. the vampire NPC. */
    val VAMPIRES: class_6862<class_1299<*>> = class_6862.method_40092(class_7924.field_41266, TvdVampires.id("vampires"))

    /** Where the quality drifts back to: the quality a new vampire starts at. */
    private const val REST = 50f

    /**
     * Where blood came from, stored by name in hearts. [change] is the quality gained per point of
     * blood drunk, up to [ceiling]: human blood lifts it to the top of the open ranks, only other
     * vampires' into the secret ones. Rotten blood drags it down, to 0 at worst.
     */
    enum class Source(val change: Float, val ceiling: Float) {
        NONE(0f, 0f),
        VILLAGER(0.5f, 100f),
        PLAYER(0.75f, 100f),
        VAMPIRE(1f, 150f),
        ANIMAL(0f, 0f),
        MONSTER(0f, 0f),
        ROTTEN(-1f, 0f),
    }

    fun register() {
        ServerTickEvents.END_SERVER_TICK.register { server ->
            for (player in server.method_3760().method_14571()) drift(player)
        }
    }

    /** Counts down to the next drift, and moves the quality one point toward [REST] when it comes. */
    private fun drift(player: class_3222) {
        if (!Vampirism.isVampire(player)) return
        val data = Vampirism.data(player)
        if (++data.qualityDrainTicks < drainTicks(rank(player), data.original)) return
        data.qualityDrainTicks = 0
        if (data.bloodQuality == REST) return
        val before = rank(player)
        data.bloodQuality = if (data.bloodQuality > REST) (data.bloodQuality - 1f).coerceAtLeast(REST)
            else (data.bloodQuality + 1f).coerceAtMost(REST)
        changed(player, before)
    }

    /**
     * Ticks between two drifts at [rank]. An original's blood settles half as fast.
     */
    fun drainTicks(rank: QualityRank, original: Boolean): Int {
        val pace = if (original) VampireStats.Originals.QUALITY_DRAIN else 1.0
        return (rank.drainSeconds * 20 / pace).toInt()
    }

    /** What drinking from [victim] does to the quality. */
    fun sourceOf(victim: class_1309): Source = when {
        Blood.isBloodless(victim) -> Source.NONE
        victim is class_1657 -> if (Vampirism.isVampire(victim)) Source.VAMPIRE else Source.PLAYER
        victim is VampireNpc || victim.method_5864().method_20210(VAMPIRES) -> Source.VAMPIRE
        victim.method_6046() == class_1310.field_6289 -> Source.ROTTEN
        victim is class_3988 -> Source.VILLAGER
        victim is class_1569 -> Source.MONSTER
        else -> Source.ANIMAL
    }

    /** Sets the quality outright, clamped to 0..150; reaching a secret rank reveals it. */
    fun set(player: class_3222, quality: Int) {
        val before = rank(player)
        val data = Vampirism.data(player)
        data.bloodQuality = quality.coerceIn(0, 150).toFloat()
        data.qualityDrainTicks = 0
        changed(player, before)
    }

    fun rank(player: class_1657): QualityRank = QualityRank.of(Vampirism.data(player).bloodQuality)

    /** The stat multiplier of [player]'s rank; 1 at the starting quality. */
    fun multiplier(player: class_1657): Double = rank(player).multiplier

    /** [player] drank [blood] points from [source]. */
    fun onDrink(player: class_3222, source: Source, blood: Float) {
        if (source.change == 0f || blood <= 0f) return
        val data = Vampirism.data(player)
        val before = rank(player)
        val moved = data.bloodQuality + source.change * blood
        // Good blood never lowers a quality that is already above its ceiling.
        data.bloodQuality = if (source.change > 0f)
            moved.coerceAtMost(maxOf(source.ceiling, data.bloodQuality))
            else moved.coerceAtLeast(source.ceiling)
        changed(player, before)
    }

    /** Reveals a secret rank once reached, and refreshes the stats when the rank moved. */
    private fun changed(player: class_3222, before: QualityRank) {
        val data = Vampirism.data(player)
        val now = rank(player)
        if (now.secret) data.secretRanks = data.secretRanks or now.secretBit
        if (now != before) Vampirism.refreshStats(player)
        Vampirism.sync(player)
    }
}
