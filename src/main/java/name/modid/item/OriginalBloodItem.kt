/*
 * Drives a drinkable item through the use-then-finish flow. method_7836 turns away players who
 * fail any of a chain of checks, and otherwise starts the drink through class_5328. method_7861
 * runs when drinking completes: for a server player it asks VampireOriginals.refusal again, then
 * either awakens a non-original vampire or marks original blood on a human's data. Finishing then
 * uses up one bottle and hands back a glass bottle, unless the player's field_7477 ability flag
 * keeps the stack.
 */
package name.modid.item

import name.modid.config.TvdConfig
import name.modid.vampire.VampireOriginals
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

/**
 * Original blood. A vampire who drinks it is awakened as an original; a human who
 * drinks it has it noted on their data.
 */
class OriginalBloodItem(properties: class_1792.class_1793) : class_1792(properties) {

    /**
     * The checks run in order, and the first that fails names the message key. The last two only
     * apply to a server player, so on the client a use that passes the first three goes ahead with
     * refusal null.
     */
    override fun method_7836(level: class_1937, player: class_1657, hand: class_1268): class_1271<class_1799> {
        // The first reason the player may not drink it, or null.
        val refusal =
            if (Vampirism.isOriginal(player)) "already_original"
            else if (Vampirism.hasState(player, 72)) "already_transitioning"
            else if (!TvdConfig.ORIGINALS_ALLOWED.value) "originals_disabled"
            else if (player is class_3222 && Vampirism.data(player).originalBlood) "original_blood_already"
            else if (player is class_3222) VampireOriginals.refusal(player)
            else null
        if (refusal != null) {
            // The message is sent only when field_9236 is false. Both sides return the same failed
            // result, holding the unchanged stack.
            if (!level.field_9236) {
                player.method_7353(class_2561.method_43471("message.tvd-vampires.$refusal"), true)
            }
            return class_1271.method_22431(player.method_5998(hand))
        }
        return class_5328.method_29282(level, player, hand)
    }

    /**
     * Only a server player gets effects here. Any other entity, and the client, go straight to the
     * event and stack handling below.
     */
    override fun method_7861(stack: class_1799, level: class_1937, entity: class_1309): class_1799 {
        if (entity is class_3222) {
            class_174.field_1198.method_8821(entity, stack)
            entity.method_7259(class_3468.field_15372.method_14956(this))
            // Re-checked, because things may have changed while the bottle was drunk.
            val refuseNow = VampireOriginals.refusal(entity)
            if (refuseNow != null) {
                entity.method_7353(class_2561.method_43471("message.tvd-vampires.$refuseNow"), true)
                // A late refusal returns the stack untouched, so the bottle is kept and no event
                // is emitted.
                return stack
            }
            when {
                Vampirism.isVampire(entity) -> {
                    // A vampire that is already original gets nothing more, but still uses up the
                    // bottle below.
                    if (!Vampirism.isOriginal(entity)) VampireOriginals.awaken(entity)
                }
                else -> {
                    Vampirism.data(entity).originalBlood = true
                    entity.method_43496(
                        class_2561.method_43471("message.tvd-vampires.original_blood_human")
                            .method_27695(class_124.field_1079, class_124.field_1056),
                    )
                }
            }
        }
        entity.method_32876(class_5712.field_28734)
        // A player with the field_7477 ability flag set keeps the whole stack and gets no glass
        // bottle.
        if (entity is class_1657 && entity.method_31549().field_7477) return stack
        stack.method_7934(1)
        // The last bottle becomes a glass bottle in hand; otherwise the empty bottle goes to the
        // inventory, or is dropped when that is full.
        return if (stack.method_7960()) class_1799(class_1802.field_8469)
        else {
            if (entity is class_1657) class_1799(class_1802.field_8469).let { if (!entity.method_31548().method_7394(it)) entity.method_7328(it, false) }
            stack
        }
    }

    /**
     * The drink takes 64 ticks of use before method_7861 runs.
     */
    override fun method_7881(stack: class_1799): Int = 64

    override fun method_7853(stack: class_1799): class_1839 = class_1839.field_8946

    override fun method_7851(
        stack: class_1799,
        level: class_1937?,
        tooltip: MutableList<class_2561>,
        flag: class_1836,
    ) {
        tooltip.addAll(ModItems.wrappedTooltip("item.tvd-vampires.original_blood.tooltip", class_124.field_1079, class_124.field_1056))
        tooltip.addAll(ModItems.wrappedTooltip("item.tvd-vampires.original_blood.tooltip2", class_124.field_1080))
    }
}
