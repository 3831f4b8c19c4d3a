package com.luck.arrive.walkon;

import android.view.View;

/** Another name for {@link NativeAdBinder}. */
public class NativeAdRenderer extends NativeAdBinder {
    public NativeAdRenderer(View view) {
        super(view);
    }
}
