// Stand-in for Minecraft's RenderStateShard (intermediary class_4668), with its TextureStateShard
// (class_4683): one named piece of GPU state a render type sets; with no GPU only the names and the
// texture are kept.
package net.minecraft;

public abstract class class_4668 {
    protected static final class_4668 field_29407 = new Shard("rendertype_entity_translucent_shader");
    protected static final class_4668 field_21370 = new Shard("translucent_transparency");
    protected static final class_4668 field_21345 = new Shard("no_cull");
    protected static final class_4668 field_21383 = new Shard("lightmap");
    protected static final class_4668 field_21385 = new Shard("overlay");
    protected static final class_4668 field_22241 = new Shard("view_offset_z_layering");

    protected final String field_21363;

    protected class_4668(String name, Runnable setup, Runnable clear) {
        this.field_21363 = name;
    }

    @Override
    public String toString() {
        return field_21363;
    }

    private static final class Shard extends class_4668 {
        Shard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class class_4683 extends class_4668 {
        final class_2960 texture;

        public class_4683(class_2960 texture, boolean blur, boolean mipmap) {
            super("texture", () -> { }, () -> { });
            this.texture = texture;
        }
    }
}
