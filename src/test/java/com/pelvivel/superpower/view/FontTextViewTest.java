/*
 * Builds a FontTextView from attributes and checks four things. ftvType sets both its font type
 * and the very typeface Typeface.defaultFromStyle gives for that style. With auto-resize on, it
 * keeps ftvSizeFit (40px) when short text is measured 400px wide. It drops to ftvSizeOver (20px)
 * when long text must fit in 10px. A font type with no font leaves the previous type in place.
 */
package com.pelvivel.superpower.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.pelvivel.superpower.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontTextViewTest {

    @Test
    public void takesItsFontTypeAndShrinksToTheSecondSizeWhenTheTextDoesNotFit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Attribute values are given as XML strings: the type as an integer, and the sizes as
        // pixel dimensions.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ftvType, String.valueOf(Typeface.BOLD))
                .addAttribute(R.attr.ftvAutoResize, "true")
                .addAttribute(R.attr.ftvSizeFit, "40px")
                .addAttribute(R.attr.ftvSizeOver, "20px")
                .build();
        FontTextView view = new FontTextView(activity, attrs);
        assertEquals(Typeface.BOLD, view.getFontType());
        assertSame(Typeface.defaultFromStyle(Typeface.BOLD), view.getTypeface());

        view.setText("12");
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        // "12" fits in 400px, so the larger size stays.
        assertEquals(40f, view.getTextSize(), 0.01f);
        view.setText("123456789012345678901234567890");
        view.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        // Thirty characters cannot fit in 10px, so the view falls to the second size.
        assertEquals(20f, view.getTextSize(), 0.01f);

        // a type with no font leaves the last one
        view.setFontType(9);
        assertEquals(Typeface.BOLD, view.getFontType());
    }
}
