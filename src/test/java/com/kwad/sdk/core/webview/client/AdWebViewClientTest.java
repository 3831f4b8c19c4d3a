package com.kwad.sdk.core.webview.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

        AdWebViewClient.ClientConfig timed = new AdWebViewClient.ClientConfig(RuntimeEnvironment.getApplication())
                .enableTimeout(true).enableForce(true);
        assertFalse(timed.isWithinTimeWindow());  // the window has not started
        timed.setStartTimeMillis(System.currentTimeMillis());
        assertTrue(timed.isWithinTimeWindow());
        assertTrue(timed.isForceEnabled());
    }
}
