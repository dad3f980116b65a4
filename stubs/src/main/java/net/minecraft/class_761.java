// Stand-in for Minecraft's LevelRenderer (intermediary class_761): one world frame, drawn from the camera
// with nothing reaching a screen: the world render events, every entity and block entity in view
// (within 64 blocks and the camera's frustum) through its renderer, the first-person hands, the post
// effects and the particles; each printed as a line with what it drew.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.io.PrintStream;
import java.util.Locale;
import ladysnake.satin.api.event.ShaderEffectRenderCallback;
import ladysnake.satin.api.managed.ShaderEffectManager;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import org.joml.FrustumIntersection;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_761 {
    private static final double IN_VIEW = 64.0;

    /** The light at a block, packed as the drawing takes it: sky light in the high half, block light in the low. */
    public static int method_23794(class_638 level, class_2338 pos) {
        // Unlike the game's, which also raises the block light to the block state's own light
        // emission and gives full brightness to emissive blocks, this stub packs only the two
        // light levels read at the position.
        return level.method_8314(class_1944.field_9284, pos) << 20 | level.method_8314(class_1944.field_9282, pos) << 4;
    }

    public void renderFrame(PrintStream out) {
        class_310 mc = class_310.method_1551();
        class_638 level = mc.field_1687;
        if (level == null || mc.field_1719 == null) {
            out.println("No world to draw.");
            return;
        }
        float partial = mc.method_1488();
        class_4184 camera = mc.field_1773.method_19418();
        class_5498 view = mc.field_1690.method_31044();
        camera.method_19321(level, mc.field_1719, !view.method_31034(), view == class_5498.field_26666, partial);
        class_243 at = camera.method_19326();
        Matrix4f projection = mc.field_1773.projection();
        RenderSystem.setProjectionMatrix(projection, class_8251.DISTANCE_TO_ORIGIN);
        class_4587 pose = new class_4587();
        pose.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));
        pose.method_22907(class_7833.field_40716.rotationDegrees(camera.method_19330() + 180.0f));
        RenderSystem.setInverseViewRotationMatrix(new Matrix3f(pose.method_23760().method_23762()).invert());
        class_4597.class_4598 buffers = mc.method_22940().method_23000();
        buffers.up = pose.method_23760().method_23761().transformDirection(new Vector3f(0.0F, 1.0F, 0.0F));
        // What the GUI drew into the same buffers last is not part of this frame.
        buffers.takeDrawn();
        Context context = new Context(pose, partial, camera, projection, level, buffers);
        FrustumIntersection frustum = new FrustumIntersection(new Matrix4f(projection).mul(pose.method_23760().method_23761()));
        out.printf(Locale.ROOT, "Frame from %.1f %.1f %.1f facing %.0f %.0f:%n", at.field_1352, at.field_1351, at.field_1350, camera.method_19330(), camera.method_19329());

        WorldRenderEvents.START.invoker().onStart(context);
        print(out, "start", buffers);
        class_898 dispatcher = mc.method_1561();
        dispatcher.cameraEntity = mc.field_1719;
        for (class_1297 entity : level.method_18112()) {
            // In first person the camera's own entity is not seen.
            boolean own = entity == mc.field_1719 && view.method_31034();
            class_238 box = entity.method_5829();
            // Here every entity is cut off at a fixed 64 blocks whatever its size, where the game
            // scales each entity's reach by its bounding box size and the entity distance setting.
            if (own || entity.method_5707(at) > IN_VIEW * IN_VIEW
                    || !frustum.testAab((float) (box.field_1323 - at.field_1352), (float) (box.field_1322 - at.field_1351), (float) (box.field_1321 - at.field_1350),
                    (float) (box.field_1320 - at.field_1352), (float) (box.field_1325 - at.field_1351), (float) (box.field_1324 - at.field_1350))) continue;
            String name = "#" + entity.method_5628() + " " + class_7923.field_41177.method_10221(entity.method_5864());
            class_897<? super class_1297> renderer = dispatcher.method_3953(entity);
            if (renderer == null) {
                out.println("  " + name + ": no renderer in this stand-in");
                continue;
            }
            pose.method_22903();
            pose.method_22904(entity.field_6014 + (entity.method_23317() - entity.field_6014) * partial - at.field_1352,
                    entity.field_6036 + (entity.method_23318() - entity.field_6036) * partial - at.field_1351,
                    entity.field_5969 + (entity.method_23321() - entity.field_5969) * partial - at.field_1350);
            float yaw = entity.field_5982 + (entity.method_36454() - entity.field_5982) * partial;
            renderer.method_3936(entity, yaw, partial, pose, buffers, method_23794(level, entity.method_24515()));
            pose.method_22909();
            print(out, name, buffers);
        }
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(context);
        print(out, "after entities", buffers);
        for (class_2586 blockEntity : level.blockEntities()) {
            class_2338 pos = blockEntity.method_11016();
            class_827<class_2586> renderer = mc.method_31975().method_3550(blockEntity);
            float x = (float) (pos.method_10263() - at.field_1352), y = (float) (pos.method_10264() - at.field_1351), z = (float) (pos.method_10260() - at.field_1350);
            // Every renderer gets the same fixed 64-block reach here, where the game asks each
            // block entity renderer whether to draw, so a renderer can set its own view distance.
            if (renderer == null || class_243.method_24953(pos).method_1025(at) > IN_VIEW * IN_VIEW
                    || !renderer.method_3563(blockEntity) && !frustum.testAab(x, y, z, x + 1, y + 1, z + 1)) continue;
            pose.method_22903();
            pose.method_46416(x, y, z);
            renderer.method_3569(blockEntity, partial, pose, buffers, method_23794(level, pos), class_4608.field_21444);
            pose.method_22909();
            print(out, class_7923.field_41181.method_10221(blockEntity.method_11017()) + " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260(), buffers, buffers.height());
        }
        WorldRenderEvents.LAST.invoker().onLast(context);
        print(out, "last", buffers);
        WorldRenderEvents.END.invoker().onEnd(context);
        print(out, "end", buffers);
        if (view.method_31034() && mc.field_1724 != null) {
            mc.field_1773.itemInHandRenderer.method_22976(partial, new class_4587(), buffers, mc.field_1724, method_23794(level, mc.field_1724.method_24515()));
            print(out, "hands", buffers);
        }
        ShaderEffectRenderCallback.EVENT.invoker().renderShaderEffects(partial);
        for (String effect : ShaderEffectManager.getInstance().takeRendered()) out.println("  post effect " + effect);
        String particles = mc.field_1713.describe();
        if (!particles.isEmpty()) out.println("  particles: " + particles);
        if (!pose.method_22911()) out.println("  the pose stack was left with poses pushed");
    }

    private static void print(PrintStream out, String what, class_4597.class_4598 buffers) {
        print(out, what, buffers, "");
    }

    /** One line of what was drawn since the last, with what follows it (a block entity's height). */
    private static void print(PrintStream out, String what, class_4597.class_4598 buffers, String after) {
        String drawn = buffers.takeDrawn();
        out.println("  " + what + ": " + (drawn.isEmpty() ? "nothing drawn" : drawn + after));
    }

    private record Context(class_4587 matrixStack, float tickDelta, class_4184 camera, Matrix4f projectionMatrix, class_638 world,
                           class_4597 consumers) implements WorldRenderContext {
    }
}
