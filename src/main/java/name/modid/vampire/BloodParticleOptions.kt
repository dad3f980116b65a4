package name.modid.vampire

import com.mojang.brigadier.StringReader

import net.minecraft.class_2394
import net.minecraft.class_2396
import net.minecraft.class_2540
import net.minecraft.class_7923

/**
 * One blood particle: its RGB [colour], its [kind] (how the client moves and draws it, e.g. 0 a
 * falling drip, 1 a spray) and its [scale].
 */
class BloodParticleOptions(val colour: Int, val kind: Int, val scale: Float) : class_2394 {

    override fun method_10295(): class_2396<BloodParticleOptions> = BloodParticles.BLOOD

    /** The layout [DESERIALIZER] reads back: int colour, byte kind, float scale. */
    override fun method_10294(buf: class_2540) {
        buf.writeInt(colour)
        buf.writeByte(kind)
        buf.writeFloat(scale)
    }

    override fun method_10293(): String =
        "${class_7923.field_41180.method_10221(method_10295())} $colour $kind $scale"

    companion object {
        /** Reads the options from the network, or from a command as "colour kind scale". */
        @JvmField
        val DESERIALIZER: class_2394.class_2395<BloodParticleOptions> = object : class_2394.class_2395<BloodParticleOptions> {
            override fun method_10296(type: class_2396<BloodParticleOptions>, reader: StringReader): BloodParticleOptions {
                reader.expect(' ')
                val colour = reader.readInt()
                reader.expect(' ')
                val kind = reader.readInt()
                reader.expect(' ')
                return BloodParticleOptions(colour, kind, reader.readFloat())
            }

            override fun method_10297(type: class_2396<BloodParticleOptions>, buf: class_2540): BloodParticleOptions =
                BloodParticleOptions(buf.readInt(), buf.readByte().toInt(), buf.readFloat())
        }
    }
}
