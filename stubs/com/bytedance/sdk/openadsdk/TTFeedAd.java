// Stand-in for the Pangle (bytedance openadsdk) ad network SDK (not served on Maven Central): members called only.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
    int getAdViewWidth();

    int getAdViewHeight();
}
