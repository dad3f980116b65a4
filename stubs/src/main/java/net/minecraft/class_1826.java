// Stand-in for Minecraft's SpawnEggItem (intermediary class_1826): an egg that spawns its mob where it is used on a block.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

public class class_1826 extends class_1792 {
    /** The egg of each mob type. */
    private static final Map<class_1299<? extends class_1308>, class_1826> field_8914 = new IdentityHashMap<>();

    private final int backgroundColor;
    private final int highlightColor;
    private final class_1299<?> defaultType;

    public class_1826(class_1299<? extends class_1308> defaultType, int backgroundColor, int highlightColor,
                      class_1792.class_1793 properties) {
        super(properties);
        this.defaultType = defaultType;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
        field_8914.put(defaultType, this);
    }

    public static class_1826 method_8019(class_1299<?> type) {
        return field_8914.get(type);
    }

    /** The colour of the egg's base (layer 0) or of its spots. */
    public int method_8016(int layer) {
        return layer == 0 ? backgroundColor : highlightColor;
    }

    /** The mob the egg spawns: its EntityTag's "id" when given, otherwise the egg's own type. */
    public class_1299<?> method_8015(class_2487 tag) {
        if (tag != null && tag.method_10573("EntityTag", 10)) {
            class_2487 entityTag = tag.method_10562("EntityTag");
            if (entityTag.method_10573("id", 8)) {
                class_2960 id = class_2960.method_12829(entityTag.method_10558("id"));
                if (id != null && class_7923.field_41177.method_10250(id)) return class_7923.field_41177.method_10223(id);
            }
        }
        return defaultType;
    }

    public boolean method_8018(class_2487 tag, class_1299<?> type) {
        return Objects.equals(method_8015(tag), type);
    }

    /**
     * Used on a block: the mob appears on it (in it, when it has no collision), facing a random way,
     * with the stack's "EntityTag" data laid over its own; one egg is used up (not in creative).
     */
    @Override
    public class_1269 method_7884(class_1838 context) {
        if (!(context.method_8045() instanceof class_3218 level)) return class_1269.field_5812;
        class_1799 stack = context.method_8041();
        class_2338 clicked = context.method_8037();
        class_2680 state = level.method_8320(clicked);
        class_2338 at = state.method_26220(level, clicked).method_1110() ? clicked : clicked.method_10093(context.method_8038());
        class_1297 entity = method_8015(stack.method_7969()).method_5883(level);
        if (entity == null) return class_1269.field_5811;
        entity.method_5808(at.method_10263() + 0.5, at.method_10264(), at.method_10260() + 0.5, level.field_9229.method_43057() * 360.0f, 0.0f);
        class_2487 entityTag = stack.method_7941("EntityTag");
        if (entity instanceof class_1308 mob) {
            mob.method_5943(level, level.method_8404(at), class_3730.field_16465, null, entityTag);
        }
        if (entityTag != null) {
            class_2487 merged = entity.method_5647(new class_2487());
            merged.method_10543(entityTag);
            entity.method_5651(merged);
        }
        level.method_8649(entity);
        class_1657 player = context.method_8036();
        if (player == null || !player.method_31549().field_7477) stack.method_7934(1);
        return class_1269.field_21466;
    }

    /** Used in the air nothing happens (the game only spawns into a fluid looked at). */
    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return class_1271.method_22430(player.method_5998(hand));
    }
}
