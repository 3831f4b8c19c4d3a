package com.luck.arrive.walkon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ad.FLAdLoader;
import com.milavia.ad.sdk.FunAdSdk;
import com.pelvivel.superpower.app.SuperPowerApplication;
import com.pelvivel.superpower.ui.activity.CNDCGJSplashActivity;
import com.pelvivel.superpower.ui.activity.WAZLEmptySceneActivity;

import org.json.JSONObject;

public class AdFlowLauncher {
    static {
        StringDecoder.decode("");
    }

    public static void startAdFlow(Context context) {
        ProviderHub adProvider = ProviderHub.getInstance(context);
        adProvider.setAppInfo(new AppInfo() {
            @Override
            public boolean isAppReady() {
                return SuperPowerApplication.isReady();
            }

            @Override
            public boolean isEnabled() {
                return SessionStore.isEnabled();
            }

            @Override
            public boolean isAppActive() {
                return SuperPowerApplication.active;
            }

            @Override
            public long getTimestamp() {
                return SessionStore.getTimestamp();
            }

            @Override
            public long getDelay() {
                return 0;
            }

            @Override
            public void onEvent(String eventUuid, JSONObject jsonObject) {
                DelayedExecutor.get().execute(() -> Analytics.getInstance(context).track(eventUuid, jsonObject));
            }

            @Override
            public void onReset() {

            }

            @Override
            public void loadAds(Activity activity, String adId) {
                if (!FLAdLoader.isLoaded()) {
                    FLAdLoader.of(SuperPowerApplication.getContext(), adId, StringDecoder.decode("")).loadPrimary(activity, new AdCallback() {
                        @Override
                        public void onResult(AdResult adResponse) {
                            super.onResult(adResponse);
                        }

                        @Override
                        public void onComplete(boolean enabled) {
                            super.onComplete(enabled);
                        }
                    });
                }

                if (!FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
                    FLAdLoader.of(SuperPowerApplication.getContext(), adId, StringDecoder.decode("")).loadSecondary(activity, new AdCallback() {
                        @Override
                        public void onResult(AdResult adResponse) {
                            super.onResult(adResponse);
                        }

                        @Override
                        public void onComplete(boolean enabled) {
                            super.onComplete(enabled);
                        }
                    });
                }

            }

            @Override
            public void onIdChanged(String adId) {
                IdProvider.getInstance().setId(adId);
            }

            @Override
            public String fetchValue() {
                return ResourceHelper.fetch(RemoteSource.current(), 10000L);
            }

            @Override
            public void startActivity(Context context, Class cls, Intent intent) {
                if (ActivityLauncher.useNoHistory()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                ActivityLauncher.getInstance().start(context, cls, intent);
            }


            @Override
            public void openScene(Bundle bundle) {
                if (StringDecoder.decode("").equals(bundle.getString(StringDecoder.decode(""), ""))) {
                    Intent intent = new Intent(context, CNDCGJSplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WAZLEmptySceneActivity.class);
                    if (LaunchPolicy.needsNewTask()) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }

            @Override
            public boolean isAllowed(Context context) {
                return EnvironmentCheck.isAllowed(context);
            }

            @Override
            public boolean isRestricted() {
                return false;
            }

            @Override
            public boolean isBlocked() {
                return false;
            }

        });
        adProvider.start();

    }
}
