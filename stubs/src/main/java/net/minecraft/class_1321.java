// Stand-in for Minecraft's TamableAnimal (intermediary class_1321): an animal with an owner, kept as
// the owner's UUID under "Owner".
package net.minecraft;

import java.util.UUID;

public abstract class class_1321 extends class_1429 {
    private UUID owner;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 level) {
        super(type, level);
    }

    public boolean method_6181() {
        return owner != null;
    }

    public UUID method_6139() {
        return owner;
    }

    /** Tames it for the owner, or makes it wild again with null. */
    public void method_6174(UUID owner) {
        this.owner = owner;
    }

    public boolean method_6171(class_1309 entity) {
        return owner != null && owner.equals(entity.method_5667());
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        if (owner != null) tag.method_25927("Owner", owner);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        owner = tag.method_25928("Owner") ? tag.method_25926("Owner") : null;
    }
}
