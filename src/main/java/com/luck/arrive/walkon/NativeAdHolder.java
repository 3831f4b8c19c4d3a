package com.luck.arrive.walkon;

import android.view.View;

/** Another name for {@link NativeAdBinder}. */
public class NativeAdHolder extends NativeAdBinder {
    public NativeAdHolder(View view) {
        super(view);
    }
}
