package com.kwad.components.core.cache;

import android.content.ContentValues;

/** A row of the SDK's ad cache: the values it is stored with. */
public interface DbRecord {
    ContentValues toContentValues();
}
