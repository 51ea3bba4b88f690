/*
 * Holds one catalogue item's number, description, quantity, unit, price and picture URL. The
 * values are set once in the constructor and only read afterwards.
 */
package design.app.lavit.in.adddesign;

import java.io.Serializable;

/**
 * One item of the shop's catalogue, as the cart, the order e-mail and the payment screens read it.
 * Serializable, since carts travel in intents.
 */
public class ShoppingCart implements Serializable {

    private String itemNumber;
    private String description;
    private Integer quantity;
    private String unit;
    private Double price;
    private String images;

    /**
     * The boxed types accept null here, but a null quantity or price then fails where the list
     * adapters call toString on it.
     */
    public ShoppingCart(String itemNumber, String description, Integer quantity, String unit, Double price, String images) {
        this.itemNumber = itemNumber;
        this.description = description;
        this.quantity = quantity;
        this.unit = unit;
        this.price = price;
        this.images = images;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getDescription() {
        return description;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public Double getPrice() {
        return price;
    }

    /** The URL of the item's picture. */
    public String getImages() {
        return images;
    }
}
