// Stand-in for Minecraft's DamageType (intermediary class_8110): a damage type's message id and the food exhaustion it causes.
package net.minecraft;

public final class class_8110 {
    private final String msgId;
    private final float exhaustion;

    public class_8110(String msgId, float exhaustion) {
        this.msgId = msgId;
        this.exhaustion = exhaustion;
    }

    /** The key part of its death message: "death.attack." + msgId. */
    public String msgId() {
        return msgId;
    }

    public float exhaustion() {
        return exhaustion;
    }

    @Override
    public String toString() {
        return "DamageType[" + msgId + "]";
    }
}
