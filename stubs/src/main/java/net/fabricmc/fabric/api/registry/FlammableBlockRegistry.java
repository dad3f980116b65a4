// Stand-in for Fabric API's FlammableBlockRegistry: how readily fire takes and spreads to a block
// (burn and spread chances), for blocks or block tags.
package net.fabricmc.fabric.api.registry;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_2248;
import net.minecraft.class_6862;

public final class FlammableBlockRegistry {
    private static final FlammableBlockRegistry DEFAULT = new FlammableBlockRegistry();
    private static final Map<class_2248, FlammableBlockRegistry> BY_FIRE = new LinkedHashMap<>();

    private final Map<class_2248, Entry> blocks = new LinkedHashMap<>();
    private final Map<class_6862<class_2248>, Entry> tags = new LinkedHashMap<>();

    private FlammableBlockRegistry() {
    }

    /** The registry of the ordinary fire block. */
    public static FlammableBlockRegistry getDefaultInstance() {
        return DEFAULT;
    }

    /** The registry of one fire block. */
    public static synchronized FlammableBlockRegistry getInstance(class_2248 fireBlock) {
        return BY_FIRE.computeIfAbsent(fireBlock, block -> new FlammableBlockRegistry());
    }

    public void add(class_2248 block, int burnChance, int spreadChance) {
        blocks.put(block, new Entry(burnChance, spreadChance));
    }

    public void add(class_6862<class_2248> tag, int burnChance, int spreadChance) {
        tags.put(tag, new Entry(burnChance, spreadChance));
    }

    public void add(class_2248 block, Entry value) {
        blocks.put(block, value);
    }

    public void remove(class_2248 block) {
        blocks.remove(block);
    }

    /** The chances of a block: its own entry, else that of a tag it is in, else null. */
    public Entry get(class_2248 block) {
        Entry entry = blocks.get(block);
        if (entry != null) return entry;
        for (Map.Entry<class_6862<class_2248>, Entry> tag : tags.entrySet()) {
            if (tag.getKey().containsValue(block)) return tag.getValue();
        }
        return null;
    }

    public static final class Entry {
        private final int burnChance;
        private final int spreadChance;

        public Entry(int burnChance, int spreadChance) {
            this.burnChance = burnChance;
            this.spreadChance = spreadChance;
        }

        public int getBurnChance() {
            return burnChance;
        }

        public int getSpreadChance() {
            return spreadChance;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Entry that && that.burnChance == burnChance && that.spreadChance == spreadChance;
        }

        @Override
        public int hashCode() {
            return 31 * burnChance + spreadChance;
        }

        @Override
        public String toString() {
            return "Entry{burn=" + burnChance + ", spread=" + spreadChance + "}";
        }
    }
}
