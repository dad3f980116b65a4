package name.modid.client.mixin;

import name.modid.client.FeedPoses;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_620;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Applies the feeding and action poses from {@link FeedPoses} to a villager's head and folded arms. */
@Environment(EnvType.CLIENT)
@Mixin(class_620.class)
public abstract class VillagerModelMixin {
    @Inject(method = "method_17087(Lnet/minecraft/class_1297;FFFFF)V", at = @At("TAIL"))
    private void tvd$feedPose(class_1297 entity, float limbSwing, float swingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        class_620<?> self = (class_620<?>) (Object) this;
        // The model takes any entity; the poses are for living ones.
        if (entity instanceof class_1309 living) {
            FeedPoses.poseVillager(self.method_2838(), self.method_32008().method_32086("arms"), living);
        }
    }
}
