// Stand-in for Minecraft's MenuType (intermediary class_3917), with its factory (class_3918): a kind
// of menu, registered, which the client makes its own menu from. Only the merchant's is kept.
package net.minecraft;

public class class_3917<T extends class_1703> {
    public static final class_3917<class_1728> field_17340 = register("merchant", class_1728::new);

    private final class_3918<T> factory;

    private class_3917(class_3918<T> factory) {
        this.factory = factory;
    }

    private static <T extends class_1703> class_3917<T> register(String name, class_3918<T> factory) {
        return class_2378.method_10230(class_7923.field_41187, new class_2960(name), new class_3917<>(factory));
    }

    /** The client's menu for a container the server opened. */
    public T method_17434(int containerId, class_1661 inventory) {
        return factory.create(containerId, inventory);
    }

    public interface class_3918<T extends class_1703> {
        T create(int containerId, class_1661 inventory);
    }
}
