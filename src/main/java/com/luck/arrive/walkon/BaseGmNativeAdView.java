package com.luck.arrive.walkon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;

/** A view that shows a mediation native ad in the layout its binder names. */
public abstract class BaseGmNativeAdView extends FrameLayout {

    public BaseGmNativeAdView(Context context) {
        super(context);
    }

    public BaseGmNativeAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGmNativeAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract MediationViewBinder getBinder();

    /** Puts the binder's layout in this view the first time an ad is bound to it. */
    public void bindAd(TTNativeAd ad) {
        if (getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(getBinder().layoutId, this, true);
            onFinishInflate();
        }
    }
}
