// Stand-in for Minecraft's Material (intermediary class_4730): a sprite in a texture atlas. With no
// atlas stitched here, a material draws with its sprite's own texture.
package net.minecraft;

import java.util.function.Function;

public class class_4730 {
    private final class_2960 texture;

    public class_4730(class_2960 atlas, class_2960 texture) {
        this.texture = texture;
    }

    public class_4588 method_24145(class_4597 buffers, Function<class_2960, class_1921> renderType) {
        return buffers.getBuffer(renderType.apply(texture));
    }
}
