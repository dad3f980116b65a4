// Stand-in for Minecraft's ClientGamePacketListener (intermediary class_2602): the client's handler
// of play packets (the packets go to the client side of the loopback).
package net.minecraft;

public interface class_2602 extends class_2547 {
}
