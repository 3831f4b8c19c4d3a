/*
 * Checks that TextViewOffset.getTitleOffset finds a text view by its content description, even
 * when it is nested in the activity's view tree. It returns that view's on-screen Y, and -1 when
 * no view carries the description or the activity is finishing.
 */
package com.kwad.components.ad.reward;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.components.ad.reward.offset.TextViewOffset;
import com.luck.arrive.walkon.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextViewOffsetTest {

    @Test
    public void titleOffsetIsTheScreenYOfTheDescribedTextView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView other = new TextView(activity);
        FrameLayout nested = new FrameLayout(activity);
        TextView title = new TextView(activity);
        nested.addView(title);
        // The 40-pixel-high sibling sits above the nested title, so the title ends up 40 pixels
        // below the column's top; the later check adds this 40.
        column.addView(other, new LinearLayout.LayoutParams(100, 40));
        column.addView(nested, new LinearLayout.LayoutParams(100, 30));
        activity.setContentView(column);
        // No view has the description yet, so the probe returns -1.
        assertEquals(-1, TextViewOffset.getTitleOffset(activity));

        title.setContentDescription(StringDecoder.decode(""));   // the hidden description the probe looks for
        // The decor view is measured and laid out by hand at 480x800, so getLocationOnScreen gives
        // real positions.
        activity.getWindow().getDecorView().measure(0, 0);
        activity.getWindow().getDecorView().layout(0, 0, 480, 800);
        int[] columnOnScreen = new int[2];
        column.getLocationOnScreen(columnOnScreen);
        // If the column's top is at screen Y c, the title is expected at c + 40.
        assertEquals(columnOnScreen[1] + 40, TextViewOffset.getTitleOffset(activity));

        activity.finish();
        // After finish() the probe returns -1, even though the title still carries the
        // description.
        assertEquals(-1, TextViewOffset.getTitleOffset(activity));
    }
}
