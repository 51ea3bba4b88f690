/*
 * Drives OfferActivity under Robolectric after StandIns.start(). It checks the rows of the offers
 * list, the offer cart after two taps and after a delete, and the address dialog through
 * StandIns.checkAddressDialog.
 */
package design.app.lavit.in.adddesign;

import static design.app.lavit.in.adddesign.StandIns.cartPage;
import static design.app.lavit.in.adddesign.StandIns.listed;
import static design.app.lavit.in.adddesign.StandIns.row;
import static design.app.lavit.in.adddesign.StandIns.tap;
import static design.app.lavit.in.adddesign.StandIns.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The offers screen: its offers, its offer cart and the address of its menu. */
@RunWith(RobolectricTestRunner.class)
public class OfferTest {

    private OfferActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // setup() takes the activity through create, start and resume, so its fragments have their
        // views before the checks run.
        activity = Robolectric.buildActivity(OfferActivity.class).setup().get();
    }

    @Test
    public void listsTheOffers() throws Exception {
        ListView offers = listed(activity);
        assertEquals(3, offers.getAdapter().getCount());
        View first = row(offers, 0);
        assertEquals("Forest honey", text(first, R.id.textViewDescription));
        // Prices print in Double form. An offer paid at 320 with an original of 400 gives "320.0"
        // and "400.0", and a discount of (400 − 320) × 100 / 400 = 20, shown as " [20.00%]".
        assertEquals("320.0", text(first, R.id.textViewCost));
        assertEquals("400.0", text(first, R.id.textViewOfferWithDiscount));
        assertEquals(" [20.00%]", text(first, R.id.textViewOfferDiscount));
        assertEquals("Filter coffee", text(row(offers, 2), R.id.textViewDescription));
    }

    @Test
    public void tappedOffersFillTheOfferCartAndDeletingUpdatesIt() throws Exception {
        ListView offers = listed(activity);
        tap(offers, 0);
        tap(offers, 1);
        View cart = cartPage(activity);
        ListView cartList = (ListView) cart.findViewById(R.id.listViewCart);
        // Two tapped offers cost 320 + 450 = 770, shown with two decimals as "770.00".
        assertEquals("2", text(cart, R.id.textViewItems));
        assertEquals("770.00", text(cart, R.id.textViewTotalCost));
        assertEquals("400.0", text(row(cartList, 0), R.id.textViewOfferWithDiscount));
        assertEquals(" [20.00%]", text(row(cartList, 0), R.id.textViewOfferDiscount));
        assertEquals("600.0", text(row(cartList, 1), R.id.textViewOfferWithDiscount));
        // The second offer's discount is (600 − 450) × 100 / 600 = 25.
        assertEquals(" [25.00%]", text(row(cartList, 1), R.id.textViewOfferDiscount));

        // Deleting row 0 removes the 320 offer, leaving 450.00 and the almonds row first.
        row(cartList, 0).findViewById(R.id.imageViewDelete).performClick();
        assertEquals("1", text(cart, R.id.textViewItems));
        assertEquals("450.00", text(cart, R.id.textViewTotalCost));
        assertEquals("Almonds", text(row(cartList, 0), R.id.textViewDescription));
    }

    @Test
    public void addressDialogRefusesABlankFieldAndSavesAFullOne() {
        StandIns.checkAddressDialog(activity);
    }
}
