// Stand-in helper in the place of Minecraft's Holder.Direct: a holder of a value kept outside any
// registry (the flat world's biome, the structures and sets a structure state is made with), so it
// has no key and is in no tag.
package net.minecraft;

import java.util.Optional;

public record DirectHolder<T>(T comp_349) implements class_6880<T> {
    @Override
    public boolean method_40227() {
        return true;
    }

    @Override
    public boolean method_40226(class_2960 id) {
        return false;
    }

    @Override
    public boolean method_40225(class_5321<T> key) {
        return false;
    }

    @Override
    public boolean method_40220(class_6862<T> tag) {
        return false;
    }

    @Override
    public Optional<class_5321<T>> method_40230() {
        return Optional.empty();
    }
}
