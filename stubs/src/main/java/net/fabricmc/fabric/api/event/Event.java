// Stand-in for Fabric API's Event: listeners registered in phases; invoker() calls them all, in
// phase order then registration order, through the event's invoker factory.
package net.fabricmc.fabric.api.event;

import net.minecraft.class_2960;

public abstract class Event<T> {
    /** The phase listeners go to when none is given. */
    public static final class_2960 DEFAULT_PHASE = new class_2960("fabric", "default");

    protected volatile T invoker;

    public final T invoker() {
        return invoker;
    }

    public abstract void register(T listener);

    public void register(class_2960 phase, T listener) {
        register(listener);
    }

    /** Orders two phases: listeners of the first run before those of the second. */
    public void addPhaseOrdering(class_2960 firstPhase, class_2960 secondPhase) {
    }
}
