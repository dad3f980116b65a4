package name.modid.item

import kotlin.math.roundToInt
import name.modid.vampire.BloodQuality
import name.modid.vampire.Vampirism
import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1271
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_1839
import net.minecraft.class_1937
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_5328

/**
 * The ripped heart: blood held in an organ.
 *
 * The blood inside is not flat. It ROTS. Rip a heart and it holds its full value;
 * as it ages the blood drains, down to nothing after [SPOIL_TICKS] ticks.
 */
class HeartItem(properties: class_1792.class_1793) : class_1792(properties) {

    override fun method_7836(level: class_1937, player: class_1657, hand: class_1268): class_1271<class_1799> {
        // Non-vampires cannot start eating. The message is sent server-side only, and the failed
        // result keeps the stack in hand.
        if (!Vampirism.isVampire(player)) {
            if (!level.field_9236) {
                player.method_7353(class_2561.method_43471("message.tvd-vampires.heart_not_vampire"), true)
            }
            return class_1271.method_22431(player.method_5998(hand))
        }
        return class_5328.method_29282(level, player, hand)
    }

    override fun method_7861(stack: class_1799, level: class_1937, entity: class_1309): class_1799 {
        if (entity is class_3222) {
            // Rounded to the nearest whole hunger point.
            val blood = currentBlood(stack, level.method_8510())
            // Hunger gets the rounded value, but quality and XP below get the unrounded blood. For
            // example, 6 blood at freshness 0.4 gives 2.4, so 2 points.
            val points = blood.roundToInt()
            // A fully rotted heart gives no hunger, yet is still eaten and still reports 0 points.
            if (points > 0) {
                entity.method_7344().method_7585(points, 0.3f)
            }
            if (Vampirism.isVampire(entity)) {
                BloodQuality.onDrink(entity, source(stack), blood)
                Vampirism.addXp(entity, blood)
            }
            entity.method_7353(class_2561.method_43469("message.tvd-vampires.heart_eaten", points), true)
        }
        // Creative players keep the heart.
        if (entity !is class_1657 || !entity.method_31549().field_7477) stack.method_7934(1)
        return stack
    }

    override fun method_7853(stack: class_1799): class_1839 = class_1839.field_8950

    override fun method_7881(stack: class_1799): Int = 24

    override fun method_7851(

        stack: class_1799,
        level: class_1937?,
        tooltip: MutableList<class_2561>,
        flag: class_1836,
    ) {
        // A stack without NBT shows no extra lines at all, not even its state.
        val tag = stack.method_7969() ?: return
        if (tag.method_10545(FROM)) {
            tooltip.add(
                class_2561.method_43469("item.tvd-vampires.heart.from",
                    class_2561.class_2562.method_10877(tag.method_10558(FROM)))
                    .method_27692(class_124.field_1079),
            )
        }
        // Without a level there is no clock, so the blood and state lines are skipped.
        level ?: return
        val now = level.method_8510()
        val f = freshness(stack, now)
        // Bounds are strict: freshness exactly 0.75 (age 12000) is going_off, and only exactly 0
        // is rotten.
        val state = when {
            f > 0.75f -> "fresh"
            f > 0.40f -> "going_off"
            f > 0.00f -> "rotting"
            else -> "rotten"
        }
        tooltip.add(
            class_2561.method_43469("item.tvd-vampires.heart.blood", "%.1f".format(currentBlood(stack, now)))
                .method_27692(class_124.field_1061),
        )
        tooltip.add(class_2561.method_43471("item.tvd-vampires.heart.$state").method_27692(class_124.field_1080))
    }

    companion object {
        // NBT keys.
        private const val BLOOD = "Blood"
        private const val RIPPED_AT = "RippedAt"
        private const val FROM = "From"
        private const val SOURCE = "Quality"

        /** Ticks until a heart has fully rotted. */
        const val SPOIL_TICKS = 48000L

        /**
         * Build a heart holding [blood], ripped at [gameTime], and record who it came
         * [from] and the quality of its blood.
         */
        fun create(item: class_1792, blood: Float, gameTime: Long, from: class_2561, source: BloodQuality.Source): class_1799 =
            class_1799(item).apply {
                method_7948().run {
                    method_10548(BLOOD, blood)
                    method_10544(RIPPED_AT, gameTime)
                    // Stored as JSON text. The tooltip parses it back, so the two calls must stay
                    // paired.
                    method_10582(FROM, class_2561.class_2562.method_10867(from))
                    // Stored by enum name. Renaming an entry makes old hearts fall back to the
                    // default in source().
                    method_10582(SOURCE, source.name)
                }
            }

        /**
         * The blood quality recorded on the heart. Without one, a rotten heart counts as
         * rotten and any other as none.
         */
        fun source(stack: class_1799): BloodQuality.Source = (stack.method_7969()?.method_10558(SOURCE) ?: "").let { name ->
            BloodQuality.Source.entries.firstOrNull { it.name == name }
        } ?: if (stack.method_31574(ModItems.ROTTEN_HEART)) BloodQuality.Source.ROTTEN else BloodQuality.Source.NONE

        /** 1.0 fresh, 0.0 rotten. */
        fun freshness(stack: class_1799, gameTime: Long): Float {
            val tag = stack.method_7969() ?: return 0f
            // A missing RippedAt reads as 0, so the age becomes the whole game time. A negative
            // age, from a clock behind the rip time, counts as fresh.
            val age = (gameTime - tag.method_10537(RIPPED_AT)).coerceAtLeast(0L)
            // For example, an age of 24000 ticks gives 1 - 24000/48000 = 0.5.
            return (1f - age.toFloat() / SPOIL_TICKS).coerceIn(0f, 1f)
        }

        /** The blood in it NOW, after rotting. */
        fun currentBlood(stack: class_1799, gameTime: Long): Float =
            (stack.method_7969()?.method_10583(BLOOD) ?: 0f) * freshness(stack, gameTime)
    }
}
