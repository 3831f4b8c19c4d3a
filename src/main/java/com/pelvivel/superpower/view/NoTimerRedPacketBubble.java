/*
 * A vertical, centered bubble that inflates the red packet layout, hides its text and floats up
 * and down for as long as it exists, starting at construction. Lifecycle events pause and resume
 * the floating animator. bindLifecycle registers a MyLifecycleEventObserver that forwards each
 * event to handleLifecycleEvent, which maps ON_RESUME to resumeAnimation and ON_PAUSE to
 * pauseAnimation.
 */
package com.pelvivel.superpower.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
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
import androidx.lifecycle.LifecycleOwner;

import com.pelvivel.superpower.R;
import com.luck.arrive.walkon.StringDecoder;

public class NoTimerRedPacketBubble extends LinearLayout {

    static {
        // Makes one StringDecoder call when the class loads, before any instance exists.
        StringDecoder.decode("");
    }

    /**
     * Text view from the inflated layout; the constructor sets it to GONE.
     */
    public final TextView label;
    public ObjectAnimator animator;

    public NoTimerRedPacketBubble(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoTimerRedPacketBubble(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Inflation must come before the findViewById calls. The animator starts here, before any
     * lifecycle is bound, so the bubble moves even if bindLifecycle is never called.
     */
    public NoTimerRedPacketBubble(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.layout_red_packet_view, this);
        label = findViewById(R.id.text_red_packet);
        label.setText(StringDecoder.decode(""));
        label.setVisibility(GONE);

        //红包图标浮动动画
        startAnimation();

        // The tag can only be set at this point by the superclass constructor, from the XML tag
        // attribute. The local label looks up the same id as the field, so both refer to one view.
        final String tag = (String) this.getTag();
        ImageView imageView = findViewById(R.id.image_red_packet);
        TextView label = findViewById(R.id.text_red_packet);
        if (tag != null) {
            imageView.setImageResource(R.drawable.ic_red_packet_bubble);
            label.setText(StringDecoder.decode(""));
        }

    }

    /**
     * All other events, including ON_STOP and ON_DESTROY, are ignored.
     */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        if (Lifecycle.Event.ON_RESUME == event) {
            resumeAnimation();
        } else if (Lifecycle.Event.ON_PAUSE == event) {
            pauseAnimation();
        }
    }

    public void pauseAnimation() {
        // The isPaused check means repeated ON_PAUSE events leave the animator as it is.
        if (animator != null && !animator.isPaused()) {
            animator.pause();
        }
    }

    public void resumeAnimation() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    /**
     * Each call registers a new observer and none is removed here, so binding twice forwards every
     * event twice; the pause and resume guards make the repeat harmless.
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        MyLifecycleEventObserver observer = new MyLifecycleEventObserver();
        observer.bubble = this;
        lifecycle.addObserver(observer);
    }

    public final void startAnimation() {
        // With a single value the animator runs from the current translationY (0 at construction)
        // to 30 px. REVERSE with INFINITE repeats moves the bubble down 30 px and back every 2400
        // ms.
        animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 30f);
        animator.setDuration(1200);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        //每次启动加一个随机的延迟
        animator.setStartDelay((long) (Math.random() * 1000));
        animator.start();

    }

    public static class MyLifecycleEventObserver implements LifecycleEventObserver {

        /**
         * Assigned by bindLifecycle right after construction; a null bubble would throw on the
         * first event.
         */
        public NoTimerRedPacketBubble bubble;

        @Override
        public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
            bubble.handleLifecycleEvent(event);
        }
    }

}
