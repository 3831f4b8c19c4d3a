/*
 * Checks the input rules of the http request classes. A null url for GetRequest and a null body
 * for PostRequest are refused with IllegalArgumentException. A connection that fails in perform
 * surfaces as IOException.
 */
package com.milavia.ad.sdk.internal.api.http;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.IOException;

public class RequestTest {

    @Test
    public void requestsRefuseAMissingUrlOrBodyAndReportFailuresAsIOException() {
        assertThrows(IllegalArgumentException.class, () -> new GetRequest(null));
        assertThrows(IllegalArgumentException.class, () -> new PostRequest("http://127.0.0.1:9/", null));
        assertThrows(IOException.class, () -> new GetRequest("http://127.0.0.1:9/").perform());
    }
}
