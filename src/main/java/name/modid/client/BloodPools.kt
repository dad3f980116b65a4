package name.modid.client

import kotlin.math.sqrt

import name.modid.TvdVampires

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext
import net.minecraft.class_1309
import net.minecraft.class_2338
import net.minecraft.class_4608
import net.minecraft.class_761

/**
 * Pools of blood left on the ground under the wounded: each spreads out over a few seconds, stays
 * a minute and fades away. Drawn after the entities, flat on the ground.
 */
@Environment(EnvType.CLIENT)
object BloodPools {
    private val POOL = TvdVampires.id("textures/misc/blood_pool.png")

    private const val SPREAD_TICKS = 60f
    private const val LIFE_TICKS = 1200
    private const val FADE_TICKS = 200f
    /** The oldest pools go first once there are more than this. */
    private const val MAX_POOLS = 32

    @Environment(EnvType.CLIENT)
    private class Pool(val x: Double, val y: Double, val z: Double, val colour: Int, val size: Float) {
        var age = 0
    }

    private val pools = ArrayList<Pool>()

    /** A pool under [entity], twice as wide as it is, in [colour] (0xRRGGBB). */
    fun add(entity: class_1309, colour: Int) {
        pools += Pool(entity.method_23317(), entity.method_23318(), entity.method_23321(), colour, entity.method_17681() * 2f)
        if (pools.size > MAX_POOLS) pools.removeAt(0)
    }

    fun tick() {
        pools.removeIf { ++it.age > LIFE_TICKS }
    }

    fun clear() = pools.clear()

    fun render(context: WorldRenderContext) {
        if (pools.isEmpty()) return
        val consumers = context.consumers() ?: return
        val camera = context.camera().method_19326()
        val pose = context.matrixStack()
        val c = consumers.getBuffer(TvdRenderTypes.decal(POOL))
        for (p in pools) {
            val age = p.age + context.tickDelta()
            // Spreads fast at first and slows, as a pool does.
            val r = p.size / 2 * sqrt((age / SPREAD_TICKS).coerceAtMost(1f))
            val alpha = ((LIFE_TICKS - age) / FADE_TICKS).coerceIn(0f, 1f)
            val light = class_761.method_23794(context.world(), class_2338.method_49637(p.x, p.y, p.z))
            pose.method_22903()
            // Just above the ground, so it is not drawn inside the block below.
            pose.method_22904(p.x - camera.field_1352, p.y - camera.field_1351 + 0.01, p.z - camera.field_1350)
            val m = pose.method_23760()
            for ((dx, dz) in listOf(-1f to -1f, -1f to 1f, 1f to 1f, 1f to -1f)) {
                c.method_22918(m.method_23761(), dx * r, 0f, dz * r)
                    .method_22915((p.colour shr 16 and 0xFF) / 255f, (p.colour shr 8 and 0xFF) / 255f, (p.colour and 0xFF) / 255f, alpha)
                    .method_22913((dx + 1) / 2, (dz + 1) / 2).method_22922(class_4608.field_21444).method_22916(light)
                    .method_23763(m.method_23762(), 0f, 1f, 0f).method_1344()
            }
            pose.method_22909()
        }
    }
}
