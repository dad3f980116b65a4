// Stand-in for Minecraft's ArmorItem (intermediary class_1738), with its Type (class_8051): a piece of armour worn in one slot, giving defense and toughness.
package net.minecraft;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

public class class_1738 extends class_1792 implements class_5151 {
    private final class_8051 type;
    private final int defense;
    private final float toughness;

    /** The armour material is folded into its defense and toughness here. */
    public class_1738(class_8051 type, int defense, float toughness, class_1792.class_1793 properties) {
        super(properties);
        this.type = type;
        this.defense = defense;
        this.toughness = toughness;
    }

    public class_8051 method_48398() {
        return type;
    }

    /** Armour points. */
    public int method_7687() {
        return defense;
    }

    public float method_26353() {
        return toughness;
    }

    /** Worn in its slot, the piece adds its armour and toughness. */
    @Override
    public Multimap<class_1320, class_1322> method_7844(class_1304 slot) {
        if (slot != type.method_48399()) return super.method_7844(slot);
        UUID id = type.modifierId;
        return ImmutableMultimap.of(
                class_5134.field_23724, new class_1322(id, "Armor modifier", defense, class_1322.class_1323.field_6328),
                class_5134.field_23725, new class_1322(id, "Armor toughness", toughness, class_1322.class_1323.field_6328));
    }

    @Override
    public class_1304 method_7685() {
        return type.method_48399();
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return method_48576(this, level, player, hand);
    }

    /** Stand-in for ArmorItem.Type: which piece, and so which slot. */
    public enum class_8051 {
        field_41934(class_1304.field_6169, "helmet", "2AD3F246-FEE1-4E67-B886-69FD380BB150"),
        field_41935(class_1304.field_6174, "chestplate", "9F3D476D-C118-4544-8365-64846904B48E"),
        field_41936(class_1304.field_6172, "leggings", "D8499B04-0E66-4726-AB29-64469D734E0D"),
        field_41937(class_1304.field_6166, "boots", "845DB27C-C624-495F-8C9F-6020A9A58B6B");

        private final class_1304 slot;
        private final String name;
        /** The id of the modifiers a piece of this type gives. */
        final UUID modifierId;

        class_8051(class_1304 slot, String name, String modifierId) {
            this.slot = slot;
            this.name = name;
            this.modifierId = UUID.fromString(modifierId);
        }

        public class_1304 method_48399() {
            return slot;
        }

        public String method_48400() {
            return name;
        }
    }
}
