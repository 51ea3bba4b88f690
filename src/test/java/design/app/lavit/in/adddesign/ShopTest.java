/*
 * Drives the shop screen under Robolectric from start to finish. Each test first has StandIns
 * start the web and mail servers, then builds ShoppingActivity, and waits in StandIns.listed until
 * the catalogue rows and their pictures are in. The tests then build fresh row views from the
 * adapters, tap list items and click views inside rows, and check the texts, drawables and
 * visibility that result.
 */
package design.app.lavit.in.adddesign;

import static design.app.lavit.in.adddesign.StandIns.cartPage;
import static design.app.lavit.in.adddesign.StandIns.listed;
import static design.app.lavit.in.adddesign.StandIns.row;
import static design.app.lavit.in.adddesign.StandIns.tap;
import static design.app.lavit.in.adddesign.StandIns.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop screen: its items, its cart and the address of its menu. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private ShoppingActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // setup runs create, start and resume in turn; it comes after StandIns.start so that both
        // servers already listen when the activity is set up.
        activity = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
    }

    @Test
    public void listsTheShopsItems() throws Exception {
        ListView items = listed(activity);
        assertEquals(4, items.getAdapter().getCount());
        View first = row(items, 0);
        assertEquals("Basmati rice", text(first, R.id.textViewDescription));
        assertEquals("5", text(first, R.id.textViewQuantity));
        assertEquals("kg", text(first, R.id.textViewUnit));
        // The list shows this cost with one decimal, while the cart total further down is
        // formatted with two.
        assertEquals("450.0", text(first, R.id.textViewCost));
        assertEquals("Wheat flour", text(row(items, 3), R.id.textViewDescription));
    }

    @Test
    public void tappedItemsFillTheCartAndDeletingEmptiesIt() throws Exception {
        ListView items = listed(activity);
        tap(items, 0);
        tap(items, 1);
        View cart = cartPage(activity);
        ListView cartList = (ListView) cart.findViewById(R.id.listViewCart);
        assertEquals("2", text(cart, R.id.textViewItems));
        // 450 for the first item plus 180 for the second; 180.00 is the total that remains once
        // the first item is deleted.
        assertEquals("630.00", text(cart, R.id.textViewTotalCost));
        View second = row(cartList, 1);
        assertEquals("Sunflower oil", text(second, R.id.textViewDescription));
        assertNotNull(((ImageView) second.findViewById(R.id.imageViewItemImage)).getDrawable());

        // Deleting cart row 0 moves the remaining item up to position 0, so the second delete also
        // uses row 0.
        row(cartList, 0).findViewById(R.id.imageViewDelete).performClick();
        assertEquals("1", text(cart, R.id.textViewItems));
        assertEquals("180.00", text(cart, R.id.textViewTotalCost));
        assertEquals("Sunflower oil", text(row(cartList, 0), R.id.textViewDescription));
        assertEquals(View.INVISIBLE, cart.findViewById(R.id.textViewIsEmptyCart).getVisibility());

        row(cartList, 0).findViewById(R.id.imageViewDelete).performClick();
        assertEquals(0, cartList.getAdapter().getCount());
        assertEquals(View.VISIBLE, cart.findViewById(R.id.textViewIsEmptyCart).getVisibility());
        assertEquals(View.INVISIBLE, cart.findViewById(R.id.textViewTotalCost).getVisibility());
    }

    @Test
    public void addressDialogRefusesABlankFieldAndSavesAFullOne() {
        StandIns.checkAddressDialog(activity);
    }
}
