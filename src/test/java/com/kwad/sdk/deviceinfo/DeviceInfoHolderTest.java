/*
 * Checks that DeviceInfoHolder forwards device queries to the host's DeviceInfoAdapter when one is
 * set. Without one, it returns a JSON record marking the value unavailable, and OAID and model get
 * the same text.
 */
package com.kwad.sdk.deviceinfo;

import static org.junit.Assert.assertEquals;

import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Proxy;

public class DeviceInfoHolderTest {

    @Test
    public void answersFromTheHostsAdapterElseTheUnavailableRecord() throws Exception {
        DeviceInfoHolder holder = DeviceInfoHolder.getInstance();
        DeviceInfoHolder.setProvider(null);
        // unavailable, empty value, reason 2: the keys are hidden, the reason is the last one written
        assertEquals("2", new JSONObject(holder.getOaid()).getString(StringDecoder.decode("")));
        assertEquals(holder.getOaid(), holder.getModel());

        // A dynamic proxy acts as the host adapter and answers each call with its method name, so
        // the test sees which method was forwarded.
        DeviceInfoHolder.setProvider((DeviceInfoAdapter) Proxy.newProxyInstance(DeviceInfoAdapter.class.getClassLoader(),
                new Class<?>[]{DeviceInfoAdapter.class}, (proxy, method, args) -> "host " + method.getName()));
        assertEquals("host getOaid", holder.getOaid());
        assertEquals("host getModel", holder.getModel());
        // The provider is static, so it is cleared for later tests.
        DeviceInfoHolder.setProvider(null);
    }
}
