// Stand-in for Minecraft's EntityType (intermediary class_1299): the entity types the mod names, the
// builder it registers its own types with, and creating an entity of a type.
package net.minecraft;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public class class_1299<T extends class_1297> {
    // Vanilla types. Those without a stand-in class of their own are made as the nearest stand-in
    // class (a husk as a zombie, a cave spider as a spider); types with no stand-in class at all
    // have no factory and cannot be created.
    public static final class_1299<class_1646> field_6077 = register("villager", class_1646::new, class_1311.field_17715, 0.6f, 1.95f, class_1646::createAttributes);
    public static final class_1299<class_3988> field_17713 = none("wandering_trader", class_1311.field_6294, 0.6f, 1.95f);
    public static final class_1299<class_1439> field_6147 = register("iron_golem", class_1439::new, class_1311.field_17715, 1.4f, 2.7f, class_1439::createAttributes);
    public static final class_1299<class_1427> field_6047 = none("snow_golem", class_1311.field_17715, 0.7f, 1.9f);
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1642::new, class_1311.field_6302, 0.6f, 1.95f, class_1642::createAttributes);
    public static final class_1299<class_1642> field_6071 = register("husk", class_1642::new, class_1311.field_6302, 0.6f, 1.95f, class_1642::createAttributes);
    public static final class_1299<class_1642> field_6123 = register("drowned", class_1642::new, class_1311.field_6302, 0.6f, 1.95f, class_1642::createAttributes);
    public static final class_1299<class_1642> field_6054 = register("zombie_villager", class_1642::new, class_1311.field_6302, 0.6f, 1.95f, class_1642::createAttributes);
    /**
     * The zombified piglin gets the zombie's default attributes in this stub, unlike Minecraft,
     * where it has its own set with faster movement and more attack damage.
     */
    public static final class_1299<class_1590> field_6050 = register("zombified_piglin", class_1590::new, class_1311.field_6302, 0.6f, 1.95f, class_1642::createAttributes);
    public static final class_1299<class_1613> field_6137 = register("skeleton", class_1613::new, class_1311.field_6302, 0.6f, 1.99f, class_1547::createAttributes);
    public static final class_1299<class_1613> field_6098 = register("stray", class_1613::new, class_1311.field_6302, 0.6f, 1.99f, class_1547::createAttributes);
    public static final class_1299<class_1613> field_6076 = register("wither_skeleton", class_1613::new, class_1311.field_6302, 0.7f, 2.4f, class_1547::createAttributes);
    public static final class_1299<class_1548> field_6046 = register("creeper", class_1548::new, class_1311.field_6302, 0.6f, 1.7f, class_1548::createAttributes);
    public static final class_1299<class_1628> field_6079 = register("spider", class_1628::new, class_1311.field_6302, 1.4f, 0.9f, class_1628::createAttributes);
    public static final class_1299<class_1628> field_6084 = register("cave_spider", class_1628::new, class_1311.field_6302, 0.7f, 0.5f, class_1628::createAttributes);
    public static final class_1299<class_1493> field_6055 = register("wolf", class_1493::new, class_1311.field_6294, 0.6f, 0.85f, class_1493::createAttributes);
    public static final class_1299<class_1451> field_16281 = register("cat", class_1451::new, class_1311.field_6294, 0.6f, 0.7f, class_1451::createAttributes);
    public static final class_1299<class_3701> field_6081 = register("ocelot", class_3701::new, class_1311.field_6294, 0.6f, 0.7f, class_3701::createAttributes);
    public static final class_1299<class_1453> field_6104 = register("parrot", class_1453::new, class_1311.field_6294, 0.5f, 0.9f, class_1453::createAttributes);
    public static final class_1299<class_1430> field_6085 = register("cow", class_1430::new, class_1311.field_6294, 0.9f, 1.4f, class_1430::createAttributes);
    public static final class_1299<class_1452> field_6093 = register("pig", class_1452::new, class_1311.field_6294, 0.9f, 0.9f, class_1452::createAttributes);
    public static final class_1299<class_1472> field_6115 = register("sheep", class_1472::new, class_1311.field_6294, 0.9f, 1.3f, class_1472::createAttributes);
    public static final class_1299<class_1428> field_6132 = register("chicken", class_1428::new, class_1311.field_6294, 0.4f, 0.7f, class_1428::createAttributes);
    public static final class_1299<class_1531> field_6131 = register("armor_stand", class_1531::new, class_1311.field_17715, 0.5f, 1.975f, class_1309::method_26827);
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, class_1311.field_17715, 0.25f, 0.25f, null);
    public static final class_1299<class_1667> field_6122 = register("arrow", class_1667::new, class_1311.field_17715, 0.5f, 0.5f, null);
    public static final class_1299<class_1679> field_6135 = register("spectral_arrow", class_1679::new, class_1311.field_17715, 0.5f, 0.5f, null);
    public static final class_1299<class_1685> field_6127 = register("trident", class_1685::new, class_1311.field_17715, 0.5f, 0.5f, null);
    public static final class_1299<class_1657> field_6097 = none("player", class_1311.field_17715, 0.6f, 1.8f);
    public static final class_1299<class_1588> field_22281 = none("piglin", class_1311.field_6302, 0.6f, 1.95f);
    public static final class_1299<class_1588> field_25751 = none("piglin_brute", class_1311.field_6302, 0.6f, 1.95f);
    public static final class_1299<class_1588> field_23696 = none("zoglin", class_1311.field_6302, 1.4f, 1.4f);
    public static final class_1299<class_1480> field_28402 = none("glow_squid", class_1311.field_30092, 0.8f, 0.8f);
    public static final class_1299<class_1480> field_6114 = none("squid", class_1311.field_6300, 0.8f, 0.8f);
    public static final class_1299<class_1588> field_38095 = none("warden", class_1311.field_6302, 0.9f, 2.9f);
    public static final class_1299<class_1314> field_38384 = none("allay", class_1311.field_6294, 0.35f, 0.6f);
    public static final class_1299<class_1429> field_6048 = none("zombie_horse", class_1311.field_6294, 1.3965f, 1.6f);
    public static final class_1299<class_1429> field_6075 = none("skeleton_horse", class_1311.field_6294, 1.3965f, 1.6f);
    public static final class_1299<class_1588> field_6059 = none("vex", class_1311.field_6302, 0.4f, 0.8f);
    public static final class_1299<class_1308> field_6069 = none("slime", class_1311.field_6302, 2.04f, 2.04f);
    public static final class_1299<class_1308> field_6102 = none("magma_cube", class_1311.field_6302, 2.04f, 2.04f);
    public static final class_1299<class_1308> field_6078 = none("phantom", class_1311.field_6302, 0.9f, 0.5f);
    public static final class_1299<class_1588> field_6091 = none("enderman", class_1311.field_6302, 0.6f, 2.9f);
    public static final class_1299<class_1588> field_6086 = none("elder_guardian", class_1311.field_6302, 1.9975f, 1.9975f);
    public static final class_1299<class_1588> field_6118 = none("guardian", class_1311.field_6302, 0.85f, 0.85f);
    public static final class_1299<class_1588> field_6099 = none("blaze", class_1311.field_6302, 0.6f, 1.8f);
    public static final class_1299<class_1308> field_6107 = none("ghast", class_1311.field_6302, 4.0f, 4.0f);
    public static final class_1299<class_1421> field_6108 = none("bat", class_1311.field_6303, 0.5f, 0.9f);
    public static final class_1299<class_1427> field_6109 = none("shulker", class_1311.field_6302, 1.0f, 1.0f);
    public static final class_1299<class_1588> field_6125 = none("silverfish", class_1311.field_6302, 0.4f, 0.3f);
    public static final class_1299<class_1588> field_6128 = none("endermite", class_1311.field_6302, 0.4f, 0.3f);
    public static final class_1299<class_1588> field_6134 = none("ravager", class_1311.field_6302, 1.95f, 2.2f);
    public static final class_1299<class_1588> field_6119 = none("wither", class_1311.field_6302, 0.9f, 3.5f);
    public static final class_1299<class_1308> field_6116 = none("ender_dragon", class_1311.field_6302, 16.0f, 8.0f);
    public static final class_1299<class_1588> field_6095 = none("giant", class_1311.field_6302, 3.6f, 12.0f);

    private final class_4049<T> factory;
    private final class_1311 category;
    private final float width;
    private final float height;
    private final boolean fireImmune;
    private final int trackingRange;
    private final int updateInterval;
    private String descriptionId;

    public class_1299(class_4049<T> factory, class_1311 category, float width, float height, boolean fireImmune,
                      int trackingRange, int updateInterval) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.fireImmune = fireImmune;
        this.trackingRange = trackingRange;
        this.updateInterval = updateInterval;
    }

    /** Registers a vanilla type under minecraft:<id>, with its default attributes when it is living. */
    private static <T extends class_1297> class_1299<T> register(String id, class_4049<T> factory, class_1311 category,
            float width, float height, Supplier<class_5132.class_5133> attributes) {
        // Every vanilla type here gets a tracking range of 8, an update interval of 3 and no fire
        // immunity; in Minecraft these differ by type, as with the fire-immune wither skeleton or
        // an item's longer update interval.
        class_1299<T> type = new class_1299<>(factory, category, width, height, false, 8, 3);
        class_2378.method_10230(class_7923.field_41177, new class_2960(id), type);
        if (attributes != null) {
            @SuppressWarnings("unchecked")
            class_1299<? extends class_1309> living = (class_1299<? extends class_1309>) (class_1299<?>) type;
            FabricDefaultAttributeRegistry.register(living, attributes.get());
        }
        return type;
    }

    /**
     * A type made this way has no factory, so creating it gives null in this stub, unlike
     * Minecraft, where every type listed here has a factory and can be created.
     */
    private static <T extends class_1297> class_1299<T> none(String id, class_1311 category, float width, float height) {
        return register(id, null, category, width, height, null);
    }

    /** A new entity of this type in the level, or null when the type cannot be made. */
    public T method_5883(class_1937 level) {
        return factory == null ? null : factory.create(this, level);
    }

    /**
     * Creates an entity at the block's bottom centre, finalizes a mob's spawn and adds it to the
     * level; null when the type cannot be made.
     */
    public T method_47821(class_3218 level, class_2338 pos, class_3730 reason) {
        T entity = method_5883(level);
        if (entity == null) return null;
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                level.field_9229.method_43057() * 360f, 0f);
        if (entity instanceof class_1308 mob) {
            mob.field_6241 = mob.method_36454();
            mob.field_6283 = mob.method_36454();
            mob.method_5943(level, level.method_8404(pos), reason, null, null);
        }
        // Only the entity itself is added and no ambient sound is played here; Minecraft's spawn
        // adds the entity with its passengers and has a mob play its ambient sound.
        level.method_8649(entity);
        return entity;
    }

    public class_1311 method_5891() {
        return category;
    }

    public float method_17685() {
        return width;
    }

    public float method_17686() {
        return height;
    }

    public boolean method_19946() {
        return fireImmune;
    }

    public int method_18387() {
        return trackingRange;
    }

    public int method_18388() {
        return updateInterval;
    }

    /** "entity.<namespace>.<path>", from the id the type is registered under. */
    public String method_5882() {
        if (descriptionId == null) {
            class_2960 key = class_7923.field_41177.method_10221(this);
            descriptionId = "entity." + String.valueOf(key).replace(':', '.');
        }
        return descriptionId;
    }

    public class_2561 method_5897() {
        return class_2561.method_43471(method_5882());
    }

    /** Whether this type is listed in the entity type tag. */
    public boolean method_20210(class_6862<class_1299<?>> tag) {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id != null && tag.contains(id);
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }

    /** Makes an entity of a type in a level. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 level);
    }

    /** Builds a type: its factory, category, size, tracking and fire immunity. */
    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 category;
        private float width = 0.6f;
        private float height = 1.8f;
        private boolean fireImmune;
        private int trackingRange = 5;
        private int updateInterval = 3;

        private class_1300(class_4049<T> factory, class_1311 category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 category) {
            return new class_1300<>(factory, category);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_19947() {
            this.fireImmune = true;
            return this;
        }

        public class_1300<T> method_27299(int range) {
            this.trackingRange = range;
            return this;
        }

        public class_1300<T> method_27300(int interval) {
            this.updateInterval = interval;
            return this;
        }

        /** The finished type; the key names it only for data fixing, as in vanilla. */
        public class_1299<T> method_5905(String key) {
            return new class_1299<>(factory, category, width, height, fireImmune, trackingRange, updateInterval);
        }
    }
}
