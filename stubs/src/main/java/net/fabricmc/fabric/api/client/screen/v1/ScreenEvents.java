// Stand-in for Fabric API's ScreenEvents: fired around a screen's init (class_437.method_25423),
// and per screen before each of its renders.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    private static final Map<class_437, Event<BeforeRender>> BEFORE_RENDER = new WeakHashMap<>();

    private ScreenEvents() {
    }

    public static final Event<AfterInit> AFTER_INIT = EventFactory.createArrayBacked(AfterInit.class, callbacks -> (client, screen, w, h) -> {
        for (AfterInit callback : callbacks) callback.afterInit(client, screen, w, h);
    });

    /** The screen's own event, fired before each of its renders; a new init starts it empty. */
    public static Event<BeforeRender> beforeRender(class_437 screen) {
        return BEFORE_RENDER.computeIfAbsent(screen, s -> EventFactory.createArrayBacked(BeforeRender.class, callbacks -> (sc, g, x, y, delta) -> {
            for (BeforeRender callback : callbacks) callback.beforeRender(sc, g, x, y, delta);
        }));
    }

    /** Drops a screen's render listeners before it is initialised again, as Fabric does. */
    public static void clear(class_437 screen) {
        BEFORE_RENDER.remove(screen);
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface BeforeRender {
        void beforeRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}
