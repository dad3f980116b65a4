package name.modid.client

import name.modid.client.mixin.AgeableListModelAccessor
import name.modid.client.mixin.LlamaModelAccessor
import name.modid.client.mixin.ModelPartAccessor
import name.modid.client.mixin.RabbitModelAccessor
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1309
import net.minecraft.class_3882
import net.minecraft.class_4592
import net.minecraft.class_5597
import net.minecraft.class_572
import net.minecraft.class_578
import net.minecraft.class_583
import net.minecraft.class_596
import net.minecraft.class_630

/**
 * Which model parts make up each entity's head, and the per-frame toggle
 * that stops them drawing. Models not covered below yield no parts and
 * render unchanged.
 */
@Environment(EnvType.CLIENT)
object HeadParts {

    /**
     * The head parts of [model], or an empty list for models not covered.
     */
    fun of(model: class_583<*>): List<class_630> = when (model) {
        is class_572<*> -> listOf(model.field_3398, model.field_3394)
        is class_578<*> ->
            listOf((model as LlamaModelAccessor).`tvd$getHead`())
        is class_596<*> -> {
            // The head goes first: the neck-stump layer treats the first entry as the head it
            // measures and anchors to.
            val access = model as RabbitModelAccessor
            listOf(
                access.`tvd$getHead`(),
                access.`tvd$getRightEar`(),
                access.`tvd$getLeftEar`(),
                access.`tvd$getNose`()
            )
        }
        is class_3882 -> listOf(model.method_2838())
        is class_4592<*> ->
            (model as AgeableListModelAccessor).`tvd$headParts`().toList()
        is class_5597<*> -> {
            // the root's direct "head" child, else any part named "head"
            val root = model.method_32008()
            // With neither a direct child nor a match anywhere, the empty Optional yields no
            // parts.
            if (root.method_41919("head")) listOf(root.method_32086("head"))
            else model.method_41909("head").map { listOf(it) }.orElse(emptyList())
        }
        else -> emptyList()
    }

    /** whether [hide] is currently blanking heads */
    @JvmStatic
    var drawingHeadless = false
        /**
         * Only hide and restore change this, so it stays true from a successful hide until the
         * matching restore.
         */
        private set

    /**
     * Hide [entity]'s head parts, returning the visibility to restore.
     * Returns null, without touching any part, unless the entity is headless.
     */
    @JvmStatic
    fun hide(model: class_583<*>, entity: class_1309): Hidden? {
        // A null result means nothing was changed, so the caller has no restore to make.
        if (!VampireActions.isHeadless(entity.method_5628())) return null
        // The visibility is captured before any part is hidden, or every saved value would read
        // false.
        val parts = of(model)
        // distinct: the subtrees of the listed parts may overlap
        val saved = parts.flatMap { it.method_32088().toList() }.distinct()
            .map { it to it.field_3665 }
        // Only the listed parts are switched off, but restore writes back every part in their
        // subtrees.
        parts.forEach { it.field_3665 = false }
        drawingHeadless = true
        return Hidden(saved)
    }

    @JvmStatic
    fun restore(hidden: Hidden) {
        // This is cleared before any visibility is put back.
        drawingHeadless = false
        hidden.saved.forEach { (part, visible) -> part.field_3665 = visible }
    }

    @Environment(EnvType.CLIENT)
    class Hidden(val saved: List<Pair<class_630, Boolean>>)

    /**
     * The bounding box of [part]'s own cubes as [minX, minY, minZ, maxX,
     * maxY, maxZ] in model units, or null for a part without cubes.
     */
    fun bounds(part: class_630): FloatArray? {
        /**
         * The box covers this part's own cubes only, not its children.
         */
        val cubes = (part as ModelPartAccessor).`tvd$getCubes`()
        /**
         * Without this check the starting values below would come back as a box.
         */
        if (cubes.isEmpty()) return null
        /**
         * These starting values lose to any real coordinate, so the first cube replaces them.
         */
        var x0 = Float.MAX_VALUE; var y0 = x0; var z0 = x0
        /**
         * This is the negative of MAX_VALUE, not Float.MIN_VALUE, which is the smallest positive
         * float.
         */
        var x1 = -Float.MAX_VALUE; var y1 = x1; var z1 = x1
        for (cube in cubes) {
            x0 = minOf(x0, cube.field_3645); y0 = minOf(y0, cube.field_3644); z0 = minOf(z0, cube.field_3643)
            x1 = maxOf(x1, cube.field_3648); y1 = maxOf(y1, cube.field_3647); z1 = maxOf(z1, cube.field_3646)
        }
        /**
         * For example, cubes spanning x from -4 to 4 and from -2 to 2 give x0 = -4 and x1 = 4.
         */
        return floatArrayOf(x0, y0, z0, x1, y1, z1)
    }
}
