/*
 * Single-method callback through which a result is handed back as a JSONObject.
 */
package design.app.lavit.in.adddesign;

import org.json.JSONObject;

public interface AsyncResult {
    void onResult(JSONObject object);
}
