package com.kwad.components.core.exception;

import com.kwad.sdk.service.ServiceProvider;

/** The components' exception sink: the SDK's exception service. */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable t) {
        ServiceProvider.reportException(t);
    }
}
