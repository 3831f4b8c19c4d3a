/*
 * Adapts JsBridgeHandler results to a Callback. Errors go straight to onError. A JSONArray is
 * turned into a list of JsonParser.parse results for onList. Any other result goes to onString as
 * its toString text.
 */
package com.luck.arrive.walkon;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class JsCallbackAdapter implements JsBridgeHandler {

    public final Callback callback;

    public JsCallbackAdapter(Callback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void dispatch(ErrorInfo e) {
        callback.onError(e);
    }

    @Override
    public void handleResult(@NonNull Object result) {
        if (result instanceof JSONArray) {
            JSONArray array = (JSONArray) result;
            ArrayList list = new ArrayList<>();
            for (int i = 0, length = array.length(); i < length; i++) {
                try {
                    list.add(JsonParser.parse(array.getJSONObject(i)));
                } catch (JSONException e) {
                    // An element that is not a JSON object is skipped, so the list can be shorter
                    // than the array.
                    e.printStackTrace();
                }
            }
            callback.onList(list);
            return;
        }
        callback.onString(result.toString());
    }

}
