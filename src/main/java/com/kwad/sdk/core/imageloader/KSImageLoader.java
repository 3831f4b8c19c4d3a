package com.kwad.sdk.core.imageloader;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.kwad.sdk.core.response.model.AdTemplate;

/** Loads the SDK's images into views (through Glide). */
public final class KSImageLoader {
    private KSImageLoader() {
    }

    /** The ad's app icon with rounded corners of the given radius in dp. */
    public static void loadAppIcon(ImageView view, String url, AdTemplate adTemplate, int radiusDp) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int radius = Math.max(1, Math.round(radiusDp * view.getResources().getDisplayMetrics().density));
        Glide.with(view.getContext().getApplicationContext()).load(url).transform(new RoundedCorners(radius)).into(view);
    }
}
