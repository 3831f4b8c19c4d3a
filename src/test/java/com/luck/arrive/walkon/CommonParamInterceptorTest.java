/*
 * Checks the interceptor that adds the common device query parameters and a signature to each
 * request. send() places the interceptor ahead of a second interceptor that records the URL and
 * answers 200 itself. No network is used, and the test sees exactly what would have been sent.
 * Parameters are checked by position, so the order in which the interceptor adds them matters.
 */
package com.luck.arrive.walkon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.umeng.commonsdk.statistics.common.HelperUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class CommonParamInterceptorTest {

    @Before
    public void setUp() {
        // The interceptor reads stored settings, so storage is initialised first.
        SettingItem.Companion.initialize(RuntimeEnvironment.getApplication());
    }

    /** Sends a request through the interceptor and answers it in place of a server; gives the URL sent. */
    private static HttpUrl send(boolean authRequired, Request request) throws Exception {
        AtomicReference<HttpUrl> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CommonParamInterceptor(authRequired))
                .addInterceptor(chain -> {
                    sent.set(chain.request().url());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create("", MediaType.parse("text/plain"))).build();
                })
                .build();
        // Closing releases the response; only the recorded URL is needed.
        client.newCall(request).execute().close();
        return sent.get();
    }

    @Test
    public void addsTheDeviceParametersAndSignsThem() throws Exception {
        HttpUrl url = send(false, new Request.Builder().url("http://localhost/api").build());
        // The bare URL gains 25 parameters, with the generated UUID at index 23 and the signature
        // last at index 24.
        assertEquals(25, url.querySize());
        assertEquals(String.valueOf(DisplayUtils.getScreenWidth()), url.queryParameterValue(0));
        assertEquals("100010", url.queryParameterValue(6));
        assertEquals(DeviceIdentity.getOrCreateUuid(), url.queryParameterValue(23));
        // Rebuilds the signed text from values 22, 5, 7, 10 and 15 in that order, plus the
        // StringFog.decrypt output, and expects its MD5 at index 24; the values are joined without
        // separators, so their order matters.
        String signed = url.queryParameterValue(22) + url.queryParameterValue(5) + url.queryParameterValue(7)
                + url.queryParameterValue(10) + url.queryParameterValue(15) + StringFog.decrypt("");
        // Value 15 must not be empty, so it adds something to the signed text.
        assertFalse(url.queryParameterValue(15).isEmpty());
        assertEquals(HelperUtils.getMD5(signed), url.queryParameterValue(24));
    }

    @Test
    public void aRequestThatNeedsATokenAndHasNoneGoesOutUnchanged() throws Exception {
        HttpUrl url = send(true, new Request.Builder().url("http://localhost/api?a=1").build());
        // With authRequired and no token, the interceptor adds nothing, and only the original a=1
        // remains.
        assertEquals(1, url.querySize());
        assertTrue(url.toString().endsWith("/api?a=1"));
    }
}
