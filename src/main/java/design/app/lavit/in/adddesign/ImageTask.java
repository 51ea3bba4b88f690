/*
 * Downloads one picture per item off the main thread, then on the main thread copies the results
 * into a list shared with an adapter and asks the adapter to redraw. Results keep the order of the
 * items passed to execute, so index i of the shared list belongs to item i. The shared list must
 * already hold at least that many entries, since onPostExecute only replaces them.
 */
package design.app.lavit.in.adddesign;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.BaseAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the pictures of the given items in the background, puts each into the item's place in
 * a list of bitmaps and refreshes the adapter that shows them. A picture that fails stays null.
 */
public class ImageTask extends AsyncTask<ShoppingCart, Void, List<Bitmap>> {

    private final List<Bitmap> bitmapArrayList;
    private final BaseAdapter adapter;

    public ImageTask(List<Bitmap> bitmapArrayList, BaseAdapter adapter) {
        this.bitmapArrayList = bitmapArrayList;
        this.adapter = adapter;
    }

    @Override
    protected List<Bitmap> doInBackground(ShoppingCart... items) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (ShoppingCart item : items) {
            try (InputStream in = new URL(item.getImages()).openStream()) {
                bitmaps.add(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                Log.e("ImageTask", "Cannot load " + item.getImages(), e);
                // The null keeps this item's place, so later pictures still land at their own
                // index.
                bitmaps.add(null);
            }
        }
        return bitmaps;
    }

    @Override
    protected void onPostExecute(List<Bitmap> bitmaps) {
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmapArrayList.set(i, bitmaps.get(i));
        }
        adapter.notifyDataSetChanged();
    }
}
