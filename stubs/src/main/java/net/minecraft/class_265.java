// Stand-in for Minecraft's VoxelShape (intermediary class_265): a block's shape as a list of boxes in
// block-local coordinates (0 to 1).
package net.minecraft;

import java.util.List;

public class class_265 {
    private final List<class_238> boxes;

    public class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    /** No box with any volume. */
    public boolean method_1110() {
        for (class_238 box : boxes) {
            if (box.field_1320 > box.field_1323 && box.field_1325 > box.field_1322 && box.field_1324 > box.field_1321) return false;
        }
        return true;
    }

    /** The boxes of the shape, in block-local coordinates. */
    public List<class_238> method_1090() {
        return boxes;
    }

    @Override
    public String toString() {
        return "VoxelShape" + boxes;
    }
}
