/*
 * Runs a two-phase cooling screen. First a scan Lottie plays twice while the shown temperature
 * counts up and the installed-app list loads on a background thread. Once the list is ready, a
 * clearing Lottie plays while the temperature counts down to a randomly lowered value. The CPU
 * temperature is read once on an io thread into mLastCpuTemp, and both count animations start from
 * it. Progress is driven by the scan animation's end callback and a single delayed handler check,
 * both gated on isInitDataFinish. Completion records times and counts in CleanDataStore, passes
 * the loaded apps' package names to ProcessCleaner.clean, hands the result text to the result
 * screen and finishes.
 */
package com.pelvivel.superpower.ui.organ;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.animation.AnimatorKt;

import com.pelvivel.superpower.common.core.base.BaseActivity;
import com.pelvivel.superpower.databinding.ActivityCpuCoolBinding;
import com.pelvivel.superpower.ui.organ.activities.BaseScanActivity;
import com.pelvivel.superpower.ui.organ.utils.AppTaskUtils;
import com.luck.arrive.walkon.AppEntry;
import com.luck.arrive.walkon.CleanDataStore;
import com.luck.arrive.walkon.CommonDialogs;
import com.luck.arrive.walkon.CoolStateProvider;
import com.luck.arrive.walkon.CpuTemperatureReader;
import com.luck.arrive.walkon.DensityUtils;
import com.luck.arrive.walkon.DialogConfig;
import com.luck.arrive.walkon.EventTracker;
import com.luck.arrive.walkon.LottieSource;
import com.luck.arrive.walkon.ProcessCleaner;
import com.pelvivel.superpower.R;
import kotlin.jvm.functions.Function1;
import com.luck.arrive.walkon.StatUtils;
import com.luck.arrive.walkon.StringDecoder;
import com.luck.arrive.walkon.TaskProgress;
import com.luck.arrive.walkon.TemperatureFormatter;
import com.luck.arrive.walkon.ThreadUtils;
import kotlin.Unit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class CpuCoolActivity extends BaseActivity {
    private final String TAG = CpuCoolActivity.class.getSimpleName();
    private ActivityCpuCoolBinding binding;
    /**
     * The only message code CoolHandler acts on; it is sent once, 500 ms after the scan animation
     * starts.
     */
    private static final int MSG_CHECK_ANIMAT_START = 30002;

    /**
     * Filled by loadAppInfo; when it is empty the cooling animation is skipped and the result
     * screen opens at once.
     */
    private final List<AppEntry> mAppInfoList = new ArrayList<>();

    /**
     * Copy of mAppInfoList whose package names are handed to ProcessCleaner.clean in
     * showCoolFinish.
     */
    private final List<AppEntry> mNoWhiteAppList = new ArrayList<>();
    private String fromPage;
    /**
     * Fallback used by the count animations when the background read has not delivered yet; it is
     * overwritten on the main thread by the subscription in onCreate.
     */
    private float mLastCpuTemp = 35.0f;
    private Disposable cpuDisposable;
    private boolean isInCleanFinishPage = false;
    private AlertDialog commonDialog;
    /**
     * Set true only on the UI thread after both lists are filled, so UI-thread readers always see
     * complete lists; it is never reset to false.
     */
    private final AtomicBoolean isInitDataFinish = new AtomicBoolean(false);
    private CoolHandler myHandler = new CoolHandler(this);


    /**
     * Holds the activity weakly so a pending delayed message does not keep a destroyed activity
     * alive; a cleared reference makes handleMessage return without acting.
     */
    public static class CoolHandler extends Handler {
        public final WeakReference<CpuCoolActivity> activityRef;

        public CoolHandler(CpuCoolActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CpuCoolActivity activity = activityRef.get();
            if (activity == null) return;
            if (msg.what == MSG_CHECK_ANIMAT_START) {
                // Acts only if the scan Lottie has already stopped at the 500 ms check; while it
                // is still animating the message is dropped and progress is left to the scan's end
                // listener.
                if (!activity.binding.scanLottie.isAnimating()) {
                    if (activity.isFinishing()) return;
                    // Starts another background load; loadAppInfo clears both lists before filling
                    // them, so repeated loads do not duplicate entries.
                    activity.initData();
                    // Same branching as startDownAnim: an empty list ends at once, otherwise the
                    // start time is recorded, the Lottie views are swapped and cooling starts.
                    if (activity.isInitDataFinish.get()) {
                        activity.binding.scanLottie.cancelAnimation();
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (activity.mAppInfoList == null || activity.mAppInfoList.size() == 0) {
                                activity.showCoolFinish(activity.getResources().getString(R.string.organ_cool_no_app));
                        } else {
                            CleanDataStore.getInstance().setCoolStartTime(System.currentTimeMillis());
                            activity.binding.clearLottie.setVisibility(View.VISIBLE);
                            activity.binding.scanLottie.setVisibility(View.INVISIBLE);
                            activity.startCool();
                        }
                        return;
                    }

                    // Reached when the scan has stopped but the app list is not loaded yet:
                    // records the end time, adds 10 to task progress and one to the cool count,
                    // hides the ad container, then finishes.
                    FrameLayout adContainer = activity.findViewById(R.id.ad_container);
                    CleanDataStore.getInstance().setCoolEndTime(System.currentTimeMillis());
                    TaskProgress.getInstance().increase(10);
                    int coolCount = CleanDataStore.getInstance().getCoolCount() + 1;
                    CleanDataStore.getInstance().setCoolCount(coolCount);

                    // Two property animators on the ad container, one moving to minus 200 dp
                    // converted to pixels and one going from 1 to 0; the set's 500 ms duration
                    // applies to both, and they play together.
                    ObjectAnimator slideAway = ObjectAnimator.ofFloat(adContainer, StringDecoder.decode(""), -DensityUtils.dp2px(activity, 200));
                    ObjectAnimator fadeOut = ObjectAnimator.ofFloat(adContainer, StringDecoder.decode(""), 1f, 0f);
                    AnimatorSet hideAd = new AnimatorSet();
                    hideAd.setDuration(500);
                    hideAd.play(slideAway).with(fadeOut);
                    hideAd.start();

                    activity.showCoolFinish(activity.getResources().getString(R.string.organ_cool_no_app));
                }
            }
        }
    }

    private ValueAnimator downAnim;
    private ValueAnimator upAnimator;
    private int counter = 0;

    /**
     * Runs when downAnim ends. Android also reports the end of a cancelled animator, so the cancel
     * in onDestroy lands here too; the isFinishing check keeps a finishing teardown from recording
     * a cool or opening the result screen.
     */
    private void downTempEnd() {
        if (isFinishing()) return;
        // Moves the clearing Lottie to its last frame before stopping it, so it rests on the final
        // frame.
        binding.clearLottie.setProgress(1);
        binding.clearLottie.cancelAnimation();
        FrameLayout adContainer = findViewById(R.id.ad_container);

        CleanDataStore.getInstance().setCoolEndTime(System.currentTimeMillis());
        // Adds 10 to task progress and raises the stored cool count by one, for example from 3 to
        // 4.
        TaskProgress.getInstance().increase(10);
        int coolCount = CleanDataStore.getInstance().getCoolCount() + 1;
        CleanDataStore.getInstance().setCoolCount(coolCount);
        ObjectAnimator slideAway = ObjectAnimator.ofFloat(adContainer, StringDecoder.decode(""), -DensityUtils.dp2px(this, 200));
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(adContainer, StringDecoder.decode(""), 1f, 0f);
        slideAway.setDuration(500);
        fadeOut.setDuration(500);
        AnimatorSet hideAd = new AnimatorSet();
        hideAd.play(slideAway).with(fadeOut);
        hideAd.start();

        showCoolFinish(getResources().getString(R.string.organ_cool_no_app));
    }

    private ValueAnimator mColorAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCpuCoolBinding.inflate(getLayoutInflater());
        // START_STATE only sets the status bar colour, which is why this can run before
        // setContentView.
        changeColorByState(BaseScanActivity.START_STATE);//初始化颜色
        setContentView(binding.getRoot());
        EventTracker.getInstance().onEvent(StringDecoder.decode(""));
        binding.tvTemperature.setTypeface(Typeface.createFromAsset(getAssets(), StringDecoder.decode("")));
        binding.tvUnit.setTypeface(Typeface.createFromAsset(getAssets(), StringDecoder.decode("")));

        // Reads the temperature on an io thread and delivers it on the main thread, so
        // mLastCpuTemp is only ever written on the UI thread; the subscription is disposed in
        // onDestroy.
        cpuDisposable = Observable.create(new ObservableOnSubscribe<Float>() {
            @Override
            public void subscribe(ObservableEmitter<Float> emitter) throws Exception {
                emitter.onNext(CpuTemperatureReader.getInstance().getTemperature());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Float>() {
            @Override
            public void accept(Float cpuTemper) throws Exception {
                mLastCpuTemp = cpuTemper;
            }
        });

        String unit = TemperatureFormatter.getUnit(this);
        binding.tvUnit.setText(unit);
        init();
    }

    /**
     * Each frame paints the same interpolated ARGB value on the status bar and the root
     * background, so the two stay in step.
     */
    private void applyAnimatedColor(ValueAnimator valueAnimator) {
        int animatedValue = (int) valueAnimator.getAnimatedValue();
        CpuCoolActivity.this.getWindow().setStatusBarColor(animatedValue);
        CpuCoolActivity.this.binding.getRoot().setBackgroundColor(animatedValue);
    }

    private void showChangeColorAnim(int... colors) {
        mColorAnimator = ValueAnimator.ofArgb(colors);
        mColorAnimator.addUpdateListener(this::applyAnimatedColor);
        // One second per colour: the two colours passed for COLOR_ANIM_STATE give 2000 ms.
        mColorAnimator.setDuration(1000 * colors.length);
        mColorAnimator.setInterpolator(new LinearInterpolator());

        mColorAnimator.start();
    }

    /**
     * Ends the flow. It passes the package names to ProcessCleaner.clean, closes the page stat and
     * dismisses the exit dialog if it is showing. It then builds the reduced-temperature text,
     * opens the result screen and finishes. Every shown caller passes the organ_cool_no_app
     * string, and whether that is empty selects the titles at the resultText and resultDesc lines.
     */
    private void showCoolFinish(String text) {
        //将冷却完成标志位至true
        isInCleanFinishPage = true;
        List<String> list = new ArrayList<>();
        for (AppEntry app : mNoWhiteAppList) {
            list.add(app.packageName);
        }
        ProcessCleaner.clean(getApplicationContext(), list);
        StatUtils.onPageEnd(StringDecoder.decode(""), fromPage);
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        // Formats the reduction stored by playAnimation in the user's temperature unit.
        String cleanRetract = TemperatureFormatter.format(this, CleanDataStore.getInstance().getReducedTemperature());
        String language = Locale.getDefault().getLanguage().toLowerCase();
        String unit = TemperatureFormatter.getUnit(CpuCoolActivity.this);
        String completedText;
        // For the two matched language codes the unit goes before the number; for every other
        // language it goes after.
        if (language.equals(StringDecoder.decode("")) || language.equals(StringDecoder.decode(""))) {
            completedText = unit + cleanRetract;
        } else {
            completedText = cleanRetract + unit;
        }
        // Stops any running colour animation so its update listener cannot repaint over the
        // END_STATE colours.
        if (mColorAnimator != null) {
            mColorAnimator.cancel();
        }
        changeColorByState(BaseScanActivity.END_STATE);
        String resultText = TextUtils.isEmpty(text) ? getResources().getString(R.string.organ_cool_done_title) : getResources().getString(R.string.organ_cool_done_title2);
        String resultDesc = TextUtils.isEmpty(text) ? getResources().getString(R.string.organ_cool_desc) : getResources().getString(R.string.organ_cool_desc2);
        String titleText = getResources().getString(R.string.organ_cool_title);
        // Opens the result screen with the ad and clean-data flags set and an empty interstitial
        // id; see toHotNewsActivity for how these values travel.
        HotNewsActivity.toHotNewsActivity(false, false, true, true, resultText, completedText, resultDesc, StringDecoder.decode(""), LottieSource.CPU_COOL, titleText, getResources().getColor(R.color.organ_cool_main), "", this);
        finish();
        overridePendingTransition(2130771982, 2130771981);
    }

    private void startCool() {
        // Stores the current cool state before the clearing animation begins.
        CleanDataStore.getInstance().setCoolState(CoolStateProvider.getInstance().getCurrentState());
        playAnimation();
    }

    private void playAnimation() {
        binding.clearLottie.playAnimation();
        binding.tipText.setText(getString(R.string.organ_cool_tip));
        // beginTemp is parsed from the formatted text, so a non-numeric format throws
        // NumberFormatException here. The reduction is half of beginTemp plus up to another
        // quarter: with 40, it is 20 + 20·r/2, which lies between 20 and just under 30.
        float beginTemp = Float.parseFloat(TemperatureFormatter.format(this, mLastCpuTemp));
        float reduceTemp = beginTemp / 2;
        reduceTemp = new Double(reduceTemp + reduceTemp * (Math.random()) / 2).floatValue();
        // endTemp subtracts from the raw mLastCpuTemp: a reading of 40 with a reduction of 25
        // counts down from 40 to 15.
        float endTemp = mLastCpuTemp - reduceTemp;
        // The count-down lasts as long as one play of the clearing Lottie, so both finish
        // together.
        int duration = Math.round(binding.clearLottie.getDuration());

        downAnim = ValueAnimator.ofFloat(mLastCpuTemp, endTemp);
        downAnim.setDuration(duration);
        downAnim.setInterpolator(new DecelerateInterpolator());
        downAnim.start();

        downAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentTemper = (float) animation.getAnimatedValue();
                String cleanRetract = TemperatureFormatter.format(CpuCoolActivity.this, currentTemper);
                binding.tvTemperature.setText(cleanRetract);
            }
        });

        // Chains downTempEnd to the end of the count-down; this is the path from cooling to the
        // result screen.
        AnimatorKt.doOnEnd(downAnim, new Function1<Animator, Unit>() {
            @Override
            public Unit invoke(Animator animator) {
                downTempEnd();
                return null;
            }
        });

        // Saved so showCoolFinish can show how many degrees were cut.
        CleanDataStore.getInstance().setReducedTemperature(reduceTemp);
    }

    /**
     * Called when the scan ends; it does nothing if the app list has not finished loading.
     */
    private void startDownAnim() {
        if (isInitDataFinish.get()) {
            binding.scanLottie.cancelAnimation();
            if (isFinishing()) {
                return;
            }
            if (mAppInfoList == null || mAppInfoList.size() == 0) {
                showCoolFinish(getResources().getString(R.string.organ_cool_no_app));
            } else {
                CleanDataStore.getInstance().setCoolStartTime(System.currentTimeMillis());
                binding.clearLottie.setVisibility(View.VISIBLE);
                binding.scanLottie.setVisibility(View.INVISIBLE);
                startCool();
            }
        }
    }

    /**
     * Counts the shown temperature up from 0 to the formatted current reading; if the formatted
     * text is not a number, it is shown as is without animation.
     */
    private void playTempUp() {
        String cleanRetract = TemperatureFormatter.format(this, mLastCpuTemp);
        float originalTemp;
        try {
            originalTemp = Float.parseFloat(cleanRetract);
        } catch (NumberFormatException ex) {
            binding.tvTemperature.setText(cleanRetract);
            return;
        }
        upAnimator = ValueAnimator.ofFloat(0f, originalTemp);
        upAnimator.addUpdateListener(animation -> {
            Float cpuTemp = (float) animation.getAnimatedValue();
            String currentResult = String.format(Locale.ENGLISH, StringDecoder.decode(""), cpuTemp);
            binding.tvTemperature.setText(currentResult);
        });
        // The scan Lottie plays twice because its repeat count is 1, so the count-up spans both
        // plays minus 2 s: a 3000 ms animation gives a 4000 ms count-up.
        upAnimator.setDuration(binding.scanLottie.getDuration() * 2 - 2000);
        upAnimator.setInterpolator(new DecelerateInterpolator());
        upAnimator.start();
    }

    private void init() {
        binding.headerBar.titleText.setText(getResources().getString(R.string.organ_cool_title));

        binding.headerBar.backBtn.setOnClickListener(this::onBackClicked);
        Intent intent = getIntent();
        // fromPage is reported with both the page-start and page-end stats.
        fromPage = intent.getStringExtra(StringDecoder.decode(""));

        initUI();
        intent.getStringExtra(StringDecoder.decode(""));
        StatUtils.onPageStart(fromPage, StringDecoder.decode(""));

    }

    private void initData() {
        // Loading runs off the UI thread through ThreadUtils; its results come back through the
        // runOnUiThread block in loadAppInfo.
        ThreadUtils.execute(this::loadAppInfo);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void initUI() {
        binding.scanLottie.playAnimation();
        // A single check 500 ms after the scan starts; see CoolHandler for what it does.
        myHandler.sendEmptyMessageDelayed(MSG_CHECK_ANIMAT_START, 500);
        // With a repeat count of 1 the scan plays twice before onAnimationEnd calls startDownAnim.
        binding.scanLottie.setRepeatCount(1);
        binding.scanLottie.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startDownAnim();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isFinishing()) {
                    return;
                }
                // Each start of the scan triggers the count-up and a fresh app load.
                playTempUp();
                initData();
            }
        });
    }

    private void loadAppInfo() {
        // The installed-app query runs on the worker thread; the lists are touched only inside the
        // runOnUiThread block, so they are never changed off the UI thread.
        List<AppEntry> apps = AppTaskUtils.getInstance(getApplicationContext()).loadInstalledApps(getApplicationContext(), false);
        runOnUiThread(() -> {
            mAppInfoList.clear();
            mNoWhiteAppList.clear();
            mAppInfoList.addAll(apps);
            // mNoWhiteAppList is a full copy, so the package of every loaded app goes to
            // ProcessCleaner.clean.
            mNoWhiteAppList.addAll(mAppInfoList);
            isInitDataFinish.set(true);
        });
    }

    /**
     * Maps the three BaseScanActivity states to colours; any other state does nothing.
     */
    private void changeColorByState(int state) {
        switch (state) {
            case BaseScanActivity.START_STATE:
                getWindow().setStatusBarColor(getResources().getColor(R.color.organ_cool_main));
                break;
            case BaseScanActivity.COLOR_ANIM_STATE:
                showChangeColorAnim(getResources().getColor(R.color.organ_cool_start),
                        getResources().getColor(R.color.organ_cool_main));
                break;
            case BaseScanActivity.END_STATE:
                getWindow().setStatusBarColor(getResources().getColor(R.color.organ_cool_main));
                binding.headerBar.getRoot().setBackgroundColor(getResources().getColor(R.color.organ_cool_main));
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same pair of transition animation resources after every launch from this screen.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(2130771982, 2130771981);
    }

    /**
     * Applies the exit transition pair on every finish, including the one in showCoolFinish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2130771980, 2130771983);
    }

    @Override
    public void onBackPressed() {
        // Stops the clearing Lottie before leaving the screen.
        if (binding.clearLottie.isAnimating()) {
            binding.clearLottie.pauseAnimation();
            binding.clearLottie.cancelAnimation();
        }
        super.onBackPressed();
    }

    /**
     * Cancels every animator before teardown so update listeners no longer write to the destroyed
     * activity's views; cancelling downAnim runs downTempEnd, which returns early when the
     * activity is finishing.
     */
    @Override
    public void onDestroy() {
        if (upAnimator != null) upAnimator.cancel();
        if (downAnim != null) downAnim.cancel();
        binding.scanLottie.cancelAnimation();
        binding.clearLottie.cancelAnimation();
        if (mColorAnimator != null) {
            mColorAnimator.cancel();
            mColorAnimator = null;
        }
        if (cpuDisposable != null) {
            cpuDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Builds the exit confirmation and keeps it in commonDialog so showCoolFinish can dismiss it;
     * cancel has no listener, and confirm runs onExitConfirmed.
     */
    public void showExitHintDialog() {
        DialogConfig dialogOptions=new DialogConfig();
        dialogOptions.setContext(this);
        dialogOptions.setTitle(getResources().getString(R.string.organ_exit_title));
       dialogOptions.setMessage(getResources().getString(R.string.organ_exit_message));
       dialogOptions.setConfirmText(getResources().getString(R.string.organ_exit_confirm));
       dialogOptions.setCancelText(getResources().getString(R.string.organ_exit_cancel));
        dialogOptions.setOnCancelListener(null);
        dialogOptions.setOnConfirmListener(() -> onExitConfirmed());
        commonDialog= CommonDialogs.create(dialogOptions);
        commonDialog.show();
    }

    /**
     * Reports the exit stat, then finishes the activity.
     */
    private void onExitConfirmed() throws Exception {
        StatUtils.with(this).report(StringDecoder.decode(""), StringDecoder.decode(""));
        this.finish();
    }
}
