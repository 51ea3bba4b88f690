/*
 * Places orders through ShoppingActivity and OfferActivity under Robolectric and checks the cart,
 * the payment dialog, the toasts and the mail received by greenMail. proceedWith is the shared
 * path: build the screen, save the address, tap the first rows and press proceed. order then
 * presses cash on delivery and waits for the mail. Each loop runs both screens, so every rule is
 * checked for both carts.
 */
package design.app.lavit.in.adddesign;

import static design.app.lavit.in.adddesign.StandIns.cartPage;
import static design.app.lavit.in.adddesign.StandIns.greenMail;
import static design.app.lavit.in.adddesign.StandIns.listed;
import static design.app.lavit.in.adddesign.StandIns.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.icegreen.greenmail.util.GreenMailUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import javax.mail.internet.MimeMessage;

/** Cash on delivery from both carts: the 500 rule, the payment dialog's checks, the order e-mail. */
@RunWith(RobolectricTestRunner.class)
public class OrderMailTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    /** Saves the address, puts the first items of page 0 in the cart and proceeds to payment. */
    static <T extends FragmentActivity> T proceedWith(Class<T> screen, int items) throws Exception {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // The address is saved first, since the dialog's prefilled fields and the mail's address
        // are expected to come from it.
        StandIns.saveAddress(activity);
        ListView list = listed(activity);
        for (int i = 0; i < items; i++) {
            tap(list, i);
        }
        cartPage(activity).findViewById(R.id.buttonProccedToPayment).performClick();
        return activity;
    }

    @Test
    public void aTotalUnder500IsRefused() throws Exception {
        for (Class<? extends FragmentActivity> screen : Arrays.asList(ShoppingActivity.class, OfferActivity.class)) {
            // One item stays under 500 on either screen (320 for the first offer), so a toast
            // refuses the order and no dialog is showing.
            proceedWith(screen, 1);
            assertEquals("Price Should be greater than 500", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aCommaDecimalLocaleStillOpensThePaymentDialog() throws Exception {
        Locale locale = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma. Two items give 630 and 770, both above 500,
        // so the dialog must open whatever the separator.
        Locale.setDefault(Locale.GERMANY);
        try {
            for (Class<? extends FragmentActivity> screen : Arrays.asList(ShoppingActivity.class, OfferActivity.class)) {
                proceedWith(screen, 2);
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
            }
        } finally {
            // Restored in finally, since the default locale is global and would leak into later
            // tests.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void thePaymentDialogIsPrefilledAndRefusesBlankFieldsAndNoNetwork() throws Exception {
        for (Class<? extends FragmentActivity> screen : Arrays.asList(ShoppingActivity.class, OfferActivity.class)) {
            FragmentActivity activity = proceedWith(screen, 2);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Asha Rao", ((EditText) dialog.findViewById(R.id.editTextFullName)).getText().toString());
            assertEquals("9800000000", ((EditText) dialog.findViewById(R.id.editTextPhoneNumber)).getText().toString());

            ((EditText) dialog.findViewById(R.id.editTextPinCode)).setText("");
            // Blanking a single field is enough to get the blank-field toast.
            dialog.findViewById(R.id.imageButtonCOD).performClick();
            assertEquals("Fields Cannot be blank...", ShadowToast.getTextOfLatestToast());

            ((EditText) dialog.findViewById(R.id.editTextPinCode)).setText("411001");
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the order is refused with a toast, and the dialog stays open.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            dialog.findViewById(R.id.imageButtonCOD).performClick();
            assertEquals("Cannot Procced order...Please check your Internet connection", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // The pause gives any stray background send time to reach greenMail before the check for
        // zero messages.
        Thread.sleep(300);
        assertEquals(0, greenMail.getReceivedMessages().length);
    }

    /** Orders cash on delivery and returns the order mail's HTML, after checking what all orders share. */
    private static String order(FragmentActivity activity) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButtonCOD).performClick();
        // This toast comes from SendMailTask's onPostExecute, so waiting for it waits for the send
        // to finish.
        StandIns.waitFor(() -> "Order mail sent...".equals(ShadowToast.getTextOfLatestToast()));
        MimeMessage[] received = greenMail.getReceivedMessages();
        // GreenMail keeps one copy per recipient of a message sent to two recipients, hence two
        // entries sharing one Message-ID.
        assertEquals(2, received.length);
        assertEquals(received[0].getMessageID(), received[1].getMessageID());
        assertEquals("[asha@example.com, orders@shop.example]", Arrays.toString(received[0].getAllRecipients()));
        assertTrue(received[0].getSubject().startsWith("Order Confirmation :Shop_"));
        assertTrue(received[0].getContentType().startsWith("text/html"));

        View cart = cartPage(activity);
        // A sent order empties the cart, so the empty notice shows and the total hides.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.textViewIsEmptyCart).getVisibility());
        assertEquals(View.INVISIBLE, cart.findViewById(R.id.textViewTotalCost).getVisibility());
        String body = GreenMailUtil.getBody(received[0]);
        assertTrue(body, body.contains("12 Lake Road"));
        return body;
    }

    @Test
    public void anOrderFromTheShopCartIsMailedAndEmptiesTheCart() throws Exception {
        String body = order(proceedWith(ShoppingActivity.class, 2));
        assertTrue(body, body.contains("<strong>Basmati rice</strong>"));
        assertTrue(body, body.contains("<strong>Sunflower oil</strong>"));
        // The shop total is 450 + 180 = 630.
        assertTrue(body, body.contains("<strong>RS. 630.0</strong>"));
    }

    @Test
    public void anOrderFromTheOfferCartIsMailedWithOriginalCostAndDiscount() throws Exception {
        String body = order(proceedWith(OfferActivity.class, 2));
        assertTrue(body, body.contains("<strong>Forest honey</strong>"));
        // 400.0 is the first offer's original price; 25.00% is the second offer's (600 − 450) ×
        // 100 / 600.
        assertTrue(body, body.contains("<strong>400.0</strong>"));
        assertTrue(body, body.contains("<strong>25.00%</strong>"));
        // Original prices 400 + 600 = 1000; paid prices 320 + 450 = 770.
        assertTrue(body, body.contains("Total Original Cost Rs. 1000.0"));
        assertTrue(body, body.contains("RS. 770.0"));
    }
}
