// Stand-in for Minecraft's ClipContext (intermediary class_3959): a line to trace through the
// blocks, with which shapes and fluids stop it.
package net.minecraft;

public class class_3959 {
    private final class_243 from;
    private final class_243 to;
    private final class_242 fluid;

    public class_3959(class_243 from, class_243 to, class_3960 block, class_242 fluid, class_1297 entity) {
        this.from = from;
        this.to = to;
        this.fluid = fluid;
    }

    public class_243 method_17750() {
        return from;
    }

    public class_243 method_17747() {
        return to;
    }

    public boolean fluidStops() {
        return fluid != class_242.field_1348;
    }

    public enum class_3960 {
        field_17558, field_17559, field_17560, field_23142
    }

    public enum class_242 {
        field_1348, field_1347, field_1345
    }
}
