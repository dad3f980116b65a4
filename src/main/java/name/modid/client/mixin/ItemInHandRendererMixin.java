/*
 * Reshapes first-person hand rendering in class_759 for vampire actions. Two ModifyVariable hooks
 * swap the stack and equipProgress given to method_3228 before it runs. tvd$moveItem may then push
 * a pose with ActionPoses offsets, and tvd$afterItem pops it, using tvd$moved to know whether a
 * push happened, then draws any held arrow. Calls to method_22976 are intercepted to draw the wipe
 * or the feeding arms, and the vanilla pass is then cancelled.
 */
package name.modid.client.mixin;

import name.modid.client.ActionPoses;
import name.modid.client.ClientVampire;
import name.modid.client.FeedPoses;
import name.modid.client.FirstPersonWipe;
import name.modid.client.HeldArrowRenderer;
import name.modid.client.VampireActions;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_759;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * First-person hand poses: the feeding and action poses, the first-person wipe, and the held
 * vampire arrow.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public abstract class ItemInHandRendererMixin {
    /**
     * Set only when tvd$moveItem pushed a pose, so tvd$afterItem pops exactly once per push. It is
     * reset at the start of each item call and after the pop.
     */
    @Unique
    private boolean tvd$moved;

    /**
     * Mixin binds calls to the target's real methods, so these empty bodies never run.
     */
    @Shadow
    private void method_3219(class_4587 poseStack, class_4597 buffers, int light,
                             float equipProgress, float swingProgress, class_1306 side) {
    }

    /**
     * Called again from tvd$feedingArms to draw the off-hand item during the wipe.
     */
    @Shadow
    private void method_3228(class_742 player, float partialTicks, float pitch,
                             class_1268 hand, float swingProgress, class_1799 stack,
                             float equipProgress, class_4587 poseStack, class_4597 buffers, int light) {
    }

    /** The main hand shows a trophy or a held stake instead, and nothing while an arrow is drawn. */
    @ModifyVariable(method = "method_3228", at = @At("HEAD"), argsOnly = true)
    private class_1799 tvd$heldThings(class_1799 stack, class_742 player, float partialTicks, float pitch, class_1268 hand) {
        // Only the field_5808 hand is replaced. Other hands keep their stack.
        if (hand != class_1268.field_5808) {
            return stack;
        }
        // Checked in priority order: a non-empty trophy, then a held stake, then an arrow that
        // blanks the slot.
        class_1799 trophy = VampireActions.trophy(player);
        if (!trophy.method_7960()) {
            return trophy;
        }
        // heldStake signals that there is no stake with null, while trophy is tested for emptiness
        // with method_7960.
        class_1799 stake = ActionPoses.heldStake(player);
        if (stake != null) {
            return stake;
        }
        // the held arrow is drawn separately after the item pass
        return !ClientVampire.heldArrow(player).method_7960() ? class_1799.field_8037 : stack;
    }

    /** A held stake keeps the hand fully raised, whatever the real equip progress is. */
    @ModifyVariable(method = "method_3228", at = @At("HEAD"), argsOnly = true, ordinal = 3)
    private float tvd$handStaysUp(float equipProgress, class_742 player, float partialTicks, float pitch, class_1268 hand) {
        // ordinal = 3 selects the fourth float parameter, equipProgress. It becomes 0 under the
        // same condition as the stake branch of the stack hook.
        return hand == class_1268.field_5808 && ActionPoses.heldStake(player) != null
                ? 0.0f : equipProgress;
    }

    /**
     * Applies the item offsets from {@link ActionPoses}, mirrored for left-handed players. The
     * pushed pose is popped again in {@link #tvd$afterItem}.
     */
    @Inject(method = "method_3228", at = @At("HEAD"))
    private void tvd$moveItem(class_742 player, float partialTicks, float pitch,
                              class_1268 hand, float swingProgress, class_1799 stack,
                              float equipProgress, class_4587 poseStack, class_4597 buffers,
                              int light, CallbackInfo ci) {
        // Cleared first, so an early return leaves tvd$afterItem nothing to pop.
        this.tvd$moved = false;
        // The field_5810 hand takes its offsets from offhandOffset, keyed by the player, instead
        // of from itemOffset.
        if (hand == class_1268.field_5810) {
            float[] vial = ActionPoses.offhandOffset(player);
            if (vial == null) {
                return;
            }
            // side is 1 when method_6068 equals field_6183 and -1 otherwise. It flips the x
            // translation and the second and third rotations, so an x offset of 0.3 becomes -0.3.
            float side = player.method_6068() == class_1306.field_6183 ? 1.0f : -1.0f;
            // Pushed here and popped in tvd$afterItem, so the offset stays in effect for the whole
            // vanilla item draw.
            poseStack.method_22903();
            poseStack.method_46416(vial[0] * side, vial[1], vial[2]);
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(vial[3]));
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(vial[4] * side));
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(vial[5] * side));
            this.tvd$moved = true;
            return;
        }
        // Other hands look up itemOffset by the player's method_5628 value. Six values are read:
        // three translations, then three rotations in degrees.
        float[] offset = ActionPoses.itemOffset(player.method_5628());
        if (offset == null) {
            return;
        }
        float side = player.method_6068() == class_1306.field_6183 ? 1.0f : -1.0f;
        poseStack.method_22903();
        poseStack.method_46416(offset[0] * side, offset[1], offset[2]);
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(offset[3]));
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(offset[4] * side));
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(offset[5] * side));
        this.tvd$moved = true;
    }

    @Inject(method = "method_3228", at = @At("RETURN"))
    private void tvd$afterItem(class_742 player, float partialTicks, float pitch,
                               class_1268 hand, float swingProgress, class_1799 stack,
                               float equipProgress, class_4587 poseStack, class_4597 buffers,
                               int light, CallbackInfo ci) {
        // The pose pushed by tvd$moveItem is popped before the arrow is drawn, so the arrow does
        // not inherit those offsets.
        if (this.tvd$moved) {
            poseStack.method_22909();
            this.tvd$moved = false;
        }
        // the drawn vampire arrow is rendered in the main hand
        if (hand != class_1268.field_5808) {
            return;
        }
        class_1799 arrow = ClientVampire.heldArrow(player);
        if (arrow.method_7960()) {
            return;
        }
        float side = player.method_6068() == class_1306.field_6183 ? 1.0f : -1.0f;
        poseStack.method_22903();
        // The arrow drops as equipProgress grows. At 0.5 its y offset is -0.42 - 0.3 = -0.72.
        poseStack.method_46416(side * 0.5f, -0.42f + equipProgress * -0.6f, -0.85f);
        poseStack.method_22907(class_7833.field_40714.rotationDegrees(12.0f));
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(90.0f + 8.0f * side));
        poseStack.method_22905(0.85f, 0.85f, 0.85f);
        HeldArrowRenderer.INSTANCE.render(arrow, poseStack, buffers, light);
        // Balances this arrow's own push, leaving the caller's pose stack as it was.
        poseStack.method_22909();
    }

    @Inject(method = "method_22976", at = @At("HEAD"), cancellable = true)
    private void tvd$feedingArms(float partialTicks, class_4587 poseStack,
                                 class_4597.class_4598 buffers, class_746 player,
                                 int light, CallbackInfo ci) {
        // A non-null wipe cancels vanilla only when FirstPersonWipe.render returns true. Otherwise
        // the feeding arms are tried next.
        Float wipe = VampireActions.INSTANCE.wipe(player.method_5628());
        if (wipe != null && FirstPersonWipe.render(poseStack, buffers, light, player, wipe)) {
            // the off-hand item is still drawn during the wipe
            class_1799 off = player.method_6079();
            if (!off.method_7960()) {
                // The pitch argument comes from method_16439 applied to partialTicks, field_6004
                // and method_36455.
                float pitch = class_3532.method_16439(partialTicks, player.field_6004,
                        player.method_36455());
                // This call passes through this mixin's own hooks. With field_5810, the stack hook
                // returns off unchanged and tvd$moveItem applies any offhandOffset.
                this.method_3228(player, partialTicks, pitch, class_1268.field_5810,
                        0.0f, off, 0.0f, poseStack, buffers, light);
            }
            buffers.method_22993(); // flush what was drawn before cancelling
            ci.cancel();
            return;
        }
        // A null result means no first-person pose applies, and the vanilla hands render as usual.
        float[] arms = FeedPoses.firstPerson(player.method_5628());
        if (arms == null) {
            return;
        }
        // Values 0 to 3 go to field_6183 normally and to field_6182 when mirrored. Values 4 to 7
        // go to the other side.
        boolean mirror = player.method_6068() == class_1306.field_6182;
        this.tvd$drawArm(poseStack, buffers, light, mirror ? class_1306.field_6182 : class_1306.field_6183,
                arms, 0, mirror);
        this.tvd$drawArm(poseStack, buffers, light, mirror ? class_1306.field_6183 : class_1306.field_6182,
                arms, 4, mirror);
        buffers.method_22993(); // flush what was drawn before cancelling
        ci.cancel();
    }

    /** Draws one arm from four pose values starting at {@code i}; a NaN first value skips the arm. */
    @Unique
    private void tvd$drawArm(class_4587 poseStack, class_4597 buffers, int light,
                             class_1306 side, float[] arms, int i, boolean mirror) {
        if (Float.isNaN(arms[i])) {
            return;
        }
        // i / 4 is 0 or 1, so the swing comes from index 8 or 9 and falls back to 0 when the array
        // is too short. A 9-value array gives the first arm arms[8] and the second arm 0.
        float swing = arms.length > 8 + i / 4 ? arms[8 + i / 4] : 0.0f;
        float dir = mirror ? -1.0f : 1.0f;
        poseStack.method_22903();
        poseStack.method_46416(arms[i] * dir, arms[i + 1], arms[i + 2]);
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(arms[i + 3] * dir));
        // Drawn with equip progress 0 and the computed swing, inside this arm's own push and pop.
        this.method_3219(poseStack, buffers, light, 0.0f, swing, side);
        poseStack.method_22909();
    }
}
