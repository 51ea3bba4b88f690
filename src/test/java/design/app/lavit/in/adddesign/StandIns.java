/*
 * Holds the helpers that the Robolectric tests and the Start run share. start brings up the HTTP
 * server and a GreenMail SMTP server once per JVM and clears old mail on every call. waitFor polls
 * a condition while running the main looper, and listed uses it to wait for the catalogue. row,
 * text and tap read and press list rows, and the address helpers open the menu dialog, fill FIELDS
 * from ADDRESS and press its buttons.
 */
package design.app.lavit.in.adddesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.ShopServer;

/** Starts the stand-ins the app talks to, and does a user's steps that several tests share. */
final class StandIns {

    /**
     * Kept parallel to ADDRESS: fill writes ADDRESS[i] into field FIELDS[i], so the two arrays
     * must keep the same length and order.
     */
    static final int[] FIELDS = {R.id.editTextFullName, R.id.editTextEmail, R.id.editTextAddress,
            R.id.editTextCity, R.id.editTextState, R.id.editTextPinCode, R.id.editTextPhoneNumber};
    static final String[] ADDRESS = {"Asha Rao", "asha@example.com", "12 Lake Road", "Pune",
            "Maharashtra", "411001", "9800000000"};

    static GreenMail greenMail;

    private StandIns() {
    }

    /** The shop's web server and its mail server (GreenMail), on the ports the settings name. */
    static void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShopServer.start(context.getString(R.string.catalogue_url));
        if (greenMail == null) {
            greenMail = new GreenMail(new ServerSetup(Integer.parseInt(context.getString(R.string.smtp_port)),
                    context.getString(R.string.smtp_host), ServerSetup.PROTOCOL_SMTP));
            greenMail.setUser("orders@shop.example", "orders@shop.example", "YOUR_EMAIL_PASSWORD");
            greenMail.start();
        }
        // The mailboxes are purged on every call, because the server is shared, so mail from an
        // earlier test never counts in the next one.
        greenMail.purgeEmailFromAllMailboxes();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits up to 15 seconds. Each pass runs the main looper's pending tasks so that work
        // posted back to the UI thread lands, then sleeps 20 ms to give background threads time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Page 0's list, once the catalogue is listed with its pictures. */
    static ListView listed(Activity activity) throws InterruptedException {
        final ListView list = (ListView) activity.findViewById(R.id.listViewItems);
        // Ready means at least one row and a picture on the last row. Because row builds a fresh
        // view, this passes only once the adapter can fill that picture from its own data.
        waitFor(() -> list.getAdapter().getCount() > 0 && ((ImageView) row(list, list.getAdapter().getCount() - 1)
                .findViewById(R.id.imageViewItemImage)).getDrawable() != null);
        return list;
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new view on every call instead of reusing
        // the one on screen; clicks on it act through whatever listeners the adapter set.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** Page 1 of the pager: the cart. */
    static View cartPage(FragmentActivity activity) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<item id>", and the
        // item id defaults to the position. If page 1 was never created the lookup gives null, and
        // getView then throws a NullPointerException.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
    }

    static void fill(Dialog dialog) {
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) dialog.findViewById(FIELDS[i])).setText(ADDRESS[i]);
        }
    }

    /** Saves the address through the menu's dialog, as a user does. */
    static void saveAddress(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_save_addr);
        Dialog dialog = ShadowDialog.getLatestDialog();
        fill(dialog);
        dialog.findViewById(R.id.ButtonSaveAddress).performClick();
        dialog.findViewById(R.id.imageViewClose).performClick();
    }

    /** The menu's address dialog refuses a blank field, saves a full one and prefills it next time. */
    static void checkAddressDialog(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_save_addr);
        Dialog dialog = ShadowDialog.getLatestDialog();
        fill(dialog);
        ((EditText) dialog.findViewById(R.id.editTextCity)).setText("");
        dialog.findViewById(R.id.ButtonSaveAddress).performClick();
        assertEquals("Fields Cannot be blank...", ShadowToast.getTextOfLatestToast());
        // Mode 0 is MODE_PRIVATE. The missing FULLNAME key shows that the refused save wrote
        // nothing.
        assertFalse(activity.getSharedPreferences("USERDATA", 0).contains("FULLNAME"));

        fill(dialog);
        dialog.findViewById(R.id.ButtonSaveAddress).performClick();
        assertEquals("Address is Updated...", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.imageViewClose).performClick();
        assertFalse(dialog.isShowing());

        shadowOf(activity).clickMenuItem(R.id.action_save_addr);
        Dialog again = ShadowDialog.getLatestDialog();
        // A different Dialog object that still shows the values proves they were reloaded, not
        // left over in the old dialog's fields.
        assertTrue(again != dialog && again.isShowing());
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(ADDRESS[i], ((EditText) again.findViewById(FIELDS[i])).getText().toString());
        }
    }
}
