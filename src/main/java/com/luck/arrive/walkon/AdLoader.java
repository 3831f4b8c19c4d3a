/*
 * The five public entry points ignore flag and go to play, which wraps the screen's listener in a
 * fresh adapter for each ad. Three flags in that adapter decide which SDK callbacks reach the
 * listener. The reward grant is a request through AdManager.send. Its answer, success or failure,
 * clears rewarding and then delivers a close that the SDK sent while the request was pending.
 */
package com.luck.arrive.walkon;

import android.app.Activity;

import com.ad.FLAdLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screens' entry to reward ads. Shows one through the ad SDK and reports it to the screen's listener; when the
 * ad earns its reward, the app's server grants the amount, which the listener gets with the reward (a close that
 * comes meanwhile waits for it). A listener whose canShow() or shouldContinue() says no once the ad has loaded is
 * told nothing more.
 */
public final class AdLoader {
    private AdLoader() {
    }

    /**
     * flag is never read, so load, loadReward, loadRewardVideo, showRewardVideo and show all
     * behave the same.
     */
    public static void load(Activity activity, String scene, AdListener listener, boolean flag) {
        play(activity, scene, listener);
    }

    public static void loadReward(Activity activity, String scene, AdListener listener, boolean flag) {
        play(activity, scene, listener);
    }

    public static void loadRewardVideo(Activity activity, String scene, AdListener listener, boolean flag) {
        play(activity, scene, listener);
    }

    public static void showRewardVideo(Activity activity, String scene, AdListener listener, boolean flag) {
        play(activity, scene, listener);
    }

    public static void show(Activity activity, String scene, AdListener listener, boolean flag) {
        play(activity, scene, listener);
    }

    private static void play(Activity activity, String scene, AdListener listener) {
        FLAdLoader.showRewardAd(activity, scene, new AdListenerAdapter() {
            // stopped is decided only in onAdLoaded; if that never comes it stays false, and later
            // events still reach the listener.
            private boolean stopped;
            private boolean rewarding;
            private boolean closed;

            @Override
            public void onAdLoaded(AdInfo ad) {
                // shouldContinue is asked only when canShow returned true, because || stops at the
                // first true.
                stopped = !listener.canShow() || !listener.shouldContinue();
                if (!stopped) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdShow() {
                if (!stopped) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (!stopped) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdReward() {
                if (stopped) {
                    return;
                }
                // Set before the request goes out, so a close that arrives before the server
                // answers is held back by onAdClose.
                rewarding = true;
                JSONObject params = new JSONObject();
                // If put fails, the exception is dropped and the request goes out without scene.
                try {
                    params.put("scene", scene);
                } catch (JSONException ignored) {
                }
                // The answer's data is cast to Number and read as a long. Data of another type
                // makes answer report a ClassCastException through onError, so the listener gets
                // onRewardFail instead of the reward.
                AdManager.getInstance().send("reward/ad", params, AdManager.answer(new Callback<Long>() {
                    @Override
                    public void onSuccess(Long amount) {
                        listener.onReward(new AdError(0, null, amount));
                        rewarded();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        listener.onRewardFail();
                        rewarded();
                    }
                }, result -> ((Number) result).longValue()));
            }

            // Runs after either answer and clears rewarding first. The close is delivered here
            // only if onAdClose ran while the grant was pending, since onAdClose held it back
            // then.
            private void rewarded() {
                rewarding = false;
                if (closed) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClose() {
                // closed is recorded even when the close is held back, so rewarded() can deliver
                // it once the grant answers.
                closed = true;
                if (!stopped && !rewarding) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdLoadError(AdFailure failure) {
                // Load errors pass whatever stopped holds, since stopped is only set by a
                // successful load.
                listener.onAdLoadError(failure);
            }

            @Override
            public void onAdError(AdFailure failure) {
                if (!stopped) {
                    listener.onAdError(failure);
                }
            }
        });
    }
}
