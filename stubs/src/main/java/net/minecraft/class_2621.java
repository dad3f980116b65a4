// Stand-in for Minecraft's RandomizableContainerBlockEntity (intermediary class_2621): a container that may carry a loot table and its seed, saved with it and rolled into it when first looked into.
package net.minecraft;

public abstract class class_2621 extends class_2624 {
    protected class_2960 field_12037;
    protected long field_12036;

    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    /** Attaches a loot table to the container at the position, if there is one there. */
    public static void method_11287(class_1922 level, class_5819 random, class_2338 pos, class_2960 lootTable) {
        if (level.method_8321(pos) instanceof class_2621 container) {
            container.method_11285(lootTable, random.method_43055());
        }
    }

    public void method_11285(class_2960 lootTable, long seed) {
        this.field_12037 = lootTable;
        this.field_12036 = seed;
    }

    public class_2960 lootTable() {
        return field_12037;
    }

    /** Rolls the loot table (data/<namespace>/loot_tables/<path>.json) into the container once, on the server. */
    public void method_11289(class_1657 player) {
        if (field_12037 == null || method_10997() == null || method_10997().field_9236) return;
        class_52 table = class_52.byId(field_12037);
        field_12037 = null;
        if (table != null) table.fill(this, field_12036);
        method_5431();
    }

    /** Reads the loot table; true when there was one (and then the items are not read). */
    protected boolean method_11283(class_2487 tag) {
        if (tag.method_10573("LootTable", 8)) {
            this.field_12037 = new class_2960(tag.method_10558("LootTable"));
            this.field_12036 = tag.method_10537("LootTableSeed");
            return true;
        }
        return false;
    }

    /** Writes the loot table; true when there is one. */
    protected boolean method_11286(class_2487 tag) {
        if (field_12037 == null) return false;
        tag.method_10582("LootTable", field_12037.toString());
        if (field_12036 != 0L) tag.method_10544("LootTableSeed", field_12036);
        return true;
    }
}
