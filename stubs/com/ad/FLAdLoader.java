// Stand-in for the FLAdLoader ad SDK, which can't be had: no ad network is reached and no ad is drawn. Loads
// complete at once (on the main thread), but a builder's native-ad load goes through the ad SDK's factory
// (FunAdSdk), whose isAdReady its callers ask; showing a full-screen ad reports loaded, shown, reward (reward ads)
// and close through the listener handed in; a native ad puts the holder's view into the container and reports shown.
package com.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.luck.arrive.walkon.AdBean;
import com.luck.arrive.walkon.AdFailure;
import com.luck.arrive.walkon.NativeAdBinder;
import com.luck.arrive.walkon.RedPacketListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;

public class FLAdLoader {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean loaded;

    private final String scene;
    private RedPacketListener listener;

    private FLAdLoader(String scene) {
        this.scene = scene;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static FLAdLoader of(Context context, String adId, String scene) {
        return new FLAdLoader(scene);
    }

    public static FLAdLoader create(Context context, String adId, String scene) {
        return new FLAdLoader(scene);
    }

    public static void showRewardAd(Activity activity, String scene, RedPacketListener listener) {
        fullScreen(activity, scene, listener, true);
    }

    public static void showAd(Activity activity, String scene, RedPacketListener listener) {
        fullScreen(activity, scene, listener, true);
    }

    public static void show(Activity activity, String scene, RedPacketListener listener) {
        fullScreen(activity, scene, listener, false);
    }

    public static void loadAndShow(Activity activity, String scene, RedPacketListener listener) {
        fullScreen(activity, scene, listener, false);
    }

    public static void showInterstitial(Activity activity, String scene, RedPacketListener listener) {
        fullScreen(activity, scene, listener, false);
    }

    public static void showInterstitialAd(Activity activity, String scene, RedPacketListener listener) {
        fullScreen(activity, scene, listener, false);
    }

    public static void loadAndShowInterstitial(Activity activity, String scene, RedPacketListener listener) {
        fullScreen(activity, scene, listener, false);
    }

    public static void loadInterstitial(Activity activity, String scene, RedPacketListener listener) {
        new FLAdLoader(scene).loadPrimary(activity, listener);
    }

    private static void fullScreen(Activity activity, String scene, RedPacketListener listener, boolean reward) {
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (activity == null || activity.isFinishing()) {
                listener.onAdLoadError(new AdFailure(-1, "no activity to show the ad in"));
                return;
            }
            loaded = true;
            listener.onAdLoaded(new AdBean(scene));
            listener.onAdShow();
            if (reward) {
                listener.onAdReward();
            }
            listener.onAdClose();
        });
    }

    public void setListener(RedPacketListener listener) {
        this.listener = listener;
    }

    public void setAdListener(RedPacketListener listener) {
        this.listener = listener;
    }

    public void setAdCallback(RedPacketListener listener) {
        this.listener = listener;
    }

    public void setCallback(RedPacketListener listener) {
        this.listener = listener;
    }

    /** A native ad of the builder's scene: loaded through the ad SDK's factory, whose isAdReady the callers ask next. */
    public void load(Activity activity) {
        main.post(() -> FunAdSdk.getAdFactory().loadAd(activity, new FunAdSlot(scene, 0, 0), new FunAdLoadListener() {
            @Override
            public void onAdLoaded(String sid) {
                if (listener != null) {
                    listener.onAdLoaded(new AdBean(scene));
                }
            }

            @Override
            public void onError(String sid) {
                if (listener != null) {
                    listener.onAdLoadError(new AdFailure(-1, "no ad for " + sid));
                }
            }
        }));
    }

    public void loadPrimary(Activity activity, RedPacketListener listener) {
        main.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(new AdBean(scene));
            }
        });
    }

    public void loadSecondary(Activity activity, RedPacketListener listener) {
        loadPrimary(activity, listener);
    }

    public void prefetch(Activity activity, RedPacketListener listener) {
        loadPrimary(activity, listener);
    }

    public void preload(Activity activity, RedPacketListener listener) {
        loadPrimary(activity, listener);
    }

    /** A ready native ad: shown, not loaded again (its callers reload on "loaded"). */
    public void show(Activity activity, ViewGroup container, NativeAdBinder holder) {
        place(container, holder, false);
    }

    private void place(ViewGroup container, NativeAdBinder holder, boolean loading) {
        main.post(() -> {
            View view = holder.view;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.removeAllViews();
            container.addView(view);
            loaded = true;
            if (listener != null && loading) {
                listener.onAdLoaded(new AdBean(scene));
            }
            if (listener != null) {
                listener.onAdShow();
            }
        });
    }

    public void showCached(Activity activity, ViewGroup container, NativeAdBinder holder) {
        show(activity, container, holder);
    }

    public void loadAndShow(Activity activity, ViewGroup container, NativeAdBinder holder) {
        place(container, holder, true);
    }

    /** A loaded splash ad: shown over the container, then closed. */
    public void show(Activity activity, ViewGroup container) {
        fullScreen(activity, scene, listener, false);
    }

    /** A splash ad: shown over the container, then closed. */
    public void loadAndShow(Activity activity, ViewGroup container, boolean block) {
        fullScreen(activity, scene, listener, false);
    }

    public static class Builder {
        private String scene;

        public Builder(Context context) {
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setSceneId(String scene) {
            return setScene(scene);
        }

        public Builder setSceneCode(String scene) {
            return setScene(scene);
        }

        public Builder setPageName(String scene) {
            return setScene(scene);
        }

        public Builder setPositionId(String id) {
            return this;
        }

        public Builder setPosition(String id) {
            return this;
        }

        public Builder setFeaturePosition(String id) {
            return this;
        }

        public Builder setPlacement(String id) {
            return this;
        }

        public Builder setSid(String id) {
            return this;
        }

        public Builder setAdId(String id) {
            return this;
        }

        public Builder setSource(String source) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public Builder setAdSize(String size) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setAdWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder setDimension(float dimension) {
            return this;
        }

        public Builder setCount(int count) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setAdType(int type) {
            return this;
        }

        public Builder setAdType(String type) {
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public Builder setLayoutRes(int layout) {
            return this;
        }

        public Builder setBackgroundColor(int color) {
            return this;
        }

        public Builder setIcon(Drawable icon) {
            return this;
        }

        public Builder setPlaceholder(Drawable placeholder) {
            return this;
        }

        public Builder setCloseDrawable(Drawable close) {
            return this;
        }

        public FLAdLoader build() {
            return new FLAdLoader(scene);
        }
    }
}
