// Stand-in for Minecraft's Items (intermediary class_1802): the vanilla items the mod and the other stand-ins name (ids as best known), the items of the vanilla blocks, and a few the start needs (dyes, foods, iron armour, what villagers trade), all registered.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = block(class_2246.field_10124);
    /**
     * A plain item here, so using it does nothing, unlike the game's glass bottle, which fills
     * with water when used on water.
     */
    public static final class_1792 field_8469 = register("glass_bottle", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8428 = register("bowl", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8606 = register("bone", new class_1792(new class_1792.class_1793()));
    /**
     * A plain item here, so using it on a block does nothing, unlike the game's bone meal, which
     * grows crops and grass.
     */
    public static final class_1792 field_8324 = register("bone_meal", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8713 = register("coal", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8815 = register("shulker_shell", new class_1792(new class_1792.class_1793()));
    /** The arrows an arrow entity gives back when picked up. */
    public static final class_1792 field_8107 = register("arrow", new class_1792(new class_1792.class_1793()));
    /**
     * These two arrows are plain items here, unlike the game's spectral and tipped arrows, which
     * are arrow items a bow can fire, the tipped one carrying potion effects.
     */
    public static final class_1792 field_8236 = register("spectral_arrow", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8087 = register("tipped_arrow", new class_1792(new class_1792.class_1793()));
    /** What a skeleton shoots with. */
    public static final class_1792 field_8102 = register("bow", new class_1792(new class_1792.class_1793().method_7889(1)));
    public static final class_1792 field_8398 = head("skeleton_skull", class_2246.field_10481, class_2246.SKELETON_WALL_SKULL, class_1814.field_8907);
    public static final class_1792 WITHER_SKELETON_SKULL = head("wither_skeleton_skull", class_2246.field_10177, class_2246.WITHER_SKELETON_WALL_SKULL, class_1814.field_8907);
    public static final class_1792 field_8470 = head("zombie_head", class_2246.ZOMBIE_HEAD, class_2246.ZOMBIE_WALL_HEAD, class_1814.field_8907);
    /**
     * This is a standing-and-wall block item like the other heads, while in the game the player
     * head is its own item that keeps and names the skin's owner.
     */
    public static final class_1792 field_8575 = head("player_head", class_2246.PLAYER_HEAD, class_2246.PLAYER_WALL_HEAD, class_1814.field_8907);
    public static final class_1792 field_8681 = head("creeper_head", class_2246.CREEPER_HEAD, class_2246.CREEPER_WALL_HEAD, class_1814.field_8907);
    public static final class_1792 field_41304 = head("piglin_head", class_2246.PIGLIN_HEAD, class_2246.PIGLIN_WALL_HEAD, class_1814.field_8907);

    static {
        // The items of every other vanilla block here.
        block(class_2246.field_10543);
        block(class_2246.STONE);
        block(class_2246.field_10093);
        block(class_2246.field_10219);
        block(class_2246.field_10566);
        block(class_2246.field_10253);
        block(class_2246.field_10520);
        block(class_2246.COBBLESTONE);
        block(class_2246.OAK_PLANKS);
        block(class_2246.field_10075);
        block(class_2246.field_9987);
        block(class_2246.field_10431);
        block(class_2246.field_10503);
        block(class_2246.GLASS);
        block(class_2246.field_10343);
        block(class_2246.field_10112);
        block(class_2246.TALL_GRASS);
        block(class_2246.field_10573);
        block(class_2246.field_10554);
        block(class_2246.field_10548);
        block(class_2246.field_10085);
        block(class_2246.field_10034);
        register("red_bed", new class_1748(class_2246.RED_BED, new class_1792.class_1793().method_7889(1)));
        block(class_2246.field_16332);
        block(class_2246.SNOW_BLOCK);
        block(class_2246.CARVED_PUMPKIN);
        block(class_2246.JACK_O_LANTERN);
        block(class_2246.field_10030);
        block(class_2246.field_10597);
        block(class_2246.field_10556);
        block(class_2246.field_10240);
        block(class_2246.field_10580);
        block(class_2246.field_10056);
        block(class_2246.field_10065);
        block(class_2246.field_10416);
        block(class_2246.field_10552);
        block(class_2246.field_10131);
        block(class_2246.field_10392);
        block(class_2246.field_10252);
        block(class_2246.field_10576);
        block(class_2246.field_10536);
        block(class_2246.field_10166);
        block(class_2246.field_10541);
        block(class_2246.field_22423);
        block(class_2246.field_22110);
        block(class_2246.field_23985);
        block(class_2246.field_23874);
        block(class_2246.field_27099);
        block(class_2246.field_28411);
        block(class_2246.field_28680);
        block(class_2246.field_28681);
        block(class_2246.field_28685);
        block(class_2246.field_28892);
        block(class_2246.field_28896);
        block(class_2246.field_28900);
        block(class_2246.field_29222);
        block(class_2246.field_29223);
        // Soul torches are not here, so their wall form has no item.

        for (class_1767 color : class_1767.values()) {
            register(color.method_7792() + "_dye", new class_1769(color, new class_1792.class_1793()));
        }

        register("apple", food(4, 0.3f, false));
        register("bread", food(5, 0.6f, false));
        register("cookie", food(2, 0.1f, false));
        register("pumpkin_pie", food(8, 0.3f, false));
        register("golden_carrot", food(6, 1.2f, false));
        register("cooked_beef", food(8, 0.8f, true));
        // There is no Hunger effect here, unlike the game's rotten flesh, which gives it at a
        // chance of 0.8 when eaten.
        register("rotten_flesh", food(4, 0.1f, true));

        register("iron_helmet", new class_1738(class_1738.class_8051.field_41934, 2, 0.0f, new class_1792.class_1793().method_7895(165)));
        register("iron_chestplate", new class_1738(class_1738.class_8051.field_41935, 6, 0.0f, new class_1792.class_1793().method_7895(240)));
        register("iron_leggings", new class_1738(class_1738.class_8051.field_41936, 5, 0.0f, new class_1792.class_1793().method_7895(225)));
        register("iron_boots", new class_1738(class_1738.class_8051.field_41937, 2, 0.0f, new class_1792.class_1793().method_7895(195)));
        register("iron_ingot", new class_1792(new class_1792.class_1793()));
        // What villagers trade in.
        register("emerald", new class_1792(new class_1792.class_1793()));
        register("wheat", new class_1792(new class_1792.class_1793()));
    }

    private class_1802() {
    }

    private static class_1792 food(int nutrition, float saturation, boolean meat) {
        class_4174.class_4175 builder = new class_4174.class_4175().method_19238(nutrition).method_19237(saturation);
        if (meat) builder.method_19236();
        return new class_1792(new class_1792.class_1793().method_19265(builder.method_19242()));
    }

    /** The block item of a block, registered under the block's id. */
    private static class_1792 block(class_2248 block) {
        return register(String.valueOf(class_7923.field_41175.method_10221(block)).replace("minecraft:", ""),
                new class_1747(block, new class_1792.class_1793()));
    }

    private static class_1792 head(String name, class_2248 standing, class_2248 wall, class_1814 rarity) {
        return register(name, new class_1827(standing, wall, new class_1792.class_1793().method_7894(rarity), class_2350.field_11033));
    }

    private static <T extends class_1792> T register(String name, T item) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960(name), item);
    }

    /** Makes sure the vanilla items are registered. */
    public static void bootstrap() {
    }
}
