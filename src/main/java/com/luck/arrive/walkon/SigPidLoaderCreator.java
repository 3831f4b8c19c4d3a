package com.luck.arrive.walkon;

import android.app.Activity;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.internal.api.Pid;
import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.sigmob.windad.WindPlacementAd;

/** The Sig channel's ad loaders (SigModule returns it): one Sigmob placement ad per placement id. */
public class SigPidLoaderCreator implements PidLoaderCreator {

    @Override
    public PidLoader create(Pid pid) {
        return new SigPidLoader(new WindPlacementAd(pid.pid));
    }

    static final class SigPidLoader implements PidLoader {
        private WindPlacementAd ad;

        SigPidLoader(WindPlacementAd ad) {
            this.ad = ad;
        }

        @Override
        public void load(Activity activity, FunAdSlot slot, FunAdLoadListener listener) {
            ad.load(new Events(slot.sid, listener, null));
        }

        @Override
        public boolean isLoaded() {
            return ad != null && ad.isReady();
        }

        @Override
        public boolean show(Activity activity, ViewGroup container, String sid, FunAdInteractionListener listener) {
            if (!isLoaded()) {
                return false;
            }
            ad.show(new Events(sid, null, listener));
            return true;
        }

        @Override
        public void destroy() {
            ad = null;
        }
    }

    /** Hands the network's events on to the SDK's listeners. */
    private static final class Events implements WindPlacementAd.Listener {
        private final String sid;
        private final FunAdLoadListener loadListener;
        private final FunAdInteractionListener showListener;

        Events(String sid, FunAdLoadListener loadListener, FunAdInteractionListener showListener) {
            this.sid = sid;
            this.loadListener = loadListener;
            this.showListener = showListener;
        }

        @Override
        public void onLoaded() {
            loadListener.onAdLoaded(sid);
        }

        @Override
        public void onLoadFailed() {
            loadListener.onError(sid);
        }

        @Override
        public void onShown() {
            if (showListener != null) {
                showListener.onAdShow(sid);
            }
        }

        @Override
        public void onClosed() {
            if (showListener != null) {
                showListener.onAdClose(sid);
            }
        }
    }
}
