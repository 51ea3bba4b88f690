/*
 * Checks the payment screens under Robolectric. It covers which activity PaymentOptionActivity
 * starts for each button and with which extras, what CashOnDeliveryActivity lists for both kinds
 * of cart, and what PayPalActivity reports for both answers of PayPal.pay. The last test reaches
 * the payment dialog through OrderMailTest.proceedWith and checks that its PayPal button starts
 * PayPalActivity with the cart's total.
 */
package design.app.lavit.in.adddesign;

import static design.app.lavit.in.adddesign.StandIns.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.PayPal;

/** The payment screens: the choice of payment, cash on delivery and PayPal. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * 450 + 180 = 630, the shop total used throughout the tests below.
     */
    private final ArrayList<ShoppingCart> shopCart = new ArrayList<>(Arrays.asList(
            new ShoppingCart("I-101", "Basmati rice", 5, "kg", 450.0, "http://localhost/rice.png"),
            new ShoppingCart("I-102", "Sunflower oil", 1, "litre", 180.0, "http://localhost/oil.png")));
    /**
     * Paid prices 320 + 450 = 770; against the original prices these are discounts of 20 and 25
     * per cent.
     */
    private final ArrayList<OfferCart> offerCart = new ArrayList<>(Arrays.asList(
            new OfferCart("O-201", "Forest honey", 1, "kg", 320.0, 400.0, "http://localhost/honey.png"),
            new OfferCart("O-202", "Almonds", 500, "g", 450.0, 600.0, "http://localhost/almonds.png")));

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        // Resets the paid flag to false after each test, so a test that sets it to true leaves
        // later tests with the unpaid answer.
        PayPal.setPaid(false);
    }

    /**
     * Builds a launching intent the way a cart hands over: the cart type, the total and the list
     * under the given key.
     */
    private static Intent intent(Class<? extends Activity> screen, String cartType, double total, String listName, ArrayList<?> list) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("cart_type", cartType)
                .putExtra("total_cost", total).putExtra(listName, list);
    }

    /** Clicks a button of PaymentOptionActivity and returns the intent that it starts. */
    private static Intent choose(Intent in, int button) {
        PaymentOptionActivity activity = Robolectric.buildActivity(PaymentOptionActivity.class, in).setup().get();
        activity.findViewById(button).performClick();
        // getNextStartedActivity returns the intent the click would have started, without running
        // that activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void paymentOptionsStartCashOnDeliveryAndPayPalWithTheCart() {
        Intent shop = choose(intent(PaymentOptionActivity.class, "cart", 630.0, "shoppingCartList", shopCart), R.id.imageButtonCOD);
        assertEquals(CashOnDeliveryActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(630.0, shop.getDoubleExtra("total_cost", 0), 0);
        assertEquals("cart", shop.getStringExtra("cart_type"));
        assertEquals(2, ((ArrayList<?>) shop.getSerializableExtra("shoppingCartList")).size());

        // The offer list goes in under "offerCartsList" and is expected out under "offerCartList",
        // the key CashOnDeliveryActivity reads.
        Intent offer = choose(intent(PaymentOptionActivity.class, "offer", 770.0, "offerCartsList", offerCart), R.id.imageButtonCOD);
        assertEquals(CashOnDeliveryActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("offer", offer.getStringExtra("cart_type"));
        assertEquals(2, ((ArrayList<?>) offer.getSerializableExtra("offerCartList")).size());

        // Same shop intent with the PayPal button; only the target and the total are checked on
        // the way out.
        Intent payPal = choose(intent(PaymentOptionActivity.class, "cart", 630.0, "shoppingCartList", shopCart), R.id.imageButtonPayPal);
        assertEquals(PayPalActivity.class.getName(), payPal.getComponent().getClassName());
        assertEquals(630.0, payPal.getDoubleExtra("total_cost", 0), 0);
    }

    @Test
    public void cashOnDeliveryShowsTheTotalAndTheItemsOfEitherCart() {
        Activity shop = Robolectric.buildActivity(CashOnDeliveryActivity.class,
                intent(CashOnDeliveryActivity.class, "cart", 630.0, "shoppingCartList", shopCart)).setup().get();
        // The double total concatenates as "630.0".
        assertEquals("Pay Rs. 630.0 on delivery", text(shop.getWindow().getDecorView(), R.id.textViewTotalCost));
        // Each line is the description, the quantity and unit, then "Rs." and the price, and lines
        // are joined by newlines; the trailing newline is trimmed away.
        assertEquals("Basmati rice  5 kg  Rs. 450.0\nSunflower oil  1 litre  Rs. 180.0",
                text(shop.getWindow().getDecorView(), R.id.textViewItems));

        // With "offer", CashOnDeliveryActivity reads offerCartList, and offer items print their
        // paid price, not the original.
        Activity offer = Robolectric.buildActivity(CashOnDeliveryActivity.class,
                intent(CashOnDeliveryActivity.class, "offer", 770.0, "offerCartList", offerCart)).setup().get();
        assertEquals("Pay Rs. 770.0 on delivery", text(offer.getWindow().getDecorView(), R.id.textViewTotalCost));
        assertEquals("Forest honey  1 kg  Rs. 320.0\nAlmonds  500 g  Rs. 450.0",
                text(offer.getWindow().getDecorView(), R.id.textViewItems));
    }

    @Test
    public void payPalIsNotCompletedUnlessTheTestSetsTheStandInToPaid() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PayPalActivity.class).putExtra("total_cost", 630.0);
        // With the paid flag left at false, pay gives false and the screen reads "not completed".
        Activity unpaid = Robolectric.buildActivity(PayPalActivity.class, in).setup().get();
        assertEquals("PayPal payment of Rs. 630.0 not completed", text(unpaid.getWindow().getDecorView(), R.id.textViewPayment));

        PayPal.setPaid(true);
        // The same intent after setPaid(true) gives "completed".
        Activity paid = Robolectric.buildActivity(PayPalActivity.class, in).setup().get();
        assertEquals("PayPal payment of Rs. 630.0 completed", text(paid.getWindow().getDecorView(), R.id.textViewPayment));
    }

    @Test
    public void theCartDialogsPayPalButtonStartsPayPalWithTheCartsTotal() throws Exception {
        for (Class<? extends FragmentActivity> screen : Arrays.asList(ShoppingActivity.class, OfferActivity.class)) {
            // Two items per screen: 630 from the shop cart, 770 from the offer cart.
            FragmentActivity activity = OrderMailTest.proceedWith(screen, 2);
            ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonPayPal).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(PayPalActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(screen == ShoppingActivity.class ? 630.0 : 770.0, started.getDoubleExtra("total_cost", 0), 0);
        }
    }
}
