package com.kwad.sdk.core;

/** Makes an empty model to read JSON into. */
public interface JsonModelFactory {
    JsonModel createModel();
}
