// Stand-in for Minecraft's RenderType (intermediary class_1921), with its CompositeState (class_4688)
// and builder (class_4689): how a batch of vertices is drawn: a name and, for textured types, the
// texture. Types with the same name and texture are the same type.
package net.minecraft;

import java.util.Objects;

public class class_1921 extends class_4668 {
    private final class_2960 texture;

    protected class_1921(String name, class_293 format, class_293.class_5596 mode, int bufferSize, boolean affectsCrumbling,
                         boolean sortOnUpload, Runnable setup, Runnable clear) {
        // Every argument but the name is ignored here, so the format, mode, buffer size and setup
        // and clear steps that the game's render type keeps are dropped.
        this(name, null);
    }

    private class_1921(String name, class_2960 texture) {
        super(name, () -> { }, () -> { });
        this.texture = texture;
    }

    protected static class_1921 method_24049(String name, class_293 format, class_293.class_5596 mode, int bufferSize,
                                              boolean affectsCrumbling, boolean sortOnUpload, class_4688 state) {
        return new class_1921(name, state.texture);
    }

    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921("entity_translucent", texture);
    }

    public static class_1921 method_23026(class_2960 texture) {
        return new class_1921("eyes", texture);
    }

    /** Blocks drawn cut out with mipmaps, from the block atlas. */
    public static class_1921 method_23579() {
        return new class_1921("cutout_mipped", null);
    }

    @Override
    public boolean equals(Object other) {
        // Two types with the same name and texture are equal here, while the game compares render
        // types by identity.
        return other instanceof class_1921 type && type.field_21363.equals(field_21363) && Objects.equals(type.texture, texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(field_21363, texture);
    }

    @Override
    public String toString() {
        return texture == null ? field_21363 : field_21363 + "(" + texture + ")";
    }

    public static final class class_4688 {
        private final class_2960 texture;

        private class_4688(class_2960 texture) {
            this.texture = texture;
        }

        public static class_4689 method_23598() {
            return new class_4689();
        }

        /** Collects the shards; only the texture matters without a GPU. */
        public static final class class_4689 {
            private class_2960 texture;

            public class_4689 method_34578(class_4668 shader) {
                return this;
            }

            public class_4689 method_34577(class_4668.class_4683 texture) {
                this.texture = texture.texture;
                return this;
            }

            public class_4689 method_23615(class_4668 transparency) {
                return this;
            }

            public class_4689 method_23603(class_4668 cull) {
                return this;
            }

            public class_4689 method_23608(class_4668 lightmap) {
                return this;
            }

            public class_4689 method_23611(class_4668 overlay) {
                return this;
            }

            public class_4689 method_23607(class_4668 layering) {
                return this;
            }

            /**
             * The outline flag is ignored here.
             */
            public class_4688 method_23617(boolean outline) {
                return new class_4688(texture);
            }
        }
    }
}
