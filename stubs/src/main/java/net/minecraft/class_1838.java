// Stand-in for Minecraft's UseOnContext (intermediary class_1838): a right click with an item on a block face.
package net.minecraft;

import java.util.Arrays;
import java.util.Comparator;

public class class_1838 {
    private final class_1657 player;
    private final class_1268 hand;
    private final class_3965 hitResult;
    private final class_1937 level;
    private final class_1799 itemStack;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hitResult) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hitResult);
    }

    protected class_1838(class_1937 level, class_1657 player, class_1268 hand, class_1799 itemStack, class_3965 hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
        this.itemStack = itemStack;
        this.level = level;
    }

    protected final class_3965 method_30344() {
        return hitResult;
    }

    public class_2338 method_8037() {
        return hitResult.method_17777();
    }

    public class_2350 method_8038() {
        return hitResult.method_17780();
    }

    public class_243 method_17698() {
        return hitResult.method_17784();
    }

    public boolean method_17699() {
        return hitResult.method_17781();
    }

    public class_1799 method_8041() {
        return itemStack;
    }

    public class_1657 method_8036() {
        return player;
    }

    public class_1268 method_20287() {
        return hand;
    }

    public class_1937 method_8045() {
        return level;
    }

    /** The horizontal direction the player looks (north without a player). */
    public class_2350 method_8042() {
        if (player == null) return class_2350.field_11043;
        return class_2350.method_10139((int) Math.floor(player.method_36454() / 90.0 + 0.5) & 3);
    }

    /** Sneaking: the secondary use of a block (placing against it rather than opening it). */
    public boolean method_8046() {
        return player != null && player.method_5715();
    }

    /** The player's yaw. */
    public float method_8044() {
        return player == null ? 0.0f : player.method_36454();
    }

    /**
     * The six directions from the one the player looks most along to the one it looks least
     * along: the look's main axis first, the opposite of it last.
     */
    protected static class_2350[] lookOrder(class_1657 player) {
        class_2350[] all = class_2350.values();
        if (player == null) return all;
        class_243 look = player.method_5720();
        class_2338 origin = new class_2338(0, 0, 0);
        return Arrays.stream(all)
                .sorted(Comparator.comparingDouble((class_2350 d) -> {
                    class_2338 step = origin.method_10093(d);
                    return -(look.field_1352 * step.method_10263() + look.field_1351 * step.method_10264() + look.field_1350 * step.method_10260());
                }))
                .toArray(class_2350[]::new);
    }
}
