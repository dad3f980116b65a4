package name.modid.client

import name.modid.vampire.Vampirism

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1657
import net.minecraft.class_243
import net.minecraft.class_310

/**
 * How fast each vampire is moving, as a smoothed strength from 0 to 1, and the trail of where a
 * fast one has just been, for the after-images and the blur.
 */
@Environment(EnvType.CLIENT)
object VampireSpeedEffects {
    /** Blocks per tick where the effects begin: a little over a sprint. */
    private const val FAST = 0.35
    /** Blocks per tick over [FAST] at which they are full. */
    private const val RANGE = 0.6
    /** Trail samples at the full trail length setting. */
    private const val SAMPLES = 5

    /** The newest sample first, and how strong the trail is now. */
    @Environment(EnvType.CLIENT)
    class Trail(val positions: List<class_243>, val strength: Float)

    private class Runner(var last: class_243) {
        var strength = 0f
        val samples = ArrayDeque<class_243>()
    }

    private val runners = HashMap<Int, Runner>()

    fun tick(mc: class_310) {
        val level = mc.field_1687
        if (level == null) { clear(); return }
        val seen = HashSet<Int>()
        for (player in level.method_18456()) {
            val id = player.method_5628()
            seen += id
            val now = player.method_19538()
            val runner = runners.getOrPut(id) { Runner(now) }
            val speed = now.method_1022(runner.last)
            // Moving more than 4 blocks in a tick is a teleport, not a run.
            val target = if (!Vampirism.isVampire(player) || player.method_7325() || speed > 4.0) 0f
            else ((speed - FAST) / RANGE).coerceIn(0.0, 1.0).toFloat()
            // Rises faster than it fades, so a dash shows at once and trails off after.
            runner.strength += (target - runner.strength) * if (target > runner.strength) 0.5f else 0.2f
            runner.samples.addFirst(runner.last)
            val kept = SAMPLES * Vampirism.data(player).settings.trailLength / 100
            while (runner.samples.size > kept) runner.samples.removeLast()
            runner.last = now
        }
        runners.keys.retainAll(seen)
    }

    fun clear() = runners.clear()

    fun strength(player: class_1657): Float = runners[player.method_5628()]?.strength ?: 0f

    /** The trail behind [player], or null while too slow to leave one. */
    fun trail(player: class_1657): Trail? {
        val runner = runners[player.method_5628()] ?: return null
        if (runner.strength < 0.05f || runner.samples.isEmpty()) return null
        return Trail(runner.samples.toList(), runner.strength)
    }
}
