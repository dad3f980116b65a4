package name.modid.client

import name.modid.vampire.BloodParticleOptions

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_3999
import net.minecraft.class_4002
import net.minecraft.class_4003
import net.minecraft.class_638
import net.minecraft.class_703
import net.minecraft.class_707

/**
 * A drop of blood in the colour its burst carries. Its kind says how it moves: 0 falls as a drip,
 * 1 flies out as spray and falls, 2 hangs in the air as a faint mist, rising a little and fading.
 */
@Environment(EnvType.CLIENT)
class BloodParticle(
    level: class_638, x: Double, y: Double, z: Double, xd: Double, yd: Double, zd: Double,
    private val kind: Int, colour: Int, scale: Float,
) : class_4003(level, x, y, z, xd, yd, zd) {

    init {
        // A little darker or lighter per drop, so a burst is not one flat colour.
        val shade = 0.8f + field_3840.method_43057() * 0.2f
        field_3861 = (colour shr 16 and 0xFF) / 255f * shade
        field_3842 = (colour shr 8 and 0xFF) / 255f * shade
        field_3859 = (colour and 0xFF) / 255f * shade
        field_17867 *= scale
        when (kind) {
            0 -> {
                // A drip starts still and falls straight down.
                field_3852 = 0.0; field_3869 = 0.0; field_3850 = 0.0
                field_3844 = 0.9f
                field_3847 = 30 + field_3840.method_43048(20)
            }
            1 -> {
                // Spray keeps the burst's speed.
                field_3852 = xd; field_3869 = yd; field_3850 = zd
                field_3844 = 0.7f
                field_3847 = 15 + field_3840.method_43048(15)
            }
            else -> {
                field_3852 = 0.0; field_3869 = 0.0; field_3850 = 0.0
                field_3844 = -0.02f
                field_3862 = false
                field_3847 = 20
            }
        }
    }

    override fun method_3070() {
        super.method_3070()
        // Mist thins out over its life.
        if (kind == 2) field_3841 = 1f - field_3866.toFloat() / field_3847
    }

    override fun method_18122(): class_3999 = class_3999.field_17829

    /** Makes the particle for [BloodParticleOptions], with one of the blood sprites. */
    @Environment(EnvType.CLIENT)
    class Provider(private val sprites: class_4002) : class_707<BloodParticleOptions> {
        override fun method_3090(
            options: BloodParticleOptions, level: class_638,
            x: Double, y: Double, z: Double, xd: Double, yd: Double, zd: Double,
        ): class_703 = BloodParticle(level, x, y, z, xd, yd, zd, options.kind, options.colour, options.scale)
            .also { it.method_18140(sprites) }
    }
}
