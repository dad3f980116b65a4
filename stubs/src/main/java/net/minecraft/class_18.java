// Stand-in for Minecraft's SavedData (intermediary class_18): world data that writes itself into a
// tag when the world saves and is marked dirty when it changed.
package net.minecraft;

public abstract class class_18 {
    private boolean dirty;

    /** Writes this data into the tag and returns it. */
    public abstract class_2487 method_75(class_2487 tag);

    public void method_80() {
        dirty = true;
    }

    public void method_78(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean method_79() {
        return dirty;
    }
}
