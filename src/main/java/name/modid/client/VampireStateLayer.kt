package name.modid.client

import com.mojang.blaze3d.systems.RenderSystem

import java.util.UUID

import kotlin.jvm.JvmStatic

import name.modid.TvdVampires
import name.modid.item.ModItems
import name.modid.vampire.Vampirism

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1306
import net.minecraft.class_1309
import net.minecraft.class_1799
import net.minecraft.class_1921
import net.minecraft.class_1937
import net.minecraft.class_243
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3883
import net.minecraft.class_3887
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_591
import net.minecraft.class_630
import net.minecraft.class_742
import net.minecraft.class_7833
import net.minecraft.class_811

import org.joml.Matrix3f
import org.joml.Vector3f

/**
 * Vampire state rendered as layers on the player model.
 *
 * - veins on the head, full or fading in with drying out.
 * - blood on the main hand, a bitten wrist on the other arm and blood around the mouth.
 * - stakes or the dagger stuck in the chest, a held arrow, and after-images while dashing.
 */
@Environment(EnvType.CLIENT)
class VampireStateLayer(parent: class_3883<class_742, class_591<class_742>>) :
    class_3887<class_742, class_591<class_742>>(parent) {

    override fun method_4199(
        poseStack: class_4587, buffer: class_4597, light: Int,
        player: class_742,
        limbSwing: Float, limbSwingAmount: Float, partialTick: Float, ageInTicks: Float, netHeadYaw: Float, headPitch: Float,
    ) {
        // Returning here also skips HandPositions.record, so no arm transforms are stored for this
        // frame.
        if (player.method_5767()) return
        val data = Vampirism.data(player)

        val model = method_17165()
        // Without flags 1 and 16384 the veins scale with drying out. With either flag they are
        // drawn at full strength.
        if (!data.has(1) && !data.has(16384)) {
            // veins fade in as the player dries out
            val dryOut = ClientVampire.dryingOut(player)
            // Below 0.05 the veins are skipped rather than drawn almost invisible.
            if (dryOut > 0.05f) {
                model.field_3398.method_22699(
                    poseStack, buffer.getBuffer(TvdRenderTypes.decal(VEINS)), light,
                    class_4608.field_21444, 1f, 1f, 1f, dryOut,
                )
            }
        } else {
            model.field_3398.method_22698(poseStack, buffer.getBuffer(TvdRenderTypes.decal(VEINS)), light, class_4608.field_21444)
        }

        // The main arm follows the player's handedness, and the off arm is always the other one.
        val mainArm = if (player.method_6068() == class_1306.field_6183) model.field_3401 else model.field_27433
        val offArm = if (player.method_6068() == class_1306.field_6183) model.field_27433 else model.field_3401
        // record both arms' transforms for this frame.
        HandPositions.record(player, poseStack, model.field_3401, class_1306.field_6183)
        HandPositions.record(player, poseStack, model.field_27433, class_1306.field_6182)
        renderStain(
            poseStack, buffer, light, mainArm, BLOODY_HAND, VampireActions.handBlood(player.method_5628()),
            VampireActions.handColour(player.method_5628())
        )
        renderStain(
            poseStack, buffer, light, offArm, BITTEN_WRIST, VampireActions.wristBlood(player.method_5628()),
            0xD01826
        )
        renderStain(
            poseStack, buffer, light, model.field_3398, MOUTH_BLOOD,
            VampireActions.mouthBlood(player.method_5628()),
            VampireActions.mouthColour(player.method_5628())
        )

        // the stake isn't shown in the chest while it is still on its way in.
        if (data.has(4) && !ActionPoses.stakeStillComing(player)) {
            val stuck = data.stakeItem
            val shown = when {
                !stuck.method_7960() -> stuck
                // A stored stake item takes precedence over flag 8192.
                data.has(8192) -> WHITE_OAK_STAKE
                // no stored item: fall back to a generic stake for this player.
                else -> stakeIn(player)
            }
            drawInChest(poseStack, buffer, light, model.field_3391, player, shown, data.has(256))
        }
        if (data.has(16384)) {
            drawInChest(poseStack, buffer, light, model.field_3391, player, DAGGER, false)
        }
        ClientVampire.heldArrow(player).takeIf { !it.method_7960() }?.let { arrow ->
            poseStack.method_22903()
            mainArm.method_22703(poseStack)
            // The sideways offset flips sign with handedness so the arrow sits on the same side of
            // either hand.
            poseStack.method_22904(if (player.method_6068() == class_1306.field_6183) -0.06 else 0.06, 0.62, 0.0)
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(42f))
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(90f))
            poseStack.method_22905(0.8f, 0.8f, 0.8f)
            HeldArrowRenderer.render(arrow, poseStack, buffer, light)
            poseStack.method_22909()
        }

        renderAfterImages(poseStack, buffer, light, player, partialTick)
    }

    /**
     * Ghosts of the player model behind them while a speed trail is active. Drawn as translucent
     * whole-model copies offset to where they were a moment ago, smeared when the blur consumer
     * (see [VampireBlur]) is available.
     */
    private fun renderAfterImages(poseStack: class_4587, buffer: class_4597, light: Int, player: class_742, partialTick: Float) {
        val trail = VampireSpeedEffects.trail(player) ?: return
        // not drawn for the local player in first person.
        if (player === class_310.method_1551().field_1724 &&
            class_310.method_1551().field_1690.method_31044().method_31034()
        ) return
        // The position is interpolated to the partial tick, the same moment the model is drawn at.
        val now = player.method_30950(partialTick)
        // world-space offsets back into the model's space.
        val view = Matrix3f(RenderSystem.getInverseViewRotationMatrix()).invert()
        // The pose matrix already carries the camera rotation. Applying the view rotation and then
        // the inverse pose puts a world offset on the pose's local axes.
        val toModel = Matrix3f(poseStack.method_23760().method_23761()).invert().mul(view)
        // stretch the real entity texture into a smear (see VampireBlur), plain copies as the fallback.
        val trailType = class_1921.method_23580(player.method_3117())
        val blurred = VampireBlur.trailConsumer(buffer, trailType)
        val consumer = blurred ?: buffer.getBuffer(trailType)
        val headingX = player.method_23317() - player.field_6014
        val headingZ = player.method_23321() - player.field_5969
        val camera = class_310.method_1551().field_1773.method_19418().method_19326()
        val middle = player.method_17682() * 0.5

        /** Draws one copy of the model at the given position, faded near the camera. */
        fun drawAt(x: Double, y: Double, z: Double, alpha: Float, shade: Float) {
            val dx = x - now.field_1352
            val dy = y - now.field_1351
            val dz = z - now.field_1350
            // Skips ghosts within 0.2 blocks of the player horizontally (0.2² = 0.04); height is
            // not counted.
            if (dx * dx + dz * dz < 0.04) return  // barely moved since the last sample, nothing new to show
            // A positive dot product with the movement since the last tick means the ghost lies
            // ahead of the player. At zero heading nothing is skipped.
            if (dx * headingX + dz * headingZ > 0.0) return  // not behind us: never draw where we're going
            // fade out ghosts whose middle is close to the camera.
            val distance = camera.method_1022(class_243(x, y + middle, z))
            // Ramps from 0 at 1 block from the camera to 1 at 2.5 blocks. For example, 1.75 blocks
            // gives 0.5.
            val nearFade = ((distance - 1.0) / 1.5).coerceIn(0.0, 1.0).toFloat()
            val faded = alpha * nearFade
            if (faded <= 0.02f) return
            // back into model space to offset.
            val offset = Vector3f(dx.toFloat(), dy.toFloat(), dz.toFloat()).mul(toModel)
            poseStack.method_22903()
            poseStack.method_46416(offset.x, offset.y, offset.z)
            if (blurred != null) {
                method_17165().method_2828(poseStack, consumer, light, class_4608.field_21444, shade, shade, shade, faded)
            } else {
                // tinted copies when no blur pass is available
                method_17165().method_2828(poseStack, consumer, light, class_4608.field_21444, 0.55f, 0.42f, 0.48f, faded)
            }
            poseStack.method_22909()
        }

        // In this branch the shade argument goes unused, because the tinted colour replaces it.
        if (blurred == null) {
            // without blur: one copy per sample, thinning with age.
            trail.positions.forEachIndexed { index, pos ->
                drawAt(pos.field_1352, pos.field_1351, pos.field_1350, trail.strength * (0.38f - 0.08f * index), 1f)
            }
            return
        }
        // The first smear runs from the current position to the first sample, so there is no gap
        // behind the player.
        var previous = now
        trail.positions.forEachIndexed { index, pos ->
            // interpolated copies between samples so the blur reads as one motion.
            for (s in 1..SMEAR_STEPS) {
                val f = s.toDouble() / SMEAR_STEPS
                // Age runs from 1/(3n) up to exactly 1 at the last sample. Alpha therefore falls
                // from about 0.85 × strength to 0.10 × strength, and shade from about 1 to 0.8.
                val age = (index + f.toFloat()) / trail.positions.size
                drawAt(
                    previous.field_1352 + (pos.field_1352 - previous.field_1352) * f,
                    previous.field_1351 + (pos.field_1351 - previous.field_1351) * f,
                    previous.field_1350 + (pos.field_1350 - previous.field_1350) * f,
                    trail.strength * (0.85f - 0.75f * age),
                    1.0f - 0.2f * age,
                )
            }
            previous = pos
        }
    }

    @Environment(EnvType.CLIENT)
    companion object {
        // interpolated copies drawn between two trail samples.
        private const val SMEAR_STEPS = 3
        private val VEINS = TvdVampires.id("textures/entity/desiccation_veins.png")
        private val BLOODY_HAND = TvdVampires.id("textures/entity/bloody_hand.png")
        private val BITTEN_WRIST = TvdVampires.id("textures/entity/bitten_wrist.png")
        private val MOUTH_BLOOD = TvdVampires.id("textures/entity/mouth_blood.png")
        // shown for flag 8192 when no stake item is stored.
        private val WHITE_OAK_STAKE = class_1799(ModItems.WHITE_OAK_STAKE)
        private val DAGGER = class_1799(ModItems.WHITE_OAK_ASH_DAGGER)
        /** Generic stakes per player, each seeded from the player's UUID. */
        private val stakes = HashMap<UUID, class_1799>()
        /**
         * One stack per UUID is kept and reused every frame, so the item and its seed stay the
         * same across frames.
         */
        private fun stakeIn(player: class_742) = stakes.getOrPut(player.method_5667()) {
            class_1799(ModItems.STAKE).also {
                // The OR keeps the seed odd, so it is never zero, whatever the UUID bits are.
                it.method_7948().method_10544("Seed", player.method_5667().mostSignificantBits or 1)
            }
        }

        /** Renders an item stuck in the chest, or the back, of [body]. */
        fun drawInChest(
            poseStack: class_4587, buffer: class_4597, light: Int,
            body: class_630,
            entity: class_1309, stack: class_1799, back: Boolean,
        ) = drawInChest(poseStack, buffer, light, body, entity, entity.method_37908(), stack, back, entity.method_5628())

        /**
         * Variant with an optional entity and level; [seed] is passed on to the item renderer.
         */
        fun drawInChest(
            poseStack: class_4587, buffer: class_4597, light: Int,
            body: class_630,
            entity: class_1309?, level: class_1937?,
            stack: class_1799, back: Boolean, seed: Int,
        ) {
            poseStack.method_22903()
            body.method_22703(poseStack)
            // A back placement mirrors both the depth offset and the turn, so the item points out
            // of the other side.
            if (back) {
                poseStack.method_22904(0.06, 0.3, 0.28)
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(-90f))
            } else {
                poseStack.method_22904(0.06, 0.3, -0.28)
                poseStack.method_22907(class_7833.field_40716.rotationDegrees(90f))
            }
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(45f))
            poseStack.method_22905(0.55f, 0.55f, 0.55f)
            class_310.method_1551().method_1480().method_23177(
                entity, stack,
                class_811.field_4319, false, poseStack, buffer,
                level,
                light,
                class_4608.field_21444,
                seed,
            )
            poseStack.method_22909()
        }

        /**
         * Blood on a first-person arm: the main arm gets hand blood, the other arm the bitten wrist.
         */
        @JvmStatic
        fun renderFirstPersonBlood(
            poseStack: class_4587, buffer: class_4597, light: Int,
            player: class_742,
            arm: class_630,
            model: class_591<*>,
        ) {
            // The arm is matched against the model's right arm field, and any other part counts as
            // the left arm.
            val isRight = arm == model.field_3401
            // The arm is the main one when its side matches the handedness: right with right, or
            // left with left.
            val isMain = isRight == (player.method_6068() == class_1306.field_6183)
            if (isMain) renderStain(
                poseStack, buffer, light, arm, BLOODY_HAND,
                VampireActions.handBlood(player.method_5628()),
                VampireActions.handColour(player.method_5628())
            )
            else renderStain(
                poseStack, buffer, light, arm, BITTEN_WRIST,
                VampireActions.wristBlood(player.method_5628()),
                0xD01826
            )
        }

        private fun renderStain(
            poseStack: class_4587, buffer: class_4597, light: Int, part: class_630,
            texture: class_2960, alpha: Float, colour: Int,
        ) {
            // Near-zero alpha returns before a buffer is requested.
            if (alpha <= 0.01f) return
            part.method_22699(
                poseStack, buffer.getBuffer(TvdRenderTypes.decal(texture)), light,
                class_4608.field_21444,
                (colour shr 16 and 0xFF) / 255f,
                (colour shr 8 and 0xFF) / 255f,
                (colour and 0xFF) / 255f,
                alpha,
            )
        }
    }
}
