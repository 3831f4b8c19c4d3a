package com.kwad.components.core.request;

/** Told when a load's request goes out. */
public interface RequestStartListener {
    void onRequestStart();
}
