// Stand-in for Satin's ManagedFramebuffer: a render target of an effect, which render types can draw into.
package ladysnake.satin.api.managed;

import net.minecraft.class_1921;
import net.minecraft.class_290;
import net.minecraft.class_293;

public final class ManagedFramebuffer {
    private final String name;

    ManagedFramebuffer(String name) {
        this.name = name;
    }

    /** Clears the target: there are no pixels in it here. */
    public void clear() {
    }

    /** The render type drawing as the given one does, into this target. */
    public class_1921 getRenderLayer(class_1921 type) {
        return new class_1921(type + " into " + name, class_290.field_1580, class_293.class_5596.field_27382, 256, false, false, () -> { }, () -> { }) {
        };
    }
}
