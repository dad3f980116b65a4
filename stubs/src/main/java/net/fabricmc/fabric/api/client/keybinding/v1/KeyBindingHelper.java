// Stand-in for Fabric API's KeyBindingHelper: adds a mod's key mapping to the game's controls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /** The mapping is known by its name once made (class_304), so the start's key lines reach it. */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        return keyBinding;
    }
}
