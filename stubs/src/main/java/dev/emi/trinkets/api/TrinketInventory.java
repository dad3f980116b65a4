// Stand-in for Trinkets' TrinketInventory: the slots of one slot type.
package dev.emi.trinkets.api;


import net.minecraft.class_1263;
import net.minecraft.class_1799;

public class TrinketInventory implements class_1263 {
    private final SlotType slotType;
    private final class_1799[] stacks;

    public TrinketInventory(SlotType slotType, int size) {
        this.slotType = slotType;
        this.stacks = new class_1799[size];
        java.util.Arrays.fill(stacks, class_1799.field_8037);
    }

    public SlotType getSlotType() {
        return slotType;
    }

    @Override
    public int method_5439() {
        return stacks.length;
    }

    @Override
    public boolean method_5442() {
        for (class_1799 stack : stacks) if (!stack.method_7960()) return false;
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    @Override
    public class_1799 method_5434(int slot, int count) {
        return stacks[slot].method_7971(count);
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 taken = stacks[slot];
        stacks[slot] = class_1799.field_8037;
        return taken;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    @Override
    public void method_5431() {
    }

    @Override
    public void method_5448() {
        java.util.Arrays.fill(stacks, class_1799.field_8037);
    }
}
