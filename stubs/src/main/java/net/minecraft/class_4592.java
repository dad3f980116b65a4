// Stand-in for Minecraft's AgeableListModel (intermediary class_4592): a model drawn as its head parts,
// then its body parts.
package net.minecraft;

public abstract class class_4592<E extends class_1297> extends class_583<E> {
    protected abstract Iterable<class_630> method_22946();

    protected abstract Iterable<class_630> bodyParts();

    @Override
    public void method_2828(class_4587 pose, class_4588 consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        for (class_630 part : method_22946()) part.method_22699(pose, consumer, light, overlay, red, green, blue, alpha);
        for (class_630 part : bodyParts()) part.method_22699(pose, consumer, light, overlay, red, green, blue, alpha);
    }
}
