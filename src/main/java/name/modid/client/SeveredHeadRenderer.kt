package name.modid.client

import name.modid.vampire.SeveredHead
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_1068
import net.minecraft.class_1309
import net.minecraft.class_1657
import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_3532
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_5602
import net.minecraft.class_5617
import net.minecraft.class_583
import net.minecraft.class_591
import net.minecraft.class_630
import net.minecraft.class_7833
import net.minecraft.class_897
import net.minecraft.class_922

/**
 * Renders a severed head: a player's head and hat from their skin, or the
 * head parts of the creature it came from, with a neck stump under it.
 */
@Environment(EnvType.CLIENT)
class SeveredHeadRenderer(context: class_5617.class_5618) :
  class_897<SeveredHead>(context) {

  /**
   * Chosen per head by the skin's slim flag; the second argument marks the slim model.
   */
  private val wide = class_591<class_1657>(context.method_32167(class_5602.field_27577), false)
  private val slim = class_591<class_1657>(context.method_32167(class_5602.field_27581), true)

  /** A stand-in mob per head entity, kept between frames so one is not
   *  created every frame; cleared once it grows past 32 entries. */
  private val standIns = HashMap<Int, class_1309?>()

  // A small shadow under the head.
  init { field_4673 = 0.2f }

  override fun method_3936(
    entity: SeveredHead, yaw: Float, partialTick: Float,
    poseStack: class_4587, buffer: class_4597, light: Int,
  ) {
    // Who the head belonged to: a player's own texture, or the creature it
    // came from.
    val parts: List<class_630>
    val texture: class_2960
    val profile = entity.profile
    if (profile != null) {
      val cached = SkinCache.skin(profile.id, profile.name, entity.textures)
      val model = if (cached.slim) slim else wide
      parts = listOf(model.field_3398, model.field_3394)
      texture = cached.texture
    } else {
      val source = (entity.method_37908().method_8469(entity.sourceId) as? class_1309)
        ?.takeIf { it.method_5864() == entity.sourceType && it.method_5805() }
        ?: standIns.getOrPut(entity.method_5628()) {
          if (standIns.size > 32) standIns.clear()
          (entity.sourceType.method_5883(entity.method_37908()) as? class_1309)?.also {
            // Loading the saved data is cosmetic; a failure just leaves the
            // stand-in as it was created.
            if (!entity.looks.method_33133()) runCatching { it.method_5651(entity.looks) }
          }
        } ?: return
      @Suppress("UNCHECKED_CAST")
      val renderer = field_4676
        .method_3953(source) as? class_922<class_1309, class_583<class_1309>> ?: return
      val model = renderer.method_4038()
      parts = HeadParts.of(model)
      texture = renderer.method_3931(source)
    }
    // With no parts or no bounds nothing is drawn, not even the base renderer's part.
    val main = parts.firstOrNull() ?: return
    val bounds = HeadParts.bounds(main) ?: return

    poseStack.method_22903()
    // Lift it slightly, face it along its yaw and apply the tumble and roll.
    poseStack.method_22904(0.0, 0.22, 0.0)
    poseStack.method_22907(class_7833.field_40716.rotationDegrees(180f - entity.method_36454()))
    poseStack.method_22907(class_7833.field_40714.rotationDegrees(class_3532.method_16439(partialTick, entity.tumbleO, entity.tumble)))
    poseStack.method_22907(class_7833.field_40718.rotationDegrees(entity.roll))
    // Flips into model space; the stump draw flips y back.
    poseStack.method_22905(-1f, -1f, 1f)

    // Centre the head's bounds on the origin, then draw the parts relative to
    // the main part with no rotation, restoring their pose afterwards.
    poseStack.method_46416(-(bounds[0] + bounds[3]) / 32f, -(bounds[1] + bounds[4]) / 32f, -(bounds[2] + bounds[5]) / 32f)
    // The models are reused, so the pose and visibility changed below must be restored after
    // drawing.
    val saved = parts.map { Triple(it, it.method_32084(), it.field_3665) }
    val px = main.field_3657
    val py = main.field_3656
    val pz = main.field_3655
    for (part in parts) {
      part.field_3657 -= px
      part.field_3656 -= py
      part.field_3655 -= pz
      part.method_33425(0f, 0f, 0f)
      part.field_3665 = true
    }
    val consumer = buffer.getBuffer(class_1921.method_23578(texture))
    for (part in parts) part.method_22698(poseStack, consumer, light, class_4608.field_21444)
    for ((part, pose, visible) in saved) {
      part.method_32085(pose)
      part.field_3665 = visible
    }

    // Flip back and draw the neck stump, sized to the head's width.
    poseStack.method_22905(1f, -1f, 1f)
    // A negative colour means the head has no colour of its own.
    NeckStump.render(
      poseStack, buffer, light, (bounds[3] - bounds[0]).coerceAtLeast(2f) / 8f,
      entity.colour.takeIf { it >= 0 }, entity.colour < 0,
    )
    // Pops the push above before the base renderer draws in the entity's own pose.
    poseStack.method_22909()
    super.method_3936(entity, yaw, partialTick, poseStack, buffer, light)
  }

  override fun method_3931(entity: SeveredHead): class_2960 =
    class_1068.method_4649()
}
