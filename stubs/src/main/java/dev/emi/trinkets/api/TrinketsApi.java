// Stand-in for Trinkets' TrinketsApi: players get the slots that data/trinkets/entities/<namespace>.json
// files name for "player". A player's component is saved with it (class_1657), and the server's reaches
// the client's copy of the player each tick (sync, from class_746 and class_745).
package dev.emi.trinkets.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.fabricmc.fabric.impl.resource.loader.ClasspathResources;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2487;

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

    /** The server entity's equipped slots reach its client copy in their saved form, as the component's sync packet brings them. */
    public static void sync(class_1309 server, class_1309 client) {
        getTrinketComponent(server).ifPresent(trinkets -> {
            class_2487 tag = new class_2487();
            trinkets.writeToNbt(tag);
            getTrinketComponent(client).orElseThrow().readFromNbt(tag);
        });
    }
}
