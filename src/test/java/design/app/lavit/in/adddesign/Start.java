/*
 * Opens one of the app's launcher activities with the MAIN/LAUNCHER intent and records what it
 * shows, without asserting anything about the content. It starts the servers and finds the
 * launcher activity whose label equals the entry property, which defaults to Shop. It builds that
 * activity with the launcher intent and waits for the catalogue. It then lays the window out,
 * prints its visible texts and draws it into a PNG under target.
 */
package design.app.lavit.in.adddesign;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start (not a test): does the phone's part and no more. It starts the stand-ins, opens the
 * launcher entry of the manifest whose label -Dentry names (Shop or Offers), waits until the
 * catalogue is listed, prints the texts on the screen and writes target/ENTRY.png.
 * Run: mvn -q test -Dtest=Start -Dentry=Shop
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        StandIns.start();
        String entry = System.getProperty("entry", "Shop");
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        String name = null;
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            // The loop has no break, so if two entries share a label the last one listed wins.
            if (entry.equals(info.loadLabel(packageManager).toString())) {
                name = info.activityInfo.name;
            }
        }
        assertNotNull("no launcher entry labelled " + entry, name);
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name),
                launcher.setClassName(context, name)).setup().get();
        StandIns.listed(activity);

        View screen = activity.getWindow().getDecorView();
        // Measuring and laying out again at the window's size places rows that arrived after
        // setup, so print and draw see them. The qualifiers give 360x640 dp at xhdpi, which is
        // 720x1280 px.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        print(screen);
        // Native graphics mode is what makes draw put real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist;
        // the quality value 100 has no effect for PNG.
        try (OutputStream out = new FileOutputStream("target/" + entry + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/" + entry + ".png");
    }

    /** Prints the texts that are on the screen, in the order they are laid out. */
    private static void print(View view) {
        // Walks the views depth first; isShown and a visible rect leave out texts that are hidden
        // or scrolled off the screen.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
