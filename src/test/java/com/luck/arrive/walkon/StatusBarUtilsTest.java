/*
 * Checks, under Robolectric, that the status bar helpers change the real window. The
 * StatusBarUtils builder chain sets a transparent status bar, the icon shade of both bars and the
 * title bar's top padding, and the two Kotlin setters set the status bar icon shade. Each check
 * reads the result back through the window's insets controller, fetched by bars.
 */
package com.luck.arrive.walkon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusBarUtilsTest {

    /**
     * Takes the controller of the activity's own window and decor view, so the checks see the same
     * appearance flags the helpers wrote.
     */
    private WindowInsetsControllerCompat bars(Activity activity) {
        return WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
    }

    @Test
    public void builderChainAsSplashCallsItAppliesToTheWindowAndPadsTheTitleBarOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        root.setPadding(0, 5, 0, 0);
        activity.setContentView(root);
        // Light icons are set first, so statusBarDarkFont(false) has to clear them for the check
        // below to pass.
        bars(activity).setAppearanceLightStatusBars(true);

        StatusBarUtils.with(activity).transparentStatusBar().titleBar(root.getId()).statusBarDarkFont(false)
                .update().navigationBarDarkIcon(true).update().init();

        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        assertFalse(bars(activity).isAppearanceLightStatusBars());
        assertTrue(bars(activity).isAppearanceLightNavigationBars());
        assertTrue(StatusBarUtils.getStatusBarHeight(activity) > 0);
        // Two update() calls and init() still add the status bar height to the 5 px top padding
        // only once. For a 63 px bar that gives 5 + 63 = 68.
        assertEquals(5 + StatusBarUtils.getStatusBarHeight(activity), root.getPaddingTop());
    }

    @Test
    public void setStatusBarFunctionsSetTheIconShade() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StatusBarKt.setStatusBar(activity, true, false);
        assertTrue(bars(activity).isAppearanceLightStatusBars());
        StatusBarsKt.setupStatusBar(activity, false);
        assertFalse(bars(activity).isAppearanceLightStatusBars());
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
    }
}
