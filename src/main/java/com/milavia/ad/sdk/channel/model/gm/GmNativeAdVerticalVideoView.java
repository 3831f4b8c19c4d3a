/*
 * Lays out a native ad with a video area sized from the view's width, and places the ad network's
 * own view inside that area. getBinder gives the mediation SDK the layout and the view IDs it
 * fills. The Android framework calls onFinishInflate first, and it finds the container that
 * onSizeChanged resizes and bindAd fills.
 */
package com.milavia.ad.sdk.channel.model.gm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.milavia.ad.sdk.channel.gm.R;
import com.luck.arrive.walkon.BaseGmNativeAdView;

public final class GmNativeAdVerticalVideoView extends BaseGmNativeAdView {

    /**
     * Set in onFinishInflate and null before it, so onSizeChanged and bindAd need inflation to
     * have finished.
     */
    public FrameLayout videoContainer;

    public GmNativeAdVerticalVideoView(Context context) {
        super(context);
    }

    public GmNativeAdVerticalVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GmNativeAdVerticalVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public MediationViewBinder getBinder() {
        return new MediationViewBinder.Builder(R.layout.fun_gm_ad_native_large_img_view)
                .titleId(R.id.ad_source)
                .sourceId(R.id.ad_source)
                .descriptionTextId(R.id.ad_description)
                .mediaViewIdId(R.id.ad_video)
                .iconImageId(R.id.ad_icon)
                .logoLayoutId(R.id.ad_logo)
                .callToActionId(R.id.ad_creative)
                .build();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        videoContainer = findViewById(R.id.ad_video);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // video width/height ratio: 16 : 9
        LinearLayout.LayoutParams videoContainerParam = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
        videoContainerParam.width = ((w - videoContainerParam.leftMargin - videoContainerParam.rightMargin));
        // 1.78 approximates 16/9: with w = 1080 and no margins the container becomes 1080 wide and
        // 606 high (1080 / 1.78 = 606.7, truncated by the int cast).
        videoContainerParam.height = (int) (videoContainerParam.width / 1.78f);
        videoContainer.setLayoutParams(videoContainerParam);
    }

    // Moves the ad's view into the video container, sized to the feed ad when available.
    @Override
    public void bindAd(TTNativeAd ttNativeAd) {
        super.bindAd(ttNativeAd);
        View adView = ttNativeAd.getAdView();
        // A view can have only one parent, so it is detached from any earlier one; addView would
        // otherwise throw IllegalStateException.
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup)adView.getParent()).removeView(adView);
        }

        // With no ad view the container keeps its current size and children.
        if (adView != null) {
            if (ttNativeAd instanceof TTFeedAd) {
                TTFeedAd ttFeedAd = (TTFeedAd)ttNativeAd;
                int height = ttFeedAd.getAdViewHeight();
                int width = ttFeedAd.getAdViewWidth();
                // For feed ads the container takes the size the ad reports, replacing the 16:9
                // size from onSizeChanged until the next size change.
                ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
                params.width = width;
                params.height = height;
                videoContainer.setLayoutParams(params);
                videoContainer.requestLayout();
            }

            // 填充视频广告
            videoContainer.removeAllViews();
            videoContainer.addView(adView);
        }
    }
}
