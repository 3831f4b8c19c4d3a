package com.luck.arrive.walkon;

import com.mbridge.msdk.out.MBSplashHandler;

/** Owns one mbridge splash ad and reports it to a listener: first show, a failed show, first click, dismissal. */
public class SplashHost {
    public final RedPacketListener listener;

    public SplashHost(RedPacketListener listener) {
        this.listener = listener;
    }

    public static void onShowSucceeded(SplashHost owner, MBSplashHandler handler, boolean shownBefore, String[] extras) {
        if (!shownBefore) {
            owner.listener.onAdShow();
        }
    }

    public static void onShowFailed(SplashHost owner, MBSplashHandler handler, String message, String[] extras) {
        owner.listener.onAdError(new AdFailure(-1, message));
    }

    public static void onClicked(SplashHost owner, MBSplashHandler handler, boolean clickedBefore, String[] extras) {
        if (!clickedBefore) {
            owner.listener.onAdClick();
        }
    }

    public static void onDismissed(SplashHost owner, MBSplashHandler handler) {
        owner.listener.onAdClose();
    }
}
