// Stand-in for the Sigmob ad network SDK (not served on Maven Central): the ad of one placement.
// There is no ad server: a load succeeds once the SDK was started, and showing reports the ad shown, then closed.
package com.sigmob.windad;

public class WindPlacementAd {
    public interface Listener {
        void onLoaded();

        void onLoadFailed();

        void onShown();

        void onClosed();
    }

    private final String placementId;
    private boolean ready;

    public WindPlacementAd(String placementId) {
        this.placementId = placementId;
    }

    public void load(Listener listener) {
        ready = WindAds.sharedAds().isStarted() && placementId != null && !placementId.isEmpty();
        if (ready) {
            listener.onLoaded();
        } else {
            listener.onLoadFailed();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Listener listener) {
        ready = false;
        listener.onShown();
        listener.onClosed();
    }
}
