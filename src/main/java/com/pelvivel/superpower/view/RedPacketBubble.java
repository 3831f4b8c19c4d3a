/*
 * A floating red packet bubble that shows a countdown, updated every second, in its text view. At
 * construction it parses the tag as a packet id and looks up when that packet's countdown was last
 * recorded as started. It then resumes a BubbleCountDownTimer for whatever part of the
 * policy-defined timeout remains. startCountdown restarts the full timeout and records a new start
 * time. The timer writes into the bubble through setCounting and getCountdownText, and a lifecycle
 * observer pauses and resumes the floating animation.
 */
package com.pelvivel.superpower.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.pelvivel.superpower.R;
import com.luck.arrive.walkon.AppConfigStore;
import com.luck.arrive.walkon.ConfigHolder;
import com.luck.arrive.walkon.PolicyRegistry;
import com.luck.arrive.walkon.StringDecoder;
import com.luck.arrive.walkon.TimeFormatter;

public class RedPacketBubble extends LinearLayout {

    static {
        StringDecoder.decode("");
    }

    /**
     * Length of one countdown in milliseconds, read once from the red packet policy at
     * construction.
     */
    public final long timeOut;
    public final TextView countdownText;
    public BubbleCountDownTimer timer;

    /**
     * Set to -1 when the tag is missing or not a number; this id is the key for the stored start
     * time.
     */
    public int packetId = -1;

    /**
     * Set to true on every tick and to false on finish; it stays false while no timer runs.
     */
    public boolean counting = false;

    public boolean isCounting() {
        return counting;
    }

    public ObjectAnimator floatAnimator;
    public LifecycleObserver lifecycleObserver;

    public RedPacketBubble(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketBubble(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RedPacketBubble(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.layout_red_packet_view, this);
        countdownText = findViewById(R.id.text_red_packet);
        countdownText.setText(StringDecoder.decode(""));
        try {
            // Integer.parseInt also throws NumberFormatException for null, so a view without a tag
            // also gets -1.
            packetId = Integer.parseInt((String) this.getTag());
        } catch (NumberFormatException e) {
            packetId = -1;
        }
        long StartTime = AppConfigStore.getInstance().getRedPacketStartTime(packetId);
        long passedTime = System.currentTimeMillis() - StartTime;
        // The 60L factor forces long arithmetic, so large minute counts don't overflow an int.
        // Example: 5 minutes gives 300000 ms; if the start was recorded 120000 ms ago, the timer
        // below runs for 180000 ms.
        timeOut = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).countdownMinutes * 60L * 1000L;
        // Once the full timeout has passed, no timer is created and the text keeps its initial
        // value until startCountdown is called.
        if (passedTime < timeOut) {
            timer = new BubbleCountDownTimer(this, timeOut - passedTime, 1000, 0);
            timer.start();
        }
        //红包图标浮动动画
        startAnimation();

        final String tag = (String) this.getTag();
        ImageView imageView = findViewById(R.id.image_red_packet);
        // This id is the same as countdownText's, so it is the same view, and a running timer's
        // next tick replaces the text set below.
        TextView label = findViewById(R.id.text_red_packet);
        if (tag != null) {
            if (tag.equals(StringDecoder.decode(""))) {
                imageView.setImageResource(R.drawable.ic_red_packet_bubble);
                label.setText(StringDecoder.decode(""));
            } else if (tag.equals(StringDecoder.decode(""))) {
                imageView.setImageResource(R.drawable.ic_red_packet_bubble);
                label.setText(R.string.text_red_packet_adventure);
            } else if (tag.equals(StringDecoder.decode(""))) {
                imageView.setImageResource(R.drawable.ic_red_packet_bubble);
                label.setText(StringDecoder.decode(""));
            }
        }

    }

    /**
     * Static accessors used by BubbleCountDownTimer; setCounting returns the value it stored.
     */
    public static boolean setCounting(RedPacketBubble bubble, boolean counting) {
        bubble.counting = counting;
        return counting;
    }

    public static TextView getCountdownText(RedPacketBubble bubble) {
        return bubble.countdownText;
    }

    public void handleLifecycleEvent(Lifecycle.Event event) {
        if (Lifecycle.Event.ON_RESUME == event) {
            resumeAnimation();
        } else if (Lifecycle.Event.ON_PAUSE == event) {
            pauseAnimation();
        }
    }

    public void pauseAnimation() {
        if (floatAnimator != null && !floatAnimator.isPaused()) {
            floatAnimator.pause();
        }
    }

    public void resumeAnimation() {
        if (floatAnimator != null && floatAnimator.isPaused()) {
            floatAnimator.resume();
        }
    }

    /**
     * A null lifecycle is ignored. The previous observer is removed from the lifecycle passed in,
     * so rebinding to the same lifecycle leaves exactly one observer on it.
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        if (lifecycle != null) {
            if (lifecycleObserver != null) {
                lifecycle.removeObserver(lifecycleObserver);
                lifecycleObserver = null;
            }
            lifecycleObserver = new MyLifecycleEventObserver(this);
            lifecycle.addObserver(lifecycleObserver);
        }
    }

    public final void startAnimation() {
        // From the current translationY to 30 px and back every 2400 ms, repeating without end.
        floatAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 30f);
        floatAnimator.setDuration(1200);
        floatAnimator.setRepeatMode(ValueAnimator.REVERSE);
        floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        floatAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        //每次启动加一个随机的延迟
        floatAnimator.setStartDelay((long) (Math.random() * 1000));
        floatAnimator.start();

    }

    public void startCountdown(int type) {

        // Cancelling first leaves only one timer writing to the text view.
        if (timer != null) {
            timer.cancel();
        }

        // Recording before the start lets a bubble built later for the same id resume from this
        // moment in its constructor.
        AppConfigStore.getInstance().recordRedPacketStart(packetId);

        // Always uses the full timeout, whereas the constructor uses only what remains; type
        // chooses the text shown on finish.
        timer = new BubbleCountDownTimer(this, timeOut, 1000, type);
        timer.start();
    }


    public static class MyLifecycleEventObserver implements LifecycleEventObserver {

        public final RedPacketBubble bubble;

        public MyLifecycleEventObserver(RedPacketBubble bubble) {
            this.bubble = bubble;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
            bubble.handleLifecycleEvent(event);
        }
    }

    /**
     * Holds the bubble it updates. Type 0 comes from the constructor's resumed timer; other values
     * come from startCountdown.
     */
    public static class BubbleCountDownTimer extends CountDownTimer {

        public final RedPacketBubble bubble;
        public int type = 0;

        public BubbleCountDownTimer(RedPacketBubble Bubble, long millisInFuture, long countDownInterval, int type) {
            super(millisInFuture, countDownInterval);
            bubble = Bubble;
            this.type = type;
        }

        @Override
        public void onFinish() {
            RedPacketBubble.setCounting(bubble, false);
            // Text used when type is neither 0 nor 1.
            String currentText = StringDecoder.decode("");
            if (type == 0) {
                currentText = StringDecoder.decode("");
            } else if (type == 1) {
                currentText = StringDecoder.decode("");
            }

            RedPacketBubble.getCountdownText(bubble).setText(currentText);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Both places that create a timer use a 1000 ms interval. The remaining milliseconds
            // are formatted with a decoded pattern and shown.
            RedPacketBubble.setCounting(bubble, true);
            String date = TimeFormatter.format(millisUntilFinished, StringDecoder.decode(""));
            RedPacketBubble.getCountdownText(bubble).setText(date);

        }
    }



}
