// Stand-in for Minecraft's EntityCollisionContext (intermediary class_3727): a CollisionContext that
// knows the entity it is for, if any.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_3727 implements class_3726 {
    static final class_3727 EMPTY = new class_3727(null);

    @Nullable
    private final class_1297 entity;

    public class_3727(@Nullable class_1297 entity) {
        this.entity = entity;
    }

    @Nullable
    public class_1297 method_32480() {
        return entity;
    }
}
