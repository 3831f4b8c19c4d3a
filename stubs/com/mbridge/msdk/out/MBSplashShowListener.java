// Stand-in for the Mintegral (mbridge) splash SDK, which can't be had: the splash show callbacks the app implements.
package com.mbridge.msdk.out;

public interface MBSplashShowListener {
    void onAdTick(MBridgeIds ids, long remaining);

    void onShowSuccessed(MBridgeIds ids);

    void onShowFailed(MBridgeIds ids, String message);

    void onAdClicked(MBridgeIds ids);

    void onDismiss(MBridgeIds ids, int type);

    void onZoomOutPlayStart(MBridgeIds ids);

    void onZoomOutPlayFinish(MBridgeIds ids);
}
