/*
 * Places as one of two blocks, a standing one and a wall one, and also acts as wearable gear
 * through class_5151. The slot override and the right-click hand-off work together, so using the
 * item from the hand puts it into the slot that method_7685 returns. The tooltip adds only wrapped
 * flavour text.
 */
package name.modid.item

import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1271
import net.minecraft.class_1304
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1827
import net.minecraft.class_1836
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2350
import net.minecraft.class_2561
import net.minecraft.class_5151

/** Can be worn on the head, and placed on the floor or a wall. */
class CrackedWitherSkullItem(
    standing: class_2248,
    wall: class_2248,
    properties: class_1792.class_1793,
) : class_1827(standing, wall, properties, class_2350.field_11033), class_5151 {

    override fun method_7685(): class_1304 = class_1304.field_6169

    /**
     * The vanilla equip helper reads the slot from method_7685, so the two overrides must agree.
     */
    override fun method_7836(level: class_1937, player: class_1657, hand: class_1268): class_1271<class_1799> =
        method_48576(this, level, player, hand)

    override fun method_7851(
        stack: class_1799,
        level: class_1937?,
        tooltip: MutableList<class_2561>,
        flag: class_1836,
    ) {
        tooltip.addAll(ModItems.wrappedTooltip("item.tvd-vampires.cracked_wither_skull.tooltip", class_124.field_1080))
    }
}
