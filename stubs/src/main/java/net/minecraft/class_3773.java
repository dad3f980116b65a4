// Stand-in for Minecraft's StructurePieceType (intermediary class_3773): loads a saved piece of its
// kind; a ContextlessType (class_6615) needs only the tag.
package net.minecraft;

@FunctionalInterface
public interface class_3773 {
    class_3443 load(class_6625 context, class_2487 tag);

    @FunctionalInterface
    interface class_6615 extends class_3773 {
        class_3443 load(class_2487 tag);

        @Override
        default class_3443 load(class_6625 context, class_2487 tag) {
            return load(tag);
        }
    }
}
