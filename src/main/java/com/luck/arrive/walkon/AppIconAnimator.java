package com.luck.arrive.walkon;

import android.app.Activity;
import android.view.View;

/** Sends the app-icon grid away (it shrinks and fades out) and then reports the end. */
public final class AppIconAnimator {
    private static final long DURATION = 500;

    private AppIconAnimator() {
    }

    public static AppIconAnimator create(Activity activity) {
        return new AppIconAnimator();
    }

    public void animate(View view, Runnable onEnd) {
        view.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(DURATION).withEndAction(onEnd).start();
    }
}
