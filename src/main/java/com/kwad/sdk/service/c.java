package com.kwad.sdk.service;

/** The SDK's short exception-sink name: hands on to {@link ServiceProvider#reportException}. */
public final class c {
    private c() {
    }

    public static void gatherException(Throwable t) {
        ServiceProvider.reportException(t);
    }
}
