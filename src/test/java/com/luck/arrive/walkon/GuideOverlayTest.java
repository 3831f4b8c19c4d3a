/*
 * Checks that the guide overlay places its guide view below the target, moved by the offset, and
 * removes its layer on hide. The root is measured and laid out at 1080 by 1920 before show, so the
 * target's bounds are known when the overlay reads them. Placement then happens once the main
 * looper is idled.
 */
package com.luck.arrive.walkon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideOverlayTest {

    @Test
    public void theGuideSitsBelowItsTargetShiftedByTheOffsetAndGoesOnHide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View target = new View(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(200, 100);
        lp.leftMargin = 50;
        lp.topMargin = 300;
        root.addView(target, lp);
        activity.setContentView(root);
        // Lays the target out at 50,300 with size 200 by 100 before the overlay reads it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View guide = new View(activity);
        guide.setMinimumWidth(100);
        guide.setMinimumHeight(40);

        GuideOverlay overlay = GuideOverlay.Builder.create(activity).setTargetView(target).setGuideView(guide)
                .setGravity(GuideOverlay.Gravity.BOTTOM).setOffset(0, -20).setRadius(50).build();
        overlay.show(root);
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout.LayoutParams placed = (FrameLayout.LayoutParams) guide.getLayoutParams();
        // The target's left of 50, plus half its width (100), minus half the guide's minimum width
        // (50), is 100: the guide is centred under the target.
        assertEquals(50 + 100 - 50, placed.leftMargin);
        // The target's top of 300, plus its height of 100, plus the -20 offset, is 380.
        assertEquals(300 + 100 - 20, placed.topMargin);
        ViewGroup layer = (ViewGroup) guide.getParent();
        // The guide sits in a layer the overlay adds to the root, and hide detaches that layer.
        assertSame(root, layer.getParent());
        overlay.hide();
        assertNull(layer.getParent());
    }
}
