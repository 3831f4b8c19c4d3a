/*
 * Shows a non-cancelable reward prompt with a pulsing open button, an optional countdown and a
 * native ad, and drives the reward flow that follows. Tapping open, or letting the countdown run
 * out, either fetches the prize directly or first shows a rewarded ad behind a loading dialog, as
 * the risk policy's withPayOut decides. A successful fetch opens a result dialog whose buttons
 * chain further rewarded ads, each told apart by an int type. The dialog keeps ActivityBridge's
 * showing flag in step with show and dismiss, and pauses and resumes its animations in onStop and
 * onStart. It times ad viewing through a broadcast receiver that is registered when an ad loads
 * and unregistered when it closes.
 */
package com.luck.arrive.walkon;

import org.greenrobot.eventbus.EventBus;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.ad.FLAdLoader;
import com.milavia.ad.sdk.FunAdSdk;
import com.pelvivel.superpower.ad.view.CommonNativeAdView;
import com.pelvivel.superpower.R;
import com.pelvivel.superpower.app.SuperPowerApplication;
import com.pelvivel.superpower.databinding.DialogNewUserPrizeBinding;
import com.pelvivel.superpower.ui.dialog.RewardAdLoadingDialog;
import com.pelvivel.superpower.ui.dialog.WechatPriceResultDialog;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 新人红包金额弹窗
 */
public class NewUserPrizeDialog extends Dialog implements View.OnClickListener {

    /**
     * Static, so one timer is shared by all instances and a new dialog's setupViews overwrites it.
     * Both click branches cancel and clear it, so onFinish does not run after the user has acted.
     */
    private static CountDownTimer countDownTimer = null;

    static {
        StringDecoder.decode("");
    }

    /**
     * Host activity used to show ads, fragments and toasts and to register the timing receiver;
     * several paths check that it is not finishing or destroyed before dismissing.
     */
    private final FragmentActivity activity;
    private ValueAnimator bounceAnimator;
    private DialogNewUserPrizeBinding binding;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * Optional listener: it gets onCancel on close, and onReward when a rewarded ad rewards, fails
     * to show or fails to load.
     */
    public RewardCallback rewardCallback;
    /**
     * Copied from the risk policy in setupViews. When true, the open action shows a rewarded ad
     * before fetching; otherwise the prize is fetched at once.
     */
    private boolean withPayOut = false;
    /**
     * Result dialog created after a successful fetch; type 3 reward ad callbacks dismiss it if it
     * is still visible.
     */
    private WechatPriceResultDialog resultDialog;
    /**
     * Chosen in showPayOutAd and read later by PrizeTimeReceiver for its analytics event.
     */
    private String adScene;
    /**
     * Loading dialog from the latest showPayOutAd. It is dismissed when that ad loads, or when a
     * type 2 reward ad becomes ready.
     */
    private RewardAdLoadingDialog loadingDialog;
    StatusBarHelper statusBarHelper;
    @Override
    public void dismiss() {
        // Clears the shared showing flag that show sets, so the two overrides must stay paired.
        super.dismiss();
        ActivityBridge.INSTANCE.setDialogShowing(false);
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickUtils.isFastClick reports the tap, so none of the actions below
        // run for it.
        if (ClickUtils.isFastClick(v)) return;
        int id = v.getId();
        if (id == R.id.iv_new_user_dialog_close) {
            // Close still starts a type 1 rewarded ad before dismissing; the ad is launched on the
            // activity, not on this dialog.
            loadRewardAd(1,false,false);
            dismiss();
            // 埋点
            Analytics.logEvent(StringDecoder.decode(""));
            // Cancelling before the listeners run keeps onFinish from starting the reward flow a
            // second time.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
            if (rewardCallback != null) {
                rewardCallback.onCancel();
            }
        } else if (id == R.id.iv_open) {
            // 埋点
            Analytics.logEvent(StringDecoder.decode(""));
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (negativeListener != null) {
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
            // The same withPayOut choice is made in the timer's onFinish, so both ways of opening
            // lead to the same flow.
            if (withPayOut) {
                // 使用挑战成功广告位
                showPayOutAd(null);
            } else {
                // 调用接口
                fetchPrizeReward();
            }
            DialogCloser.close();
        }
    }

    /**
     * Holds the dialog weakly so a pending timer does not keep it reachable; each callback checks
     * the reference before use.
     */
    private static class PrizeCountDownTimer extends CountDownTimer {

        private final WeakReference<NewUserPrizeDialog> dialogRef;

        public PrizeCountDownTimer(long millisInFuture, long countDownInterval, NewUserPrizeDialog dialog) {
            super(millisInFuture, countDownInterval);
            this.dialogRef = new WeakReference<>(dialog);
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void onTick(long millisUntilFinished) {
            NewUserPrizeDialog dialog = dialogRef.get();
            if (dialog != null) {
                // Adds one so the label counts down to 1 rather than 0: with 4300 ms left it shows
                // 5, and with 300 ms left it shows 1.
                int secondTime = (int) (millisUntilFinished / 1000L) + 1;
                dialog.binding.ivCountDown.setText(ResourceHelper.format(R.string.dialog_new_user_count_down, secondTime));
            }
        }

        @Override
        public void onFinish() {
            // 埋点
            Analytics.logEvent(StringDecoder.decode(""));
            NewUserPrizeDialog dialog = dialogRef.get();
            // Only a dialog that is still showing continues, so the reward flow starts on its own
            // when time runs out.
            if (dialog != null && dialog.isShowing()) {
                // 调用接口
                if (dialog.withPayOut) {
                    dialog.showPayOutAd(null);
                } else {
                    dialog.fetchPrizeReward();
                }
                DialogCloser.close();
            }
        }
    }

    public NewUserPrizeDialog(@NonNull FragmentActivity activity) {
        super(activity, R.style.theme_dialog_no_background);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour set here is put back by restore in onStop.
        statusBarHelper = new StatusBarHelper(SuperPowerApplication.getInstance());
        statusBarHelper.setStatusBarColor(R.raw.home_new_user_prize);
        binding = DialogNewUserPrizeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back presses and outside taps do not close the dialog; the buttons, the countdown and
        // the reward flow dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ViewVisibility.setDimAmount(this, 0.7f);
        // setupViews uses binding, so it must come after the inflate and setContentView calls.
        setupViews();
        Analytics.logPageView(StringDecoder.decode(""));
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the endless bounce animator and the background animation when the window goes
        // away. bounceAnimator is set to null so that onStart and onStop skip it afterwards.
        super.onDetachedFromWindow();
        ClickUtils.reset();
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
            bounceAnimator = null;
        }
        binding.lottieBg.cancelAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // resume only acts on an animator that onStop paused.
        if (bounceAnimator != null && !bounceAnimator.isRunning()) {
            bounceAnimator.resume();
        }
        if (!binding.lottieBg.isAnimating()) {
            binding.lottieBg.resumeAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bounceAnimator != null && bounceAnimator.isRunning()) {
            bounceAnimator.pause();
        }
        if (binding.lottieBg.isAnimating()) {
            binding.lottieBg.pauseAnimation();
        }
        // Restores the status bar changed in onCreate.
        statusBarHelper.restore();
    }

    /**
     * Set when onAdLoaded registers the receiver and cleared before onAdClose unregisters it, so
     * each registration is undone at most once.
     */
    private boolean receiverRegistered = false;
    private PrizeTimeReceiver timeReceiver;
    /**
     * Wall-clock time the ad loaded; PrizeTimeReceiver subtracts it from the current time to get
     * the viewing duration.
     */
    private long startTime;

    /**
     * Requests the prize. On success it stores the sync time and opens the result dialog with the
     * amount converted from cents, so 250 becomes 2.5. It also saves whether rewards stay enabled.
     * The failure and error callbacks do nothing.
     */
    private void fetchPrizeReward() {
        EventBus2.request(new Callback<RewardResult>() {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSuccess(@NonNull RewardResult response) {
                SessionStore.setLastSyncTime(response.syncTime);
                long amount = response.amountCents;
                showPriceResultDialog(amount / 100.0F);
                AppConfigStore.getInstance().setRewardEnabled(response.enabled);
                // When rewards are disabled, the reset time is cleared to 0.
                if (!response.enabled)
                    AppConfigStore.getInstance().setResetTime(0L);
                // The dialog is dismissed only while the activity is alive; the result dialog has
                // already been shown by this point.
                if (null == activity || activity.isFinishing()
                        || activity.isDestroyed()) {
                    return;
                }
                dismiss();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }
        });

    }

    private void setupViews() {
        binding.tvLeftText.setText(StringDecoder.decode(""));
        // The RED_PKG_RISK policy drives this setup. delaySeconds becomes milliseconds for the
        // timer, countDownEnabled decides whether the timer and label appear, and withPayOut is
        // kept for the open action.
        PolicyRegistry.RiskPolicy riskPolicy = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK);
        long countDownTime = riskPolicy.delaySeconds;
        countDownTime = countDownTime * 1000;
        if (riskPolicy.countDownEnabled) {
            // The first label shows whole seconds; for example, a delaySeconds of 5 gives 5000 ms
            // here and shows 5.
            binding.ivCountDown.setText(getContext().getString(R.string.dialog_new_user_count_down, countDownTime / 1000));
            binding.ivCountDown.setVisibility(View.VISIBLE);
            // Ticks every second and is kept in the static field so that the click handlers can
            // cancel it.
            countDownTimer = new PrizeCountDownTimer(countDownTime, 1000, this);
            countDownTimer.start();
        } else {
            binding.ivCountDown.setVisibility(View.GONE);
        }
        // The close button starts hidden, and nothing in this method makes it visible.
        binding.ivNewUserDialogClose.setVisibility(View.GONE);
        withPayOut = riskPolicy.withPayOut;
        startBounceAnimation();
        binding.ivNewUserDialogClose.setOnClickListener(this);
        binding.ivOpen.setOnClickListener(this);
        // 添加广告
        loadNativeAd();
    }

    // type：1-关闭弹窗 2-双倍奖励延时广告 3-提现结果广告
    // 4-提现结果页关闭广告 5-广告加载失败后的兜底广告
    private void loadRewardAd(int type, boolean needDismissDialog, boolean isPayOut) {
        // adKey starts from a default that is kept for any type outside 1 to 5. Each branch
        // replaces it with a key built from decoded parts, and types 3 and 5 vary the key by
        // needDismissDialog and isPayOut.
        String adKey = StringDecoder.decode("");
        if (type == 1) {
            adKey = StringDecoder.decode("");
        } else if (type == 2) {
            adKey = StringDecoder.decode("");
        } else if (type == 3) {
            adKey = StringDecoder.decode("") + (needDismissDialog ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + 1;
        } else if (type == 4) {
            adKey = StringDecoder.decode("");
        } else if (type == 5) {
            adKey = StringDecoder.decode("") + (isPayOut ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + (isPayOut ? StringDecoder.decode("") : "");
        }
        // One listener serves every type, and type decides the extra work. onAdReward, onAdError
        // and onAdLoadError all report onReward to rewardCallback, so the caller gets onReward
        // even when the ad fails.
        FLAdLoader.showRewardAd(activity, adKey, new AdListenerAdapter() {

            @Override
            public void onAdShow() {
                super.onAdShow();
            }

            @Override
            public void onAdReward() {
                super.onAdReward();
                if (rewardCallback != null) {
                    rewardCallback.onReward();
                }
                // On reward, types 4 and 3 post a RewardEvent; type 3 first closes the result
                // dialog if it is still visible.
                if (type == 4) {
                    EventBus.getDefault().post(new RewardEvent());
                } else if (type == 3) {
                    if (resultDialog != null && resultDialog.isVisible()) {
                        resultDialog.dismiss();
                    }
                    EventBus.getDefault().post(new RewardEvent());
                }
            }

            @Override
            public void onAdError(AdFailure failure) {
                super.onAdError(failure);
                if (rewardCallback != null) {
                    rewardCallback.onReward();
                }
                // On a show failure only type 3 cleans up and posts a RewardEvent; type 4 posts
                // nothing here.
                if (type == 3) {
                    if (resultDialog != null && resultDialog.isVisible()) {
                        resultDialog.dismiss();
                    }
                    EventBus.getDefault().post(new RewardEvent());
                }
            }

            @Override
            public void onAdReady() {
                super.onAdReady();
                // Only type 2 closes the loading dialog when its ad becomes ready.
                if (type == 2 && loadingDialog != null && loadingDialog.isVisible()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdLoadError(AdFailure failure) {
                super.onAdLoadError(failure);
                if (rewardCallback != null) {
                    rewardCallback.onReward();
                }
                if (type == 3) {
                    if (resultDialog != null && resultDialog.isVisible()) {
                        resultDialog.dismiss();
                    }
                    EventBus.getDefault().post(new RewardEvent());
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Sets the shared showing flag once the window is shown; dismiss clears it.
        ActivityBridge.INSTANCE.setDialogShowing(true);
    }

    private void loadNativeAd() {

        // Builds a native ad loader sized to the dialog_native_ad_width dimension.
        FLAdLoader.Builder builder = new FLAdLoader.Builder(activity);
        builder.setWidth(DensityUtils.getDimensionPixelSize(R.dimen.dialog_native_ad_width));
        builder.setSid(StringDecoder.decode(""));
        builder.setScene(StringDecoder.decode(""));
        FLAdLoader adLoader = builder.build();
        // When no ad is cached, this listener is replaced, because the else branch sets a new one
        // before loading.
        adLoader.setAdListener(new AdListenerAdapter() {

            @Override
            public void onAdShow() {
                super.onAdShow();

            }

            @Override
            public void onAdReady() {
                super.onAdReady();
            }
        });

        // 是否有缓存广告
        if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            binding.adContainer.setVisibility(View.VISIBLE);
            adLoader.show(activity, binding.adContainer, new NativeAdHolder(new CommonNativeAdView(getContext())));
        } else {
            // 增加是否有广告展示的回调
            adLoader.setAdListener(new AdListenerAdapter() {

                @Override
                public void onAdVisible(boolean isVisible) {
                    super.onAdVisible(isVisible);
                    binding.adContainer.setVisibility(View.VISIBLE);
                }

            });
            adLoader.loadAndShow(activity, binding.adContainer, new NativeAdHolder(new CommonNativeAdView(getContext())));
        }
    }

    /**
     * 启动按钮缩放动画
     */
    private void startBounceAnimation() {
        // 创建 ValueAnimator 来控制缩放效果
        bounceAnimator = ValueAnimator.ofFloat(1.0f,1.2f,1.0f);
        bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                binding.ivOpen.setScaleX(scale);
                binding.ivOpen.setScaleY(scale);
            }
        });
        // 设置动画的持续时间
        bounceAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bounceAnimator.setDuration(600);
        bounceAnimator.setRepeatCount(ValueAnimator.INFINITE); // 设置重复次数为无限
        bounceAnimator.start();
    }

    // 显示激励广告加载弹窗
    private RewardAdLoadingDialog showLoadingDialog() {
        // Shows a new loading dialog through the activity's fragment manager, tagged with its
        // class name, and returns it so callers can dismiss it.
        RewardAdLoadingDialog loadingDialog = RewardAdLoadingDialog.Companion.create();
        loadingDialog.show(activity.getSupportFragmentManager(), RewardAdLoadingDialog.class.getSimpleName());
        return loadingDialog;
    }

    private void showPayOutAd(WechatPriceResultDialog resultDialog) {
        // resultDialog is null when called from the first open, and set when the result dialog's
        // double button calls in. isShow records that an ad showed or back was pressed, and
        // isfinish that the loading progress has ended. Atomic flags let the ad listener and the
        // progress callback share them.
        AtomicBoolean isShow = new AtomicBoolean(false);
        AtomicBoolean isfinish = new AtomicBoolean(false);
        // The loading dialog is shown before this dialog dismisses itself, and it belongs to the
        // activity's fragment manager rather than to this dialog.
        loadingDialog = showLoadingDialog();
        if (null != activity && !activity.isFinishing()
                && !activity.isDestroyed()) {
            dismiss();
        }
        loadingDialog.setProgressFinish(
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // If progress ends before any ad has shown, the user gets a toast. On the
                        // first-open path only, the prize is then fetched directly.
                        boolean shown = isShow.get();
                        isfinish.set(true);
                        // 没有广告情况下出来toast并直接提现
                        if (!shown) {
                            Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT)
                                    .show();
                            if (resultDialog == null)
                                fetchPrizeReward();
                        }
                        return null;
                    }
                });
        // The scene depends on whether this is the first open or the double path, and is kept for
        // the timing receiver.
        if (resultDialog != null) {
            adScene = StringDecoder.decode("");
        } else adScene = StringDecoder.decode("");
        AdLoader.load(activity, adScene, new AdListener() {
            @Override
            public void onAdLoaded() {
                AdCallbacks.notifyLoaded(this);
                if (null != activity) {
                    // The receiver is created once and reused. Each load registers it, resets
                    // startTime and sets receiverRegistered, which onAdClose checks.
                    if (null == timeReceiver) {
                        timeReceiver = new PrizeTimeReceiver(NewUserPrizeDialog.this);
                    }
                    startTime = System.currentTimeMillis();
                    receiverRegistered = true;
                    IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
                    activity.registerReceiver(timeReceiver, filter);
                }
                isShow.set(true);
                if (loadingDialog != null && loadingDialog.isVisible()) {
                    loadingDialog.dismiss();
                }
                // On the double path, a type 2 rewarded ad follows 10 seconds after the load,
                // posted to the main looper.
                if (resultDialog != null) {
                    new Handler(Looper.getMainLooper())
                            .postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            Logger2.logEvent(
                                                    StringDecoder.decode(""),
                                                    StringDecoder.decode(""));
                                            loadRewardAd(2, false, true);
                                        }
                                    },
                                    10000);
                }
            }

            @Override
            public void onAdFailed() {
                AdCallbacks.notifyFailed(this);
                // 广告加载失败，加载兜底广告
                if (resultDialog != null)
                    loadRewardAd(5, false, true);
                else loadRewardAd(5, false, false);
            }

            @Override
            public boolean onBackPressed() {
                // A back press counts as shown, so a later end of progress adds no toast or fetch.
                // The method returns true until isfinish is set.
                isShow.set(true);
                return !isfinish.get();
            }

            @Override
            public void onAdClose() {
                AdCallbacks.notifyClose(this);
                // Unregisters only while registered, clearing the flag first so that a second
                // close does nothing.
                if (activity != null && timeReceiver != null && receiverRegistered) {
                    receiverRegistered = false;
                    activity.unregisterReceiver(timeReceiver);
                }
                // Closing the ad ends the flow: the first-open path fetches the prize, and the
                // double path asks the result dialog to show its payout view.
                if (resultDialog == null) {
                    // 调用接口
                    fetchPrizeReward();
                } else {
                    resultDialog.showPayOutView();
                }
            }

            @Override
            public void onAdClick() {
                AdCallbacks.notifyClick(this);
            }

            @Override
            public void onAdError(AdError errorCode) {
                AdCallbacks.notifyError(this, errorCode);
            }
        }, false);
    }

    // 显示提现结果弹窗
    private void showPriceResultDialog(float priceResultDialog) {
        // Wires the three result buttons to ad flows. Payout plays an animation and then a type 3
        // ad. Double starts showPayOutAd with this dialog. Close plays the animation and then a
        // type 4 ad if rewarded is true, or a type 3 ad with needDismissDialog set if it is false.
        resultDialog = WechatPriceResultDialog.newInstance(priceResultDialog);
        resultDialog.setOnPayOutClick(
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        resultDialog.startAnimation(
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        loadRewardAd(3, false, true);
                                        return null;
                                    }
                                });
                        return null;
                    }
                });
        resultDialog.setOnDoubleClick(
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        Logger2.logEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""));
                        showPayOutAd(resultDialog);
                        return null;
                    }
                });
        resultDialog.setOnCloseClick(
                new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean rewarded) {
                        resultDialog.startAnimation(
                                new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        // 加载广告
                                        if (rewarded) {
                                            loadRewardAd(4, false, true);
                                        } else {
                                            loadRewardAd(3, true, true);
                                        }
                                        return null;
                                    }
                                });
                        return null;
                    }
                });
        if (null != activity) {
            // Shown through the activity's fragment manager, tagged with its class name.
            resultDialog.show(
                    activity.getSupportFragmentManager(), WechatPriceResultDialog.class.getSimpleName());
        }
    }

    /**
     * Holds the dialog weakly and logs how long it has been since the ad loaded, together with the
     * current adScene.
     */
    private static class PrizeTimeReceiver extends BroadcastReceiver {
        private final WeakReference<NewUserPrizeDialog> dialogRef;

        public PrizeTimeReceiver(NewUserPrizeDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents that fail isExtendedTrackedIntent are ignored before the dialog is even
            // looked up.
            if (!IntentChecker.isExtendedTrackedIntent(intent)) {
                return;
            }
            NewUserPrizeDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }

            // Logging happens only once SuperPowerApplication.isReady is true; otherwise the
            // broadcast is dropped.
            if (SuperPowerApplication.isReady()) {
                String playwayId;
                if (IntentChecker.isTrackedIntent(intent)) {
                    playwayId = StringDecoder.decode("");
                } else if (IntentChecker.isBTrackedIntent(intent)) {
                    playwayId = StringDecoder.decode("");
                } else {
                    // The playway id follows the kind of intent, and stays empty when neither
                    // narrower check matches.
                    playwayId = "";
                }
                // For example, an ad that loaded at 10,000 ms and a broadcast at 25,000 ms give a
                // logged duration of 15,000 ms.
                long durationTime = System.currentTimeMillis() - dialog.startTime;
                Analytics.logTimeEvent(durationTime, playwayId, dialog.adScene);
            }
        }
    }

}
