// Stand-in for Minecraft's Equipable (intermediary class_5151): something worn in an equipment slot, put on with a right click.
package net.minecraft;

public interface class_5151 {
    class_1304 method_7685();

    default class_3414 method_31570() {
        return class_3417.field_14883;
    }

    /**
     * Puts the held item on in its slot and hands back what was worn there (nothing when the slot
     * was empty); fails when the very same stack is worn already.
     */
    default class_1271<class_1799> method_48576(class_1792 item, class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 held = player.method_5998(hand);
        class_1304 slot = method_7685();
        class_1799 worn = player.method_6118(slot);
        if (class_1799.method_7973(held, worn)) return class_1271.method_22431(held);
        if (!level.field_9236) player.method_7259(class_3468.field_15372.method_14956(item));
        class_1799 takenOff = worn.method_7960() ? class_1799.field_8037 : worn.copyAndClear();
        class_1799 putOn = held.copyAndClear();
        player.method_5673(slot, putOn);
        return class_1271.method_29237(takenOff, level.field_9236);
    }

    /** What the stack's item is worn as: the item itself, or the block a block item places; null if neither. */
    static class_5151 of(class_1799 stack) {
        class_1792 item = stack.method_7909();
        if (item instanceof class_5151 equipable) return equipable;
        if (item instanceof class_1747 blockItem && blockItem.method_7711() instanceof class_5151 equipable) return equipable;
        return null;
    }
}
