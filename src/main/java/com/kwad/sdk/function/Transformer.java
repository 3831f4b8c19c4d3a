package com.kwad.sdk.function;

/** Maps one value to another. */
public interface Transformer {
    Object apply(Object value);
}
