package name.modid.vampire

import java.lang.reflect.Modifier
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

import name.modid.TvdVampires
import name.modid.config.TvdConfig
import name.modid.item.StakeItem

import net.fabricmc.fabric.api.event.player.UseEntityCallback
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents
import net.fabricmc.fabric.api.`object`.builder.v1.entity.FabricDefaultAttributeRegistry
import net.minecraft.class_1267
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1271
import net.minecraft.class_1299
import net.minecraft.class_1311
import net.minecraft.class_1317
import net.minecraft.class_1588
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1826
import net.minecraft.class_1838
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2378
import net.minecraft.class_2487
import net.minecraft.class_2902
import net.minecraft.class_3218
import net.minecraft.class_3222
import net.minecraft.class_3730
import net.minecraft.class_5425
import net.minecraft.class_5483
import net.minecraft.class_5819
import net.minecraft.class_6012
import net.minecraft.class_7706
import net.minecraft.class_7923

/**
 * The vampire NPC: registers the entity, its spawn eggs and attributes, adds it to the overworld monster spawn
 * pool, and owns its spawn rules.
 *
 * The daylight spawn egg tags the vampire it places with "MakeDaylight".
 */
object VampireNpcs {
    const val SKIN_COUNT = 12

    val VAMPIRE: class_1299<VampireNpc> =
        class_2378.method_10230(
            class_7923.field_41177,
            TvdVampires.id("vampire"),
            class_1299.class_1300.method_5903(::VampireNpc, class_1311.field_6302)
                .method_17687(0.6f, 1.8f)
                .method_27299(10)
                .method_5905("vampire"),
        )

    /**
     * Must stay declared before DAYLIGHT_SPAWN_EGG. That egg's init reads SPAWN_EGG, which would
     * still be null if this initializer ran later.
     */
    val SPAWN_EGG: class_1792 = class_2378.method_10230(
        class_7923.field_41178,
        TvdVampires.id("vampire_spawn_egg"),
        class_1826(VAMPIRE, 0x1C0B10, 0xA0101E, class_1792.class_1793()),
    )

    /** The daylight egg: same creature, tagged as a daylight vampire. */
    val DAYLIGHT_SPAWN_EGG: class_1792 = class_2378.method_10230(
        class_7923.field_41178,
        TvdVampires.id("daylight_vampire_spawn_egg"),
        DaylightSpawnEggItem(class_1792.class_1793()),
    )

    /**
     * A spawn egg that marks its stack so the vampire it places is a daylight one.
     */
    private class DaylightSpawnEggItem(settings: class_1792.class_1793) :
        class_1826(VAMPIRE, 0xE8D8A8, 0x2840A0, settings) {
        // Afterwards the static table maps VAMPIRE to SPAWN_EGG, not to this egg. runCatching
        // drops any failure to find or write the table, so the egg is still built either way.
        init {
            // Point the type back at the regular egg in the static spawn-egg table.
            runCatching {
                @Suppress("UNCHECKED_CAST")
                val map = class_1826::class.java.declaredFields
                    .first {
                        // The first static field whose type is a Map is taken. Nothing else ties
                        // it to the table.
                        Map::class.java.isAssignableFrom(it.type) &&
                            Modifier.isStatic(it.modifiers)
                    }
                    .also { it.isAccessible = true }
                    .get(null) as MutableMap<class_1299<*>, class_1826>
                map[VAMPIRE] = SPAWN_EGG as class_1826
            }
        }

        // Writes MakeDaylight into the stack's "EntityTag" compound. The vampire placed from this
        // stack is tagged through it.
        private fun mark(stack: class_1799) {
            stack.method_7911("EntityTag").method_10556(VampireNpc.MAKE_DAYLIGHT, true)
        }

        override fun method_7884(context: class_1838): class_1269 {
            // The stack is marked before the superclass call, so the tag is already on it when the
            // vampire is placed.
            mark(context.method_8041())
            return super.method_7884(context)
        }

        override fun method_7836(level: class_1937, player: class_1657, hand: class_1268): class_1271<class_1799> {
            // Same order as above: mark first, then let the superclass place the vampire.
            mark(player.method_5998(hand))
            return super.method_7836(level, player, hand)
        }

        /** Only this creature may use the egg, so the marker is never written onto another mob. */
        override fun method_8018(tag: class_2487?, type: class_1299<*>): Boolean = type == VAMPIRE
    }

    /**
     * Config values are percentages, so 25 becomes 0.25.
     */
    private fun nightChance(): Double = TvdConfig.NIGHT_VAMPIRE_CHANCE.value / 100.0
    private fun dayChance(): Double = TvdConfig.DAY_VAMPIRE_CHANCE.value / 100.0

    /**
     * The spawn weight that gives the vampire `share` of a pool whose other entries weigh `others` in total.
     * With `w` for the vampire, `w / (w + others) = share`, so `w = others * share / (1 - share)`; the share is
     * capped at 0.95 and a positive result is at least 1.
     */
    fun weightFor(others: Int, share: Double): Int {
        // A weight of 0 tells the caller to leave the pool unchanged.
        if (others <= 0 || share <= 0.0) return 0
        // For example, others 500 and share 0.1 give 500 * 0.1 / 0.9 = 55.6, rounded to 56. The
        // cap only touches the divisor, so a share of 1.0 gives others * 20 instead of dividing by
        // zero.
        return (others * share / (1.0 - share.coerceAtMost(0.95))).roundToInt().coerceAtLeast(1)
    }

    /**
     * One entry object per weight, reused across calls for pools with the same total.
     */
    private val entries = HashMap<Int, class_5483.class_1964>()

    /**
     * Returns the overworld monster spawn pool with the vampire added, weighted for the larger of the configured
     * night and day chances. Other pools, empty pools and pools already holding the vampire come back unchanged.
     */
    @JvmStatic
    fun withVampires(
        level: class_3218,
        category: class_1311,
        list: class_6012<class_5483.class_1964>,
    ): class_6012<class_5483.class_1964> {
        if (category !== class_1311.field_6302) return list
        if (level.method_27983() != class_1937.field_25179) return list
        if (!TvdConfig.NPC_SPAWNING.value) return list
        val pool = list.method_34994()
        if (pool.isEmpty()) return list
        // This check keeps the vampire from being added a second time to a pool that already lists
        // it.
        if (pool.none { it.field_9389 == VAMPIRE }) {
            // For example, weights summing to 500 with the larger chance at 10% give the vampire
            // 56, about a tenth of the new total of 556.
            val baseline = pool.sumOf { it.method_34979().method_34976() }
            val weight = weightFor(baseline, max(nightChance(), dayChance()))
            // When both chances are zero the weight is 0, and the pool is returned as it was.
            if (weight <= 0) return list
            return class_6012.method_34988(pool + entries.getOrPut(weight) { class_5483.class_1964(VAMPIRE, weight, 1, 1) })
        }
        return list
    }

    /**
     * Non-natural spawns follow the hostile-mob rules. Natural spawns need the config switch, a non-peaceful
     * difficulty and open sky; by day they pass a roll of the day chance, by night the hostile-mob rules and a roll
     * of the night chance, each relative to the larger chance that the spawn weight was built from.
     */
    private fun canSpawn(
        type: class_1299<VampireNpc>,
        level: class_5425,
        reason: class_3730,
        pos: class_2338,
        random: class_5819,
    ): Boolean {
        if (reason !== class_3730.field_16459) return class_1588.method_20680(type, level, reason, pos, random)

        if (!TvdConfig.NPC_SPAWNING.value) return false

        if (level.method_8407() == class_1267.field_5801 || !level.method_8311(pos)) return false

        val nightOdds = nightChance()
        val dayOdds = dayChance()
        val dominant = max(nightOdds, dayOdds)
        // When both chances are zero there is no natural spawn, and no division by zero below.
        if (dominant <= 0.0) return false
        // Daytime candidates skip the hostile-mob rules and depend on the day roll alone.
        if (level.method_8410().method_8530()) {
            // The weight was built from the larger chance, so each roll scales it down to its own.
            // With night 30 and day 10, dominant is 0.3, a day candidate needs a draw below 1/3,
            // and the night threshold is 1.0.
            if (random.method_43058() >= dayOdds / dominant) return false
        } else {
            // The rules come before the night roll, so the roll only draws for candidates the
            // hostile-mob rules already allow.
            if (!class_1588.method_20680(type, level, reason, pos, random)) return false
            if (random.method_43058() >= nightOdds / dominant) return false
        }
        return true
    }

    fun register() {
        FabricDefaultAttributeRegistry.register(VAMPIRE, VampireNpc.createAttributes())

        // Natural spawns on the ground, filtered by canSpawn.
        class_1317.method_20637(VAMPIRE, class_1317.class_1319.field_6317, class_2902.class_2903.field_13203, ::canSpawn)

        // Both eggs go in the spawn egg tab.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40205).register {
            it.method_45421(SPAWN_EGG)
            it.method_45421(DAYLIGHT_SPAWN_EGG)
        }

        // Right-clicking a vampire with a stake stakes it; right-clicking a staked vampire pulls the stake out.
        UseEntityCallback.EVENT.register { player, world, hand, entity, hitResult ->
            if (entity is VampireNpc && hand == class_1268.field_5808) {
                // The result of StakeItem.isStake on player.method_6047(), the same stack that
                // stakeBy receives.
                val holdsStake = StakeItem.isStake(player.method_6047())
                // Only act on the server side.
                if (!world.field_9236 && (entity.isStaked || holdsStake)) {
                    // When justDrove reports true, the click ends here with field_21466, before
                    // the staked branch below can pull the stake out.
                    if (VampireStakes.justDrove(player, entity)) return@register class_1269.field_21466
                }
                // A staked vampire is handled whether or not a stake is held.
                if (entity.isStaked) {
                    return@register if (!world.field_9236 && player is class_3222) {
                        entity.pullStakeOut(player)
                    } else {
                        // The client side, and players that are not class_3222, get field_5812
                        // without any change to the vampire.
                        class_1269.field_5812
                    }
                }
                // Neither staked nor holding a stake: the click gets field_5811, as it would for
                // any other entity.
                if (!holdsStake) return@register class_1269.field_5811
                return@register if (!world.field_9236 && player is class_3222) {
                    entity.stakeBy(player, player.method_6047())
                } else {
                    class_1269.field_5812
                }
            }
            class_1269.field_5811
        }
    }
}
