package com.pelvivel.superpower.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.luck.arrive.walkon.AdFlowLauncher;
import com.luck.arrive.walkon.AppConfigStore;
import com.luck.arrive.walkon.AppContextWarmer;
import com.luck.arrive.walkon.BaseEmptySceneActivity;
import com.luck.arrive.walkon.BaseEmptyWpActivity;
import com.luck.arrive.walkon.DateChangeEvent;
import com.luck.arrive.walkon.SessionStore;
import com.luck.arrive.walkon.SettingsStore;
import com.luck.arrive.walkon.StringDecoder;
import com.luck.arrive.walkon.TransparentActivity;
import com.luck.arrive.walkon.WidgetHelper;
import com.milavia.ad.sdk.FunAdConfig;
import com.milavia.ad.sdk.FunAdSdk;
import com.pelvivel.nnn.AppLifecycleManager;
import com.pelvivel.superpower.bean.CheckInInfo;
import com.pelvivel.superpower.data.DB;
import com.pelvivel.superpower.service.StepService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * The app: sets up the stores, the database and the process lifecycle at start, starts the SDKs once the user
 * has agreed to the privacy terms, and keeps the references to the activities that the screens and dialogs read.
 */
public class SuperPowerApplication extends Application {
    public static SuperPowerApplication instance;
    public static boolean firstLaunch = true;
    public static boolean active;
    public static Boolean thirdTabSelected = false;
    @Nullable
    public static WeakReference<Activity> nonSceneActivity;
    @Nullable
    public static WeakReference<Activity> topActivityRef;
    @NonNull
    public static WeakReference<Activity> baseActivityRef = new WeakReference<>(null);
    @Nullable
    public static CheckInInfo checkInInfo;

    public boolean sdkInitialized;
    public IWXAPI wxApi;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private boolean mainFlowStarted;

    public static SuperPowerApplication getInstance() {
        return instance;
    }

    public static SuperPowerApplication get() {
        return instance;
    }

    public static Context m() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The plain mode with fewer features, left by the settings' switch (IbuStatus 0: the main flow). */
    public static boolean isOrganMode() {
        return SettingsStore.getIbuStatus() != 0;
    }

    public static boolean isPermissionRequestAllowed() {
        return isPrivacyAllowed() && !isOrganMode();
    }

    public static boolean isPrivacyAllowed() {
        return AppConfigStore.getInstance().isPrivacyAgreed();
    }

    public static boolean getPrivacyAllowed() {
        return isPrivacyAllowed();
    }

    /** Which of the two sets of agreement pages applies: the full app's, or organ mode's. */
    public static boolean updateAgreementState() {
        return !isOrganMode();
    }

    public static boolean isReady() {
        return instance != null && instance.sdkInitialized;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SessionStore.INSTANCE.initialize(this);
        DB.Companion.init(this);
        AppContextWarmer.warmUp(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(AppLifecycleManager.INSTANCE);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        registerReceiver(new BroadcastReceiver() { // the day's screens and step notification follow the system's date change
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new DateChangeEvent());
            }
        }, new IntentFilter(Intent.ACTION_DATE_CHANGED));
        if (isPrivacyAllowed()) {
            initSdks();
        }
    }

    /** Starts what needs the user's consent: the ad SDK and its scene hub, the WeChat API and the step counting. Runs once. */
    public void initSdks() {
        if (sdkInitialized) {
            return;
        }
        FunAdSdk.init(new FunAdConfig.Builder(this)
                .addPlatform(FunAdSdk.PLATFORM_TA, StringDecoder.decode(""))
                .addPlatform(FunAdSdk.PLATFORM_SIG, StringDecoder.decode(""))
                .build());
        AdFlowLauncher.startAdFlow(this);
        wxApi = WXAPIFactory.createWXAPI(this, StringDecoder.decode(""), true);
        wxApi.registerApp(StringDecoder.decode(""));
        startService(new Intent(this, StepService.class));
        sdkInitialized = true;
    }

    /** The main (non-organ) flow's start: the widget shows today's steps. Idempotent. */
    public void startMainFlow() {
        if (mainFlowStarted) {
            return;
        }
        mainFlowStarted = true;
        refreshTrafficWidget();
    }

    public void refreshTrafficWidget() {
        WidgetHelper.INSTANCE.refresh(this);
    }

    /** Keeps the activity references that screens and dialogs read, and whether one is in front. */
    private static final class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            baseActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            topActivityRef = new WeakReference<>(activity);
            if (!(activity instanceof TransparentActivity || activity instanceof BaseEmptySceneActivity
                    || activity instanceof BaseEmptyWpActivity)) {
                nonSceneActivity = new WeakReference<>(activity);
            }
            active = true;
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            active = false;
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
