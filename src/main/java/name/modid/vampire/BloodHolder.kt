package name.modid.vampire

/**
 * A living entity's stored blood. Every living entity is one: LivingEntityMixin adds it. Players
 * keep theirs in the food bar instead, see [Blood].
 */
interface BloodHolder {
    /** The stored blood; negative while unset, which [Blood] reads as full. */
    fun tvdGetBlood(): Float

    fun tvdSetBlood(blood: Float)
}
