// Stand-in for Minecraft's SpriteSet (intermediary class_4002): the sprites a kind of particle draws
// with; a sprite is known by its texture here.
package net.minecraft;

public interface class_4002 {
    /** The sprite for a particle's age, from the first at birth to the last at death. */
    class_2960 method_18138(int age, int lifetime);

    class_2960 method_18139(class_5819 random);
}
