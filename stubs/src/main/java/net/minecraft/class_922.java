// Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922): turns the pose to the body's
// yaw, flips it into model space, poses the model from the entity, draws it with the hurt overlay
// (noting its pose for the frame line) and then its layers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.joml.Vector3f;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M field_4737;
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    public class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    public final boolean method_4046(class_3887<T, M> layer) {
        return field_4738.add(layer);
    }

    @Override
    public M method_4038() {
        return field_4737;
    }

    @Override
    public void method_3936(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) {
        method_4054(entity, yaw, partialTick, pose, buffers, light);
    }

    /** There is no walk animation here: the limbs are posed at rest. */
    public void method_4054(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) {
        pose.method_22903();
        float bodyRot = lerp(partialTick, entity.field_6220, entity.field_6283);
        float netHeadYaw = lerp(partialTick, entity.field_6259, entity.field_6241) - bodyRot;
        float headPitch = lerp(partialTick, entity.field_6004, entity.method_36455());
        float ageInTicks = entity.field_6012 + partialTick;
        method_4058(entity, pose, ageInTicks, bodyRot, partialTick);
        pose.method_22905(-1.0f, -1.0f, 1.0f);
        method_4042(entity, pose, partialTick);
        pose.method_22904(0.0, -1.501, 0.0);
        field_4737.method_2819(entity, 0, 0, ageInTicks, netHeadYaw, headPitch);
        if (!entity.method_5767()) {
            class_4588 consumer = buffers.getBuffer(class_1921.method_23578(method_3931(entity)));
            int overlay = method_23622(entity, method_23185(entity, partialTick));
            field_4737.method_2828(pose, consumer, light, overlay, 1.0f, 1.0f, 1.0f, 1.0f);
            if (buffers instanceof class_4597.class_4598 source) source.poses.add(describePose(pose, source.up));
        }
        if (!entity.method_7325()) {
            for (class_3887<T, M> layer : field_4738) {
                layer.method_4199(pose, buffers, light, entity, 0, 0, partialTick, ageInTicks, netHeadYaw, headPitch);
            }
        }
        pose.method_22909();
        super.method_3936(entity, yaw, partialTick, pose, buffers, light);
    }

    /**
     * The model as drawn: each named part's turns in whole degrees (x y z), and how far the whole
     * model is tipped from upright when it is (its up is -y, the pose having flipped it).
     */
    private String describePose(class_4587 pose, Vector3f up) {
        Map<String, class_630> parts = field_4737.posedParts();
        StringBuilder text = new StringBuilder("pose");
        for (String name : class_583.POSED) {
            class_630 part = parts.get(name);
            if (part != null) text.append(String.format(Locale.ROOT, " %s %d %d %d", name, Math.round(Math.toDegrees(part.field_3654)),
                    Math.round(Math.toDegrees(part.field_3675)), Math.round(Math.toDegrees(part.field_3674))));
        }
        Vector3f modelUp = pose.method_23760().method_23761().transformDirection(new Vector3f(0.0f, -1.0f, 0.0f)).normalize();
        long tipped = Math.round(Math.toDegrees(Math.acos(Math.max(-1.0f, Math.min(1.0f, modelUp.dot(up))))));
        return tipped > 0 ? text + " tipped " + tipped : text.toString();
    }

    private static float lerp(float delta, float from, float to) {
        return from + delta * (to - from);
    }

    /** Turns to the body's yaw; a dying entity falls over sideways during its first second. */
    protected void method_4058(T entity, class_4587 pose, float ageInTicks, float bodyRot, float partialTick) {
        pose.method_22907(class_7833.field_40716.rotationDegrees(180.0f - bodyRot));
        if (entity.field_6213 > 0) {
            float fall = Math.min(1.0f, (float) Math.sqrt((entity.field_6213 + partialTick - 1.0f) / 20.0f * 1.6f));
            pose.method_22907(class_7833.field_40718.rotationDegrees(fall * 90.0f));
        }
    }

    protected void method_4042(T entity, class_4587 pose, float partialTick) {
    }

    /** The white flash's strength; only some mobs (creepers about to blow) flash. */
    protected float method_23185(T entity, float partialTick) {
        return 0.0f;
    }

    /** The overlay: the flash, and the red tint while hurt or dying. */
    public static int method_23622(class_1309 entity, float whiteness) {
        return class_4608.method_23625(class_4608.method_23210(whiteness), class_4608.method_23212(entity.field_6235 > 0 || entity.field_6213 > 0));
    }

    @Override
    protected boolean method_3921(T entity) {
        return method_4055(entity);
    }

    /** Players' names, and custom names, show over whoever is not the camera and not invisible. */
    protected boolean method_4055(T entity) {
        return entity != field_4676.cameraEntity && !entity.method_5767() && (entity instanceof class_1657 || entity.method_16914());
    }
}
