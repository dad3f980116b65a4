// Stand-in for Minecraft's Item (intermediary class_1792), with its Properties (class_1793): only the members the mod calls or overrides, and the use cycle the game loop drives.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_1792 implements class_1935 {
    /** The item of each block that has one (filled as block items are made). */
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();
    /** The ids of the main-hand attack damage and speed modifiers of weapons. */
    public static final UUID field_8006 = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    public static final UUID field_8001 = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    private final int maxStackSize;
    private final int maxDamage;
    private final class_1814 rarity;
    private final class_1792 craftingRemainingItem;
    private final class_4174 foodProperties;
    private final boolean fireResistant;
    private String descriptionId;

    public class_1792(class_1793 properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.craftingRemainingItem = properties.craftingRemainingItem;
        this.foodProperties = properties.foodProperties;
        this.fireResistant = properties.fireResistant;
    }

    /** The item of the block, or air when it has none. */
    public static class_1792 method_7867(class_2248 block) {
        return field_8003.getOrDefault(block, class_1802.field_8162);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    // ── Use ──

    /**
     * A right click with the item. Food starts being eaten when the player may eat; anything else
     * does nothing.
     */
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (!method_19263()) return class_1271.method_22430(stack);
        if (!player.method_7332(foodProperties.method_19233())) return class_1271.method_22431(stack);
        player.method_6019(hand);
        return class_1271.method_22428(stack);
    }

    /** When the use time ran out: food is eaten, anything else stays as it is. */
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
        return method_19263() ? entity.method_18866(level, stack) : stack;
    }

    /** The use was let go before it finished. */
    public void method_7840(class_1799 stack, class_1937 level, class_1309 entity, int timeLeft) {
    }

    public class_1839 method_7853(class_1799 stack) {
        return method_19263() ? class_1839.field_8950 : class_1839.field_8952;
    }

    /** Ticks a use takes: 32 for food (16 for fast food), none otherwise. */
    public int method_7881(class_1799 stack) {
        if (!method_19263()) return 0;
        return foodProperties.method_19234() ? 16 : 32;
    }

    /** A right click on a block. */
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    /** A right click on a living entity. */
    public class_1269 method_7847(class_1799 stack, class_1657 player, class_1309 target, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** The item hit a living entity; true counts it as a use. */
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return false;
    }

    /** The item broke a block; true counts it as a use. */
    public boolean method_7879(class_1799 stack, class_1937 level, class_2680 state, class_2338 pos, class_1309 miner) {
        return false;
    }

    /** Every tick while in an inventory. */
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slot, boolean selected) {
    }

    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> tooltip, class_1836 flag) {
    }

    /** The attribute modifiers the item gives in the slot; none by default. */
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        return ImmutableMultimap.of();
    }

    /** How fast the item mines the block: by hand speed by default. */
    public float method_7865(class_1799 stack, class_2680 state) {
        return 1.0f;
    }

    /** Whether the item is the right tool to get drops from the block; no item is by default. */
    public boolean method_7856(class_2680 state) {
        return false;
    }

    // ── What the item is ──

    public int method_7882() {
        return maxStackSize;
    }

    public int method_7841() {
        return maxDamage;
    }

    public boolean method_7846() {
        return maxDamage > 0;
    }

    public class_1814 method_7862(class_1799 stack) {
        return rarity;
    }

    public boolean method_19263() {
        return foodProperties != null;
    }

    public class_4174 method_19264() {
        return foodProperties;
    }

    public class_1792 method_7858() {
        return craftingRemainingItem;
    }

    public boolean method_7857() {
        return craftingRemainingItem != null;
    }

    public boolean method_24358() {
        return fireResistant;
    }

    public String method_7876() {
        if (descriptionId == null) {
            descriptionId = "item." + String.valueOf(class_7923.field_41178.method_10221(this)).replace(':', '.').replace('/', '.');
        }
        return descriptionId;
    }

    public String method_7866(class_1799 stack) {
        return method_7876();
    }

    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(method_7866(stack));
    }

    public class_1799 method_7854() {
        return new class_1799(this);
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    /** Stand-in for Item.Properties: stack size, durability, rarity, food... */
    public static class class_1793 {
        int maxStackSize = 64;
        int maxDamage;
        class_1814 rarity = class_1814.field_8906;
        class_1792 craftingRemainingItem;
        class_4174 foodProperties;
        boolean fireResistant;

        public class_1793 method_19265(class_4174 food) {
            this.foodProperties = food;
            return this;
        }

        public class_1793 method_7889(int maxStackSize) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = maxStackSize;
            return this;
        }

        /** Durability; an item that wears out does not stack. */
        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }

        public class_1793 method_7898(int maxDamage) {
            return this.maxDamage == 0 ? method_7895(maxDamage) : this;
        }

        public class_1793 method_7896(class_1792 remainder) {
            this.craftingRemainingItem = remainder;
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }

        public class_1793 method_24359() {
            this.fireResistant = true;
            return this;
        }
    }
}
