/*
 * A catalogue item that also carries its price before discount, from which it works out the
 * discount percentage.
 */
package design.app.lavit.in.adddesign;

/**
 * One offer: a catalogue item whose price is the price paid, sold below its original price.
 */
public class OfferCart extends ShoppingCart {

    private Double originalPrice;

    public OfferCart(String itemNumber, String description, Integer quantity, String unit, Double price, Double originalPrice, String images) {
        super(itemNumber, description, quantity, unit, price, images);
        this.originalPrice = originalPrice;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    /** The discount in per cent of the original price. */
    public Double getDiscount() {
        // E.g. original 400, paid 320: (400 − 320) × 100 / 400 = 20.0. A null price throws
        // NullPointerException on unboxing.
        return (originalPrice - getPrice()) * 100 / originalPrice;
    }
}
