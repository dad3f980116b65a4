// Stand-in for Fabric API's ParticleFactoryRegistry: gives a particle type its provider, made with the
// sprites that assets/<namespace>/particles/<type>.json lists.
package net.fabricmc.fabric.api.client.particle.v1;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.impl.resource.loader.ClasspathResources;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_702;
import net.minecraft.class_707;
import net.minecraft.class_7923;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private ParticleFactoryRegistry() {
    }

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        class_702.register(type, () -> {
            class_2960 id = class_7923.field_41180.method_10221(type);
            List<class_2960> sprites = new ArrayList<>();
            // Textures of every matching file are appended here, whereas the game reads one
            // definition per particle type.
            for (JsonElement file : ClasspathResources.readAllJson("assets/" + id.method_12836() + "/particles/" + id.method_12832() + ".json")) {
                for (JsonElement texture : file.getAsJsonObject().getAsJsonArray("textures")) sprites.add(new class_2960(texture.getAsString()));
            }
            // Unlike Fabric's, this provider lacks getAtlas and getSprites and picks texture
            // names, not sprites.
            return factory.create(new FabricSpriteProvider() {
                @Override
                public class_2960 method_18138(int age, int lifetime) {
                    return sprites.get(age * (sprites.size() - 1) / lifetime);
                }

                @Override
                public class_2960 method_18139(class_5819 random) {
                    return sprites.get(random.method_43048(sprites.size()));
                }
            });
        });
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }
}
