/*
 * Tests how AdClkInfoManager records touches on a shown ad. Once the main looper runs,
 * dealAdClkEventObserve wraps the current activity's window callback in a CustomWindowCallback.
 * Touches passing through that wrapper fill currentBean, and getClickParam hands out the recorded
 * click a single time. releaseEventObserver and removeActivityObserver put the activity's own
 * callback back, and ResumeActivityCacheManager forgets the activity once it is destroyed.
 */
package com.milavia.ad.sdk.internal.api.adclkevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Window;

import org.robolectric.RuntimeEnvironment;

import com.milavia.ad.sdk.FunAdConfig;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdClkInfoManagerTest {

    /**
     * Down time and event time are both 0. The bean's timestamps come out above 0 below, so the
     * manager stamps its own times rather than copying these.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void touchesOnTheShownRewardAdsWindowBecomeTheClickParams() throws Exception {
        FunAdSdk.init(new FunAdConfig.Builder(RuntimeEnvironment.getApplication()).build());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // Kept so the check after release can confirm this exact callback object is back.
        Window.Callback original = activity.getWindow().getCallback();
        Object ad = new Object();
        FunAdType reward = new FunAdType("ta", FunAdType.AdType.REWARD);
        AdClkInfoManager manager = AdClkInfoManager.getInstance();

        manager.dealAdClkEventObserve(ad, reward);
        // The wrapper is installed through the main looper, so the looper is idled for 100 ms
        // before the callback is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Window.Callback installed = activity.getWindow().getCallback();
        assertTrue(installed instanceof CustomWindowCallback);

        // A down at (12, 34), a move to (50, 60) and an up at (14, 36): the bean keeps down x 12
        // and up y 36, and the move overwrites neither.
        installed.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 12f, 34f));
        installed.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50f, 60f));
        installed.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 14f, 36f));
        ClickEventInfoBean bean = manager.currentBean;
        assertEquals(12f, bean.actionDownX, 0f);
        assertEquals(36f, bean.actionUpY, 0f);
        assertTrue(bean.actionUpTs >= bean.actionDownTs && bean.actionDownTs > 0);

        // The second element is a JSONObject built from the recorded click. The recorded click is
        // taken by this call, so the next call returns null.
        Object[] param = manager.getClickParam("", "ext");
        assertNotNull(param);
        assertTrue(param[1] instanceof JSONObject);
        assertNull("the recorded click is handed out once", manager.getClickParam("", "ext"));

        manager.releaseEventObserver(ad, reward);
        assertSame(original, activity.getWindow().getCallback());
        // After the activity is destroyed, ResumeActivityCacheManager no longer reports it as the
        // current activity.
        controller.pause().stop().destroy();
        assertNull(ResumeActivityCacheManager.getInstance().getCurrentActivity());
    }

    @Test
    public void aDownWithoutUpIsCompletedFromTheDown() {
        // A fresh manager instead of the singleton, so no bean left by the other test is seen.
        AdClkInfoManager manager = new AdClkInfoManager();
        manager.updateClickEventInfoBean(touch(MotionEvent.ACTION_DOWN, 5f, 7f));
        ClickEventInfoBean bean = manager.currentBean;
        // With only a down recorded, the up is completed from it: the point (5, 7) becomes the up
        // point, an up time is set and the down's tool type is copied.
        manager.fillUpFromDown(bean);
        assertEquals(5f, bean.actionUpX, 0f);
        assertEquals(7f, bean.actionUpY, 0f);
        assertTrue(bean.actionUpTs > 0);
        assertEquals(bean.downToolType, bean.toolType);
    }

    @Test
    public void closingTheActivityRestoresItsWindowCallback() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        Window.Callback original = activity.getWindow().getCallback();
        // Wraps the callback by hand, as dealAdClkEventObserve would, with no shown ad involved.
        activity.getWindow().setCallback(new CustomWindowCallback(original));
        AdClkInfoManager.getInstance().removeActivityObserver(activity);
        assertSame(original, activity.getWindow().getCallback());
    }
}
