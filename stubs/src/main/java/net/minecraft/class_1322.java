// Stand-in for Minecraft's AttributeModifier (intermediary class_1322): an amount added to an attribute by one of three operations, known by its UUID.
package net.minecraft;

import java.util.Objects;
import java.util.UUID;

public class class_1322 {
    private final UUID id;
    private final String name;
    private final double amount;
    private final class_1323 operation;

    public class_1322(UUID id, String name, double amount, class_1323 operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public class_1322(String name, double amount, class_1323 operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    public UUID method_6189() {
        return id;
    }

    public String method_6185() {
        return name;
    }

    public class_1323 method_6182() {
        return operation;
    }

    public double method_6186() {
        return amount;
    }

    public class_2487 method_26860() {
        class_2487 tag = new class_2487();
        tag.method_10582("Name", name);
        tag.method_10549("Amount", amount);
        tag.method_10569("Operation", operation.ordinal());
        tag.method_25927("UUID", id);
        return tag;
    }

    /** The modifier saved by method_26860, or null when the tag doesn't hold one. */
    public static class_1322 method_26859(class_2487 tag) {
        if (!tag.method_25928("UUID")) return null;
        int operation = tag.method_10550("Operation");
        if (operation < 0 || operation >= class_1323.values().length) return null;
        return new class_1322(tag.method_25926("UUID"), tag.method_10558("Name"), tag.method_10574("Amount"),
                class_1323.values()[operation]);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1322 other && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}";
    }

    /** How a modifier's amount is applied: added to the base, added as a share of the base, or multiplying the total. */
    public enum class_1323 {
        field_6328,
        field_6330,
        field_6331;

        public static class_1323 method_6190(int id) {
            return values()[Objects.checkIndex(id, values().length)];
        }
    }
}
