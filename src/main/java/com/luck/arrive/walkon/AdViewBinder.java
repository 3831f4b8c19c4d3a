package com.luck.arrive.walkon;

import android.view.View;

/** Another name for {@link NativeAdBinder}. */
public class AdViewBinder extends NativeAdBinder {
    public AdViewBinder(View view) {
        super(view);
    }
}
