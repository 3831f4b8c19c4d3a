package com.luck.arrive.walkon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/** The host callbacks the app hands to {@link ProviderHub} (see AdFlowLauncher): its state, ads, starts and scenes. */
public interface AppInfo {
    boolean isAppReady();

    boolean isEnabled();

    boolean isAppActive();

    long getTimestamp();

    long getDelay();

    void onEvent(String eventUuid, JSONObject jsonObject);

    void onReset();

    void loadAds(Activity activity, String adId);

    void onIdChanged(String adId);

    String fetchValue();

    void startActivity(Context context, Class cls, Intent intent);

    void openScene(Bundle bundle);

    boolean isAllowed(Context context);

    boolean isRestricted();

    boolean isBlocked();
}
