/*
 * Checks how AdWebViewClient's ClientConfig gates URL loads. With the click window off, every load
 * may pass. With it on, a load is held until a start time is set, and the same load is then let
 * through.
 */
package com.kwad.sdk.core.webview.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewClientTest {

    @Test
    public void clickWindowAndForceFollowWhatTheCallerAsks() {
        AdWebViewClient.ClientConfig open = new AdWebViewClient.ClientConfig(RuntimeEnvironment.getApplication())
                .enableTimeout(false).enableForce(false);
        assertTrue(open.isWithinTimeWindow());   // no window: every click may navigate
        assertFalse(open.isForceEnabled());

        AdWebViewClient client = new AdWebViewClient();
        client.setClientConfig(new AdWebViewClient.ClientConfig(RuntimeEnvironment.getApplication())
                .enableTimeout(true).enableForce(true));
        assertTrue(client.shouldOverrideUrlLoading((WebView) null, "https://ad.test/next"));  // window not started: held
        // Stamping the window start with the current time puts the next load inside the window, so
        // shouldOverrideUrlLoading returns false and the WebView loads the URL itself.
        client.getClientConfig().setStartTimeMillis(System.currentTimeMillis());
        assertFalse(client.shouldOverrideUrlLoading((WebView) null, "https://ad.test/next"));
        assertTrue(client.getClientConfig().isForceEnabled());
    }
}
