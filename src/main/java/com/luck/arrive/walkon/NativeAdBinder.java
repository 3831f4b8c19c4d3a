package com.luck.arrive.walkon;

import android.view.View;

/** Holds the view a native ad is shown in; the ad layer puts it into the screen's container. */
public class NativeAdBinder {
    public final View view;

    public NativeAdBinder(View view) {
        this.view = view;
    }
}
