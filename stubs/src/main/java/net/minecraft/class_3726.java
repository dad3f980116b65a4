// Stand-in for Minecraft's CollisionContext (intermediary class_3726): who a shape is asked for.
package net.minecraft;

public interface class_3726 {
    /** The context with no entity. */
    static class_3726 method_16194() {
        return class_3727.EMPTY;
    }

    static class_3726 method_16195(class_1297 entity) {
        return new class_3727(entity);
    }
}
