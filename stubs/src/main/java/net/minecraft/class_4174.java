// Stand-in for Minecraft's FoodProperties (intermediary class_4174), with its Builder (class_4175): what eating an item gives.
package net.minecraft;

public class class_4174 {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean isMeat;
    private final boolean canAlwaysEat;
    private final boolean fastFood;

    class_4174(int nutrition, float saturationModifier, boolean isMeat, boolean canAlwaysEat, boolean fastFood) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
        this.isMeat = isMeat;
        this.canAlwaysEat = canAlwaysEat;
        this.fastFood = fastFood;
    }

    /** Food points restored. */
    public int method_19230() {
        return nutrition;
    }

    /** Saturation per food point (saturation gained is nutrition * this * 2). */
    public float method_19231() {
        return saturationModifier;
    }

    public boolean method_19232() {
        return isMeat;
    }

    /** Whether it may be eaten with a full food bar. */
    public boolean method_19233() {
        return canAlwaysEat;
    }

    /** Eaten in 16 ticks instead of 32. */
    public boolean method_19234() {
        return fastFood;
    }

    /** Stand-in for FoodProperties.Builder. */
    public static class class_4175 {
        private int nutrition;
        private float saturationModifier;
        private boolean isMeat;
        private boolean canAlwaysEat;
        private boolean fastFood;

        public class_4175 method_19238(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public class_4175 method_19237(float saturationModifier) {
            this.saturationModifier = saturationModifier;
            return this;
        }

        public class_4175 method_19236() {
            this.isMeat = true;
            return this;
        }

        public class_4175 method_19240() {
            this.canAlwaysEat = true;
            return this;
        }

        public class_4175 method_19241() {
            this.fastFood = true;
            return this;
        }

        public class_4174 method_19242() {
            return new class_4174(nutrition, saturationModifier, isMeat, canAlwaysEat, fastFood);
        }
    }
}
