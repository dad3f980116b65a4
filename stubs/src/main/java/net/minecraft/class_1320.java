// Stand-in for Minecraft's Attribute (intermediary class_1320): a named value with a default and the range it is kept in (vanilla's RangedAttribute folded in).
package net.minecraft;

public class class_1320 {
    private final String descriptionId;
    private final double defaultValue;
    private final double minValue;
    private final double maxValue;

    public class_1320(String descriptionId, double defaultValue, double minValue, double maxValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    protected class_1320(String descriptionId, double defaultValue) {
        this(descriptionId, defaultValue, -Double.MAX_VALUE, Double.MAX_VALUE);
    }

    public double method_6169() {
        return defaultValue;
    }

    /** Keeps the value within the attribute's range. */
    public double method_6165(double value) {
        return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value));
    }

    public String method_26830() {
        return descriptionId;
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
