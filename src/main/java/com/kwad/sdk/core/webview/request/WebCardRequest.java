/*
 * Runs a web card's data request as a task on TaskExecutor and reports the result through
 * Callback, whose methods are called from inside that task. A method of "POST", in any letter
 * case, posts the params parsed as a JSON object. Any other method, null included, sends a GET of
 * the URL. Only status 200 counts as success; any other status, or an exception while sending or
 * parsing, goes to onError.
 */
package com.kwad.sdk.core.webview.request;

import com.kwad.sdk.core.network.HttpResponse;
import com.kwad.sdk.core.network.http.HttpUtils;
import com.kwad.sdk.core.webview.bridge.CardDataHandler;
import com.kwad.sdk.utils.Task;
import com.kwad.sdk.utils.TaskExecutor;

import org.json.JSONObject;

import java.net.HttpURLConnection;

/** Fetches the data a web card asks for (a GET, or a POST of its JSON parameters) on a worker thread. */
public class WebCardRequest {

    public interface Callback {
        void onSuccess(WebCardGetDataResponse data);

        void onError(int code, String msg);
    }

    public void request(final CardDataHandler.CardDataRequest request, final Callback callback) {
        TaskExecutor.execute(new Task() {
            @Override
            public void doTask() {
                HttpResponse response;
                try {
                    // A null params becomes an empty JSON object; a params string that is not
                    // valid JSON throws, and the catch below reports it as onError(-1, message).
                    response = "POST".equalsIgnoreCase(request.method)
                            ? HttpUtils.doPost(request.url, null, new JSONObject(request.params == null ? "{}" : request.params))
                            : HttpUtils.doGet(request.url, null);
                } catch (Exception e) {
                    // -1 marks a failure before any HTTP status was received; the message may be
                    // null.
                    callback.onError(-1, e.getMessage());
                    return;
                }
                // Any other status, 204 and redirects included, goes to onError with the response
                // body as its message.
                if (response.code == HttpURLConnection.HTTP_OK) {
                    WebCardGetDataResponse data = new WebCardGetDataResponse();
                    data.data = response.body;
                    callback.onSuccess(data);
                } else {
                    callback.onError(response.code, response.body);
                }
            }
        });
    }
}
