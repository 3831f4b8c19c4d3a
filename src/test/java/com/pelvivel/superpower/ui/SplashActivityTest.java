/*
 * Walks the first launch of the app. The launcher intent from the manifest opens the splash
 * screen. Its privacy dialog either leads on to the SDK start-up and the main or organ screen, or
 * after a second refusal closes the app. The launch helper sets up the splash from that intent and
 * idles the main looper, and the shown helper finds an added fragment of a given type. Stored
 * values outlive a test, so each test resets the privacy agreement and the mode flag afterwards.
 */
package com.pelvivel.superpower.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.luck.arrive.walkon.AppConfigStore;
import com.luck.arrive.walkon.ConfigHolder;
import com.luck.arrive.walkon.PolicyRegistry;
import com.luck.arrive.walkon.SessionStore;
import com.luck.arrive.walkon.SettingsStore;
import com.pelvivel.superpower.app.SuperPowerApplication;
import com.pelvivel.superpower.service.StepService;
import com.pelvivel.superpower.ui.activity.CNDCGJMainActivity;
import com.pelvivel.superpower.ui.activity.CNDCGJSplashActivity;
import com.pelvivel.superpower.ui.activity.WFBHEmptyWPAcitity;
import com.pelvivel.superpower.ui.organ.OrganMainActivity;
import com.pelvivel.superpower.ui.privacy.CheckDialog;
import com.pelvivel.superpower.ui.privacy.ConcealDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start: the launcher from the manifest, its privacy dialogs, and the hand-on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    // the stores outlive a test (SessionStore keeps the first test's preferences): each test starts unagreed, in the full mode
    @After
    public void firstStartAgain() {
        AppConfigStore.getInstance().setPrivacyAgreed(false);
        SettingsStore.setIbuStatus(0);
    }

    private ActivityController<CNDCGJSplashActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks the manifest's launcher entry itself, so a change of launcher activity fails here
        // first.
        assertEquals(CNDCGJSplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CNDCGJSplashActivity> controller = Robolectric.buildActivity(CNDCGJSplashActivity.class, intent).setup();
        // Runs work posted during setup, so the splash's dialogs are added before a test looks for
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static <T extends Fragment> T shown(CNDCGJSplashActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // isAdded skips instances no longer attached; null is returned when nothing of that
            // type is showing.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void agreeingStartsTheSdksAndHandsOnToTheMainScreen() {
        // the permission ask (its permission names are hidden strings) was made a moment ago, so it isn't due again
        SessionStore.setLastPermissionRequestTime(System.currentTimeMillis());
        CNDCGJSplashActivity splash = launch().get();
        ConcealDialog privacy = shown(splash, ConcealDialog.class);
        assertNotNull(privacy);
        // The SDKs stay uninitialised until the user agrees.
        assertFalse(SuperPowerApplication.getInstance().sdkInitialized);

        privacy.getBinding().tvConcealAgree.performClick();
        // Thirty seconds of looper time covers every delay between agreeing and the hand-on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertTrue(SuperPowerApplication.getInstance().sdkInitialized);
        assertTrue(SuperPowerApplication.isPrivacyAllowed());
        // the step counting starts with them
        assertEquals(StepService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // the main screen is started beneath an empty shell screen (startActivities: the last one comes first)
        assertEquals(WFBHEmptyWPAcitity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(CNDCGJMainActivity.class.getName(), main.getComponent().getClassName());
        // The splash closes itself once it has handed on.
        assertTrue(splash.isFinishing());
    }

    /** Starts the app; true when the splash asks for its permissions (the platform turns the ask down: their hidden names are empty). */
    private boolean startAsks() {
        try {
            launch();
            return false;
        } catch (IllegalArgumentException ask) {
            assertTrue(ask.getMessage().startsWith("Permission request"));
            return true;
        }
    }

    @Test
    public void thePermissionAskComesAgainOnlyAfterThePolicysInterval() {
        AppConfigStore.getInstance().setPrivacyAgreed(true);
        SessionStore.setExpiryTime(0L); // never asked
        assertTrue(startAsks());
        // The first ask stored its time, so a start right after it falls inside the interval.
        assertFalse(startAsks()); // the next start, a moment later

        // The policy gives the interval in hours, converted here to milliseconds; for example, 24
        // hours gives 86,400,000.
        long interval = PolicyRegistry.getPolicy(ConfigHolder.Keys.CHAONENG_CONFIG).permissionIntervalHours * 3600_000L;
        // Putting the stored time one interval plus a minute in the past makes the ask just
        // overdue, so the next start asks again.
        SessionStore.setExpiryTime(System.currentTimeMillis() - interval - 60_000L); // the ask was made an interval ago
        assertTrue(startAsks());
    }

    @Test
    public void inOrganModeAgreeingHandsOnToTheOrganScreenWhenItsCountdownEnds() {
        // Mode flag 1 switches the splash into organ mode, whose hand-on waits for a countdown.
        SettingsStore.setIbuStatus(1);
        CNDCGJSplashActivity splash = launch().get();
        shown(splash, ConcealDialog.class).getBinding().tvConcealAgree.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Nothing started within 19 seconds, but the organ screen has started by 22, so the
        // countdown ends between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent organ = shadowOf(splash).getNextStartedActivity();
        assertEquals(OrganMainActivity.class.getName(), organ.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        CNDCGJSplashActivity splash = launch().get();
        shown(splash, ConcealDialog.class).getBinding().tvConcealRefuse.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CheckDialog second = shown(splash, CheckDialog.class);
        assertNotNull(second);
        // The first refusal only brings up the second check dialog; the splash stays open.
        assertFalse(splash.isFinishing());

        second.getBinding().welcomeBtnNotApprove.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        // Refusing again finishes the splash and leaves privacy not allowed.
        assertFalse(SuperPowerApplication.isPrivacyAllowed());
    }
}
