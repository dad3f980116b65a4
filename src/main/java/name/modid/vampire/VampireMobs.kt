package name.modid.vampire

import kotlin.jvm.JvmStatic

import name.modid.config.TvdConfig
import name.modid.mixin.MobAccessor
import name.modid.mixin.ParrotAccessor

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents
import net.fabricmc.fabric.api.event.player.UseEntityCallback
import net.minecraft.class_1269
import net.minecraft.class_1297
import net.minecraft.class_1308
import net.minecraft.class_1309
import net.minecraft.class_1314
import net.minecraft.class_1321
import net.minecraft.class_1338
import net.minecraft.class_1400
import net.minecraft.class_1439
import net.minecraft.class_1451
import net.minecraft.class_1453
import net.minecraft.class_1493
import net.minecraft.class_1548
import net.minecraft.class_1628
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2561
import net.minecraft.class_3417
import net.minecraft.class_3701

object VampireMobs {
    /** Vampires younger than this many days are targeted by iron golems. */
    const val GOLEM_IGNORES_AGE: Int = 25

    private const val FEAR_DISTANCE = 8.0f
    private const val SPIDER_FEAR_DISTANCE = 12.0f

    /** A spider fears original vampires. */
    @JvmStatic
    fun fearsTarget(attacker: class_1309, target: class_1309?): Boolean {
        // Only a spider attacking a player can be afraid. Any other attacker, or a null or
        // non-player target, never triggers fear.
        if (attacker !is class_1628 || target !is class_1657) return false
        return Vampirism.isOriginal(target)
    }

    /** Whether [entity] is a non-creative vampire player, whom animals refuse. */
    @JvmStatic
    fun repels(entity: class_1297?): Boolean {
        // Null, non-player entities and players for whom method_7337 holds are never repelled.
        if (entity !is class_1657 || entity.method_7337()) return false
        if (!Vampirism.isVampire(entity)) return false
        return true
    }

    /** Whether [stack] would tame or feed [animal]. */
    private fun isTamingOffer(animal: class_1297, stack: class_1799): Boolean = when (animal) {
        is class_1493 -> !animal.method_6181() && stack.method_31574(class_1802.field_8606)
        is class_1451 -> !animal.method_6181() && animal.method_6481(stack)
        is class_1453 -> !animal.method_6181() && stack.method_7909() in ParrotAccessor.`tvd$getTameFood`()
        is class_3701 -> animal.method_6481(stack)
        else -> false
    }

    fun register() {
        // animals refuse to be tamed or fed by vampires
        UseEntityCallback.EVENT.register { player, world, hand, entity, _ ->
            if (repels(player)) {
                val stack = player.method_5998(hand)
                if (isTamingOffer(entity, stack)) {
                    // The message and the mob's reaction run only on the server. Both sides return
                    // CONSUME: it refuses the offer, and the client still sends it to the server.
                    if (!world.field_9236) {
                        player.method_7353(
                            class_2561.method_43469("message.tvd-vampires.animal_refuses", entity.method_5476()),
                            true
                        )
                        if (entity is class_1308) entity.method_5966()
                    }
                    return@register class_1269.field_21466
                }
            }
            class_1269.field_5811
        }
        // Runs for every entity that loads, so each branch checks the type before casting to the
        // accessor.
        ServerEntityEvents.ENTITY_LOAD.register { entity, _ ->
            if (entity is class_1493 || entity is class_1451) {
                // wolves and cats cower from vampires
                val goals = (entity as MobAccessor).`tvd$getGoalSelector`()
                // Both flee goals share priority 1: FearGoal covers vampire players within 8
                // blocks, and the second covers vampire NPCs within 8 blocks.
                goals.method_6277(1, FearGoal(entity as class_1321))
                goals.method_6277(1, class_1338(entity as class_1314, VampireNpc::class.java, 8f, 1.1, 1.45))
            } else if (entity is class_1628) {
                // spiders flee original vampires and, in the dark, hunt vampire NPCs
                (entity as MobAccessor).`tvd$getGoalSelector`().method_6277(2,
                    class_1338(entity, class_1657::class.java, SPIDER_FEAR_DISTANCE, 1.1, 1.4) {
                        // Spiders flee only original vampires, and from 12 blocks rather than the
                        // 8 used by tamed animals.
                        it is class_1657 && Vampirism.isOriginal(it) && !it.method_7337() && !it.method_7325()
                    })
                (entity as MobAccessor).`tvd$getTargetSelector`().method_6277(3,
                    class_1400(entity, VampireNpc::class.java, 10, true, false) { entity.method_5718() < 0.5f })
            } else if (entity is class_1548) {
                // creepers hunt vampire NPCs
                (entity as MobAccessor).`tvd$getTargetSelector`().method_6277(2,
                    class_1400(entity, VampireNpc::class.java, 10, true, false, null))
            } else if (entity is class_1439) {
                // iron golems target young vampires and enemies of the village
                (entity as MobAccessor).`tvd$getTargetSelector`().method_6277(3,
                    class_1400(entity, class_1657::class.java, 10, true, false) { isYoungVampire(it) || isVillageEnemy(it) })
            }
        }
    }

    /**
     * Counts only while reputation is enabled. A standing equal to GOLEMS_HOSTILE_AT is already
     * hostile.
     */
    private fun isVillageEnemy(target: class_1309): Boolean = target is class_1657 && !target.method_7325()
            && !target.method_7337() && TvdConfig.REPUTATION.value && Reputation.villages(target) <= TvdConfig.GOLEMS_HOSTILE_AT.value

    /**
     * Vampires aged 25 days or more are left alone unless they are also village enemies.
     */
    private fun isYoungVampire(target: class_1309): Boolean = target is class_1657 && !target.method_7325() && !target.method_7337()
            && Vampirism.isVampire(target) && VampireAge.days(target) < GOLEM_IGNORES_AGE

    /** Makes a tamed animal flee vampires other than its owner, whimpering as it goes. */
    private class FearGoal(private val animal: class_1321) :
        class_1338<class_1657>(animal, class_1657::class.java, FEAR_DISTANCE, 1.1, 1.45, {
            /**
             * The owner is excluded even when it is a vampire.
             */
            it is class_1657 && Vampirism.isVampire(it) && !it.method_7325() && !animal.method_6171(it)
        }) {
        // Ticks until the next whimper; every start resets it.
        private var nextWhimper = 0

        override fun method_6269() {
            super.method_6269()
            whimper()
        }

        // whimper again every 30 to 59 ticks while fleeing
        override fun method_6268() {
            super.method_6268()
            // The counter is decremented before the test, so a value of 1 whimpers on this tick.
            if (--nextWhimper <= 0) whimper()
        }

        private fun whimper() {
            // The delay is 30 to 59 ticks, and the pitch below falls between 1.1 and 1.3.
            nextWhimper = 30 + animal.method_6051().method_43048(30)
            val sound = if (animal is class_1493) class_3417.field_14807 else class_3417.field_16438
            animal.method_5783(sound, 0.9f, 1.1f + animal.method_6051().method_43057() * 0.2f)
        }
    }
}
