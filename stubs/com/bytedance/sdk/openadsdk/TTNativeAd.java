// Stand-in for the Pangle (bytedance openadsdk) ad network SDK (not served on Maven Central): members called only.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeAd {
    View getAdView();
}
