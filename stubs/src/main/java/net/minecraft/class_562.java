// Stand-in for Minecraft's WitchModel (intermediary class_562): the villager model with a witch's hat.
package net.minecraft;

public class class_562<T extends class_1297> extends class_620<T> {
    public class_562(class_630 root) {
        super(root);
    }
}
