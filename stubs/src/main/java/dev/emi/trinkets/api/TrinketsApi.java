// Stand-in for Trinkets' TrinketsApi: players get the slots that data/trinkets/entities/<namespace>.json
// files name for "player".
package dev.emi.trinkets.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.fabricmc.fabric.impl.resource.loader.ClasspathResources;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

public final class TrinketsApi {
    private static final Map<class_1309, TrinketComponent> COMPONENTS = new WeakHashMap<>();

    private TrinketsApi() {
    }

    public static Optional<TrinketComponent> getTrinketComponent(class_1309 entity) {
        if (!(entity instanceof class_1657)) return Optional.empty();
        return Optional.of(COMPONENTS.computeIfAbsent(entity, player -> {
            TrinketComponent component = new TrinketComponent();
            for (String namespace : ClasspathResources.namespaces("data")) {
                for (JsonElement file : ClasspathResources.readAllJson("data/trinkets/entities/" + namespace + ".json")) {
                    JsonObject entities = file.getAsJsonObject();
                    boolean players = false;
                    for (JsonElement type : entities.getAsJsonArray("entities")) players |= type.getAsString().equals("player");
                    if (players) for (JsonElement slot : entities.getAsJsonArray("slots")) component.addSlot(slot.getAsString());
                }
            }
            return component;
        }));
    }
}
