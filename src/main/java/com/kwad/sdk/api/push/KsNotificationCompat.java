/*
 * A non-instantiable holder of a Builder that adds nothing to the AndroidX
 * NotificationCompat.Builder and takes a context and a notification channel id.
 */
package com.kwad.sdk.api.push;

import android.content.Context;

import androidx.core.app.NotificationCompat;

/** The SDK's notification builder: AndroidX's compat builder. */
public final class KsNotificationCompat {
    private KsNotificationCompat() {
    }

    public static class Builder extends NotificationCompat.Builder {
        public Builder(Context context, String channelId) {
            super(context, channelId);
        }
    }
}
