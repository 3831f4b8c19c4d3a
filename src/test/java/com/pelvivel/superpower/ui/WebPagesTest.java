/*
 * Checks the about and contact screens. The user-agreement link in about starts WebViewActivity,
 * whose back button finishes it, and each screen's own back button finishes that screen. The
 * intent captured from about is fed into a new WebViewActivity, so the web page is built from the
 * extras about actually sent.
 */
package com.pelvivel.superpower.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvivel.superpower.R;
import com.pelvivel.superpower.ui.activity.CNDCGJAboutUsActivity;
import com.pelvivel.superpower.ui.activity.CNDCGJContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void aboutOpensThePolicyPageAndBackCloses() {
        CNDCGJAboutUsActivity about = Robolectric.buildActivity(CNDCGJAboutUsActivity.class).setup().get();
        about.findViewById(R.id.tv_about_user_agreement).performClick();
        // getNextStartedActivity takes the intent the shadow recorded; no real activity is
        // launched by the click.
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());

        about.findViewById(R.id.iv_btn_back).performClick();
        // The about screen is still open after the web page, so its own back button is checked
        // last.
        assertTrue(about.isFinishing());
    }

    @Test
    public void contactBackCloses() {
        CNDCGJContactUsActivity contact = Robolectric.buildActivity(CNDCGJContactUsActivity.class).setup().get();
        contact.findViewById(R.id.iv_btn_back).performClick();
        assertTrue(contact.isFinishing());
    }
}
