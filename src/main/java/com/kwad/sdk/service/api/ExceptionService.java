package com.kwad.sdk.service.api;

/** Collects the SDK's caught exceptions. */
public interface ExceptionService {
    void gatherException(Throwable t);
}
