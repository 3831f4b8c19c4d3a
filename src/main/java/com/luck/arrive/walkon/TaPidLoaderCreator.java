package com.luck.arrive.walkon;

import android.app.Activity;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.internal.api.Pid;
import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;

/**
 * The TA channel's ad loaders (TAModule returns it). The TA ad server can't be had: each loader is a stand-in
 * whose load completes once the channel was started (TaConfig) and whose show reports the ad shown, then closed.
 */
public class TaPidLoaderCreator implements PidLoaderCreator {

    @Override
    public PidLoader create(Pid pid) {
        return new TaPidLoader(pid.pid);
    }

    static final class TaPidLoader implements PidLoader {
        private final String pid;
        private boolean loaded;

        TaPidLoader(String pid) {
            this.pid = pid;
        }

        @Override
        public void load(Activity activity, FunAdSlot slot, FunAdLoadListener listener) {
            loaded = TaConfig.appContext != null && TaConfig.pid != null && !pid.isEmpty();
            if (loaded) {
                listener.onAdLoaded(slot.sid);
            } else {
                listener.onError(slot.sid);
            }
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public boolean show(Activity activity, ViewGroup container, String sid, FunAdInteractionListener listener) {
            if (!loaded) {
                return false;
            }
            loaded = false;
            if (listener != null) {
                listener.onAdShow(sid);
                listener.onAdClose(sid);
            }
            return true;
        }

        @Override
        public void destroy() {
            loaded = false;
        }
    }
}
