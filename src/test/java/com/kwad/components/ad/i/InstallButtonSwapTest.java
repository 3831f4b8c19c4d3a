/*
 * Checks the animator that swaps an install card's start button for its action button. Given a
 * laid-out card, it grows the action button to the card's size and text size and posts a further
 * round until cancelled. Given a card with no size, it leaves the action button as it was.
 */
package com.kwad.components.ad.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.kwad.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The reward page's install card: the "start" button gives way to the grown "action" button, then back, in a loop. */
@RunWith(RobolectricTestRunner.class)
public class InstallButtonSwapTest {

    @Test
    public void actionButtonGrowsToTheCardAndTheLoopStopsWhenCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The card and its buttons get the resource ids of the reward page's install card.
        FrameLayout card = new FrameLayout(activity);
        card.setId(R.id.ksad_reward_apk_info_install_container);
        Button start = new Button(activity);
        start.setId(R.id.ksad_reward_apk_info_install_start);
        Button action = new Button(activity);
        action.setId(R.id.ksad_reward_apk_info_install_action);
        card.addView(start, new FrameLayout.LayoutParams(300, 60));
        // The action button starts at 0 by 0, so ending at 300 by 60 shows it grew to the card.
        card.addView(action, new FrameLayout.LayoutParams(0, 0));
        activity.setContentView(card, new ViewGroup.LayoutParams(300, 60));
        // Measuring and laying out give the card its 300 by 60 bounds before the animator starts.
        card.measure(300, 60);
        card.layout(0, 0, 300, 60);

        InstallButtonSwapAnimator swap = new InstallButtonSwapAnimator(card);
        swap.start();
        // Robolectric runs the whole swap at once: the action button ends at the card's size and text size,
        // and the next round is posted
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(300, action.getLayoutParams().width);
        assertEquals(60, action.getLayoutParams().height);
        float textSize = activity.getResources().getDimension(R.dimen.ksad_reward_apk_info_card_actionbar_text_size);
        assertEquals(textSize, action.getTextSize(), 0.5f);
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);

        swap.cancel();
        // After cancel the next scheduled task time reads 0, so the posted round is gone from the
        // main looper.
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }

    @Test
    public void cardWithoutSizeDoesNotAnimate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This card is never measured or laid out and has no start button, so its size stays 0.
        FrameLayout card = new FrameLayout(activity);
        card.setId(R.id.ksad_reward_apk_info_install_container);
        Button action = new Button(activity);
        action.setId(R.id.ksad_reward_apk_info_install_action);
        card.addView(action, new FrameLayout.LayoutParams(10, 10));
        new InstallButtonSwapAnimator(card).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(10, action.getLayoutParams().width);
    }
}
