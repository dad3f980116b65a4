// Stand-in for Minecraft's Block (intermediary class_2248): only the members the mod calls or overrides, and what placing, breaking and the game loop need.
package net.minecraft;

import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 properties) {
        super(properties);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.method_11668(class_2680::new);
        method_9590(field_10647.method_11664());
    }

    /** Declares the block's state properties; none by default. */
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    public class_2689<class_2248, class_2680> method_9595() {
        return field_10647;
    }

    /** A box given in sixteenths of a block. */
    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return class_259.method_1081(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** The state a placement puts down, or null to refuse it; the default state by default. */
    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    /** Called after a player or mob placed the block from an item. */
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    /** An entity lands on the block: it takes the fall damage in full. */
    public void method_9554(class_1937 level, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) {
        entity.method_5747(fallDistance, 1.0f, entity.method_48923().method_48827());
    }

    /** After landing the entity stops falling: its vertical motion is zeroed. */
    public void method_9502(class_1922 level, class_1297 entity) {
        entity.method_18799(entity.method_18798().method_18805(1.0, 0.0, 1.0));
    }

    /** How slippery the block is to walk on (0.6 for most blocks, more for ice). */
    public float method_9499() {
        return field_23155.friction;
    }

    public float method_23349() {
        return field_23155.speedFactor;
    }

    public float method_23350() {
        return field_23155.jumpFactor;
    }

    public float method_36555() {
        return field_23155.destroyTime;
    }

    public float method_9520() {
        return field_23155.explosionResistance;
    }

    public String method_9539() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return "block." + String.valueOf(id).replace(':', '.').replace('/', '.');
    }

    public class_5250 method_9518() {
        return class_2561.method_43471(method_9539());
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.method_7867(this);
    }

    @Override
    protected class_2248 method_26160() {
        return this;
    }

    /** What breaking the state drops: one of the item of the block it drops like (itself by default). */
    public List<class_1799> dropsFor(class_2680 state) {
        if (field_23155.noLootTable) return List.of();
        class_2248 dropped = field_23155.drops != null ? field_23155.drops : this;
        class_1792 item = dropped.method_8389();
        return item == class_1802.field_8162 ? List.of() : List.of(new class_1799(item));
    }

    /** The roll of the loot table blocks/<id> of the block it drops like, when there is one; else dropsFor. */
    public static List<class_1799> method_9562(class_2680 state, class_3218 level, class_2338 pos, class_2586 blockEntity) {
        class_2248 block = state.method_26204();
        class_2960 id = class_7923.field_41175.method_10221(block.field_23155.drops != null ? block.field_23155.drops : block);
        class_52 table = block.field_23155.noLootTable || id == null ? null : class_52.byId(new class_2960(id.method_12836(), "blocks/" + id.method_12832()));
        return table != null ? table.roll(level.field_9229, state, blockEntity) : block.dropsFor(state);
    }

    /** Drops what the state drops as item entities at the position (server side only). */
    public static void method_9497(class_2680 state, class_1937 level, class_2338 pos) {
        method_9610(state, level, pos, level.method_8321(pos));
    }

    /** The same, with the block entity the block had. */
    public static void method_9610(class_2680 state, class_1936 level, class_2338 pos, class_2586 blockEntity) {
        if (level instanceof class_3218 server) {
            for (class_1799 stack : method_9562(state, server, pos, blockEntity)) method_9577(server, pos, stack);
        }
    }

    /** Just before a player breaks the block: its break sound is heard around it. */
    public void method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        class_2498 sound = state.method_26231();
        level.method_8396(null, pos, sound.method_10595(), class_3419.field_15245, sound.method_10597(), sound.method_10599());
    }

    /** After a player who may harvest it broke the block: it drops its loot. */
    public void method_9556(class_1937 level, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1799 tool) {
        method_9610(state, level, pos, blockEntity);
    }

    /** Drops a stack as an item entity at the middle of the block. */
    public static void method_9577(class_1937 level, class_2338 pos, class_1799 stack) {
        if (level.field_9236 || stack.method_7960()) return;
        level.method_8649(new class_1542(level, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
