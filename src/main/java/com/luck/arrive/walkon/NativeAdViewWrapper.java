package com.luck.arrive.walkon;

import android.view.View;

/** Another name for {@link NativeAdBinder}. */
public class NativeAdViewWrapper extends NativeAdBinder {
    public NativeAdViewWrapper(View view) {
        super(view);
    }
}
