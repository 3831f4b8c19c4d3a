package com.kwad.sdk.context;

import android.content.Context;

/** A context wrapper that tells which context it wraps. */
public interface ThemeContextDelegate {
    Context getDelegatedContext();
}
