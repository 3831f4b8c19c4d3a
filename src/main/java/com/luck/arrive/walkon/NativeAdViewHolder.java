package com.luck.arrive.walkon;

import android.view.View;

/** Another name for {@link NativeAdBinder}. */
public class NativeAdViewHolder extends NativeAdBinder {
    public NativeAdViewHolder(View view) {
        super(view);
    }
}
