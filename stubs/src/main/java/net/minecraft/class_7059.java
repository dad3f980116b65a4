// Stand-in for Minecraft's StructureSet (intermediary class_7059): structures placed together by one
// placement, each with a weight (StructureSelectionEntry, class_7060); the sets are read from the
// data/<namespace>/worldgen/structure_set files, as the game's data load does.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.impl.resource.loader.ClasspathResources;

public record class_7059(List<class_7060> comp_510, class_6874 comp_511) {
    public record class_7060(class_6880<class_3195> comp_512, int comp_513) {
    }

    /**
     * Every structure set file on the class path: its structures from the structure registry
     * (class_3195.byId), its placement from the placement type's codec. A set whose placement type
     * is unknown is left out.
     */
    public static List<class_7059> loadAll(class_5455 registries) {
        List<class_7059> sets = new ArrayList<>();
        for (String namespace : ClasspathResources.namespaces("data")) {
            String folder = "data/" + namespace + "/worldgen/structure_set";
            for (String file : class_8109.jsonFiles(folder)) {
                List<JsonElement> copies = ClasspathResources.readAllJson(folder + "/" + file);
                JsonObject json = copies.get(copies.size() - 1).getAsJsonObject();
                String type = json.getAsJsonObject("placement").get("type").getAsString();
                class_6875<?> placement = class_7923.field_41145.method_10223(new class_2960(type));
                if (placement == null || !(placement.codec() instanceof Codec.Unit<?> codec)) continue;
                List<class_7060> structures = new ArrayList<>();
                for (JsonElement element : json.getAsJsonArray("structures")) {
                    JsonObject entry = element.getAsJsonObject();
                    class_3195 structure = class_3195.byId(registries, new class_2960(entry.get("structure").getAsString()));
                    if (structure != null) structures.add(new class_7060(new DirectHolder<>(structure), entry.get("weight").getAsInt()));
                }
                sets.add(new class_7059(structures, (class_6874) codec.value()));
            }
        }
        return sets;
    }
}
