package name.modid.client

import kotlin.jvm.JvmStatic
import kotlin.math.sin

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1309
import net.minecraft.class_572
import net.minecraft.class_630

/**
 * The poses a feed puts on a vampire and its victim, for the model mixins. Anything not feeding
 * is handed on to [ActionPoses] at the same clock ([FeedAnimations.now]).
 */
@Environment(EnvType.CLIENT)
object FeedPoses {

    /** A slow sway, so a held pose does not look frozen. */
    private fun sway(now: Float): Float = sin(now * 0.3f) * 0.05f

    /** Returns true when a feed or an action took over the pose. */
    @JvmStatic
    fun poseHumanoid(model: class_572<*>, entity: class_1309): Boolean {
        val now = FeedAnimations.now()
        val id = entity.method_5628()
        FeedAnimations.byVampire[id]?.let { feed ->
            val arms = ActionPoses.arms(model, entity)
            val s = arms.side
            when {
                // Bent low over a sleeper, both hands on the bed either side of the neck.
                feed.sleeping -> {
                    model.field_3398.field_3654 = 0.9f
                    arms.main.method_33425(-0.8f + sway(now), -0.2f * s, 0f)
                    arms.off.method_33425(-0.8f - sway(now), 0.2f * s, 0f)
                }
                // From behind, the arms wrap round the victim's chest.
                feed.behind -> {
                    model.field_3398.field_3654 = 0.55f
                    arms.main.method_33425(-1.35f + sway(now), -0.65f * s, 0f)
                    arms.off.method_33425(-1.35f - sway(now), 0.65f * s, 0f)
                }
                // Face to face: one hand on the shoulder, one at the back of the head.
                else -> {
                    model.field_3398.field_3654 = 0.5f
                    arms.main.method_33425(-1.3f + sway(now), -0.3f * s, 0f)
                    arms.off.method_33425(-1.6f - sway(now), 0.45f * s, 0f)
                }
            }
            // The head tips to the side to reach the neck.
            model.field_3398.field_3674 = 0.35f * s
            return true
        }
        FeedAnimations.byVictim[id]?.let { feed ->
            // A sleeper sleeps on; one awake leans the head away and pushes weakly.
            if (feed.sleeping) return false
            model.field_3398.field_3674 = -0.45f
            model.field_3398.field_3654 = -0.2f
            model.field_3401.method_33425(-0.7f + sway(now) * 2f, 0f, 0.2f)
            model.field_27433.method_33425(-0.7f - sway(now) * 2f, 0f, -0.2f)
            return true
        }
        return ActionPoses.pose(model, entity, now)
    }

    /** A villager bitten leans its head away; otherwise the action poses apply. */
    @JvmStatic
    fun poseVillager(head: class_630, arms: class_630, entity: class_1309): Boolean {
        val now = FeedAnimations.now()
        val feed = FeedAnimations.byVictim[entity.method_5628()]
            ?: return ActionPoses.poseVillager(head, arms, entity, now)
        if (feed.sleeping) return false
        head.field_3674 = -0.45f
        arms.field_3654 = -0.9f + sway(now) * 2f
        return true
    }

    /**
     * First-person arms while the player feeds: both hands raised to hold the victim, lower over
     * a sleeper. Otherwise the action's, or null for the vanilla arms.
     */
    @JvmStatic
    fun firstPerson(entityId: Int): FloatArray? {
        val now = FeedAnimations.now()
        val feed = FeedAnimations.byVampire[entityId] ?: return ActionPoses.firstPerson(entityId, now)
        val y = (if (feed.sleeping) 0.12f else 0.3f) + sway(now)
        return floatArrayOf(-0.22f, y, -0.3f, 12f, 0.22f, y, -0.3f, -12f)
    }
}
