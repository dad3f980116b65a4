// Stand-in for Minecraft's DefaultAttributes (intermediary class_5135): the attribute supplier of each living entity type. Fabric's FabricDefaultAttributeRegistry adds to it (register), as its mixin does in the real game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5135 {
    private static final Map<class_1299<?>, class_5132> SUPPLIERS = new HashMap<>();
    /** For living types nobody registered: the attributes every living entity has. */
    private static class_5132 livingDefault;

    private class_5135() {
    }

    /** Records the supplier of a type; a later registration replaces an earlier one. */
    public static void register(class_1299<? extends class_1309> type, class_5132 supplier) {
        SUPPLIERS.put(type, supplier);
    }

    /** The type's supplier; a type nobody registered gets the plain living entity attributes. */
    public static class_5132 method_26873(class_1299<? extends class_1309> type) {
        class_5132 supplier = SUPPLIERS.get(type);
        if (supplier != null) return supplier;
        if (livingDefault == null) livingDefault = class_1309.method_26827().method_26866();
        return livingDefault;
    }

    public static boolean method_26875(class_1299<?> type) {
        return SUPPLIERS.containsKey(type);
    }
}
