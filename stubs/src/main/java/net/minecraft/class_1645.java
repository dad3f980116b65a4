// Stand-in for Minecraft's ClientSideMerchant (intermediary class_1645): the merchant a client's
// trading menu works on: the offers the server sent, and its one customer.
package net.minecraft;

public class class_1645 implements class_1915 {
    private final class_1657 source;
    private class_1916 offers = new class_1916();

    public class_1645(class_1657 source) {
        this.source = source;
    }

    @Override
    public void method_8259(class_1657 player) {
    }

    @Override
    public class_1657 method_8257() {
        return source;
    }

    @Override
    public class_1916 method_8264() {
        return offers;
    }

    @Override
    public void method_8261(class_1916 offers) {
        this.offers = offers;
    }

    @Override
    public void method_8262(class_1914 offer) {
        offer.increaseUses();
    }
}
