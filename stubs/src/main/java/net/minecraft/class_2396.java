// Stand-in for Minecraft's ParticleType (intermediary class_2396): a kind of particle.
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    private final boolean overrideLimiter;
    private final class_2394.class_2395<T> deserializer;

    protected class_2396(boolean overrideLimiter, class_2394.class_2395<T> deserializer) {
        this.overrideLimiter = overrideLimiter;
        this.deserializer = deserializer;
    }

    public boolean method_10299() {
        return overrideLimiter;
    }

    public class_2394.class_2395<T> method_10298() {
        return deserializer;
    }

    /** The id the type is registered under. */
    public String id() {
        return String.valueOf(class_7923.field_41180.method_10221(this));
    }

    @Override
    public String toString() {
        return id();
    }
}
