// Stand-in for Minecraft's ChatComponent (intermediary class_338): the chat lines, shown at the
// bottom left for 200 ticks after they came.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private record Line(class_2561 text, int addedTime) {
    }

    private final class_310 minecraft;
    private final List<Line> lines = new ArrayList<>();

    public class_338(class_310 minecraft) {
        this.minecraft = minecraft;
    }

    public void method_1812(class_2561 message) {
        lines.add(0, new Line(message, minecraft.field_1705.method_1738()));
    }

    /** The newest ten lines still showing (all of them while the chat screen is open), newest lowest. */
    public void method_1805(class_332 graphics, int tickCount, int mouseX, int mouseY) {
        boolean open = minecraft.field_1755 instanceof class_408;
        int y = graphics.method_51443() - 48;
        for (int i = 0; i < lines.size() && i < 10; i++) {
            Line line = lines.get(i);
            if (!open && tickCount - line.addedTime() >= 200) break;
            graphics.method_51439(minecraft.field_1772, line.text(), 4, y - i * 9, 0xFFFFFF, true);
        }
    }
}
