/*
 * Checks that BaseActivity.convert turns a plain Context, here the application's base context,
 * into an Activity. That Activity's application context is the app itself, and it still hands out
 * system services such as the layout inflater and the connectivity manager.
 */
package com.milavia.ad.sdk.internal.api.flavor.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void convertGivesAnActivityServedByTheApplication() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = BaseActivity.convert(app.getBaseContext());
        // assertSame requires the very Application instance, not a wrapper around it.
        assertSame(app, activity.getApplicationContext());
        assertNotNull(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        assertNotNull(activity.getSystemService(Context.CONNECTIVITY_SERVICE));
    }
}
