package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSlot;

/** Loads and shows the ads of one channel placement. */
public interface PidLoader {
    void load(Activity activity, FunAdSlot slot, FunAdLoadListener listener);

    boolean isLoaded();

    /** Shows the loaded ad (into the container for native and splash ads); false when there is none. */
    boolean show(Activity activity, ViewGroup container, String sid, FunAdInteractionListener listener);

    void destroy();
}
