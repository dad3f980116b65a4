// Stand-in for Minecraft's FoodData (intermediary class_1702): a player's food level, saturation and exhaustion; its tick spends exhaustion, heals from a full bar and starves from an empty one.
package net.minecraft;

public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;
    private int tickTimer;
    private int lastFoodLevel = 20;

    /** Adds food (up to the cap of 20) and saturation (up to the food level). */
    public void method_7585(int food, float saturationModifier) {
        this.foodLevel = Math.min(food + this.foodLevel, 20);
        this.saturationLevel = Math.min(this.saturationLevel + food * saturationModifier * 2.0F, this.foodLevel);
    }

    /** Eats the item, when it is a food: its nutrition and saturation modifier. */
    public void method_7579(class_1792 item, class_1799 stack) {
        if (item.method_19263()) {
            class_4174 food = item.method_19264();
            method_7585(food.method_19230(), food.method_19231());
        }
    }

    /**
     * Every 4 exhaustion costs a point of saturation, or of food once saturation is gone (not on
     * peaceful). A full bar with saturation heals fast; 18 or more heals every 80 ticks; an empty
     * bar starves every 80 ticks, down to 10 health on easy and 1 on normal.
     */
    public void method_7588(class_1657 player) {
        class_1267 difficulty = player.method_37908().method_8407();
        this.lastFoodLevel = this.foodLevel;
        if (this.exhaustionLevel > 4.0F) {
            this.exhaustionLevel -= 4.0F;
            if (this.saturationLevel > 0.0F) {
                this.saturationLevel = Math.max(this.saturationLevel - 1.0F, 0.0F);
            } else if (difficulty != class_1267.field_5801) {
                this.foodLevel = Math.max(this.foodLevel - 1, 0);
            }
        }
        if (this.saturationLevel > 0.0F && player.method_7317() && this.foodLevel >= 20) {
            ++this.tickTimer;
            if (this.tickTimer >= 10) {
                float spent = Math.min(this.saturationLevel, 6.0F);
                player.method_6025(spent / 6.0F);
                this.method_7583(spent);
                this.tickTimer = 0;
            }
        } else if (this.foodLevel >= 18 && player.method_7317()) {
            ++this.tickTimer;
            if (this.tickTimer >= 80) {
                player.method_6025(1.0F);
                this.method_7583(6.0F);
                this.tickTimer = 0;
            }
        } else if (this.foodLevel <= 0) {
            ++this.tickTimer;
            if (this.tickTimer >= 80) {
                if (player.method_6032() > 10.0F || difficulty == class_1267.field_5807
                        || player.method_6032() > 1.0F && difficulty == class_1267.field_5802) {
                    player.method_5643(player.method_48923().starve(), 1.0F);
                }
                this.tickTimer = 0;
            }
        } else {
            this.tickTimer = 0;
        }
    }

    public void method_7583(float exhaustion) {
        this.exhaustionLevel = Math.min(this.exhaustionLevel + exhaustion, 40.0F);
    }

    public int method_7586() {
        return foodLevel;
    }

    public int method_7590() {
        return lastFoodLevel;
    }

    public float method_7589() {
        return saturationLevel;
    }

    public float method_35219() {
        return exhaustionLevel;
    }

    public void method_7580(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void method_7581(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }

    public void method_35218(float exhaustionLevel) {
        this.exhaustionLevel = exhaustionLevel;
    }

    /** Whether the bar has room for more. */
    public boolean method_7587() {
        return this.foodLevel < 20;
    }

    public void method_7584(class_2487 tag) {
        if (tag.method_10545("foodLevel")) {
            this.foodLevel = tag.method_10550("foodLevel");
            this.tickTimer = tag.method_10550("foodTickTimer");
            this.saturationLevel = tag.method_10583("foodSaturationLevel");
            this.exhaustionLevel = tag.method_10583("foodExhaustionLevel");
        }
    }

    public void method_7582(class_2487 tag) {
        tag.method_10569("foodLevel", this.foodLevel);
        tag.method_10569("foodTickTimer", this.tickTimer);
        tag.method_10548("foodSaturationLevel", this.saturationLevel);
        tag.method_10548("foodExhaustionLevel", this.exhaustionLevel);
    }
}
