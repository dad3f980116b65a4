// Stand-in for Trinkets' SlotType: a kind of slot ("ring") within a group ("hand").
package dev.emi.trinkets.api;

public record SlotType(String getGroup, String getName) {
}
