package com.luck.arrive.walkon;

/**
 * The bodies {@link AdListener}'s events have, for listeners that override an event and still want what it does
 * (as a call to super would): a close hands on to the other close names, a click to onAdClicked.
 */
public final class AdCallbacks {
    private AdCallbacks() {
    }

    public static void notifyLoaded(AdListener listener) {
    }

    public static void notifyFailed(AdListener listener) {
    }

    public static void notifyError(AdListener listener, AdError error) {
    }

    public static void notifyClick(AdListener listener) {
        listener.onAdClicked();
    }

    public static void notifyClose(AdListener listener) {
        listener.onAdClosed();
        listener.onAdDismiss();
        listener.onAdFinished();
        listener.onClose();
    }

    public static void release(AdListener listener) {
        notifyClose(listener);
    }
}
