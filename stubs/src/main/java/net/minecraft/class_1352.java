// Stand-in for Minecraft's Goal (intermediary class_1352): one behaviour a mob's goal selector runs,
// with the control flags it holds while running.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    private final EnumSet<class_4134> flags = EnumSet.noneOf(class_4134.class);

    public abstract boolean method_6264();

    public boolean method_6266() {
        return method_6264();
    }

    /** Whether a goal of higher priority may take over this one's flags. */
    public boolean method_6267() {
        return true;
    }

    public void method_6269() {
    }

    public void method_6270() {
    }

    /** Whether tick runs every tick rather than every other tick. */
    public boolean method_38846() {
        return false;
    }

    public void method_6268() {
    }

    public void method_6265(EnumSet<class_4134> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<class_4134> method_6271() {
        return flags;
    }

    /** What a goal holds while it runs: movement, looking, jumping or the target. */
    public enum class_4134 {
        field_18405, // MOVE
        field_18406, // LOOK
        field_18407, // JUMP
        field_18408  // TARGET
    }
}
