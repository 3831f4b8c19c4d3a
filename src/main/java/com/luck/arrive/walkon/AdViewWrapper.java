package com.luck.arrive.walkon;

import android.view.View;

/** Another name for {@link NativeAdBinder}. */
public class AdViewWrapper extends NativeAdBinder {
    public AdViewWrapper(View view) {
        super(view);
    }
}
