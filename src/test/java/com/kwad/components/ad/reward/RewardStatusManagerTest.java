/*
 * Checks the process-wide reward status manager through one sequence of calls. A status change
 * both rewards the host listener registered under the ad's unique id and pushes the manager's
 * status object to every page handler added as a listener. The singleton is reset at the start and
 * the end, and the registry entry is removed, so no state leaks into other tests.
 */
package com.kwad.components.ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.kwad.components.ad.reward.callback.RewardStatus;
import com.kwad.components.ad.reward.callback.RewardStatusManager;
import com.kwad.components.ad.reward.listener.RewardListenerRegistry;
import com.kwad.components.core.webview.jshandler.StatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardStatusManagerTest {

    @Test
    public void firstVerifiedStatusRewardsTheHostOnceAndEveryStatusReachesThePage() {
        RewardStatusManager manager = RewardStatusManager.getInstance();
        // getInstance returns shared state, so an earlier test may have left listeners or a caller
        // context on it.
        manager.reset();   // no caller context yet
        AdTemplate template = new AdTemplate();
        template.mUniqueId = "ad-1";
        List<Integer> extraRewards = new ArrayList<>();
        RewardListenerRegistry.register("ad-1", extraRewards::add);
        StatusHandler page = new StatusHandler();
        List<JsonModel> pushed = new ArrayList<>();
        // The callback passed here is where later status pushes land, as the checks on pushed
        // show.
        page.handleJsCall("{}", pushed::add);
        manager.addListener(page);

        manager.setStatusCode(template, RewardStatus.STATE_VERIFIED);
        // The first verified status reaches the host listener registered for "ad-1" once, with the
        // value 1.
        assertEquals(List.of(1), extraRewards);
        assertEquals(1, pushed.size());
        // The page receives the manager's own status object, not a separate one.
        assertSame(manager.getStatus(), pushed.get(0));

        // A repeated verified status pushes to the page again (pushed grows to 2) but gives no
        // second reward (extraRewards stays at one entry).
        manager.setStatusCode(template, RewardStatus.STATE_VERIFIED);
        assertEquals(1, extraRewards.size());
        assertEquals(2, pushed.size());

        manager.showVerifyToast(RuntimeEnvironment.getApplication());
        manager.showVerifyToast(RuntimeEnvironment.getApplication());
        // Two calls to showVerifyToast show only one toast.
        assertEquals(1, ShadowToast.shownToastCount());

        CallerContext caller = new CallerContext();
        caller.setActive(true);
        manager.setCallerContext(caller);
        // With an active caller context the change to STATUS_NONE is dropped: nothing is pushed
        // and rewardState stays verified.
        manager.setStatusCode(template, RewardStatus.STATUS_NONE);   // ignored while the page is active
        assertEquals(2, pushed.size());
        assertEquals(RewardStatus.STATE_VERIFIED, manager.getStatus().rewardState);

        // Clean up the singleton and the registry so later tests start empty.
        manager.reset();
        RewardListenerRegistry.unregister("ad-1");
    }
}
