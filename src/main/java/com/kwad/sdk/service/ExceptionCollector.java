package com.kwad.sdk.service;

/** Collects the SDK's caught exceptions: hands on to {@link ServiceProvider#reportException}. */
public final class ExceptionCollector {
    private ExceptionCollector() {
    }

    public static void gatherException(Throwable t) {
        ServiceProvider.reportException(t);
    }
}
