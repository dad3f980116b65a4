// Stand-in for Minecraft's Structure (intermediary class_3195): finds where it would start in a chunk
// and which pieces it lays there. Structures come from the structure registry; one not in it yet is
// read from its data/<namespace>/worldgen/structure file and registered. place() is the
// stand-in's /place structure: it lays a structure's pieces into a server level, chunk by chunk.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import net.fabricmc.fabric.impl.resource.loader.ClasspathResources;

public abstract class class_3195 {
    private final class_7302 settings;

    protected class_3195(class_7302 settings) {
        this.settings = settings;
    }

    /** The biomes it grows in. */
    public class_6885<class_1959> method_41607() {
        return settings.biomes();
    }

    /** Where in the context's chunk it starts and how its pieces are laid out, if it fits there. */
    protected abstract Optional<class_7150> method_38676(class_7149 context);

    public abstract class_7151<?> method_41618();

    /** A codec that makes structures of a kind from their settings. */
    public static <S extends class_3195> Codec<S> method_42699(Function<class_7302, S> factory) {
        return new SettingsCodec<>(factory);
    }

    /**
     * The structure of the id from the structure registry of those registries; made from
     * data/<namespace>/worldgen/structure/<path>.json (its structure type and biomes) and registered if it
     * is not there yet. Null when there is no such file or structure type.
     */
    public static class_3195 byId(class_5455 registries, class_2960 id) {
        class_2378<class_3195> structures = registries.method_30530(class_7924.field_41246);
        class_3195 structure = structures.method_10223(id);
        if (structure != null) return structure;
        List<JsonElement> files = ClasspathResources.readAllJson("data/" + id.method_12836() + "/worldgen/structure/" + id.method_12832() + ".json");
        if (files.isEmpty()) return null;
        JsonObject json = files.get(files.size() - 1).getAsJsonObject();
        class_7151<?> type = class_7923.field_41147.method_10223(new class_2960(json.get("type").getAsString()));
        if (type == null || !(type.codec() instanceof SettingsCodec<?> codec)) return null;
        return class_2378.method_10230(structures, id, codec.create(new class_7302(biomes(json.get("biomes")))));
    }

    /** The biomes of a structure file: an id, "#" and a biome tag, or a list of those. */
    private static class_6885<class_1959> biomes(JsonElement json) {
        List<String> names = new ArrayList<>();
        if (json.isJsonArray()) json.getAsJsonArray().forEach(name -> names.add(name.getAsString()));
        else names.add(json.getAsString());
        return holder -> names.stream().anyMatch(name -> name.startsWith("#")
                ? holder.method_40220(class_6862.method_40092(class_7924.field_41236, new class_2960(name.substring(1))))
                : holder.method_40226(new class_2960(name)));
    }

    /**
     * Places the structure of the id in the chunk of pos, on the stand-in flat world's terrain. False
     * when there is no such structure or it does not fit there (its own checks refuse the spot).
     */
    public static boolean place(class_3218 level, class_2960 id, class_2338 pos) {
        class_3195 structure = byId(level.method_30349(), id);
        return structure != null && place(level, structure, pos, new class_2897());
    }

    /**
     * Places the structure in the chunk of pos, the generator giving the terrain heights it reads:
     * asks it for its generation point and pieces, then has every piece write its blocks chunk by
     * chunk over the pieces' whole box. False when the structure finds no place in that chunk.
     */
    public static boolean place(class_3218 level, class_3195 structure, class_2338 pos, class_2794 generator) {
        long seed = level.field_9229.method_43055();
        class_1923 chunk = new class_1923(pos);
        class_5819 random = class_5819.method_43049(seed ^ (chunk.field_9181 * 341873128712L + chunk.field_9180 * 132897987541L));
        class_7149 context = new class_7149(generator, generator.method_12098(), new class_7138(seed), random, seed, chunk, level);
        Optional<class_7150> stub = structure.method_38676(context);
        if (stub.isEmpty()) return false;
        class_6626 builder = new class_6626();
        stub.get().generator().accept(builder);
        List<class_3443> pieces = builder.pieces();
        if (pieces.isEmpty()) return false;

        class_3341 box = null;
        for (class_3443 piece : pieces) {
            class_3341 b = piece.method_14935();
            box = box == null ? new class_3341(b.method_35415(), b.method_35416(), b.method_35417(), b.method_35418(), b.method_35419(), b.method_35420())
                    : box.method_35414(b);
        }
        class_2338 pivot = new class_2338((box.method_35415() + box.method_35418()) / 2, box.method_35416(), (box.method_35417() + box.method_35420()) / 2);
        class_5138 structureManager = new class_5138(level);
        for (int cx = box.method_35415() >> 4; cx <= box.method_35418() >> 4; cx++) {
            for (int cz = box.method_35417() >> 4; cz <= box.method_35420() >> 4; cz++) {
                class_1923 at = new class_1923(cx, cz);
                class_3341 chunkBox = new class_3341(at.method_8326(), level.method_31607(), at.method_8328(),
                        at.method_8327(), level.method_31600() - 1, at.method_8329());
                for (class_3443 piece : pieces) {
                    if (piece.method_14935().method_14657(chunkBox)) {
                        piece.method_14931(level, structureManager, generator, random, chunkBox, at, pivot);
                    }
                }
            }
        }
        return true;
    }

    /** What findGenerationPoint works with. */
    public record class_7149(class_2794 comp_562, class_1966 comp_563, class_7138 comp_564, class_5819 comp_566,
                             long comp_567, class_1923 comp_568, class_5539 comp_569) {
    }

    /** Where a structure starts and how its pieces are put together. */
    public record class_7150(class_2338 position, Consumer<class_6626> generator) {
    }

    /** A structure's settings: the biomes it grows in. */
    public record class_7302(class_6885<class_1959> biomes) {
    }

    /** The codec of method_42699: makes a structure of its kind from settings. */
    public static final class SettingsCodec<S extends class_3195> implements Codec<S> {
        private final Function<class_7302, S> factory;

        private SettingsCodec(Function<class_7302, S> factory) {
            this.factory = factory;
        }

        public S create(class_7302 settings) {
            return factory.apply(settings);
        }
    }
}
