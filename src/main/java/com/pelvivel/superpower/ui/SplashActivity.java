/*
 * Shows a launch screen that first asks for privacy consent, may ask for storage permissions, then
 * runs a countdown while a full-screen ad is requested, and finally opens the main screen and
 * closes itself. onCreate chooses between the consent dialogs and the permission-or-initView path.
 * initView starts SplashCountDownTimer, whose ticks move the progress bar and can start the ad
 * request once the SDK is ready. The timer's onFinish and the SplashAdListener callbacks all post
 * MSG_ENTER_TO_MAIN to SplashHandler, which calls realNavigationToActivity, where isNavigateToMain
 * lets the main screen start only once. In organ mode no ad is requested and a 20-second countdown
 * leads to OrganMainActivity.
 */
package com.pelvivel.superpower.ui;

import org.greenrobot.eventbus.EventBus;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.ad.FLAdLoader;
import com.milavia.ad.sdk.FunAdSdk;
import com.pelvivel.superpower.R;
import com.pelvivel.superpower.app.SuperPowerApplication;
import com.pelvivel.superpower.common.core.base.BaseActivity;
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar;
import com.pelvivel.superpower.databinding.ActivitySplashBinding;
import com.pelvivel.superpower.ui.activity.CNDCGJMainActivity;
import com.pelvivel.superpower.ui.activity.WFBHEmptyWPAcitity;
import com.pelvivel.superpower.ui.organ.OrganMainActivity;
import com.pelvivel.superpower.ui.privacy.CheckDialog;
import com.pelvivel.superpower.ui.privacy.ConcealDialog;
import com.luck.arrive.walkon.AdBean;
import com.luck.arrive.walkon.AdCallback;
import com.luck.arrive.walkon.AppConfigStore;
import com.luck.arrive.walkon.SessionStore;
import com.luck.arrive.walkon.Analytics;
import com.luck.arrive.walkon.ConfigHolder;
import com.luck.arrive.walkon.DeviceInfo3;
import com.luck.arrive.walkon.DeviceWorkaround;
import com.luck.arrive.walkon.PermissionHelper;
import com.luck.arrive.walkon.PermissionStatus;
import com.luck.arrive.walkon.PolicyRegistry;
import com.luck.arrive.walkon.ResourceHelper;
import com.luck.arrive.walkon.ScreenUtils;
import com.luck.arrive.walkon.ShortcutHelper;
import com.luck.arrive.walkon.SplashDestroyEvent;
import com.luck.arrive.walkon.StatReporter;
import com.luck.arrive.walkon.StatusBarUtils;
import com.luck.arrive.walkon.StringDecoder;
import kotlin.Unit;
import com.luck.arrive.walkon.WidgetHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@BindStatusBar
public class SplashActivity extends BaseActivity {
    /**
     * Countdown length in milliseconds, shared by every instance because it is static. initView
     * overwrites it before each timer start, and onTick divides by it, so it must equal the
     * millisInFuture the running timer was built with. The 10000 default only applies until
     * initView runs.
     */
    private static long TOTAL_COUNT = 10000L;
    /**
     * Tick period of 50 ms, so the progress bar updates about 20 times per second.
     */
    private static final long COUNTDOWN_INTERVAL = 50L;
    public static final int MSG_ENTER_TO_MAIN = 10001;
    public static final String ARGS_NOTIFY_ID = StringDecoder.decode("");
    public static final String ARGS_NOTIFY_REPORT_TAG = StringDecoder.decode("");
    public static final String EXTRA_DEST_INTENT = StringDecoder.decode("");
    public static final String BACK_TO_APP = StringDecoder.decode("");
    public static final String TAG = SplashActivity.class.getSimpleName();
    private ActivitySplashBinding binding;
    public String mSplashOnCreateTime;
    public boolean mSplashAdNoInit;
    public boolean mSplashAdShow;
    private FLAdLoader adSlot;
    private boolean isRequestAd = false;
    private boolean isBackToApp = false;
    /**
     * Several callbacks (onAdShown, onAdLoaded, onAdClosed, the timer's onFinish) can each post
     * MSG_ENTER_TO_MAIN. This flag makes only the first resulting navigation start a screen.
     */
    private final AtomicBoolean isNavigateToMain = new AtomicBoolean(false);
    private List<FLAdLoader> mAdList = new CopyOnWriteArrayList<>();
    private String[] storagePermissions;
    private SplashHandler mHandler;
    private CountDownTimer countDownTimer;
    private PolicyRegistry.RiskPolicy splashLevel;

    /**
     * Bound to the main looper, so navigation runs on the UI thread whatever thread posts the
     * message. The weak reference keeps a pending message from holding the activity; if the
     * activity is already collected the message is dropped.
     */
    public static class SplashHandler extends Handler {
        public final WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity splashActivity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(splashActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_ENTER_TO_MAIN) {
                SplashActivity activity = activityRef.get();
                if (activity != null) {
                    activity.navigationToActivity();
                }
            }
        }
    }

    /**
     * Holds the activity weakly so a running countdown does not keep a destroyed screen alive;
     * both callbacks do nothing once the reference is cleared.
     */
    public static class SplashCountDownTimer extends CountDownTimer {
        public final WeakReference<SplashActivity> activityRef;

        public SplashCountDownTimer(long millisInFuture, long countDownInterval, SplashActivity splashActivity) {
            super(millisInFuture, countDownInterval);
            this.activityRef = new WeakReference<>(splashActivity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            SplashActivity activity = activityRef.get();
            if (activity != null && activity.binding != null) {
                // Elapsed fraction as a percentage plus one. Example: TOTAL_COUNT 5000 and
                // millisUntilFinished 2500 give (1 - 0.5) * 100 + 1 = 51; the first tick therefore
                // shows at least 1.
                int progress = (int) ((1 - millisUntilFinished * 1.0f / TOTAL_COUNT) * 100 + 1);
                activity.binding.pbSplashLoadAd.setProgress(progress);
                // Catches the case where the SDK finished initialising after initView ran.
                // isRequestAd is set inside requestAd, so this fires at most once; posting to the
                // root view runs requestAd after the current tick returns. Organ mode never
                // requests an ad here.
                if (!activity.isRequestAd && SuperPowerApplication.getInstance().sdkInitialized && !SuperPowerApplication.isOrganMode()) {
                    SuperPowerApplication.getInstance().startMainFlow();
                    activity.binding.getRoot().post(activity::requestAd);
                }
            }

        }

        /**
         * A non-null adSlot means an ad request was made. If the factory reports the ad ready it
         * is shown and navigation waits for the ad callbacks; otherwise, or with no request at
         * all, the timer expiry navigates directly.
         */
        @Override
        public void onFinish() {
            SplashActivity activity = activityRef.get();
            if (activity != null) {
                if (activity.adSlot != null) {
                    if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
                        activity.adSlot.show(activity, activity.binding.adView);
                    } else {
                        activity.mHandler.sendEmptyMessage(MSG_ENTER_TO_MAIN);
                    }
                } else {
                    activity.mHandler.sendEmptyMessage(MSG_ENTER_TO_MAIN);
                }
            }
        }
    }

    /**
     * 构建进入主页的 Intent
     *
     * @return 目标
     */
    @NonNull
    private Intent[] buildMainIntent() {
        // Splash extras are forwarded to the main screen so notification or shortcut data reach
        // it.
        Intent mainIntent = new Intent(this, CNDCGJMainActivity.class);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mainIntent.putExtras(extras);
        }
        Intent fromSplash = new Intent(this, WFBHEmptyWPAcitity.class);
        // startActivities places the last intent on top, so WFBHEmptyWPAcitity opens above the
        // main screen, which stays below it in the back stack.
        return new Intent[]{mainIntent, fromSplash};
    }

    /**
     * 检测是否满足权限申请条件
     *
     * @return 是否申请
     */
    private boolean canRequestPermission() {
        PolicyRegistry.RiskPolicy keyLevel = PolicyRegistry.getPolicy(ConfigHolder.Keys.CHAONENG_CONFIG);
        // All four must hold: the configured interval has passed (for example 24 hours is 24 * 60
        // * 60 * 1000 = 86,400,000 ms), the application allows requests, the permissions are not
        // yet held, and either PermissionStatus.isDenied is false or the page index is still 0.
        return System.currentTimeMillis() - SessionStore.getLastPermissionRequestTime() > keyLevel.permissionIntervalHours * 60 * 60 * 1000
                && SuperPowerApplication.isPermissionRequestAllowed()
                && !PermissionHelper.hasPermissions(this, storagePermissions)
                && (!PermissionStatus.isDenied(this, storagePermissions) || SessionStore.getPageIndex() == 0);
    }

    private void initView() {
        if (DeviceInfo3.isSpecialDevice()) {
            DeviceWorkaround.apply();
        }
        // Organ mode uses a fixed 20-second countdown and skips the ad, notification and reporting
        // steps below.
        if (SuperPowerApplication.isOrganMode()) {
            TOTAL_COUNT = 20000L;
            countDownTimer = new SplashCountDownTimer(TOTAL_COUNT, COUNTDOWN_INTERVAL,this);
            countDownTimer.start();
        } else {
            splashLevel = PolicyRegistry.getPolicy(ConfigHolder.Keys.SPLASH_RISK);
            // Length comes from the risk policy, for example splashSeconds 5 gives 5000 ms.
            TOTAL_COUNT = splashLevel.splashSeconds * 1000L;
            countDownTimer = new SplashCountDownTimer(TOTAL_COUNT, COUNTDOWN_INTERVAL,this);
            countDownTimer.start();
            Intent intent = getIntent();
            // -1 is the default when the extra cannot be read as an int, so only a real
            // notification id is cancelled.
            if (intent.hasExtra(ARGS_NOTIFY_ID)) {
                int notifyId = intent.getIntExtra(ARGS_NOTIFY_ID, -1);
                if (notifyId != -1) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(StringDecoder.decode(""));
                    notificationManager.cancel(notifyId);
                }
            }
            String reportTag = intent.getStringExtra(ARGS_NOTIFY_REPORT_TAG);
            if (!TextUtils.isEmpty(reportTag)) {
                Analytics.reportNotificationTag(reportTag);
            }
            // If the SDK is already initialised the ad is requested now; otherwise onTick retries
            // on each tick until it is.
            if (SuperPowerApplication.getInstance().sdkInitialized) {
                requestAd();
            }
            reportSplashStart();
            WidgetHelper.INSTANCE.refresh(this);
        }
        // Both are shown here and hidden again by onAdLoadFailed.
        binding.pbSplashLoadAd.setVisibility(View.VISIBLE);
        binding.tvGetStepCount.setVisibility(View.VISIBLE);
    }

    /**
     * 开屏广告请求
     */
    private void loadSplashAd(boolean isBlock404) {
        // Returns without building a slot when the SDK is not initialised or the activity is going
        // away, so adSlot stays null and onFinish navigates directly.
        if (!SuperPowerApplication.getInstance().sdkInitialized) return;
        if (isFinishing() || isDestroyed()) return;
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        FLAdLoader.Builder builder = new FLAdLoader.Builder(this);
        builder.setWidth(screenWidth);
        builder.setHeight(screenHeight);
        builder.setAdId(StringDecoder.decode(""));
        builder.setScene(StringDecoder.decode(""));
        // adSlot is assigned before loading so onFinish can see that a request was made even if no
        // callback has arrived yet.
        adSlot = builder.build();
        adSlot.setAdCallback(new SplashAdListener(this));
        adSlot.loadAndShow(this, binding.adView, isBlock404);
    }

    public static class SplashAdListener extends AdCallback {
        public final WeakReference<SplashActivity> activityRef;

        public SplashAdListener(SplashActivity splashActivity) {
            super();
            this.activityRef = new WeakReference<>(splashActivity);
        }

        @Override
        public void onAdStarted() {
            super.onAdStarted();
        }

        /**
         * Navigation is posted as soon as the ad is shown, and the timer is cancelled and cleared
         * so its onFinish cannot run the fallback as well.
         */
        @Override
        public void onAdShown(AdBean adInfo) {
            super.onAdShown(adInfo);
            SplashActivity activity = activityRef.get();
            if (activity != null) {
                activity.mHandler.sendEmptyMessage(MSG_ENTER_TO_MAIN);
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                    activity.countDownTimer = null;
                }
            }
        }

        @Override
        public void onAdLoaded(AdBean adInfo) {
            super.onAdLoaded(adInfo);
            // firstLaunch is a static flag, so the extra preloading runs once per process,
            // triggered by the first load result whether it succeeds or fails.
            if (SuperPowerApplication.firstLaunch) {
                SuperPowerApplication.firstLaunch = false;
                SplashActivity preloadTarget = activityRef.get();
                if (preloadTarget != null) {
                    preloadTarget.preLoadAd();
                }
            }
            SplashActivity activity = activityRef.get();
            if (activity != null) {
                activity.mHandler.sendEmptyMessage(MSG_ENTER_TO_MAIN);
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                    activity.countDownTimer = null;
                }
            }
        }

        /**
         * Only stops the countdown; navigation after the ad ends comes from onAdClosed.
         */
        @Override
        public void onAdDismissed() {
            super.onAdDismissed();
            SplashActivity activity = activityRef.get();
            if (activity != null && activity.countDownTimer != null) {
                activity.countDownTimer.cancel();
                activity.countDownTimer = null;
            }
        }

        /**
         * Does not navigate itself: the countdown keeps running, and since adSlot is set, onFinish
         * checks readiness and otherwise posts MSG_ENTER_TO_MAIN.
         */
        @Override
        public void onAdLoadFailed(boolean isStartMainFlow) {
            super.onAdLoadFailed(isStartMainFlow);
            SplashActivity activity = activityRef.get();
            if (activity != null && activity.binding != null) {
                activity.binding.pbSplashLoadAd.setVisibility(View.GONE);
                activity.binding.tvGetStepCount.setVisibility(View.GONE);
            }
            if (SuperPowerApplication.firstLaunch) {
                SuperPowerApplication.firstLaunch = false;
                SplashActivity preloadTarget = activityRef.get();
                if (preloadTarget != null) {
                    preloadTarget.preLoadAd();
                }
            }
        }

        /**
         * May follow an earlier navigation message; isNavigateToMain stops the second one from
         * opening another screen.
         */
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            SplashActivity activity = activityRef.get();
            if (activity != null) {
                activity.mHandler.sendEmptyMessage(MSG_ENTER_TO_MAIN);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // binding and mHandler are both created before either branch below, because initView and
        // the timer callbacks use them.
        super.onCreate(savedInstanceState);
        this.mSplashOnCreateTime = String.valueOf(System.currentTimeMillis());
        this.mSplashAdShow = false;
        this.mSplashAdNoInit = false;
        storagePermissions = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode("")};
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Marks the splash as started and increments the stored launch count on every creation,
        // recreation included.
        AppConfigStore.getInstance().setSplashStarted(true);
        AppConfigStore.getInstance().setLaunchCount(AppConfigStore.getInstance().getLaunchCount() + 1);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(StringDecoder.decode("")) && StringDecoder.decode("").equals(intent.getStringExtra(StringDecoder.decode("")))) {
            ShortcutHelper.onShortcutLaunch();
        }
        if (intent != null && intent.hasExtra(StringDecoder.decode(""))) {
            String id = intent.getStringExtra(StringDecoder.decode(""));
            Analytics.reportEvent(StringDecoder.decode(""), null, id, StringDecoder.decode(""));
        }
        // When this extra is true, realNavigationToActivity only finishes the splash and starts no
        // new screen.
        isBackToApp = intent.getBooleanExtra(BACK_TO_APP, false);
        StatusBarUtils.with(this).transparentStatusBar().titleBar(R.id.clSplashRoot).statusBarDarkFont(false).update().navigationBarDarkIcon(false).update().init();
        // Must exist before initView starts the timer, whose onFinish sends messages to it.
        mHandler = new SplashHandler(this);
        ConcealDialog concealDialog = new ConcealDialog();
        CheckDialog checkDialog = CheckDialog.newInstance();
        // Declining the first dialog opens CheckDialog as a second confirmation; refusing there
        // closes the splash without navigating.
        concealDialog.setPositiveListener((dialog, which) -> this.onPrivacyAgreed(dialog,which));
        concealDialog.setNegativeListener((dialog, which) -> this.onPrivacyDeclinedPrompt(checkDialog, dialog,which));
        checkDialog.onAgree(this::onCheckDialogAgreed);
        checkDialog.onRefuse(this::onCheckDialogRefused);
        if (!AppConfigStore.getInstance().isPrivacyAgreed()) {
            // The current time is used as the fragment tag so each shown dialog gets its own tag.
            concealDialog.show(getSupportFragmentManager(), System.currentTimeMillis() + "");
        } else {
            // Consent was given in an earlier run, so the main flow starts at once and the
            // permission-or-initView choice follows.
            if (!SuperPowerApplication.isOrganMode()) {
                SuperPowerApplication.getInstance().startMainFlow();
            }
            if (canRequestPermission()) {
                requestPermission();
            } else {
                initView();
            }
        }
    }

    /**
     * 用户同意隐私协议
     */
    private void onPrivacyAgreed(DialogInterface dialog, int which) {
        // SDK setup starts on consent; if it has not finished by the time initView runs, onTick
        // requests the ad once sdkInitialized becomes true.
        SuperPowerApplication.getInstance().initSdks();
        SessionStore.setInstallTime(System.currentTimeMillis());
        if (canRequestPermission()) {
            requestPermission();
        } else {
            initView();
        }
    }

    /**
     * 用户拒绝隐私协议
     */
    private void onPrivacyDeclinedPrompt(CheckDialog checkDialog, DialogInterface dialog, int which) {
        dialog.dismiss();
        checkDialog.show(getSupportFragmentManager(), System.currentTimeMillis() + "");
    }

    /**
     * 二次确认后，用户同意隐私协议
     */
    private Unit onCheckDialogAgreed(CheckDialog checkDialog) {
        // Same steps as onPrivacyAgreed; returning null satisfies the Kotlin Unit callback type.
        SuperPowerApplication.getInstance().initSdks();
        SessionStore.setInstallTime(System.currentTimeMillis());
        if (canRequestPermission()) {
            requestPermission();
        } else {
            initView();
        }
        return null;
    }

    /**
     * 二次确认后，用户拒绝隐私协议
     */
    private Unit onCheckDialogRefused(CheckDialog checkDialog) {
        // Ends the splash with no screen opened after it.
        finish();
        return null;
    }

    /**
     * 记录开屏展示
     */
    private void reportSplashStart() {
        // The source starts as the first non-empty of two extras; each later matching check
        // overwrites it, so the last match wins.
        String sid = getIntent().getStringExtra(StringDecoder.decode(""));
        if (TextUtils.isEmpty(sid)) {
            sid = getIntent().getStringExtra(StringDecoder.decode(""));
        }
        Intent intent = getIntent();
        String from = sid;
        if (intent != null && intent.hasExtra(StringDecoder.decode(""))) {
            if (StringDecoder.decode("").equals(intent.getStringExtra(StringDecoder.decode("")))) {
                from = StringDecoder.decode("");
            }
        }
        if (intent != null && intent.hasExtra(StringDecoder.decode(""))) {
            from = StringDecoder.decode("");
        }
        // 上报打开开屏
        StatReporter.INSTANCE.reportSplashStart(from);
    }


    /**
     * isRequestAd is set before loadSplashAd runs, so onTick stops calling this even when
     * loadSplashAd returns early.
     */
    private void requestAd() {
        if (!SuperPowerApplication.isOrganMode()) {
            isRequestAd = true;
            loadSplashAd(true);
        }
    }


    private void requestPermission() {
        SessionStore.setExpiryTime(System.currentTimeMillis());
        // The tip card stays visible while the system permission dialog is pending and is hidden
        // by either result.
        binding.tvPermissionTip.setText(R.string.super_step_counter_permission_tip_text);
        binding.cvPermissionTip.setVisibility(View.VISIBLE);
        // Both outcomes continue to initView, so the splash goes on whatever the user chooses.
        PermissionHelper.requestPermissions(this, storagePermissions, () -> onPermissionGranted(), () -> onPermissionDenied());
    }

    private Unit onPermissionGranted() {
        binding.cvPermissionTip.setVisibility(View.GONE);
        // Only a grant raises the page index; once it is above 0, canRequestPermission no longer
        // asks again after a denial.
        SessionStore.setPageIndex(SessionStore.getPageIndex() + 1);
        initView();
        return null;
    }

    private Unit onPermissionDenied() {
        binding.cvPermissionTip.setVisibility(View.GONE);
        initView();
        return null;
    }

    /**
     * Entry point used by SplashHandler for MSG_ENTER_TO_MAIN.
     */
    public void navigationToActivity() {
        realNavigationToActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Posted before super.onDestroy so subscribers hear of the teardown while the activity is
        // still valid.
        EventBus.getDefault().post(new SplashDestroyEvent());
        super.onDestroy();
    }

    /**
     * Each of the four slots is loaded only when the ad factory reports it not ready, so ads
     * already cached are not requested again. The callbacks add nothing beyond their superclass
     * behaviour.
     */
    public void preLoadAd() {
        if (!SuperPowerApplication.getInstance().sdkInitialized) return;
        if (!FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            FLAdLoader.Builder builder = new FLAdLoader.Builder(this);
            builder.setBackgroundColor(ResourceHelper.getColor(R.color.splash_bg_color));
            builder.setAdId(StringDecoder.decode(""));
            // Requests up to three ads for this slot in one load.
            builder.setCount(3);
            builder.setScene(StringDecoder.decode(""));
            FLAdLoader preloadSlot = builder.build();
            preloadSlot.setAdCallback(new AdCallback() {
                @Override
                public void onAdLoaded(AdBean flAdBean) {
                    super.onAdLoaded(flAdBean);

                }

                @Override
                public void onAdLoadFailed(boolean isStartHome) {
                    super.onAdLoadFailed(isStartHome);
                }
            });
            preloadSlot.load(this);
        }
        if (!FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            FLAdLoader.create(SuperPowerApplication.getInstance(), StringDecoder.decode(""), StringDecoder.decode("")).prefetch(this, new AdCallback() {
                @Override
                public void onAdLoaded(AdBean flAdBean) {
                    super.onAdLoaded(flAdBean);
                }

                @Override
                public void onAdLoadFailed(boolean isStartHome) {
                    super.onAdLoadFailed(isStartHome);
                }
            });
        }
        if (!FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            FLAdLoader.create(SuperPowerApplication.getInstance(), StringDecoder.decode(""), StringDecoder.decode("")).preload(this, new AdCallback() {
                @Override
                public void onAdLoaded(AdBean flAdBean) {
                    super.onAdLoaded(flAdBean);
                }

                @Override
                public void onAdLoadFailed(boolean isStartHome) {
                    super.onAdLoadFailed(isStartHome);
                }
            });
        }
        if (!FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            FLAdLoader.create(SuperPowerApplication.getInstance(), StringDecoder.decode(""), StringDecoder.decode("")).preload(this, null);
        }

    }

    public void realNavigationToActivity() {
        // getAndSet returns the old value and sets true in one step, so only the first call opens
        // a screen even if several messages arrive.
        if (!isBackToApp && !isNavigateToMain.getAndSet(true)) {
            if (!SuperPowerApplication.isOrganMode()) {
                SuperPowerApplication.getInstance().startMainFlow();
                startActivities(buildMainIntent());
            } else {
                startActivity(new Intent(this, OrganMainActivity.class));
            }
        }
        // Every call, including those that open nothing, schedules finish one second later so the
        // new screen appears before the splash goes away.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.finish();
            }
        }, 1000);
    }

    /**
     * Adds a fade transition to each single-intent start, which covers the organ-mode path;
     * startActivities does not pass through this override.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    /**
     * Does not call super, so Back does nothing while the splash is shown; the screen closes only
     * by navigation or a refused consent.
     */
    @Override
    public void onBackPressed() {
    }
}
