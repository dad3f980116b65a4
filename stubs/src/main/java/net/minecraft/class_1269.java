// Stand-in for Minecraft's InteractionResult (intermediary class_1269): how a use or click went.
package net.minecraft;

public enum class_1269 {
    field_5812,
    field_21466,
    field_33562,
    field_5811,
    field_5814;

    /** SUCCESS and the CONSUMEs: the click was taken. */
    public boolean method_23665() {
        return this == field_5812 || this == field_21466 || this == field_33562;
    }

    /** Only SUCCESS swings the arm. */
    public boolean method_23666() {
        return this == field_5812;
    }

    /** SUCCESS and CONSUME count as a use of the item. */
    public boolean method_36360() {
        return this == field_5812 || this == field_21466;
    }

    /** SUCCESS on the client, CONSUME on the server. */
    public static class_1269 method_29236(boolean clientSide) {
        return clientSide ? field_5812 : field_21466;
    }

    @Override
    public String toString() {
        return switch (this) {
            case field_5812 -> "SUCCESS";
            case field_21466 -> "CONSUME";
            case field_33562 -> "CONSUME_PARTIAL";
            case field_5811 -> "PASS";
            case field_5814 -> "FAIL";
        };
    }
}
