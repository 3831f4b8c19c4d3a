package com.pelvivel.superpower.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a native ad is shown in. */
public class CommonNativeAdView extends FrameLayout {
    public CommonNativeAdView(Context context) {
        super(context);
    }
}
