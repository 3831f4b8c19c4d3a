/*
 * Calls two web bridge handlers and one unsupported handler directly with JSON strings, then
 * records what reaches their response callbacks. The device info handler answers at once with a
 * model built from the registered user component, the display metrics and the build. The card data
 * handler answers both a malformed request and an unreachable one through onError.
 */
package com.kwad.sdk.core.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.kwad.sdk.components.ComponentsManager;
import com.kwad.sdk.components.UserComponent;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.webview.handler.ResponseCallback;
import com.kwad.sdk.core.webview.handler.UnsupportedHandler;
import com.kwad.sdk.service.TestServices;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoHandlerTest {

    @Test
    public void pageAsksForTheDeviceAndGetsTheHostsScreenUserAndSystem() {
        Application app = RuntimeEnvironment.getApplication();
        TestServices.putContext(app);
        UserComponent user = () -> "user-9";
        // The registered user component supplies the user id that the handler copies into its
        // answer.
        ComponentsManager.put(UserComponent.class, user);
        List<JsonModel> answers = new ArrayList<>();
        new DeviceInfoHandler().handle("{}", new ResponseCallback() {
            @Override
            public void onSuccess(JsonModel result) {
                answers.add(result);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        // The answer is read straight after handle returns, so the device info handler calls
        // onSuccess on the calling thread.
        DeviceInfoHandler.DeviceInfo info = (DeviceInfoHandler.DeviceInfo) answers.get(0);
        assertEquals("user-9", info.userId);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, info.screenWidth);
        assertEquals(Build.VERSION.SDK_INT, info.apiLevel);
        assertEquals(3035300, info.sdkVersionCode);
        // The navigation bar height is 50 dp turned into pixels and rounded: at density 1.0, 50 ×
        // 1 + 0.5 = 50.5, which truncates to 50.
        assertEquals((int) (50 * app.getResources().getDisplayMetrics().density + 0.5f), info.navBarHeight);
    }

    @Test
    public void cardDataRequestsAnswerTheirFailure() throws Exception {
        List<Integer> errors = new ArrayList<>();
        // Two answers are expected: the network failure may arrive on another thread, so the test
        // waits on the latch before reading errors.
        CountDownLatch answered = new CountDownLatch(2);
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(JsonModel result) {
                answered.countDown();
            }

            @Override
            public void onError(int code, String msg) {
                errors.add(code);
                answered.countDown();
            }
        };
        CardDataHandler card = new CardDataHandler();
        // A body that is not JSON is answered with error code -1.
        card.handle("not json", callback);
        // the hidden request keys are one key here: method, url and params all read this URL
        card.handle(new JSONObject().put(StringDecoder.decode(""), "http://127.0.0.1:9/card").toString(), callback);
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        assertEquals(-1, (int) errors.get(0));
        // The parse error is recorded first and the network error second, in the order of the
        // requests.
        assertEquals(NetworkError.NETWORK_ERROR.errorCode, (int) errors.get(1));
        new UnsupportedHandler().handle("{}", callback);   // an API the SDK does not offer
        // A call with no matching API is answered with -1 through onError.
        assertEquals(-1, (int) errors.get(2));
    }
}
