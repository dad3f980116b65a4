// Stand-in for Minecraft's ClientboundMerchantOffersPacket (intermediary class_3943): a trading menu's
// offers, as the client gets them: copies, priced for this customer.
package net.minecraft;

public record class_3943(int containerId, class_1916 offers) implements class_2596<class_2602> {
    public class_3943 {
        class_1916 copies = new class_1916();
        for (class_1914 offer : offers) copies.add(offer.copy());
        offers = copies;
    }

    @Override
    public void method_11052(class_2540 buf) {
        buf.method_10804(containerId);
        buf.method_10804(offers.size());
        for (class_1914 offer : offers) {
            buf.method_10793(offer.method_8246());
            buf.method_10793(offer.result());
            buf.method_10804(offer.uses());
        }
    }
}
