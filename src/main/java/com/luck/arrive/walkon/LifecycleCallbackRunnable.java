/*
 * Replays lifecycle steps on a LifecycleCallback in a fixed order, driven by the int that zza
 * returns for the stored zzd. c runs when that value is above zero, and g, e, h and d follow as it
 * reaches 2, 3, 4 and 5.
 */
package com.luck.arrive.walkon;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzd;

/**
 * 根据 zzd 记录的状态依次回调 LifecycleCallback
 */
public final class LifecycleCallbackRunnable implements Runnable {

    private final LifecycleCallback lifecycleCallback;
    private final String savedStateKey;
    private final zzd lifecycleFragment;

    public LifecycleCallbackRunnable(zzd fragment, LifecycleCallback callback, String key) {
        this.lifecycleFragment = fragment;
        this.lifecycleCallback = callback;
        this.savedStateKey = key;
    }

    public final void run() {
        // zza is read again before each step, so each check sees the value at that moment.
        if (zzd.zza(this.lifecycleFragment) > 0) {
            // The bundle is looked up under savedStateKey only when zzb returns non-null;
            // otherwise c receives null.
            lifecycleCallback.c(zzd.zzb(this.lifecycleFragment) != null ? zzd.zzb(this.lifecycleFragment).getBundle(this.savedStateKey) : null);
        }

        if (zzd.zza(this.lifecycleFragment) >= 2) {
            lifecycleCallback.g();
        }

        if (zzd.zza(this.lifecycleFragment) >= 3) {
            lifecycleCallback.e();
        }

        if (zzd.zza(this.lifecycleFragment) >= 4) {
            lifecycleCallback.h();
        }

        if (zzd.zza(this.lifecycleFragment) >= 5) {
            lifecycleCallback.d();
        }

    }
}
