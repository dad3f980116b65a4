// Stand-in for Minecraft's DamageTypeTags (intermediary class_8103): the vanilla damage type tags
// the mod asks about (their members come from data/minecraft/tags/damage_type/*.json).
package net.minecraft;

public final class class_8103 {
    public static final class_6862<class_8110> field_42242 = create("bypasses_invulnerability");
    public static final class_6862<class_8110> field_42246 = create("is_fire");

    private class_8103() {
    }

    private static class_6862<class_8110> create(String name) {
        return class_6862.method_40092(class_7924.field_42534, new class_2960(name));
    }
}
