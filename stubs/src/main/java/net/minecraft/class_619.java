// Stand-in for Minecraft's ZombieVillagerModel (intermediary class_619): a zombie villager on the
// humanoid model, whose hat can be hidden.
package net.minecraft;

public class class_619<T extends class_1642> extends class_572<T> {
    public class_619(class_630 root) {
        super(root);
    }

    public void method_17150(boolean visible) {
        field_3394.field_3665 = visible;
    }
}
