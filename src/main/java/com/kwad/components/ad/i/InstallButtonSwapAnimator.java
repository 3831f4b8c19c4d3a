/*
 * Runs a looping swap between two buttons inside a card. The start button fades out and the action
 * button grows to the card's size, holds, then fades out while the start button grows back.
 * start() builds one AnimatorSet from the container's measured size and attaches an end listener
 * that reposts the same set on the main thread after a pause. The stopped flag and the shared
 * replay Runnable tie that loop to cancel() and stopRepeating(). The constructor looks the views
 * up once, so the root must contain them and the container must be laid out before start() does
 * anything.
 */
package com.kwad.components.ad.i;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.kwad.sdk.R;
import com.kwad.sdk.core.log.LogShortcut;
import com.kwad.sdk.utils.MainThreadUtils;
import com.luck.arrive.walkon.StringDecoder;

public final class InstallButtonSwapAnimator {
    /**
     * Read by the end listener: while it is true, a finished run posts no replay. start() clears
     * it; cancel() and stopRepeating() set it.
     */
    private boolean stopped = false;
    private Button actionButton;
    private Button startButton;
    private View container;
    private View rootView;
    /**
     * Null until start() sees a laid-out container. It is built once and reused for every replay,
     * and it is kept, without listeners, after cancel().
     */
    @Nullable
    private Animator animator;
    /**
     * The end listener creates this once and reuses it for each post, so cancel() can remove it
     * from the main-thread queue.
     */
    private Runnable replayRunnable;

    public InstallButtonSwapAnimator(View view) {
        this.rootView = view;
        this.initView();
    }

    /**
     * A 1-to-0 float animation on the view over the given duration. It uses the ease-out curve
     * with control points (0,0) and (0.58,1), the same curve the grow step uses.
     */
    private static Animator createFadeOut(View view, long duration) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), new float[] {1.0F, 0.0F});
        alpha.setDuration(duration);
        Interpolator interpolator = PathInterpolatorCompat.create(0.0F, 0.0F, 0.58F, 1.0F);
        alpha.setInterpolator(interpolator);
        return alpha;
    }

    /**
     * Resolves the two buttons and their container from the root view. The constructor calls it,
     * so every later method sees them set.
     */
    private void initView() {
        this.actionButton = rootView.findViewById(R.id.ksad_reward_apk_info_install_action);
        this.startButton = rootView.findViewById(R.id.ksad_reward_apk_info_install_start);
        this.container = rootView.findViewById(R.id.ksad_reward_apk_info_install_container);
    }

    // Starts the swap animation; after each run it is replayed 1600 ms later until cancelled.
    public final void start() {
        LogShortcut.d(StringDecoder.decode(""), StringDecoder.decode(""));
        int height = container.getHeight();
        int width = container.getWidth();
        // Before layout the container reports 0 by 0, so a call then does nothing and must be
        // repeated once the view is measured. A zero height would also break the grow ratio.
        if (height != 0 && width != 0) {
            final Animator finalAnimator;
            if (animator == null) {
                // With a 1600 ms hold and 200 ms steps, one run lasts 200+200+1600+200+200 = 2400
                // ms. The next run starts 1600 ms after that one ends.
                animator = InstallButtonSwapAnimator.createSwapAnimator(this.startButton, this.actionButton, width, height, 1600L, 200L);
                finalAnimator = this.animator;
                finalAnimator.addListener(new com.kwad.components.ad.widget.tailframe.appbar.SimpleAnimatorListener() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        if (stopped) {
                            return;
                        }
                        if (replayRunnable == null) {
                            replayRunnable = new Runnable() {
                                @Override
                                public final void run() {
                                    finalAnimator.start();
                                }
                            };
                        }
                        // The end callback fires after every run, so the loop continues until
                        // stopped is set or the listeners are removed.
                        MainThreadUtils.postDelayed(replayRunnable, null, 1600L);
                    }
                });
            }

            LogShortcut.d(StringDecoder.decode(""), StringDecoder.decode("") + animator.isStarted());
            // Keeps a second start() call from restarting a set that is already running.
            if (!animator.isStarted()) {
                LogShortcut.d(StringDecoder.decode(""), StringDecoder.decode(""));
                this.animator.start();
            }
            // Cleared after starting, so calling start() again resumes replays after
            // stopRepeating().
            stopped = false;
        }
    }

    public final void jK() {
        cancel();
    }

    /**
     * Cancelling a running AnimatorSet also reports its end while stopped is still false, so the
     * listener can post a replay. Removing the runnable afterwards drops that post. The animator
     * object is kept; only its listeners are removed.
     */
    public final void cancel() {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator.removeAllListeners();
            stopped = true;
        }
        if (replayRunnable != null) {
            MainThreadUtils.removeCallbacks(replayRunnable);
            replayRunnable = null;
        }
    }

    /**
     * Sets only the flag: the current run plays to its end, and the end listener then posts no
     * replay.
     */
    public final void stopRepeating() {
        stopped = true;
    }

    /**
     * Chains five steps on one AnimatorSet. The start button fades, the target grows to the card
     * size, a constant 1-to-1 animation on the target holds for totalDuration, the target fades,
     * and the start button grows back.
     */
    private static Animator createSwapAnimator(final View startBtn,
            final View target,
            int cardWidth,
            int cardHeight,
            long totalDuration,
            long scaleDuration) {
        Animator btnFadeOut = createFadeOut(startBtn, scaleDuration);
        Animator targetWidthScaleUp = createGrowAnimator(target, cardWidth, cardHeight,
                scaleDuration);
        // Once the target reaches full size, the start button becomes opaque again but shrinks to
        // 0 by 0. It stays out of sight until the last step grows it back.
        targetWidthScaleUp.addListener(new com.kwad.components.ad.widget.tailframe.appbar.SimpleAnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startBtn.setAlpha(1.0F);
                ViewGroup.LayoutParams params = startBtn.getLayoutParams();
                if (params != null) {
                    params.width = 0;
                    params.height = 0;
                    startBtn.setLayoutParams(params);
                }

            }
        });

        Animator stayTimer = ObjectAnimator.ofFloat(target, StringDecoder.decode(""), new float[] {1.0F, 1.0F});
        stayTimer.setDuration(totalDuration);
        Animator targetFadeOut = createFadeOut(target, scaleDuration);
        Animator btnWidthScaleDown = createGrowAnimator(startBtn, cardWidth, cardHeight,
                scaleDuration);
        AnimatorSet sequence = new AnimatorSet();
        sequence.playSequentially(btnFadeOut, targetWidthScaleUp, stayTimer, targetFadeOut,
                btnWidthScaleDown);
        return sequence;
    }

    // Grows the view from zero to the given size, keeping its aspect ratio and scaling its text along.
    private static Animator createGrowAnimator(final View view, final float width,
                                             final float height, long duration) {
        // Example: a 300 by 100 card gives a ratio of 3. At animated value 50 the view is 50 high
        // and 150 wide, and its text is half the dimension's size.
        final float ratio = width / height;
        ValueAnimator widthAnimator = ValueAnimator.ofFloat(0, height);
        widthAnimator.setDuration(duration);
        Interpolator interpolator = PathInterpolatorCompat.create(0.0F, 0.0F, 0.58F, 1.0F);
        widthAnimator.setInterpolator(interpolator);
        // The text size at full height; the text scales linearly with the animated height.
        final float textSize = view.getResources().getDimension(R.dimen.ksad_reward_apk_info_card_actionbar_text_size);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                Float animatedValue = (Float) animation.getAnimatedValue();
                int newHeight = (int) animatedValue.floatValue();
                int newWidth = (int) (animatedValue.floatValue() * ratio);
                float newTextSize;
                // Guards the division. Only a TextView gets a new text size (a Button is a
                // TextView), and the size is set in pixels.
                if (height != 0.0F) {
                    newTextSize = animatedValue.floatValue() / height
                            * textSize;
                    if (view instanceof TextView) {
                        TextView tv = (TextView) view;
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                    }
                }

                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    params.height = newHeight;
                    params.width = newWidth;
                    view.setLayoutParams(params);
                }

            }

        });
        return widthAnimator;
    }
}
