// Stand-in for Minecraft's LootTable (intermediary class_52): read from data/<namespace>/loot_tables/<path>.json
// on the class path. Rolls its pools of item and alternatives entries with set_count and copy_nbt, under
// block_state_property, random_chance, survives_explosion and any_of conditions; any other condition fails.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.fabric.impl.resource.loader.ClasspathResources;

public final class class_52 {
    private final JsonObject json;

    private class_52(JsonObject json) {
        this.json = json;
    }

    /** The table of that id (e.g. tvd-vampires:chests/crypt), or null when no file has it. */
    public static class_52 byId(class_2960 id) {
        // The game loads loot tables through data pack reloads; this reads class path files
        // instead and keeps the last copy found.
        List<JsonElement> copies = ClasspathResources.readAllJson("data/" + id.method_12836() + "/loot_tables/" + id.method_12832() + ".json");
        return copies.isEmpty() ? null : new class_52(copies.get(copies.size() - 1).getAsJsonObject());
    }

    /** The stacks one roll gives; state and blockEntity are those of a broken block, or null. */
    public List<class_1799> roll(class_5819 random, class_2680 state, class_2586 blockEntity) {
        List<class_1799> out = new ArrayList<>();
        if (!json.has("pools")) return out;
        for (JsonElement p : json.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!passes(pool, random, state)) continue;
            // Only rolls is used here; bonus_rolls, and the luck and quality the game applies to
            // rolls and weights, are ignored.
            for (int r = number(pool.get("rolls"), random); r > 0; r--) {
                List<JsonObject> entries = new ArrayList<>();
                int total = 0;
                for (JsonElement e : pool.getAsJsonArray("entries")) {
                    JsonObject entry = expand(e.getAsJsonObject(), random, state);
                    if (entry == null) continue;
                    entries.add(entry);
                    total += entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                }
                if (total <= 0) continue;
                int pick = random.method_43048(total);
                for (JsonObject entry : entries) {
                    pick -= entry.has("weight") ? entry.get("weight").getAsInt() : 1;
                    if (pick < 0) {
                        class_1799 stack = stack(entry, random, blockEntity);
                        if (!stack.method_7960()) out.add(stack);
                        break;
                    }
                }
            }
        }
        return out;
    }

    /** Puts one roll into random empty slots of a container, as opening a loot chest does. */
    public void fill(class_1263 container, long seed) {
        class_5819 random = seed == 0L ? class_5819.method_43047() : class_5819.method_43049(seed);
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < container.method_5439(); i++) if (container.method_5438(i).method_7960()) empty.add(i);
        Collections.shuffle(empty, new java.util.Random(random.method_43055()));
        for (class_1799 stack : roll(random, null, null)) {
            if (empty.isEmpty()) break;
            // Each stack goes whole into one slot; the game also splits stacks over the spare
            // empty slots, which this does not do.
            container.method_5447(empty.remove(empty.size() - 1), stack);
        }
    }

    /** The entry itself when its conditions pass; for alternatives, the first child that passes. */
    private static JsonObject expand(JsonObject entry, class_5819 random, class_2680 state) {
        if (!passes(entry, random, state)) return null;
        if (!entry.get("type").getAsString().endsWith("alternatives")) return entry;
        for (JsonElement child : entry.getAsJsonArray("children")) {
            JsonObject chosen = expand(child.getAsJsonObject(), random, state);
            if (chosen != null) return chosen;
        }
        return null;
    }

    private static class_1799 stack(JsonObject entry, class_5819 random, class_2586 blockEntity) {
        if (!entry.get("type").getAsString().endsWith("item")) return class_1799.field_8037;
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960(entry.get("name").getAsString())));
        if (!entry.has("functions")) return stack;
        for (JsonElement f : entry.getAsJsonArray("functions")) {
            JsonObject function = f.getAsJsonObject();
            String name = function.get("function").getAsString();
            // Always replaces the count, ignoring the add flag that the game's set_count honours.
            if (name.endsWith("set_count")) stack.method_7939(number(function.get("count"), random));
            else if (name.endsWith("copy_nbt") && blockEntity != null) {
                class_2487 from = blockEntity.method_38244();
                for (JsonElement o : function.getAsJsonArray("ops")) {
                    JsonObject op = o.getAsJsonObject();
                    class_2520 value = from.method_10580(op.get("source").getAsString());
                    if (value == null) continue;
                    String[] path = op.get("target").getAsString().split("\\.");
                    class_2487 into = stack.method_7948();
                    for (int i = 0; i < path.length - 1; i++) {
                        if (!into.method_10573(path[i], 10)) into.method_10566(path[i], new class_2487());
                        into = into.method_10562(path[i]);
                    }
                    // Every op here replaces its target; the game's append and merge ops and full
                    // NBT path syntax are not supported.
                    into.method_10566(path[path.length - 1], value.method_10707());
                }
            }
        }
        return stack;
    }

    private static boolean passes(JsonObject holder, class_5819 random, class_2680 state) {
        if (!holder.has("conditions")) return true;
        for (JsonElement c : holder.getAsJsonArray("conditions")) if (!condition(c.getAsJsonObject(), random, state)) return false;
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean condition(JsonObject condition, class_5819 random, class_2680 state) {
        String name = condition.get("condition").getAsString();
        // Always passes here; in the game, when an explosion caused the drop, it passes only with
        // chance one over the explosion radius.
        if (name.endsWith("survives_explosion")) return true;
        if (name.endsWith("random_chance")) return random.method_43057() < condition.get("chance").getAsFloat();
        if (name.endsWith("any_of")) {
            for (JsonElement term : condition.getAsJsonArray("terms")) if (condition(term.getAsJsonObject(), random, state)) return true;
            return false;
        }
        if (name.endsWith("block_state_property")) {
            if (state == null || !new class_2960(condition.get("block").getAsString()).equals(class_7923.field_41175.method_10221(state.method_26204()))) return false;
            if (!condition.has("properties")) return true;
            for (var wanted : condition.getAsJsonObject("properties").entrySet()) {
                class_2769 property = state.method_26204().method_9595().method_11663(wanted.getKey());
                // Only exact values match here; the game also accepts min and max ranges.
                if (property == null || !property.method_11901(state.method_11654(property)).equals(wanted.getValue().getAsString())) return false;
            }
            return true;
        }
        return false;
    }

    /** A number provider: a plain number, or {"min", "max"} rolled uniformly. */
    private static int number(JsonElement value, class_5819 random) {
        if (value.isJsonPrimitive()) return value.getAsInt();
        JsonObject range = value.getAsJsonObject();
        int min = range.get("min").getAsInt();
        return min + random.method_43048(range.get("max").getAsInt() - min + 1);
    }
}
