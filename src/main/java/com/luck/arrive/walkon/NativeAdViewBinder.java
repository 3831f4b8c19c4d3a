package com.luck.arrive.walkon;

import android.view.View;

/** Another name for {@link NativeAdBinder}. */
public class NativeAdViewBinder extends NativeAdBinder {
    public NativeAdViewBinder(View view) {
        super(view);
    }
}
