// Stand-in for Minecraft's Blocks (intermediary class_2246): the vanilla blocks the mod and the flat world name (ids as best known), plus a few the start needs (golem blocks, a bed, a bell, heads), all registered.
package net.minecraft;

/**
 * Several entries are plain blocks, or plain blocks with only a fixed outline, where Minecraft
 * uses a dedicated block class, so they lack that class's state properties and behaviour.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(of().method_9634().method_42327().method_26250().method_51371()));
    public static final class_2248 field_10543 = register("cave_air", new class_2248(of().method_9634().method_42327().method_26250().method_51371()));
    public static final class_2248 STONE = register("stone", new class_2248(of().method_29292().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10093 = register("polished_andesite", new class_2248(of().method_29292().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10219 = register("grass_block", new class_2248(of().method_9632(0.6f).method_9626(class_2498.GRASS)));
    public static final class_2248 field_10566 = register("dirt", new class_2248(of().method_9632(0.5f).method_9626(class_2498.GRAVEL)));
    public static final class_2248 field_10253 = register("coarse_dirt", new class_2248(of().method_9632(0.5f).method_9626(class_2498.GRAVEL)));
    public static final class_2248 field_10520 = register("podzol", new class_2248(of().method_9632(0.5f).method_9626(class_2498.GRAVEL)));
    public static final class_2248 COBBLESTONE = register("cobblestone", new class_2248(of().method_29292().method_9629(2.0f, 6.0f)));
    public static final class_2248 OAK_PLANKS = register("oak_planks", new class_2248(of().method_9629(2.0f, 3.0f).method_9626(class_2498.field_11547)));
    public static final class_2248 field_10075 = register("dark_oak_planks", new class_2248(of().method_9629(2.0f, 3.0f).method_9626(class_2498.field_11547)));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(of().method_9629(-1.0f, 3600000.0f).method_42327()));
    public static final class_2248 field_10382 = register("water", new class_2404(class_3612.field_15910, of().method_9634().method_9632(100.0f).method_42327().method_51371().method_50012(class_3619.field_15971)));
    public static final class_2248 field_10431 = register("oak_log", new class_2465(of().method_9632(2.0f).method_9626(class_2498.field_11547)));
    public static final class_2248 field_10503 = register("oak_leaves", new class_2397(of().method_9632(0.2f).method_22488().method_9626(class_2498.GRASS).method_31710(class_3620.field_15999)));
    public static final class_2248 GLASS = register("glass", new class_2248(of().method_9632(0.3f).method_22488().method_9626(class_2498.GLASS)));
    /**
     * Cobweb is a plain block here, so passing through it does not slow entities as Minecraft's
     * cobweb does.
     */
    public static final class_2248 field_10343 = register("cobweb", new class_2248(of().method_9634().method_29292().method_9632(4.0f)));
    /**
     * These plants are plain blocks with no survival check, so unlike Minecraft's they stay in
     * place with no soil beneath them.
     */
    public static final class_2248 field_10112 = register("fern", new class_2248(of().method_9634().method_9618().method_51371().method_9626(class_2498.GRASS)));
    public static final class_2248 TALL_GRASS = register("tall_grass", new class_2320(of().method_9634().method_9618().method_51371().method_9626(class_2498.GRASS)));
    public static final class_2248 field_10573 = register("azure_bluet", new class_2248(of().method_9634().method_9618().method_9626(class_2498.GRASS)));
    public static final class_2248 field_10554 = register("oxeye_daisy", new class_2248(of().method_9634().method_9618().method_9626(class_2498.GRASS)));
    public static final class_2248 field_10548 = register("lily_of_the_valley", new class_2248(of().method_9634().method_9618().method_9626(class_2498.GRASS)));
    public static final class_2248 field_10085 = register("iron_block", new class_2248(of().method_29292().method_9629(5.0f, 6.0f).method_9626(class_2498.METAL)));
    public static final class_2248 field_10481 = register("skeleton_skull", new class_2484(of().method_9632(1.0f)));
    public static final class_2248 SKELETON_WALL_SKULL = register("skeleton_wall_skull", new class_2549(of().method_9632(1.0f).method_16228(field_10481)));
    public static final class_2248 field_10177 = register("wither_skeleton_skull", new class_2484(of().method_9632(1.0f)));
    public static final class_2248 WITHER_SKELETON_WALL_SKULL = register("wither_skeleton_wall_skull", new class_2549(of().method_9632(1.0f).method_16228(field_10177)));
    public static final class_2248 ZOMBIE_HEAD = register("zombie_head", new class_2484(of().method_9632(1.0f)));
    public static final class_2248 ZOMBIE_WALL_HEAD = register("zombie_wall_head", new class_2549(of().method_9632(1.0f).method_16228(ZOMBIE_HEAD)));
    public static final class_2248 PLAYER_HEAD = register("player_head", new class_2484(of().method_9632(1.0f)));
    public static final class_2248 PLAYER_WALL_HEAD = register("player_wall_head", new class_2549(of().method_9632(1.0f).method_16228(PLAYER_HEAD)));
    public static final class_2248 CREEPER_HEAD = register("creeper_head", new class_2484(of().method_9632(1.0f)));
    public static final class_2248 CREEPER_WALL_HEAD = register("creeper_wall_head", new class_2549(of().method_9632(1.0f).method_16228(CREEPER_HEAD)));
    public static final class_2248 PIGLIN_HEAD = register("piglin_head", new class_2484(of().method_9632(1.0f)));
    public static final class_2248 PIGLIN_WALL_HEAD = register("piglin_wall_head", new class_2549(of().method_9632(1.0f).method_16228(PIGLIN_HEAD)));
    public static final class_2248 field_10034 = register("chest", new class_2281(of().method_9632(2.5f).method_9626(class_2498.field_11547), () -> class_2591.field_11914));
    public static final class_2248 RED_BED = register("red_bed", new class_2244(class_1767.field_7964,
            of().method_9632(0.2f).method_22488().method_9626(class_2498.field_11547).method_50012(class_3619.field_15971)));
    /** A village's meeting point. */
    public static final class_2248 field_16332 = register("bell", new class_2248(of().method_29292().method_9632(5.0f).method_22488().method_9626(class_2498.METAL)));
    public static final class_2248 SNOW_BLOCK = register("snow_block", new class_2248(of().method_29292().method_9632(0.2f).method_9626(class_2498.WOOL)));
    public static final class_2248 CARVED_PUMPKIN = register("carved_pumpkin", new class_2276(of().method_9632(1.0f).method_9626(class_2498.field_11547)));
    public static final class_2248 JACK_O_LANTERN = register("jack_o_lantern", new class_2276(of().method_9632(1.0f).method_9626(class_2498.field_11547).method_9631(state -> 15)));
    /**
     * Slime here only sets friction 0.8; as a plain block it neither bounces landing entities nor
     * spares them fall damage, unlike Minecraft's slime block.
     */
    public static final class_2248 field_10030 = register("slime_block", new class_2248(of().method_9618().method_9628(0.8f).method_22488().method_9626(class_2498.SLIME_BLOCK)));
    public static final class_2248 field_10597 = register("vine", new class_2541(of().method_9634().method_51371().method_9632(0.2f).method_9626(class_2498.GRASS)));
    /**
     * The mushroom blocks carry no face properties here, unlike Minecraft's, whose states have one
     * boolean for each of the six sides.
     */
    public static final class_2248 field_10556 = register("mushroom_stem", new class_2248(of().method_9632(0.2f).method_9626(class_2498.field_11547)));
    public static final class_2248 field_10240 = register("red_mushroom_block", new class_2248(of().method_9632(0.2f).method_9626(class_2498.field_11547)));
    public static final class_2248 field_10580 = register("brown_mushroom_block", new class_2248(of().method_9632(0.2f).method_9626(class_2498.field_11547)));
    public static final class_2248 field_10056 = register("stone_bricks", new class_2248(of().method_29292().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10065 = register("mossy_stone_bricks", new class_2248(of().method_29292().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10416 = register("cracked_stone_bricks", new class_2248(of().method_29292().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_10552 = register("chiseled_stone_bricks", new class_2248(of().method_29292().method_9629(1.5f, 6.0f)));
    /**
     * The slab keeps one bottom-half outline and no type property, so it cannot become a top or
     * double slab as in Minecraft.
     */
    public static final class_2248 field_10131 = register("stone_brick_slab", new class_2248(of().method_29292().method_9629(2.0f, 6.0f)) {
        private final class_265 shape = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 8.0, 16.0);

        @Override
        public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
            return shape;
        }
    });
    public static final class_2248 field_10392 = register("stone_brick_stairs", new class_2510(field_10056.method_9564(), of().method_29292().method_9629(1.5f, 6.0f)));
    /**
     * The wall is a fixed centre post here, while Minecraft's wall grows side pieces toward its
     * neighbours.
     */
    public static final class_2248 field_10252 = register("stone_brick_wall", new class_2248(of().method_29292().method_9629(1.5f, 6.0f)) {
        private final class_265 shape = class_2248.method_9541(4.0, 0.0, 4.0, 12.0, 16.0, 12.0);

        @Override
        public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
            return shape;
        }
    });
    /**
     * Iron bars are a full plain block here, not Minecraft's pane, which links to its neighbours.
     */
    public static final class_2248 field_10576 = register("iron_bars", new class_2248(of().method_29292().method_9629(5.0f, 6.0f).method_22488().method_9626(class_2498.METAL)));
    /**
     * Only the one-pixel outline is kept, so this carpet does not break when the block below it
     * goes, as Minecraft's does.
     */
    public static final class_2248 field_10536 = register("red_carpet", new class_2248(of().method_9632(0.1f).method_9626(class_2498.WOOL)) {
        private final class_265 shape = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);

        @Override
        public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
            return shape;
        }
    });
    public static final class_2248 field_10166 = register("bone_block", new class_2465(of().method_29292().method_9632(2.0f).method_9626(class_2498.field_22149)));
    public static final class_2248 field_10541 = register("nether_wart_block", new class_2248(of().method_9632(1.0f).method_9626(class_2498.field_22149)));
    public static final class_2248 field_22423 = register("crying_obsidian", new class_2248(of().method_29292().method_9629(50.0f, 1200.0f).method_9631(state -> 10)));
    public static final class_2248 field_22093 = register("soul_wall_torch", new class_2555(of().method_9634().method_9618().method_9631(state -> 10).method_9626(class_2498.field_11547)));
    public static final class_2248 field_22110 = register("soul_lantern", new class_3749(of().method_29292().method_9632(3.5f).method_22488().method_9631(state -> 10).method_9626(class_2498.LANTERN)));
    /**
     * Chain is a full-size rotated pillar here, not Minecraft's thin, waterloggable chain.
     */
    public static final class_2248 field_23985 = register("chain", new class_2465(of().method_29292().method_9629(5.0f, 6.0f).method_22488().method_9626(class_2498.CHAIN)));
    public static final class_2248 field_23874 = register("polished_blackstone_bricks", new class_2248(of().method_29292().method_9629(1.5f, 6.0f)));
    public static final class_2248 field_27099 = register("candle", new class_5544(of().method_22488().method_9632(0.1f).method_9626(class_2498.CANDLE).method_9631(class_5544::lightLevel)));
    public static final class_2248 field_28411 = register("glow_lichen", new class_5778(of().method_9634().method_51371().method_9632(0.2f).method_9626(class_2498.GRASS).method_9631(state -> 7)) { });
    public static final class_2248 field_28680 = register("moss_carpet", new class_2248(of().method_9632(0.1f).method_9626(class_2498.MOSS)) {
        private final class_265 shape = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);

        @Override
        public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
            return shape;
        }
    });
    public static final class_2248 field_28681 = register("moss_block", new class_2248(of().method_9632(0.1f).method_9626(class_2498.MOSS)));
    public static final class_2248 field_28685 = register("rooted_dirt", new class_2248(of().method_9632(0.5f).method_9626(class_2498.GRAVEL)));
    public static final class_2248 field_28892 = register("polished_deepslate", new class_2248(of().method_29292().method_9629(3.5f, 6.0f)));
    public static final class_2248 field_28896 = register("deepslate_tiles", new class_2248(of().method_29292().method_9629(3.5f, 6.0f)));
    public static final class_2248 field_28900 = register("deepslate_bricks", new class_2248(of().method_29292().method_9629(3.5f, 6.0f)));
    public static final class_2248 field_29222 = register("cracked_deepslate_bricks", new class_2248(of().method_29292().method_9629(3.5f, 6.0f)));
    public static final class_2248 field_29223 = register("cracked_deepslate_tiles", new class_2248(of().method_29292().method_9629(3.5f, 6.0f)));

    static {
        // Registering the blocks also registers their items and the chest's block entity type, as
        // the game's bootstrap does.
        class_1802.bootstrap();
        class_2591.bootstrap();
    }

    private class_2246() {
    }

    private static class_4970.class_2251 of() {
        return class_4970.class_2251.method_9637();
    }

    private static <T extends class_2248> T register(String name, T block) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960(name), block);
    }

    /** Makes sure the vanilla blocks are registered. */
    public static void bootstrap() {
    }
}
