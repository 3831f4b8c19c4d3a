/*
 * Shows brief toasts, skipping the call when no context is given.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts of the SDK. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String text) {
        if (context != null) {
            // The application context keeps the toast from holding on to a short-lived activity.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
