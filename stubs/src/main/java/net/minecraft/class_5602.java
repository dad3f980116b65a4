// Stand-in for Minecraft's ModelLayers (intermediary class_5602): the model layers the game bakes.
package net.minecraft;

public class class_5602 {
    public static final class_5601 field_27577 = main("player");
    public static final class_5601 field_27581 = main("player_slim");
    public static final class_5601 field_27579 = new class_5601(new class_2960("player"), "inner_armor");
    public static final class_5601 field_27580 = new class_5601(new class_2960("player"), "outer_armor");
    static final class_5601 VILLAGER = main("villager");
    static final class_5601 ZOMBIE = main("zombie");
    static final class_5601 SKELETON = main("skeleton");
    static final class_5601 CHEST = main("chest");

    /**
     * Only builds the location; the game's also records each layer and rejects duplicates.
     */
    private static class_5601 main(String model) {
        return new class_5601(new class_2960(model), "main");
    }
}
