/*
 * Each slot's loader list is built on first use from the slots map and the platform creators that
 * FunAdSdk.init registers. reset must come before addCreator, because reset clears the creators.
 * The types map pairs each live loader with its placement's platform and ad type, so showAd can
 * pass both to the click watcher. Loading walks a slot's list asynchronously, and each loader's
 * failure starts the next loader.
 */
package com.milavia.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.internal.api.Pid;
import com.milavia.ad.sdk.internal.api.PidLoader;
import com.milavia.ad.sdk.internal.api.PidLoaderCreator;
import com.milavia.ad.sdk.internal.api.adclkevent.AdClkInfoManager;
import com.milavia.ad.sdk.internal.api.flavor.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's way to ads: loads a slot through the loaders of the channels that fill it (in the configured order,
 * the next one when one fails), tells whether a slot has an ad ready, and shows it.
 */
public class FunAdFactory {
    /**
     * Maps a platform name to the factory that makes its loaders.
     */
    private final Map<String, PidLoaderCreator> creators = new HashMap<>();
    /**
     * Maps a slot id to its loaders, which are kept until destroyAd or reset, so a loaded ad stays
     * with the loader that loaded it.
     */
    private final Map<String, List<PidLoader>> loaders = new HashMap<>();
    /**
     * Holds every loader made so far, so reset can destroy them all through this map.
     */
    private final Map<PidLoader, FunAdType> types = new HashMap<>();
    /**
     * Empty until reset runs, so any lookup before init gives an empty loader list.
     */
    private Map<String, List<Pid>> slots = Collections.emptyMap();

    /**
     * Existing loaders are destroyed before the clear so that ads held under an earlier config are
     * released.
     */
    synchronized void reset(Map<String, List<Pid>> slots) {
        for (PidLoader loader : types.keySet()) {
            loader.destroy();
        }
        creators.clear();
        loaders.clear();
        types.clear();
        this.slots = slots;
    }

    synchronized void addCreator(String platform, PidLoaderCreator creator) {
        creators.put(platform, creator);
    }

    /**
     * A slot that is not configured, or whose platforms have no creator, gets an empty list, and
     * that list is cached too. For example, pids [ta, sig] with only ta's creator registered give
     * a one-loader list, and it stays that way until destroyAd or reset.
     */
    private synchronized List<PidLoader> loadersOf(String sid) {
        List<PidLoader> list = loaders.get(sid);
        if (list == null) {
            list = new ArrayList<>();
            List<Pid> pids = slots.get(sid);
            for (Pid pid : pids == null ? Collections.<Pid>emptyList() : pids) {
                PidLoaderCreator creator = creators.get(pid.type.platform);
                // A missing creator, or a creator that returns null, skips that placement.
                PidLoader loader = creator == null ? null : creator.create(pid);
                if (loader != null) {
                    list.add(loader);
                    types.put(loader, pid.type);
                }
            }
            loaders.put(sid, list);
        }
        return list;
    }

    public void loadAd(Context context, FunAdSlot slot, FunAdLoadListener listener) {
        // A context that is not an activity goes through BaseActivity.convert to get the Activity
        // the loaders take.
        Activity activity = context instanceof Activity ? (Activity) context : BaseActivity.convert(context);
        // Starts at the first placement, in the order addPid added them.
        loadFrom(loadersOf(slot.sid), 0, activity, slot, listener);
    }

    private void loadFrom(List<PidLoader> list, int index, Activity activity, FunAdSlot slot, FunAdLoadListener listener) {
        // Once past the last loader, or when the list is empty, the caller gets a single onError
        // with the slot id.
        if (index >= list.size()) {
            listener.onError(slot.sid);
            return;
        }
        // Success passes straight to the caller, while failure moves on to index + 1. With three
        // loaders where the first two fail, the caller sees only the third one's result.
        list.get(index).load(activity, slot, new FunAdLoadListener() {
            @Override
            public void onAdLoaded(String sid) {
                listener.onAdLoaded(sid);
            }

            @Override
            public void onError(String sid) {
                loadFrom(list, index + 1, activity, slot, listener);
            }
        });
    }

    /**
     * Asking about a slot not yet used builds and caches its loader list.
     */
    public boolean isAdReady(String sid) {
        for (PidLoader loader : loadersOf(sid)) {
            if (loader.isLoaded()) {
                return true;
            }
        }
        return false;
    }

    /** Shows the first ready ad of the slot; false when none is ready. */
    public boolean showAd(Activity activity, ViewGroup container, String sid, FunAdInteractionListener listener) {
        for (PidLoader loader : loadersOf(sid)) {
            if (loader.isLoaded()) {
                // Only the first loaded loader is shown, and its show result is returned
                // unchanged; the wrapper takes that loader's type from the types map.
                return loader.show(activity, container, sid, new ClickCapturingListener(loader, types.get(loader), listener));
            }
        }
        return false;
    }

    public synchronized void destroyAd(String sid) {
        // Once the list is removed, the next load builds fresh loaders from the creators.
        List<PidLoader> list = loaders.remove(sid);
        for (PidLoader loader : list == null ? Collections.<PidLoader>emptyList() : list) {
            types.remove(loader);
            loader.destroy();
        }
    }

    /** Watches the touches on a shown ad's window from show to close, for the click report. */
    private static final class ClickCapturingListener implements FunAdInteractionListener {
        private final PidLoader ad;
        private final FunAdType type;
        private final FunAdInteractionListener listener;

        ClickCapturingListener(PidLoader ad, FunAdType type, FunAdInteractionListener listener) {
            this.ad = ad;
            this.type = type;
            this.listener = listener;
        }

        @Override
        public void onAdShow(String sid) {
            // Watching starts on show and is released on close, with the same loader and type as
            // the key.
            AdClkInfoManager.getInstance().dealAdClkEventObserve(ad, type);
            if (listener != null) {
                listener.onAdShow(sid);
            }
        }

        /**
         * The remaining callbacks pass straight through; when the listener is null they are
         * dropped.
         */
        @Override
        public void onAdClicked(String sid) {
            if (listener != null) {
                listener.onAdClicked(sid);
            }
        }

        @Override
        public void onRewardedVideo(String sid) {
            if (listener != null) {
                listener.onRewardedVideo(sid);
            }
        }

        @Override
        public void onAdClose(String sid) {
            AdClkInfoManager.getInstance().releaseEventObserver(ad, type);
            if (listener != null) {
                listener.onAdClose(sid);
            }
        }

        @Override
        public void onAdError(String sid) {
            if (listener != null) {
                listener.onAdError(sid);
            }
        }
    }
}
