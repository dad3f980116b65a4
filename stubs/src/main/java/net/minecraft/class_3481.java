// Stand-in for Minecraft's BlockTags (intermediary class_3481): the vanilla block tags the mod asks
// about (their members come from data/minecraft/tags/blocks/*.json).
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_15475 = create("logs");
    public static final class_6862<class_2248> field_15503 = create("leaves");
    public static final class_6862<class_2248> field_29822 = create("dirt");
    public static final class_6862<class_2248> field_33716 = create("mineable/shovel");

    private class_3481() {
    }

    private static class_6862<class_2248> create(String name) {
        return class_6862.method_40092(class_7924.field_41254, new class_2960(name));
    }
}
