// Stand-in for Minecraft's ClientboundBlockEntityDataPacket (intermediary class_2622): a block
// entity's position and the update tag the client needs.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2487 tag;

    private class_2622(class_2338 pos, class_2487 tag) {
        this.pos = pos;
        this.tag = tag;
    }

    /** The packet with the block entity's update tag (method_16887). */
    public static class_2622 method_38585(class_2586 blockEntity) {
        class_2487 tag = blockEntity.method_16887();
        return new class_2622(blockEntity.method_11016(), tag.method_33133() ? null : tag);
    }

    public class_2338 pos() {
        return pos;
    }

    /** The update tag, or null when it was empty. */
    public class_2487 tag() {
        return tag;
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10807(pos);
        buf.method_10794(tag);
    }

    @Override
    public String toString() {
        return "BlockEntityData{pos=" + pos + ", tag=" + tag + "}";
    }
}
