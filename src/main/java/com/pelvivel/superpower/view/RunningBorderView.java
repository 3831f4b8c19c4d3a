/*
 * A view whose background is a RunningBorderDrawable with 4 dp corners and a five-color gradient,
 * animated only while it can be shown. The attach, layout and visibility callbacks all call
 * updateAnimationState. That method starts the drawable when the view is visible, attached and has
 * a nonzero size, and stops it otherwise; detaching stops it directly.
 */
package com.pelvivel.superpower.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.arrive.walkon.RunningBorderDrawable;
import com.luck.arrive.walkon.StringDecoder;

public class RunningBorderView extends View {

    public final RunningBorderDrawable borderDrawable;

    public RunningBorderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RunningBorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 4 dp converted to pixels and passed as both corner radii.
        float roundConner = 4 * getResources().getDisplayMetrics().density;

        final int[] gradientColors = new int[]{
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode("")),
                Color.parseColor(StringDecoder.decode(""))};
        borderDrawable = new RunningBorderDrawable(roundConner, roundConner, 1000, gradientColors);
        setBackground(borderDrawable);
    }

    public final void updateAnimationState() {
        // A zero width or height, as before the first layout, stops the drawable; onLayout checks
        // again once a size is known.
        if (getVisibility() == VISIBLE && isAttachedToWindow() && getWidth() > 0 && getHeight() > 0) {
            if (borderDrawable != null) {
                borderDrawable.start();
            }
        } else {
            if (borderDrawable != null) {
                borderDrawable.stop();
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimationState();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops without going through the checks, so a detached view never keeps the drawable
        // running.
        borderDrawable.stop();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateAnimationState();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimationState();
    }

}
