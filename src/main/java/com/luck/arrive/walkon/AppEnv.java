package com.luck.arrive.walkon;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.pelvivel.superpower.app.SuperPowerApplication;

/** The app's environment as DeviceInfoCollector reports it: the application, its debug build, the user's id. */
public final class AppEnv {
    public static final AppEnv instance = new AppEnv();
    /** Report {@link DeviceInfoCollector#cachedMac} in place of reading the MAC again. */
    public static boolean useCachedMac;
    /** The attribution app id, when one was given. */
    public static String appId;

    private AppEnv() {
    }

    public Application getApp() {
        return SuperPowerApplication.getInstance();
    }

    public boolean inDebug() {
        return (getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The install's id (the app has no account id before a login). */
    public String getUid() {
        return DeviceIdentity.getOrCreateUuid();
    }

    public static boolean isPrivacyAgreed() {
        return AppConfigStore.getInstance().isPrivacyAgreed();
    }

    public static boolean isTestMode() {
        return SessionStore.getDebugEnabled();
    }
}
