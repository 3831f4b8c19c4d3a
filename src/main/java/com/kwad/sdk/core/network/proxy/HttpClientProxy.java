package com.kwad.sdk.core.network.proxy;

/**
 * The download used when the SDK's HTTP-proxy switch is on: the same connection path, which goes through the
 * device's proxy settings.
 */
public class HttpClientProxy extends DefaultHttpProxy {
}
