package name.modid.item

import net.minecraft.class_124
import net.minecraft.class_1748
import net.minecraft.class_1767
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2561

/** The coffin's tooltip: the cushion and sheet colours from its block entity data,
 *  when either is set, over the lines of flavour. */
class CoffinItem(block: class_2248, properties: class_1792.class_1793) : class_1748(block, properties) {

    /**
     * Tooltip lines run top to bottom: the colour line first when present, then both flavour
     * lines, which are always added.
     */
    override fun method_7851(
        stack: class_1799,
        level: class_1937?,
        tooltip: MutableList<class_2561>,
        flag: class_1836,
    ) {
        val tag = stack.method_7941("BlockEntityTag")
        // Either key is enough; the other, when missing, reads as 0 and so shows the
        // id-0 dye colour.
        if (tag != null && (tag.method_10545("Cushions") || tag.method_10545("Sheet"))) {
            val cushions = class_1767.method_7791(tag.method_10550("Cushions"))
            val sheet = class_1767.method_7791(tag.method_10550("Sheet"))
            tooltip.add(
                class_2561.method_43469(
                    "item.tvd-vampires.coffin.colours",
                    class_2561.method_43471("color.minecraft." + cushions.method_7792()),
                    class_2561.method_43471("color.minecraft." + sheet.method_7792()),
                ).method_27692(class_124.field_1080),
            )
        }
        tooltip.addAll(ModItems.wrappedTooltip("item.tvd-vampires.coffin.tooltip", class_124.field_1080))
        tooltip.addAll(ModItems.wrappedTooltip("item.tvd-vampires.coffin.tooltip2", class_124.field_1063))
    }
}
