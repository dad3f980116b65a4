package name.modid.client

import name.modid.vampire.VampireNpc

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_3883
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_591

/**
 * A stake in a vampire NPC's heart: draws the stake the entity keeps
 * ([VampireNpc.stakeInHeart]) in his chest, on the model's body part.
 */
@Environment(EnvType.CLIENT)
class VampireNpcStakeLayer(parent: class_3883<VampireNpc, class_591<VampireNpc>>)
    : class_3887<VampireNpc, class_591<VampireNpc>>(parent) {

    override fun method_4199(
        poseStack: class_4587, buffer: class_4597, light: Int,
        entity: VampireNpc,
        limbSwing: Float, limbSwingAmount: Float, partialTick: Float,
        ageInTicks: Float, netHeadYaw: Float, headPitch: Float,
    ) {
        // Nothing to draw while he is invisible.
        if (entity.method_5767()) return
        // Only once staked, and not while the stake is still on its way in.
        if (!entity.isStaked || ActionPoses.stakeStillComing(entity)) return
        // Being staked does not ensure a stake is held. An empty stack draws nothing.
        val stake = entity.stakeInHeart
        if (stake.method_7960()) return
        val model = method_17165()
        // The stake is placed against the body part, so it follows the body's pose.
        val body = model.field_3391
        VampireStateLayer.drawInChest(poseStack, buffer, light, body, entity,
                stake, entity.stakedFromBehind())
    }
}
