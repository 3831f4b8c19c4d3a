package com.luck.arrive.walkon;

import android.view.View;

/** Another name for {@link NativeAdBinder}. */
public class NativeAdRender extends NativeAdBinder {
    public NativeAdRender(View view) {
        super(view);
    }
}
