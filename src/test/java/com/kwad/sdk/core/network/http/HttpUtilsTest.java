/*
 * Exercises the HTTP helpers against an unreachable port and a local server. A form post that
 * cannot connect returns an error response instead of throwing. A stream download reports start,
 * each progress step and end to its listener, and stops once the listener answers true. The proxy
 * downloader fills in a failure message when the connection fails.
 */
package com.kwad.sdk.core.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.LocalHttpServer;
import com.kwad.sdk.core.network.HttpResponse;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    /** The HTTP method names are hidden strings: a post ends in the network error the SDK reports. */
    @Test
    public void formPostWithoutValuesIsAnsweredNotThrown() {
        // Port 9 on loopback is expected to refuse the connection, so no HTTP status arrives and
        // httpCode stays at -1.
        HttpResponse response = HttpUtils.doPost("http://127.0.0.1:9/none", null, Collections.<String, String>emptyMap());
        assertEquals(NetworkError.NETWORK_ERROR.errorCode, response.code);
        assertEquals(-1, response.httpCode);
    }

    @Test
    public void downloadWritesTheBodyUntilTheListenerStopsIt() throws Exception {
        byte[] body = new byte[5000];
        try (LocalHttpServer server = new LocalHttpServer(body)) {
            String url = server.url("/video");
            List<String> heard = new ArrayList<>();
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            // With a stop point of Long.MAX_VALUE the listener never answers true, so all 5000
            // bytes are written before "end".
            assertTrue(HttpUtils.downloadUrlToStream(url, whole, -1, listener(heard, Long.MAX_VALUE)));
            assertEquals(5000, whole.size());
            assertEquals("start", heard.get(0));
            assertEquals("end", heard.get(heard.size() - 1));

            ByteArrayOutputStream part = new ByteArrayOutputStream();
            // Progress answers true once downloaded reaches 2000. At least 2000 bytes have been
            // written by then, and the copy ends before the full 5000; the exact count depends on
            // the size of each read.
            HttpUtils.downloadUrlToStream(url, part, -1, listener(new ArrayList<>(), 2000));
            assertTrue(part.size() >= 2000 && part.size() < 5000);
        }
    }

    @Test
    public void proxyDownloaderSaysWhyADownloadFailed() {
        ProxyDownloader.DownloadResult result = new ProxyDownloader.DownloadResult();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertFalse(ProxyDownloader.download("http://127.0.0.1:9/none", out, result, -1, null));
        assertTrue(result.msg != null && !result.msg.isEmpty());
    }

    /**
     * The listener appends "start", then one "downloaded/total" entry per progress call, then
     * "end" to heard. Returning true from onResponseProgress is what asks the download to stop.
     */
    private static AdHttpResponseListener listener(List<String> heard, long stopAt) {
        return new AdHttpResponseListener() {
            @Override
            public void onResponseStart() {
                heard.add("start");
            }

            @Override
            public boolean onResponseProgress(long downloaded, long total) {
                heard.add(downloaded + "/" + total);
                return downloaded >= stopAt;
            }

            @Override
            public void onResponseEnd() {
                heard.add("end");
            }
        };
    }
}
