// Stand-in for Minecraft's BlockEntity (intermediary class_2586): the extra data a block keeps at its position; only the members the mod calls or overrides, and what the level needs.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    protected boolean field_11865;
    private class_2680 blockState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.blockState = state;
    }

    public class_1937 method_10997() {
        return field_11863;
    }

    public void method_31662(class_1937 level) {
        this.field_11863 = level;
    }

    public boolean method_11002() {
        return field_11863 != null;
    }

    /** Reads the entity's data; nothing in the base class. */
    public void method_11014(class_2487 tag) {
    }

    /** Writes the entity's data; nothing in the base class. */
    protected void method_11007(class_2487 tag) {
    }

    /** The entity's data alone. */
    public final class_2487 method_38244() {
        class_2487 tag = new class_2487();
        method_11007(tag);
        return tag;
    }

    /** The entity's data with its type's id. */
    public final class_2487 method_38243() {
        class_2487 tag = method_38244();
        tag.method_10582("id", String.valueOf(class_2591.method_11033(type)));
        return tag;
    }

    /** The entity's data with its type's id and its position. */
    public final class_2487 method_38242() {
        class_2487 tag = method_38243();
        tag.method_10569("x", field_11867.method_10263());
        tag.method_10569("y", field_11867.method_10264());
        tag.method_10569("z", field_11867.method_10260());
        return tag;
    }

    /** A block entity made from saved data (its "id"), or null when the type is unknown. */
    public static class_2586 method_11005(class_2338 pos, class_2680 state, class_2487 tag) {
        class_2960 id = class_2960.method_12829(tag.method_10558("id"));
        class_2591<?> type = id == null ? null : class_7923.field_41181.method_10223(id);
        if (type == null) return null;
        class_2586 entity = type.method_11032(pos, state);
        if (entity != null) entity.method_11014(tag);
        return entity;
    }

    /** Marks the data as changed, so the level saves it. */
    public void method_5431() {
    }

    public class_2338 method_11016() {
        return field_11867;
    }

    public class_2680 method_11010() {
        return blockState;
    }

    public void method_31664(class_2680 state) {
        this.blockState = state;
    }

    public class_2591<?> method_11017() {
        return type;
    }

    /** The packet that tells clients about a change of the entity's data; none by default. */
    public class_2596<class_2602> method_38235() {
        return null;
    }

    /** The data clients get when the block is first sent to them; none by default. */
    public class_2487 method_16887() {
        return new class_2487();
    }

    public boolean method_11015() {
        return field_11865;
    }

    public void method_11012() {
        this.field_11865 = true;
    }

    public void method_10996() {
        this.field_11865 = false;
    }
}
