/*
 * Shows a cash-on-delivery summary built from the launching intent's extras. The "cart_type" extra
 * picks which serialized list to read, each item becomes one line of text, and "total_cost" goes
 * into the heading. The intent must carry extras, because the bundle is used without a null check.
 */
package design.app.lavit.in.adddesign;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the amount to pay on delivery ("total_cost") and the items of the cart it was handed:
 * "shoppingCartList" when "cart_type" is "cart", "offerCartList" when it is "offer".
 */
public class CashOnDeliveryActivity extends ActionBarActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_on_delivery);

        Bundle bundle = getIntent().getExtras();
        // "offer".equals also copes with a missing cart_type, and any value other than "offer"
        // reads shoppingCartList.
        String listName = "offer".equals(bundle.getString("cart_type")) ? "offerCartList" : "shoppingCartList";
        StringBuilder items = new StringBuilder();
        // OfferCart extends ShoppingCart, so an offer list is read through the same cast.
        for (ShoppingCart item : (ArrayList<ShoppingCart>) bundle.getSerializable(listName)) {
            items.append(item.getDescription()).append("  ").append(item.getQuantity()).append(" ")
                    .append(item.getUnit()).append("  Rs. ").append(item.getPrice()).append("\n");
        }
        ((TextView) findViewById(R.id.textViewTotalCost)).setText("Pay Rs. " + bundle.getDouble("total_cost") + " on delivery");
        ((TextView) findViewById(R.id.textViewItems)).setText(items.toString().trim());
    }
}
