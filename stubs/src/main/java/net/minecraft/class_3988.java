// Stand-in for Minecraft's AbstractVillager (intermediary class_3988): a merchant mob: its offers, its
// trading player, and what happens on a trade.
package net.minecraft;

public abstract class class_3988 extends class_1296 implements class_1915 {
    private class_1657 tradingPlayer;
    private class_1916 offers;

    protected class_3988(class_1299<? extends class_3988> type, class_1937 level) {
        super(type, level);
    }

    /** A new customer, or none: then the trading ends. */
    @Override
    public void method_8259(class_1657 player) {
        boolean ending = tradingPlayer != null && player == null;
        this.tradingPlayer = player;
        if (ending) stopTrading();
    }

    @Override
    public class_1657 method_8257() {
        return tradingPlayer;
    }

    public boolean isTrading() {
        return tradingPlayer != null;
    }

    /** The offers, filled from the merchant's trades the first time they are asked for. */
    @Override
    public class_1916 method_8264() {
        if (offers == null) {
            offers = new class_1916();
            updateTrades();
        }
        return offers;
    }

    /** Adds the trades the merchant has to offer now. */
    protected abstract void updateTrades();

    /** A trade was made: the offer is used once more and the merchant learns from it. */
    @Override
    public void method_8262(class_1914 offer) {
        offer.increaseUses();
        method_18008(offer);
    }

    protected abstract void method_18008(class_1914 offer);

    /**
     * The trading player pays the offer's cost from the main hand (the stand-in's payment slot) and
     * gets the result; false when the offer is out of stock or the hand does not hold the price.
     */
    public boolean trade(class_1657 player, class_1914 offer) {
        class_1799 cost = offer.method_8246();
        class_1799 held = player.method_5998(class_1268.field_5808);
        if (offer.isOutOfStock() || held.method_7909() != cost.method_7909() || held.method_7947() < cost.method_7947()) {
            return false;
        }
        held.method_7934(cost.method_7947());
        class_1799 result = offer.result().method_7972();
        if (!player.method_31548().method_7394(result)) player.method_7328(result, false);
        method_8262(offer);
        return true;
    }

    /** Ends the trading: the customer's special prices no longer apply. */
    public void stopTrading() {
        method_8259(null);
        if (offers != null) offers.forEach(class_1914::resetSpecialPriceDiff);
    }
}
