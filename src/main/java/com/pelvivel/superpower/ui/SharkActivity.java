/*
 * Runs a shake-to-win screen: the accelerometer or a button starts a shake, which vibrates, may
 * play a sound and shows an animation dialog, and closing that dialog opens a red packet dialog.
 * Each completed packet raises a stored red packet count and a two-step progress toward a bonus
 * packet, which updateMorePrize renders; opening the bonus resets that progress to zero. Once the
 * stored count reaches the risk policy threshold, a shake shows a confirm dialog that closes the
 * screen instead. Sensor listening follows onResume/onPause, the marquee follows onStart/onStop,
 * and EventBus events update the amount, scroll position and daily progress.
 */
package com.pelvivel.superpower.ui;

import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelvivel.superpower.R;
import com.pelvivel.superpower.app.SuperPowerApplication;
import com.pelvivel.superpower.common.core.base.BaseActivity;
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus;
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar;
import com.pelvivel.superpower.databinding.ActivitySharkBinding;
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog;
import com.pelvivel.superpower.ui.withdraw.CashWithdrawDialog;
import com.luck.arrive.walkon.PolicyRegistry;
import com.luck.arrive.walkon.ConfigHolder;
import com.luck.arrive.walkon.SharkAnimDialog;
import com.luck.arrive.walkon.DateChangeEvent;
import com.luck.arrive.walkon.StringDecoder;
import com.luck.arrive.walkon.PrizeHelper;
import com.luck.arrive.walkon.StringFormatter;
import com.luck.arrive.walkon.ConfirmDialog;
import com.luck.arrive.walkon.SharkAnimEvent;
import com.luck.arrive.walkon.RedPacketUpdateEvent;
import com.luck.arrive.walkon.StatsReporter;
import com.luck.arrive.walkon.StatusBarKt;
import com.luck.arrive.walkon.PhraseRotator;
import com.luck.arrive.walkon.DialogHelper;
import com.luck.arrive.walkon.AppConfigStore;
import com.luck.arrive.walkon.SessionStore;
import com.luck.arrive.walkon.AdListenerAdapter;
import com.luck.arrive.walkon.RedPacketManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
@BindStatusBar
public class SharkActivity extends BaseActivity implements SensorEventListener {
    private static final String TAG = SharkActivity.class.getSimpleName();
    private static final int VIBRATE_SHAKE = 1;//摇一摇震动
    private static final int AUDIO_SHAKE = 2;//摇一摇音效
    /**
     * Also the delay before the second vibration, so one accepted shake gives two 300 ms pulses
     * half a second apart.
     */
    private static final long SHAKE_TIME_INTERVAL = 500;//防止触发多次的间隔时间
    private ActivitySharkBinding binding;
    private SensorManager mSensorManager;
    private Sensor mAccelerometerSensor;
    /**
     * Time of the last accepted shake from SystemClock.elapsedRealtime; it starts at 0, so the
     * first shake passes the debounce.
     */
    private long mPreShakeTime;
    private ShakeHandler mHandler;
    private int mAudio;
    private SoundPool mSoundPool;
    private Vibrator mVibrator;
    /**
     * Page path handed to WebViewActivity when the rules row is tapped.
     */
    private String sharkRulePath = StringDecoder.decode("");
    //更多惊喜进度
    public int morePrizeProgress = 0;
    /**
     * Each showRedPkg call replaces this with the newest red packet dialog.
     */
    private CommonRedPacketLoadingDialog openDialog;
    //需要的奖励次数
    private int needCount = 2;
    //目标奖励次数
    private int needTotalCount = 2;
    //是否进入
    private boolean isNewIntoPage = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySharkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarKt.setStatusBar(this, true, false);
        StatsReporter.reportScreen(StringDecoder.decode(""));
        // Views and listeners are set up first; initData then fills the balance into the inflated
        // views.
        initView();
        initData();
    }

    private void initData() {
        getUserInfo();
    }

    private void initView() {
        // Created on the main thread, so its messages run there and can use the vibrator and sound
        // pool directly.
        mHandler = new ShakeHandler(this);
        binding.tvSharkRedPkgWithdraw.setText(StringDecoder.decode(""));
        binding.tvSharkRedPkgTitle.setText(StringDecoder.decode(""));
        binding.tvAllowWithdraw.setText(StringDecoder.decode(""));
        binding.tvSharkWithdraw.setText(StringDecoder.decode(""));
        binding.tvSharkAllowWithdraw.setText(StringDecoder.decode(""));
        binding.tvSharkCashWithdraw.setText(StringDecoder.decode(""));
        binding.tv3.setText(StringDecoder.decode(""));
        binding.tvCashWithdraw.setText(StringDecoder.decode(""));
        // ShakeHandler calls vibrate on this field, so it must be set before any shake message is
        // sent.
        mVibrator = (Vibrator) getSystemService(StringDecoder.decode(""));//获得震动服务
        initSound();

        // The icon shows the stored sound setting on entry; onSoundToggleClick keeps it in step
        // after each toggle.
        binding.ivSound.setImageDrawable(ContextCompat.getDrawable(this, AppConfigStore.getInstance().isSoundEnabled()
                ? R.drawable.ic_sound_open : R.drawable.ic_sound_off));
        binding.ivSound.setOnClickListener(this::onSoundToggleClick);
        binding.ivBtnBack.setOnClickListener(this::onBackClick);
        binding.ivSharkGetRedPkg.setOnClickListener(this::onSharkButtonClick);
        // Only one balance layout is switched on: the large cash layout when ads are loaded,
        // otherwise the cash card and the red packet card. getUserInfo and onCashWithdrawClick
        // branch on the same flag.
        if (SessionStore.isAdsLoaded()) {
            binding.bigCashLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clSharkCash.setVisibility(View.VISIBLE);
            binding.clSharkRedPkg.setVisibility(View.VISIBLE);
        }
        binding.tvSharkCashWithdraw.setOnClickListener(this::onCashWithdrawClick);
        binding.tvCashWithdraw.setOnClickListener(this::onWithdrawDialogClick);
        binding.tvSharkRedPkgWithdraw.setOnClickListener(this::onRedPkgWithdrawClick);
        binding.clMorePrizeActivityRules.setOnClickListener(this::onPrizeRulesClick);
        // This first call loads the stored bonus progress, since isNewIntoPage is still true.
        updateMorePrize();
        startGetPrizeMarquee();
    }

    private void initSound() {
        SoundPool.Builder sp = new SoundPool.Builder();
        sp.setMaxStreams(1);//设置允许同时播放的流的最大值
        AudioAttributes.Builder attr = new AudioAttributes.Builder();
        attr.setLegacyStreamType(AudioManager.STREAM_MUSIC);//设置音频流的合适的属性
        sp.setAudioAttributes(attr.build());//加载一个AudioAttributes
        mSoundPool = sp.build();
        //设置音效
        mAudio = mSoundPool.load(this, R.raw.shake, 1);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSharkButtonClick(View view) {
        startShark(false);
    }

    private void onSoundToggleClick(View view) {
        // Flips the persisted flag; startShark reads it on each shake to decide whether to queue
        // the sound.
        AppConfigStore.getInstance().setSoundEnabled(!AppConfigStore.getInstance().isSoundEnabled());
        binding.ivSound.setImageDrawable(ContextCompat.getDrawable(this, AppConfigStore.getInstance().isSoundEnabled()
                ? R.drawable.ic_sound_open : R.drawable.ic_sound_off));
    }

    @Override
    public void onPause() {
        // Unregistering here stops shakes from being detected while the screen is not in front;
        // onResume registers again.
        if (mSensorManager != null)
            mSensorManager.unregisterListener(this);
        super.onPause();
        binding.lavSharkMorePrizeOpen.pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The manager is fetched again on each resume, while the sensor is looked up once and
        // reused.
        mSensorManager = (SensorManager) getSystemService(StringDecoder.decode(""));
        if (mSensorManager != null) {
            if (mAccelerometerSensor == null)
                mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // If the device has no accelerometer, mAccelerometerSensor stays null and
            // registerListener returns false, so only the button can start a shake.
            mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        }
        // Only a visible bonus animation is resumed, matching the pause in onPause.
        if (binding.lavSharkMorePrizeOpen.getVisibility() == View.VISIBLE) {
            binding.lavSharkMorePrizeOpen.resumeAnimation();
        }
        // Refreshes the red packet amount on every return, using the value updateRedPkg may have
        // stored meanwhile.
        binding.tvSharkRedPkgNumber.setText(StringFormatter.formatAmount(SessionStore.getMaxAdWaitTime(), 10000L));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // 传感器信息改变时执行该方法
        float[] values = event.values;
        // Only accelerometer readings count, even if other sensor events arrive.
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
            return;
        float x = values[0];
        float y = values[1];
        float z = values[2];
        // Readings are in m/s² including gravity, so a phone at rest (about 9.8 on one axis) stays
        // under 17, while x = -18.2 triggers a shake. Every reading over the limit calls
        // startShark, which debounces them.
        if (Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17) {
            startShark(true);
        }
    }

    private void startShark(boolean isAuto) {
        long now = SystemClock.elapsedRealtime();
        // Debounce: with mPreShakeTime at 10000 and now at 10300, the 300 ms gap is under 500 and
        // the shake is dropped; at 10600 it passes.
        if ((now - mPreShakeTime) < SHAKE_TIME_INTERVAL) {
            return;
        }
        // While a dialog such as SharkAnimDialog is shown, the activity lacks window focus, so
        // shakes during the animation or packet dialogs are ignored; such rejected shakes do not
        // record a time.
        if (!hasWindowFocus()) {
            return;
        }
        mPreShakeTime = now;
        // The stored red packet count is compared with the policy threshold: below it the shake is
        // rewarded, at or above it the confirm dialog offers to leave.
        PolicyRegistry.RiskPolicy policy = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK);
        if (AppConfigStore.getInstance().getRedPkgCount() < policy.rewardThreshold) {
            StatsReporter.report(StringDecoder.decode(isAuto ? "" : ""));
            // An uptime of 0 lies in the past, so these messages are handled as soon as the main
            // loop reaches them.
            mHandler.sendEmptyMessageAtTime(VIBRATE_SHAKE, 0);//摇一摇震动
            if (AppConfigStore.getInstance().isSoundEnabled()) {
                mHandler.sendEmptyMessageAtTime(AUDIO_SHAKE, 0);//摇一摇音效
            }
            mHandler.sendEmptyMessageDelayed(VIBRATE_SHAKE, SHAKE_TIME_INTERVAL);//重复震动
            // Closing this dialog triggers onDialogDismissed, which opens the red packet dialog.
            showSharkAnimDialog();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    private void showSharkAnimDialog() {
        SharkAnimDialog dialog = new SharkAnimDialog(this);
        dialog.setOnDismissListener(this::onDialogDismissed);
        dialog.show();
    }

    /**
     * Maps message codes to a 300 ms vibration or the shake sound, reaching the activity through
     * its field.
     */
    public static class ShakeHandler extends Handler {
        public final SharkActivity activity;

        public ShakeHandler(SharkActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case VIBRATE_SHAKE: //震动
                    activity.mVibrator.vibrate(300);
                    break;

                case AUDIO_SHAKE: //音效
                    // Full volume on both channels, no loop, normal rate; mAudio is the sound id
                    // loaded in initSound.
                    activity.mSoundPool.play(activity.mAudio, 1, 1, 0, 0, 1);
                    break;
            }
        }
    }

    /**
     * Any dismissal, including back, still leads to a red packet with applyValue true.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        showRedPkg(true);
    }

    private void startGetPrizeMarquee() {
        List<String> phrases = new ArrayList<>();
        // Builds one line per entry in PhraseRotator.phrases, each filled from one nextPhrase and
        // one randomPhrase call.
        for (int i = 0; i < PhraseRotator.phrases.length; i++) {
            phrases.add(String.format(StringDecoder.decode(""), PhraseRotator.nextPhrase(), PhraseRotator.randomPhrase()));
        }
        binding.tvSharkWithdrawNotify.setPhrases(phrases);
    }

    private void getUserInfo() {
        // Same ads flag as initView: the large layout only gets the cash text, while the card
        // layout also gets sizing and the red packet amount.
        if (SessionStore.isAdsLoaded()) {
            String balanceString = String.valueOf(AppConfigStore.getInstance().getCashBalance());
            binding.tvCash.setText(getString(R.string.cny_value, balanceString));
        } else {
            String realSavingAmount = StringDecoder.decode("");
            int textSize = R.dimen.s32sp;
            int marginSize = R.dimen.s7dp;
            ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) binding.tvSharkCashNumberUnit.getLayoutParams();
            String balanceString = String.valueOf(AppConfigStore.getInstance().getCashBalance());
            // Font and unit margin shrink with the balance string's length: 6 chars use
            // s29sp/s6dp, 7 use s28sp/s6dp, 8 use s27sp/s4dp, and any other length keeps
            // s32sp/s7dp. For example "1234.5" has 6 chars.
            if (balanceString.length() == 6) {
                textSize = R.dimen.s29sp;
                marginSize = R.dimen.s6dp;
            } else if (balanceString.length() == 7) {
                textSize = R.dimen.s28sp;
                marginSize = R.dimen.s6dp;
            } else if (balanceString.length() == 8) {
                textSize = R.dimen.s27sp;
                marginSize = R.dimen.s4dp;
            }
            // getDimensionPixelSize already returns pixels, so the unit must be PX; an SP unit
            // would scale the size twice.
            binding.tvSharkCashNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSize));
            mParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(marginSize));
            binding.tvSharkCashNumberUnit.setLayoutParams(mParams);
            binding.tvSharkCashNumber.setText(getString(R.string.cny_value, realSavingAmount));
            binding.tvSharkRedPkgNumber.setTextFormat(StringDecoder.decode(""));
            // The stored amount is divided by 10000 for display, so 25000 shows as 2.5.
            binding.tvSharkRedPkgNumber.setText(getString(R.string.shark_red_pkg_value, String.valueOf(SessionStore.getMaxAdWaitTime() / 10000f)));
            binding.tvRedPacketUnit.setText(StringDecoder.decode(""));
        }
    }

    private void showRedPkg(boolean applyValue) {
        // applyValue picks the description text and, on completion, whether this counts as a shake
        // reward or as the bonus packet.
        int amount = PrizeHelper.nextRewardCount();
        String description = StringDecoder.decode(applyValue ? "" : "");
        openDialog = CommonRedPacketLoadingDialog
                .newInstance(amount,
                        0, StringDecoder.decode("") + description, 0);
        // Only onComplete changes counts, so a cancelled packet leaves the stored red packet count
        // and progress unchanged.
        openDialog.setCommonRedPkgListener(new AdListenerAdapter() {
            @Override
            public void onCancel() {
                DialogHelper.dismissDialog(this);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // A shake reward raises the stored count checked against the risk threshold and
                // adds one progress step, but not once progress equals needTotalCount: progress 1
                // becomes 2, and 2 stays 2.
                if (applyValue) {
                    AppConfigStore.getInstance().setRedPkgCount(AppConfigStore.getInstance().getRedPkgCount() + 1);
                    if (morePrizeProgress != needTotalCount) {
                        morePrizeProgress += 1;
                    }
                } else {
                    // Opening the bonus packet starts the progress over.
                    morePrizeProgress = 0;
                }
                // Also persists the new progress through setMorePrize.
                updateMorePrize();
            }
        });
        // A time-based tag keeps each dialog's fragment tag distinct.
        openDialog.show(getSupportFragmentManager(), String.valueOf(System.currentTimeMillis()));
    }

    private void onCashWithdrawClick(View view) {
        // With ads loaded the cash dialog opens directly; otherwise withdrawal goes through
        // RedPacketManager's ad box.
        if (SessionStore.isAdsLoaded()) {
            StatsReporter.report(StringDecoder.decode(""));
            new CashWithdrawDialog().show(getSupportFragmentManager(), "" + System.currentTimeMillis());
        } else {
            StatsReporter.report(StringDecoder.decode(""));
            RedPacketManager.INSTANCE.showAdBoxWithdraw(this);
        }
    }

    private void updateMorePrize() {
        // Progress is read from the store only on the first call after entry or after a date
        // change; later calls keep the field and write it back.
        if (isNewIntoPage) {
            isNewIntoPage = false;
            morePrizeProgress = AppConfigStore.getInstance().getMorePrize();
        }
        // With needTotalCount 2, progress 0 gives needCount 2, 1 gives 1, and 2 gives 0, which
        // switches to the open-packet animation.
        needCount = needTotalCount - morePrizeProgress;
        AppConfigStore.getInstance().setMorePrize(morePrizeProgress);
        if (needCount == 0 && morePrizeProgress == needTotalCount) {
            binding.ivSharkMorePrize.setVisibility(View.GONE);
            binding.tvSharkMorePrizeTipsOne.setVisibility(View.GONE);
            binding.tvSharkMorePrizeTipsNumber.setVisibility(View.GONE);
            binding.tvSharkMorePrizeTipsTwo.setText(getString(R.string.open_red_pkg));
            binding.lavSharkMorePrizeOpen.setVisibility(View.VISIBLE);
            binding.lavSharkMorePrizeOpen.playAnimation();
            // The animation becomes the tap target for the bonus, which calls showRedPkg(false).
            binding.lavSharkMorePrizeOpen.setOnClickListener(this::onRedPkgOpenClick);
        } else {
            binding.tvSharkMorePrizeTipsNumber.setText(String.valueOf(needCount));
            binding.tvSharkMorePrizeTipsTwo.setText(getString(R.string.share_prize, Integer.valueOf(morePrizeProgress), Integer.valueOf(needTotalCount)));
            binding.tvSharkMorePrizeTipsOne.setVisibility(View.VISIBLE);
            binding.tvSharkMorePrizeTipsNumber.setVisibility(View.VISIBLE);
            binding.ivSharkMorePrize.setVisibility(View.VISIBLE);
            binding.lavSharkMorePrizeOpen.setVisibility(View.GONE);
            // Stops the animation so it does not keep running while hidden.
            binding.lavSharkMorePrizeOpen.cancelAnimation();
        }
    }

    private void onRedPkgWithdrawClick(View view) {
        StatsReporter.report(StringDecoder.decode(""));
        RedPacketManager.INSTANCE.showAdBoxWithdraw(this);
    }

    private void onWithdrawDialogClick(View view) {
        StatsReporter.report(StringDecoder.decode(""));
        new CashWithdrawDialog().show(getSupportFragmentManager(), "" + System.currentTimeMillis());
    }

    private void onRedPkgOpenClick(View view) {
        StatsReporter.report(StringDecoder.decode(""));
        showRedPkg(false);
    }

    private void onPrizeRulesClick(View view) {
        WebViewActivity.startWebViewActivity(this, sharkRulePath, getResources().getString(R.string.prize_activity_rules), "");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateChangeEvent(DateChangeEvent event) {
        // Forces updateMorePrize to reload progress from the store instead of writing the
        // in-memory value over it.
        isNewIntoPage = true;
        updateMorePrize();
    }

    @Override
    public void onDestroy() {
        // The animation is cancelled before super.onDestroy runs.
        if (binding.lavSharkMorePrizeOpen.isAnimating()) {
            binding.lavSharkMorePrizeOpen.cancelAnimation();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.tvSharkWithdrawNotify.stopScroll();
        // The flag is true only between this screen's onStart and onStop.
        SuperPowerApplication.firstLaunch = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.tvSharkWithdrawNotify.startScroll();
        SuperPowerApplication.firstLaunch = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSharkGetAnim(SharkAnimEvent event) {
        // Scrolls the page back to the top when a SharkAnimEvent arrives.
        binding.svShark.scrollTo(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRedPkg(RedPacketUpdateEvent event) {
        // Stored so onResume shows the same amount after a return; the display is scaled by 10000
        // as in onResume.
        SessionStore.setMaxAdWaitTime(event.getAmount());
        binding.tvSharkRedPkgNumber.setText(StringFormatter.formatAmount(SessionStore.getMaxAdWaitTime(), 10000L));
    }
}
