// Stand-in for Minecraft's MerchantOffer (intermediary class_1914): one trade: what it costs, what it
// gives (the stand-in's offers have one cost), how often it may be used, the experience it teaches and the price changes on it.
package net.minecraft;

public class class_1914 {
    private final class_1799 baseCostA;
    private final class_1799 result;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;
    private int uses;
    private int specialPriceDiff;
    private int demand;

    public class_1914(class_1799 costA, class_1799 result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = costA;
        this.result = result;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    /** The offer as it stands now, as a client gets it. */
    public class_1914 copy() {
        class_1914 copy = new class_1914(baseCostA.method_7972(), result.method_7972(), maxUses, xp, priceMultiplier);
        copy.uses = uses;
        copy.specialPriceDiff = specialPriceDiff;
        copy.demand = demand;
        return copy;
    }

    /** The first cost as it stands now: the base count plus demand and special price, 1 to 64. */
    public class_1799 method_8246() {
        int base = baseCostA.method_7947();
        int fromDemand = Math.max(0, (int) Math.floor(base * demand * priceMultiplier));
        return baseCostA.method_46651(Math.max(1, Math.min(64, base + fromDemand + specialPriceDiff)));
    }

    public class_1799 result() {
        return result;
    }

    public void method_8245(int diff) {
        specialPriceDiff += diff;
    }

    public int specialPriceDiff() {
        return specialPriceDiff;
    }

    public void resetSpecialPriceDiff() {
        specialPriceDiff = 0;
    }

    public int method_19279() {
        return xp;
    }

    public int uses() {
        return uses;
    }

    public void increaseUses() {
        uses++;
    }

    public boolean isOutOfStock() {
        return uses >= maxUses;
    }
}
