// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item, a count and a tag; only the members the mod calls, and what inventories, saving and the use cycle need.
package net.minecraft;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((Void) null);

    private final class_1792 item;
    private int count;
    private class_2487 tag;
    /**
     * Attribute modifiers added to this stack (the game keeps them under the tag's
     * "AttributeModifiers"); when there are any, they replace the item's own.
     */
    private final List<SlotModifier> modifiers = new ArrayList<>();

    private record SlotModifier(class_1304 slot, class_1320 attribute, class_1322 modifier) {
    }

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
        if (this.item != null && this.item.method_7846()) method_7974(method_7919());
    }

    private class_1799(Void nothing) {
        this.item = null;
    }

    // ── Item and count ──

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    /** Whether the item is in the item tag. */
    public boolean method_31573(class_6862<class_1792> itemTag) {
        return itemTag.containsValue(method_7909());
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7933(-amount);
    }

    /** Takes up to the amount off this stack into a new one. */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 split = method_46651(taken);
        method_7934(taken);
        return split;
    }

    public int method_7914() {
        return method_7909().method_7882();
    }

    public boolean method_7946() {
        return method_7914() > 1 && (!method_7963() || !method_7986());
    }

    // ── Copies ──

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.tag = tag == null ? null : tag.method_10553();
        copy.modifiers.addAll(modifiers);
        return copy;
    }

    public class_1799 method_46651(int count) {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy;
    }

    /** A copy of this stack, which is emptied. */
    public class_1799 copyAndClear() {
        if (method_7960()) return field_8037;
        class_1799 copy = method_7972();
        method_7939(0);
        return copy;
    }

    /** Same item and same tag (and modifiers); the counts may differ. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && Objects.equals(a.tag, b.tag) && a.modifiers.equals(b.modifiers);
    }

    /** The same item, whatever the tags. */
    public static boolean method_31582(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909();
    }

    /** Same item, count and tag. */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        if (a.method_7960() && b.method_7960()) return true;
        return a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    // ── Tag ──

    public boolean method_7985() {
        return !method_7960() && tag != null && !tag.method_33133();
    }

    public class_2487 method_7969() {
        return tag;
    }

    public class_2487 method_7948() {
        if (tag == null) tag = new class_2487();
        return tag;
    }

    public void method_7980(class_2487 tag) {
        this.tag = tag;
        if (method_7963()) method_7974(method_7919());
    }

    /** The compound under the key, made (and put in the tag) when missing. */
    public class_2487 method_7911(String key) {
        class_2487 root = method_7948();
        if (root.method_10573(key, 10)) return root.method_10562(key);
        class_2487 created = new class_2487();
        root.method_10566(key, created);
        return created;
    }

    /** The compound under the key, or null. */
    public class_2487 method_7941(String key) {
        return tag != null && tag.method_10573(key, 10) ? tag.method_10562(key) : null;
    }

    public void method_7983(String key) {
        if (tag == null || !tag.method_10545(key)) return;
        tag.method_10551(key);
        if (tag.method_33133()) tag = null;
    }

    // ── Damage ──

    public boolean method_7963() {
        return !method_7960() && method_7909().method_7841() > 0 && (tag == null || !tag.method_10577("Unbreakable"));
    }

    public boolean method_7986() {
        return method_7963() && method_7919() > 0;
    }

    public int method_7919() {
        return tag == null ? 0 : tag.method_10550("Damage");
    }

    public void method_7974(int damage) {
        method_7948().method_10569("Damage", Math.max(0, damage));
    }

    public int method_7936() {
        return method_7909().method_7841();
    }

    /**
     * Wears the item by the amount (not for creative players); when it breaks, the callback runs
     * and one item of the stack is gone.
     */
    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> onBroken) {
        if (entity.method_37908().field_9236 || !method_7963()) return;
        if (entity instanceof class_1657 player && player.method_31549().field_7477) return;
        if (amount <= 0) return;
        int damage = method_7919() + amount;
        method_7974(damage);
        if (damage >= method_7936()) {
            onBroken.accept(entity);
            method_7934(1);
            method_7974(0);
        }
    }

    // ── Attribute modifiers ──

    /** Adds a modifier the stack gives in the slot (null for every slot). */
    public void method_7916(class_1320 attribute, class_1322 modifier, class_1304 slot) {
        modifiers.add(new SlotModifier(slot, attribute, modifier));
    }

    /** The stack's own modifiers for the slot when it has any, otherwise the item's. */
    public Multimap<class_1320, class_1322> method_7926(class_1304 slot) {
        if (modifiers.isEmpty()) return method_7909().method_7844(slot);
        Multimap<class_1320, class_1322> result = HashMultimap.create();
        for (SlotModifier entry : modifiers) {
            if (entry.slot() == null || entry.slot() == slot) result.put(entry.attribute(), entry.modifier());
        }
        return result;
    }

    // ── Use ──

    public class_1271<class_1799> method_7913(class_1937 level, class_1657 player, class_1268 hand) {
        return method_7909().method_7836(level, player, hand);
    }

    public class_1799 method_7910(class_1937 level, class_1309 entity) {
        return method_7909().method_7861(this, level, entity);
    }

    public void method_7930(class_1937 level, class_1309 entity, int timeLeft) {
        method_7909().method_7840(this, level, entity, timeLeft);
    }

    /** Whether the item is food. */
    public boolean method_19267() {
        return method_7909().method_19263();
    }

    public int method_7935() {
        return method_7909().method_7881(this);
    }

    public class_1839 method_7976() {
        return method_7909().method_7853(this);
    }

    /** A right click on a block with this stack; a use that went through counts in the player's stats. */
    public class_1269 method_7981(class_1838 context) {
        class_1792 used = method_7909();
        class_1269 result = used.method_7884(context);
        class_1657 player = context.method_8036();
        if (player != null && result.method_36360()) player.method_7259(class_3468.field_15372.method_14956(used));
        return result;
    }

    public class_1269 method_7920(class_1657 player, class_1309 target, class_1268 hand) {
        return method_7909().method_7847(this, player, target, hand);
    }

    /** This stack hit the target; a hit the item counts is a use in the attacker's stats. */
    public void method_7979(class_1309 target, class_1657 attacker) {
        class_1792 used = method_7909();
        if (used.method_7873(this, target, attacker)) attacker.method_7259(class_3468.field_15372.method_14956(used));
    }

    public void method_7952(class_1937 level, class_2680 state, class_2338 pos, class_1657 miner) {
        class_1792 used = method_7909();
        if (used.method_7879(this, level, state, pos, miner)) miner.method_7259(class_3468.field_15372.method_14956(used));
    }

    public float method_7924(class_2680 state) {
        return method_7909().method_7865(this, state);
    }

    public boolean method_7951(class_2680 state) {
        return method_7909().method_7856(state);
    }

    public void method_7917(class_1937 level, class_1297 entity, int slot, boolean selected) {
        if (!method_7960()) method_7909().method_7888(this, level, entity, slot, selected);
    }

    // ── Names ──

    /** The custom name (tag display.Name) if there is one, otherwise the item's name. */
    public class_2561 method_7964() {
        class_2487 display = method_7941("display");
        if (display != null && display.method_10573("Name", 8)) {
            class_2561 name = class_2561.class_2562.method_10877(display.method_10558("Name"));
            if (name != null) return name;
        }
        return method_7909().method_7864(this);
    }

    public class_1799 method_7977(class_2561 name) {
        class_2487 display = method_7911("display");
        if (name != null) display.method_10582("Name", class_2561.class_2562.method_10867(name));
        else display.method_10551("Name");
        return this;
    }

    public boolean method_7938() {
        class_2487 display = method_7941("display");
        return display != null && display.method_10573("Name", 8);
    }

    public class_1814 method_7932() {
        return method_7909().method_7862(this);
    }

    /** The name, then the lines the item adds; Fabric's ItemTooltipCallback may change them. */
    public List<class_2561> method_7950(class_1657 player, class_1836 flag) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        method_7909().method_7851(this, player == null ? null : player.method_37908(), lines, flag);
        net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback.EVENT.invoker().getTooltip(this, flag, lines);
        return lines;
    }

    // ── Saving ──

    /** Writes id, count and tag into the compound, and returns it. */
    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        out.method_10567("Count", (byte) method_7947());
        if (tag != null) out.method_10566("tag", tag.method_10553());
        return out;
    }

    /** A stack read back from what method_7953 wrote; empty when the id is unknown. */
    public static class_1799 method_7915(class_2487 saved) {
        class_2960 id = class_2960.method_12829(saved.method_10558("id"));
        class_1792 item = id == null ? class_1802.field_8162 : class_7923.field_41178.method_10223(id);
        if (item == null || item == class_1802.field_8162) return field_8037;
        class_1799 stack = new class_1799(item, saved.method_10571("Count"));
        if (saved.method_10573("tag", 10)) stack.tag = saved.method_10562("tag").method_10553();
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
