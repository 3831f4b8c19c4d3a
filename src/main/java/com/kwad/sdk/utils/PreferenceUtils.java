package com.kwad.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.kwad.sdk.service.ServiceProvider;

/** The SDK's named preference files in the host app's context. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static SharedPreferences getSharedPreferences(String name) {
        Context context = ServiceProvider.getContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
