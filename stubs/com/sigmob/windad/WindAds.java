// Stand-in for the Sigmob ad network SDK (not served on Maven Central): the SDK singleton, members called only.
// It serves no ads; starting it records the options it was started with.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();

    private boolean adult;
    private boolean personalized;
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalized = on;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        if (context == null || options == null) {
            return false;
        }
        this.options = options;
        return true;
    }

    public boolean isStarted() {
        return options != null;
    }
}
