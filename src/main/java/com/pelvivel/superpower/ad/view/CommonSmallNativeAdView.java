package com.pelvivel.superpower.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a native ad is shown in. */
public class CommonSmallNativeAdView extends FrameLayout {
    public CommonSmallNativeAdView(Context context) {
        super(context);
    }
}
