// Stand-in for Minecraft's MerchantMenu (intermediary class_1728): trading with a merchant. On the
// server it works on the merchant itself; on the client on a ClientSideMerchant (class_1645) that
// holds the offers the server sent. The stand-in has no payment slots: the main hand pays.
package net.minecraft;

public class class_1728 extends class_1703 {
    private final class_1915 merchant;
    private final class_1657 player;

    public class_1728(int containerId, class_1661 inventory) {
        this(containerId, inventory, new class_1645(inventory.field_7546));
    }

    public class_1728(int containerId, class_1661 inventory, class_1915 merchant) {
        super(class_3917.field_17340, containerId);
        this.merchant = merchant;
        this.player = inventory.field_7546;
    }

    /** The offers the server sent, on the client. */
    public void method_17437(class_1916 offers) {
        merchant.method_8261(offers);
    }

    public class_1916 method_17438() {
        return merchant.method_8264();
    }

    /** The chosen trade is made at once: the merchant takes the price from the main hand. */
    public void method_20215(int index) {
        class_1916 offers = method_17438();
        if (merchant instanceof class_3988 trader && index >= 0 && index < offers.size()) trader.trade(player, offers.get(index));
    }

    /** The merchant has no customer any more. */
    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        merchant.method_8259(null);
    }
}
