/*
 * Implements a stake that always breaks on a hit. Items built with a fixed damage get main-hand
 * modifiers from `method_7844`. Ribs get the same kind of modifiers written onto each stack by
 * `rib`, scaled by the victim's max health, along with the victim's name for the tooltip.
 * `shatter` plays the sound, spawns particles and removes one item.
 */
package name.modid.item

import com.google.common.collect.ImmutableMultimap
import com.google.common.collect.Multimap

import name.modid.vampire.ModSounds

import net.minecraft.class_124
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1304
import net.minecraft.class_1309
import net.minecraft.class_1320
import net.minecraft.class_1322
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_1937
import net.minecraft.class_2398
import net.minecraft.class_2392
import net.minecraft.class_2561
import net.minecraft.class_3218
import net.minecraft.class_5134

/**
 * A breakable stake. With [fixedDamage] null it is a rib whose damage comes
 * from the victim (see [rib]); otherwise the main-hand damage is fixed. It
 * shatters on any hit.
 */
class BrokenOffItem(properties: class_1792.class_1793, private val fixedDamage: Double?) : class_1792(properties) {

    /**
     * Ribs get nothing here, so their damage comes only from the modifiers `rib` stored on the
     * stack.
     */
    override fun method_7844(slot: class_1304): Multimap<class_1320, class_1322> {
        if (slot == class_1304.field_6173 && fixedDamage != null) return stakeModifiers(fixedDamage)
        return super.method_7844(slot)
    }

    /**
     * Shattering happens before returning true, so the stake is used up by the same hit that
     * lands.
     */
    override fun method_7873(stack: class_1799, target: class_1309, attacker: class_1309): Boolean {
        shatter(stack, target)
        return true
    }

    /**
     * The sound depends on the kind: a null `fixedDamage` means a rib. Particles appear only on a
     * class_3218 level.
     */
    fun shatter(stack: class_1799, target: class_1297) {
        val level = target.method_37908()
        ModSounds.play(
            target,
            if (fixedDamage == null) ModSounds.RIB_SHATTER else ModSounds.IRON_SHATTER,
            1.0f, 1.0f,
            0.6,
        )
        if (level is class_3218) {
            // Spawns 12 particles of a one-item copy of the stack, spread 0.2 on each axis at
            // speed 0.08.
            level.method_14199(
                class_2392(class_2398.field_11218, stack.method_46651(1)),
                target.method_23317(), target.method_23323(0.6), target.method_23321(),
                12, 0.2, 0.2, 0.2, 0.08,
            )
        }
        // The stack shrinks last, so the particle copy above is taken while the item is still
        // present.
        stack.method_7934(1)
    }

    override fun method_7851(
        stack: class_1799,
        level: class_1937?,
        tooltip: MutableList<class_2561>,
        flag: class_1836,
    ) {
        // The name was stored as serialized text by `rib` and is rebuilt here with `method_10877`.
        val from = stack.method_7969()?.method_10558(FROM).orEmpty()
        if (from.isNotEmpty()) {
            tooltip += class_2561.method_43469("item.tvd-vampires.rib.from", class_2561.class_2562.method_10877(from))
                .method_27692(class_124.field_1079)
        }
        tooltip += class_2561.method_43471("item.tvd-vampires.breaks_on_hit").method_27692(class_124.field_1080)
    }

    companion object {
        /**
         * The same key is written by `rib` and read by the tooltip, so both must agree.
         */
        private const val FROM = "From"

        /**
         * Builds the added damage plus a fixed -2.6 on field_23723. Both modifiers reuse the
         * shared ids from class_1792.
         */
        private fun stakeModifiers(damage: Double): Multimap<class_1320, class_1322> =
            ImmutableMultimap.builder<class_1320, class_1322>()
                .put(
                    class_5134.field_23721,
                    class_1322(class_1792.field_8006, "Weapon modifier", damage, class_1322.class_1323.field_6328),
                )
                .put(
                    class_5134.field_23723,
                    class_1322(class_1792.field_8001, "Weapon modifier", -2.6, class_1322.class_1323.field_6328),
                )
                .build()

        /** A rib taken from [victim]; it hits harder the higher the victim's max health. */
        fun rib(victim: class_1309): class_1799 {
            // A field_6076 victim yields `WITHER_RIB`; every other victim yields `RIB`.
            val stack = class_1799(if (victim.method_5864() == class_1299.field_6076) ModItems.WITHER_RIB else ModItems.RIB)
            // Damage is 2 plus 0.3 times max health. A victim with 20 max health gives 8.0.
            val damage = 2.0 + victim.method_6063() * 0.3
            for ((attribute, modifier) in stakeModifiers(damage).entries()) {
                stack.method_7916(attribute, modifier, class_1304.field_6173)
            }
            // The victim's display name is saved under `FROM` so the tooltip can show where the
            // rib came from.
            stack.method_7948().method_10582(FROM, class_2561.class_2562.method_10867(victim.method_5476()))
            return stack
        }
    }
}
