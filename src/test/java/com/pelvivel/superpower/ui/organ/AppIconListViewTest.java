/*
 * Test that inflates the battery-saver layout to get a real AppIconListView and feeds it three
 * solid-colour entries. It checks the adapter count, the icon width and that the animation
 * duration is positive. It then ends the layout animation by hand and checks that the end listener
 * fires only after a delay, leaving the view fully transparent.
 */
package com.pelvivel.superpower.ui.organ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.arrive.walkon.AppEntry;
import com.pelvivel.superpower.databinding.ActivityBatterySaverBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppIconListViewTest {

    /**
     * A ColorDrawable gives each entry an icon without needing an installed package; only the
     * package name and icon are filled in.
     */
    private static AppEntry app(String packageName, int color) {
        AppEntry entry = new AppEntry();
        entry.packageName = packageName;
        entry.icon = new ColorDrawable(color);
        return entry;
    }

    @Test
    public void gridShowsOneIconPerAppAndReportsTheEndAfterTheIconsFlyAway() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityBatterySaverBinding binding = ActivityBatterySaverBinding.inflate(activity.getLayoutInflater());
        // The binding root is set as the content view, so the grid is attached to a window during
        // the test.
        activity.setContentView(binding.getRoot());
        AppIconListView grid = binding.mAppIconListView;
        AtomicBoolean ended = new AtomicBoolean();
        grid.setListener(() -> ended.set(true));

        grid.setItems(Arrays.asList(app("a.one", Color.RED), app("a.two", Color.BLUE), app("a.three", Color.GREEN)));

        assertEquals(3, grid.gridView.getAdapter().getCount());
        // A null convertView forces the adapter to build a fresh item view, whose width is
        // compared with dp_44 in pixels.
        View icon = grid.gridView.getAdapter().getView(0, null, grid.gridView);
        int size = activity.getResources().getDimensionPixelOffset(com.pelvivel.superpower.R.dimen.dp_44);
        assertEquals(size, icon.getLayoutParams().width);
        assertTrue(grid.getAnimationDuration() > 0);

        // The layout animation is ended directly through its listener rather than by running it,
        // which starts the follow-up timing from this point.
        grid.gridView.getLayoutAnimationListener().onAnimationEnd(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        // After 299 ms the listener has not fired yet; within 2 further seconds it has, which
        // bounds when the end is reported.
        assertFalse(ended.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ended.get());
        // A delta of 0 requires the alpha to be exactly zero once the end is reported.
        assertEquals(0f, grid.getAlpha(), 0f);
    }
}
