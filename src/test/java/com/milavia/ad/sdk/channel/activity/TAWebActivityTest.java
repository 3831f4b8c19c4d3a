/*
 * Exercises TAWebActivity through the static registries it reads. AdRegistry.sessions holds a
 * Session per key, with a callback for errors and visited urls. AdEventRegistry.instance.pending
 * holds the event to report for a tag. Each test registers a session, may add a pending event,
 * starts the page, and then drives the page's WebViewClient directly. The tests show three
 * outcomes: the page closes when no event is pending, closes on a main frame HTTP error only
 * before any navigation, and reports the event and drops the session when destroyed.
 */
package com.milavia.ad.sdk.channel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.luck.arrive.walkon.AdEventRegistry;
import com.luck.arrive.walkon.AdExtra;
import com.luck.arrive.walkon.AdRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

// The url, key and extra are all read under one hidden (here empty) name: the AdExtra is what the intent holds,
// so the key reads as 0 and the page loads no url.
@RunWith(RobolectricTestRunner.class)
public class TAWebActivityTest {
    /**
     * The 404 response fed to onReceivedHttpError. Its body stream is null, since the page never
     * reads it.
     */
    private static final WebResourceResponse NOT_FOUND =
            new WebResourceResponse("text/html", "utf-8", 404, "Not Found", Collections.emptyMap(), null);
    /**
     * Collects callback and event reports in call order. JUnit builds a new test instance per
     * method, so each test starts with an empty list.
     */
    private final List<String> reports = new ArrayList<>();

    /**
     * The registries are static, so entries left behind would leak into the next test.
     */
    @After
    public void tearDown() {
        AdRegistry.sessions.clear();
        AdEventRegistry.instance.pending.clear();
    }

    private ActivityController<TAWebActivity> start() {
        // The session has to be in place before setup, because the page already looks it up while
        // it is being created: the first test's error is reported during setup.
        AdRegistry.sessions.put(0L, new AdRegistry.Session("request", new AdRegistry.Callback() {
            @Override
            public void onAdError(Object request, String code, String[] params) {
                reports.add("error " + request);
            }

            @Override
            public void onUrlVisited(Object request, String url) {
                reports.add("visited " + url);
            }
        }));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TAWebActivity.class)
                .putExtra("", new AdExtra("tag"));
        // setup runs create, start and resume, so all of the page's start-up checks have run by
        // the time this returns.
        return Robolectric.buildActivity(TAWebActivity.class, intent).setup();
    }

    /**
     * Builds a minimal GET request. Only isForMainFrame varies, and the test below shows it
     * decides whether an HTTP error closes the page.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://example.invalid/");
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void withNoPendingAdEventThePageReportsAnErrorAndCloses() {
        TAWebActivity activity = start().get();
        // With no event pending for the tag, the page reports an error for the session's request
        // and finishes during setup.
        assertTrue(activity.isFinishing());
        assertEquals(List.of("error request"), reports);
    }

    @Test
    public void aMainFrameHttpErrorClosesThePageUntilItNavigated() {
        AdEventRegistry.instance.pending.put("tag0", event -> reports.add("event"));
        TAWebActivity activity = start().get();
        // The client is read from the shadow, which returns the client the page set on its
        // WebView.
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // An error on a subresource request leaves the page open.
        client.onReceivedHttpError(activity.webView, request(false), NOT_FOUND);
        assertFalse(activity.isFinishing());
        client.onReceivedHttpError(activity.webView, request(true), NOT_FOUND);
        assertTrue(activity.isFinishing());
        assertFalse(activity.finishOnError);

        // A fresh page on the same session key, this time navigated twice before the error
        // arrives.
        TAWebActivity navigated = start().get();
        client = shadowOf(navigated.webView).getWebViewClient();
        // After the page has followed a url change, a main frame HTTP error no longer closes it.
        client.shouldOverrideUrlLoading(navigated.webView, "https://example.invalid/a");
        client.shouldOverrideUrlLoading(navigated.webView, "https://example.invalid/b");
        client.onReceivedHttpError(navigated.webView, request(true), NOT_FOUND);
        assertFalse(navigated.isFinishing());
        // The first redirect is not reported, the ones after are.
        assertEquals(List.of("visited https://example.invalid/b"), reports);
    }

    @Test
    public void closingThePageReportsTheEventAndEndsTheSession() {
        AdEventRegistry.instance.pending.put("tag0", event -> reports.add("event"));
        // destroy takes the page through pause, stop and destroy. The pending event is reported
        // once and session 0 is removed.
        start().destroy();
        assertEquals(List.of("event"), reports);
        assertFalse(AdRegistry.sessions.containsKey(0L));
    }
}
