package com.kwad.sdk.service;

/** The SDK's short exception-sink name: hands on to {@link ServiceProvider#reportException}. */
public final class ExceptionGatherer {
    private ExceptionGatherer() {
    }

    public static void gatherException(Throwable t) {
        ServiceProvider.reportException(t);
    }
}
