/*
 * Forwards the show, failure, click and dismiss callbacks of an MBridge splash ad to static
 * SplashHost methods, along with the owner and handler. Tick and zoom-out callbacks are only
 * logged.
 */
package com.luck.arrive.walkon;

import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

public class SplashShowListener implements MBSplashShowListener {

    public final SplashHost owner;
    public final MBSplashHandler handler;
    public boolean successShown;
    public boolean clicked;

    public SplashShowListener(SplashHost owner, MBSplashHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onAdTick(MBridgeIds code, long args) {
        LogPrinter.d();
    }

    @Override
    public void onShowSuccessed(MBridgeIds code) {
        // successShown is passed before it is set, so the first success call receives false and
        // any later call receives true. clicked works the same way in onAdClicked.
        SplashHost.onShowSucceeded(owner, handler, successShown, new String[0]);
        successShown = true;
    }

    @Override
    public void onShowFailed(MBridgeIds code, String errorMsg) {
        SplashHost.onShowFailed(owner, handler, errorMsg, new String[0]);
    }

    @Override
    public void onAdClicked(MBridgeIds code) {
        SplashHost.onClicked(owner, handler, clicked, new String[0]);
        clicked = true;
    }

    @Override
    public void onDismiss(MBridgeIds code, int type) {
        SplashHost.onDismissed(owner, handler);
    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds code) {
        LogPrinter.d();
    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds code) {
        LogPrinter.d();
    }
}
