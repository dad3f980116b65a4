// Stand-in for Trinkets' TrinketItem: using it puts one into the first free trinket slot whose item tag
// (data/trinkets/tags/items/<group>/<slot>.json) holds it.
package dev.emi.trinkets.api;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

/**
 * Unlike Trinkets' TrinketItem, this stub does not implement the Trinket interface.
 */
public class TrinketItem extends class_1792 {
    public TrinketItem(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        TrinketComponent trinkets = TrinketsApi.getTrinketComponent(player).orElseThrow();
        for (var group : trinkets.getInventory().values()) {
            for (TrinketInventory slots : group.values()) {
                SlotType type = slots.getSlotType();
                if (!stack.method_31573(class_6862.method_40092(class_7924.field_41197, new class_2960("trinkets", type.getGroup() + "/" + type.getName())))) continue;
                for (int i = 0; i < slots.method_5439(); i++) {
                    if (!slots.method_5438(i).method_7960()) continue;
                    slots.method_5447(i, stack.method_7971(1));
                    return class_1271.method_29237(stack, level.field_9236);
                }
            }
        }
        return class_1271.method_22430(stack);
    }
}
