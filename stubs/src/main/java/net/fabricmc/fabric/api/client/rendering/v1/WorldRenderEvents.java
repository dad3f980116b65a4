// Stand-in for Fabric API's WorldRenderEvents: the points of a world frame listeners draw at: its
// start, after the entities, last, and its end.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

/**
 * This stub has only START, AFTER_ENTITIES, LAST and END; Fabric's also has AFTER_SETUP,
 * BEFORE_ENTITIES, AFTER_TRANSLUCENT and others.
 */
public final class WorldRenderEvents {
    private WorldRenderEvents() {
    }

    public static final Event<Start> START = EventFactory.createArrayBacked(Start.class, listeners -> context -> {
        for (Start listener : listeners) listener.onStart(context);
    });

    public static final Event<AfterEntities> AFTER_ENTITIES = EventFactory.createArrayBacked(AfterEntities.class, listeners -> context -> {
        for (AfterEntities listener : listeners) listener.afterEntities(context);
    });

    public static final Event<Last> LAST = EventFactory.createArrayBacked(Last.class, listeners -> context -> {
        for (Last listener : listeners) listener.onLast(context);
    });

    public static final Event<End> END = EventFactory.createArrayBacked(End.class, listeners -> context -> {
        for (End listener : listeners) listener.onEnd(context);
    });

    @FunctionalInterface
    public interface Start {
        void onStart(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }

    @FunctionalInterface
    public interface End {
        void onEnd(WorldRenderContext context);
    }
}
