// Stand-in for Minecraft's StructurePiecesBuilder (intermediary class_6626): collects the pieces of a
// structure being generated.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_6626 implements class_6130 {
    private final List<class_3443> pieces = new ArrayList<>();

    @Override
    public void method_35462(class_3443 piece) {
        pieces.add(piece);
    }

    public boolean method_38708() {
        return pieces.isEmpty();
    }

    public List<class_3443> pieces() {
        return pieces;
    }
}
