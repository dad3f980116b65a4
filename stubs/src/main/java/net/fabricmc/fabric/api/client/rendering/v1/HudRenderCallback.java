// Stand-in for Fabric API's HudRenderCallback: fired at the end of the HUD's render (class_329).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_332;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = EventFactory.createArrayBacked(HudRenderCallback.class, callbacks -> (graphics, tickDelta) -> {
        for (HudRenderCallback callback : callbacks) callback.onHudRender(graphics, tickDelta);
    });

    void onHudRender(class_332 graphics, float tickDelta);
}
