package com.kwad.sdk.core.c;

import android.app.Activity;

/**
 * Hears of the host app's activities through {@link ActivityTracker}: each destroyed activity comes as an event to
 * {@link #onActivityEvent}.
 */
public abstract class ActivityListener {
    public void onActivityEvent(Object event) {
        onActivityDestroyed((Activity) event);
    }

    public void onActivityDestroyed(Activity activity) {
    }
}
