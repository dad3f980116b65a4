// Stand-in for Minecraft's Villager (intermediary class_1646): a farmer that trades, learns from
// trades (levelling up at vanilla's experience thresholds and unlocking that level's trades), and
// prices each customer's offers afresh when they start trading, then opens its trading menu.
package net.minecraft;

public class class_1646 extends class_3988 {
    /** Experience needed for levels 1 to 5. */
    private static final int[] LEVEL_XP = {0, 10, 70, 150, 250};
    /** A farmer's trades by level: cost id, cost count, result id, result count, uses, xp. */
    private static final Object[][][] TRADES = {
        {{"wheat", 20, "emerald", 1, 16, 2}, {"emerald", 1, "bread", 6, 16, 1}},
        {{"pumpkin", 6, "emerald", 1, 12, 10}, {"emerald", 1, "pumpkin_pie", 4, 12, 5}},
        {{"melon", 4, "emerald", 1, 12, 20}, {"emerald", 3, "cookie", 18, 12, 10}},
        {{"emerald", 1, "cake", 1, 12, 15}},
        {{"emerald", 3, "golden_carrot", 3, 12, 30}},
    };

    private int villagerXp;

    public class_1646(class_1299<? extends class_1646> type, class_1937 level) {
        super(type, level);
    }

    public static class_5132.class_5133 createAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23719, 0.5)
                .method_26868(class_5134.field_23717, 48.0);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(1, new class_1338<>(this, class_1642.class, 8f, 0.6, 0.7));
        field_6201.method_6277(5, new class_1394(this, 0.6));
        field_6201.method_6277(9, new class_1361(this, class_1657.class, 8f));
        field_6201.method_6277(10, new class_1376(this));
    }

    public int villagerXp() {
        return villagerXp;
    }

    /** The level (1 to 5) its experience has reached. */
    public int villagerLevel() {
        int level = 1;
        while (level < LEVEL_XP.length && villagerXp >= LEVEL_XP[level]) level++;
        return level;
    }

    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        if (!method_5805() || isTrading() || method_6113()) return super.method_5992(player, hand);
        // With no offers it only shakes its head.
        if (!method_8264().isEmpty() && !method_37908().field_9236) {
            method_19192(player);
            method_8259(player);
            method_17449(player, method_5476(), villagerLevel());
        }
        return class_1269.field_21466;
    }

    /**
     * Prices the offers for this customer: the stand-in keeps no gossip, so no reputation applies
     * and only an earlier customer's special prices are cleared.
     */
    private void method_19192(class_1657 player) {
        for (class_1914 offer : method_8264()) {
            offer.resetSpecialPriceDiff();
        }
    }

    @Override
    protected void method_18008(class_1914 offer) {
        int before = villagerLevel();
        villagerXp += offer.method_19279();
        for (int level = before + 1; level <= villagerLevel(); level++) addTrades(level);
    }

    @Override
    protected void updateTrades() {
        for (int level = 1; level <= villagerLevel(); level++) addTrades(level);
    }

    /** Adds the level's trades whose items the item registry holds. */
    private void addTrades(int level) {
        for (Object[] trade : TRADES[level - 1]) {
            class_1792 cost = item((String) trade[0]);
            class_1792 result = item((String) trade[2]);
            if (cost == null || result == null) continue;
            method_8264().add(new class_1914(new class_1799(cost).method_46651((Integer) trade[1]),
                    new class_1799(result).method_46651((Integer) trade[3]),
                    (Integer) trade[4], (Integer) trade[5], 0.05f));
        }
    }

    private static class_1792 item(String id) {
        class_2960 key = new class_2960(id);
        class_1792 item = class_7923.field_41178.method_10223(key);
        return item != null && key.equals(class_7923.field_41178.method_10221(item)) ? item : null;
    }

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("Xp", villagerXp);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        villagerXp = tag.method_10550("Xp");
    }
}
