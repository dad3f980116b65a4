/*
 * Lets a non-vampire player drink a bottle that starts turning them. On use, the first matching
 * refusal ends the attempt with a message; otherwise the drinking use begins. When the use
 * finishes, `method_7861` records stats, starts turning if the player is eligible, consumes one
 * bottle and hands back a field_8469 item.
 */
package name.modid.item

import name.modid.config.TvdConfig
import name.modid.vampire.VampireTurning
import name.modid.vampire.Vampirism

import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1271
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_174
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1836
import net.minecraft.class_1839
import net.minecraft.class_1937
import net.minecraft.class_2561
import net.minecraft.class_3222
import net.minecraft.class_3468
import net.minecraft.class_5328
import net.minecraft.class_5712

class BloodBottleItem(properties: class_1792.class_1793) : class_1792(properties) {

    override fun method_7836(level: class_1937, player: class_1657, hand: class_1268): class_1271<class_1799> {
        // The checks run in order and the first match wins. Its text becomes the suffix of the
        // message's translation key.
        val refusal = when {
            !TvdConfig.TURNING_ALLOWED.value -> "turning_disabled"
            Vampirism.isVampire(player) -> "already_vampire"
            Vampirism.hasState(player, 72) -> "already_transitioning"
            else -> null
        }
        // A refused attempt fails without starting to drink.
        if (refusal != null) {
            // No message is sent when `level.field_9236` is true.
            if (!level.field_9236) {
                player.method_7353(class_2561.method_43471("message.tvd-vampires.$refusal"), true)
            }
            // The held stack comes back unchanged with a failing result.
            return class_1271.method_22431(player.method_5998(hand))
        }
        return class_5328.method_29282(level, player, hand)
    }

    /**
     * When the use finishes, the criterion and stat apply only to a class_3222. The event is
     * emitted for any entity.
     */
    override fun method_7861(stack: class_1799, level: class_1937, entity: class_1309): class_1799 {
        if (entity is class_3222) {
            class_174.field_1198.method_8821(entity, stack)
            entity.method_7259(class_3468.field_15372.method_14956(this))
        }
        // This re-checks eligibility at the end of the use, testing `transition == 0` rather than
        // state 72.
        if (entity is class_3222 && !Vampirism.isVampire(entity) && Vampirism.data(entity).transition == 0) {
            VampireTurning.drinkBottle(entity, stack)
        }
        entity.method_32876(class_5712.field_28734)
        // The bottle is not consumed when the entity is a player whose `method_31549().field_7477`
        // is true.
        if (entity !is class_1657 || !entity.method_31549().field_7477) {
            stack.method_7934(1)
            // When the last one is used, the returned field_8469 item replaces the stack;
            // otherwise it goes into the inventory, or is dropped when that is full.
            if (stack.method_7960()) return class_1799(class_1802.field_8469)
            // Otherwise the field_8469 item goes into the inventory, or is dropped if
            // `method_7394` returns false.
            if (entity is class_1657) class_1799(class_1802.field_8469).let { if (!entity.method_31548().method_7394(it)) entity.method_7328(it, false) }
        }
        return stack
    }

    override fun method_7853(stack: class_1799): class_1839 = class_1839.field_8946

    override fun method_7881(stack: class_1799): Int = 32

    override fun method_7851(
        stack: class_1799,
        level: class_1937?,
        tooltip: MutableList<class_2561>,
        flag: class_1836,
    ) {
        // `orEmpty` covers a stack with no tag or no "Sire" key, so the line is skipped.
        val sire = stack.method_7969()?.method_10558("Sire").orEmpty()
        if (sire.isNotEmpty()) {
            tooltip += class_2561.method_43469("item.tvd-vampires.blood_bottle.of", sire).method_27692(class_124.field_1079)
        }
        // The hint line is added to every tooltip.
        tooltip += ModItems.wrappedTooltip("item.tvd-vampires.blood_bottle.hint", class_124.field_1080, class_124.field_1056)
    }
}
