// Stand-in for Minecraft's Enemy (intermediary class_1569): marks hostile creatures.
package net.minecraft;

public interface class_1569 {
}
