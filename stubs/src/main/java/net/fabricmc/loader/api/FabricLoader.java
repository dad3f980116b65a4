// Stand-in for Fabric Loader's net.fabricmc.loader.api.FabricLoader: only the members the mod calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    /** The running game's config folder, config/ under its working directory. */
    Path getConfigDir();
}
