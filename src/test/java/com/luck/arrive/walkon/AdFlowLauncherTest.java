/*
 * Checks how the app wires ProviderHub and how its host opens screens. initSdks starts the hub and
 * gives it a new AppInfo host, and privacy consent gates isAllowed. openScene picks the splash
 * screen or the empty scene shell by the bundle's contents, and startActivity sets flags by
 * whether the app is in front. setUp resets the static state these flows read.
 */
package com.luck.arrive.walkon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pelvivel.superpower.app.SuperPowerApplication;
import com.pelvivel.superpower.ui.activity.CNDCGJSplashActivity;
import com.pelvivel.superpower.ui.activity.WAZLEmptySceneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdFlowLauncherTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Settings are initialized and wiped, and the app's static top activity and foreground
        // flag are reset. Each test therefore starts with no screen alive and the app in the
        // background.
        SettingItem.Companion.initialize(app);
        SettingItem.Companion.clear();
        SuperPowerApplication.topActivityRef = null;
        SuperPowerApplication.active = false;
    }

    @Test
    public void startsTheHubWithTheAppAsHostAndOpensScenesWhereTheBundleSays() {
        // the app hands the hub its host and starts it when it starts its SDKs
        ProviderHub hub = ProviderHub.getInstance(app);
        AppInfo before = hub.getAppInfo();
        SuperPowerApplication.getInstance().initSdks();
        assertTrue(hub.isStarted());
        AppInfo host = hub.getAppInfo();
        assertNotSame(before, host);

        // the hub may show scenes only once the user agreed to the privacy terms
        assertFalse(hub.isAllowed());
        AppConfigStore.getInstance().setPrivacyAgreed(true);
        assertTrue(hub.isAllowed());

        // An empty bundle carries no scene name, so the splash screen opens.
        host.openScene(new Bundle());
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(CNDCGJSplashActivity.class.getName(), splash.getComponent().getClassName());

        Bundle scene = new Bundle();
        // The scene name goes under the empty key, the one openScene reads.
        scene.putString("", "scene");
        host.openScene(scene);
        Intent shell = shadowOf(app).getNextStartedActivity();
        assertEquals(WAZLEmptySceneActivity.class.getName(), shell.getComponent().getClassName());
        // no screen of the app alive: a task of its own
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                shell.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals("scene", shell.getStringExtra(""));

        // started from the background: no history; in front: over a cleared task
        host.startActivity(app, WAZLEmptySceneActivity.class, new Intent());
        assertTrue((shadowOf(app).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        // Marks the app as in front, which changes the flags startActivity adds.
        SuperPowerApplication.active = true;
        host.startActivity(app, WAZLEmptySceneActivity.class, new Intent());
        Intent inFront = shadowOf(app).getNextStartedActivity();
        assertEquals(0, inFront.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
        assertTrue((inFront.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
