/*
 * Each frame the parent renderer calls method_4199, which skips invisible NPCs and NPCs without
 * the ring flag and otherwise hands a limb part of the parent model to DaylightRingRenderer.
 */
package name.modid.client

import name.modid.vampire.VampireNpc

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_3883
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_591

/** A daylight vampire NPC's ring, worn as a flag ([VampireNpc.wearsRing]) on his right hand. */
@Environment(EnvType.CLIENT)
class VampireNpcRingLayer(parent: class_3883<VampireNpc, class_591<VampireNpc>>) :
    class_3887<VampireNpc, class_591<VampireNpc>>(parent) {

    override fun method_4199(
        poseStack: class_4587, buffer: class_4597, light: Int,
        entity: VampireNpc,
        limbSwing: Float, limbSwingAmount: Float, partialTick: Float, ageInTicks: Float, netHeadYaw: Float, headPitch: Float,
    ) {
        if (entity.method_5767() || !entity.wearsRing()) return
        // The part is read from the parent model at draw time, so the ring follows that limb's
        // current pose, and the scene light is passed on so the ring is lit like the limb.
        DaylightRingRenderer.onHand(poseStack, buffer, light, method_17165().field_3401, false)
    }
}
