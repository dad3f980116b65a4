// Stand-in for Minecraft's SoundEvents (intermediary class_3417): only the sounds the mod names (their ids as best known), plus the generic armour equip sound.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14687 = register("entity.slime.squish");
    public static final class_3414 field_14792 = register("entity.wither.spawn");
    public static final class_3414 field_14807 = register("entity.wolf.whine");
    public static final class_3414 field_14883 = register("item.armor.equip_generic");
    public static final class_3414 field_14904 = register("entity.player.death");
    public static final class_3414 field_14932 = register("block.wooden_trapdoor.open");
    public static final class_3414 field_14970 = register("entity.lightning_bolt.thunder");
    public static final class_3414 field_14982 = register("block.chest.open");
    public static final class_3414 field_15013 = register("entity.generic.burn");
    @SuppressWarnings("unchecked")
    public static final class_6880.class_6883<class_3414> field_15015 = (class_6880.class_6883<class_3414>) class_7923.field_41172.method_47983(register("ui.button.click"));
    public static final class_3414 field_15191 = register("entity.player.levelup");
    public static final class_3414 field_19195 = register("entity.player.swim");
    public static final class_3414 field_15016 = register("entity.player.attack.crit");
    public static final class_3414 field_15069 = register("entity.skeleton.hurt");
    public static final class_3414 field_15080 = register("block.wooden_trapdoor.close");
    public static final class_3414 field_15109 = register("entity.shulker.death");
    public static final class_3414 field_15115 = register("entity.player.hurt");
    public static final class_3414 field_15135 = register("entity.shulker.hurt");
    public static final class_3414 field_15136 = register("entity.wither.ambient");
    public static final class_3414 field_15203 = register("entity.ender_dragon.growl");
    public static final class_3414 field_16438 = register("entity.cat.hiss");
    public static final class_3414 field_19149 = register("entity.player.burp");
    public static final class_3414 field_20614 = register("item.honey_bottle.drink");
    public static final class_3414 field_21076 = register("entity.iron_golem.damage");
    public static final class_3414 field_21872 = register("block.bone_block.break");
    public static final class_3414 field_28391 = register("item.dye.use");

    private class_3417() {
    }

    /**
     * Here a sound already in the registry is reused, while Minecraft registers each sound
     * outright.
     */
    private static class_3414 register(String name) {
        return class_3414.vanilla(name);
    }
}
