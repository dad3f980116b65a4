// Stand-in for Minecraft's FlyingAnimal (intermediary class_1432): marks animals that fly.
package net.minecraft;

public interface class_1432 {
}
