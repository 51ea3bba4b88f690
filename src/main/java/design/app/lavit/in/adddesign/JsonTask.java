/*
 * Fetches a URL's whole body off the main thread and parses it as one JSON object. Only when that
 * worked does it pass the object to the AsyncResult on the main thread.
 */
package design.app.lavit.in.adddesign;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches a JSON document from a URL in the background and hands the parsed object to an
 * {@link AsyncResult} on the main thread. A failed fetch is logged and handed on to nobody.
 */
public class JsonTask extends AsyncTask<String, Void, JSONObject> {

    private final AsyncResult asyncResult;

    public JsonTask(AsyncResult asyncResult) {
        this.asyncResult = asyncResult;
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        // Only the first URL is read; any further arguments are ignored.
        try (InputStream in = new URL(urls[0]).openStream()) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            Log.e("JsonTask", "Cannot load " + urls[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject object) {
        // A null from doInBackground means failure, so the caller hears nothing and keeps whatever
        // it already had.
        if (object != null) {
            asyncResult.onResult(object);
        }
    }
}
