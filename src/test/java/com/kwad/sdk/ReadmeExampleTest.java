/*
 * Runs the README example step by step in a fresh Robolectric app. The host puts its context and
 * switch services in place, initialises the config list, applies server JSON and saves it. It then
 * counts daily shows, round-trips a status JSON, registers a reward listener and sets a verified
 * status, reports an ad error and loads a reward video. Each assertion checks what the example's
 * comments state. The steps run in the example's order and share SDK-wide state: services, config,
 * counters and the status manager.
 */
package com.kwad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.ad.interstitial.config.InterstitialConfig;
import com.kwad.components.ad.interstitial.limit.DailyCounterCache;
import com.kwad.components.ad.reward.callback.RewardStatus;
import com.kwad.components.ad.reward.callback.RewardStatusManager;
import com.kwad.components.ad.reward.listener.RewardListenerRegistry;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.commercial.event2.FilteredReporter;
import com.kwad.sdk.core.config.ConfigHostRules;
import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.TestServices;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.service.api.HttpDnsService;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** README.md's example of the embedded SDK, line by line as written there, in a fresh app: what each comment says. */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExampleTest {

    @Test
    public void theExampleDoesWhatItsCommentsSay() throws Exception {
        // what the host has at hand
        Context context = RuntimeEnvironment.getApplication();
        ContextService hostContext = TestServices.service(ContextService.class, "getContext", context);
        HttpDnsService switches = TestServices.service(HttpDnsService.class);
        // The value 5 under this key does not reach maxTotalShows, as the check below shows.
        JSONObject serverConfigJson = new JSONObject().put(StringDecoder.decode(""), 5);   // the items' hidden key
        // parseJson reads the 3 stored under this key into resultCode.
        JSONObject statusJson = new JSONObject().put(StringDecoder.decode(""), 3);
        AdTemplate template = new AdTemplate();
        template.mUniqueId = "ad-1";
        List<Integer> heard = new ArrayList<>();
        // The verified status below reaches this listener with the value 1.
        KsRewardVideoAd.RewardAdInteractionListener hostListener = heard::add;
        // The code and message are passed to the filtered error report further down.
        int code = 40001;
        String message = "timeout";
        SceneImpl scene = new SceneImpl();
        scene.posId = 7;
        List<String> loads = new ArrayList<>();
        KsLoadManager.RewardVideoAdListener rewardListener = new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                loads.add("error");
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
                loads.add("result " + adList.size());
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                loads.add("ready " + adList.size());
            }
        };

        // the example
        ServiceProvider.put(ContextService.class, hostContext);
        ServiceProvider.put(HttpDnsService.class, switches);
        // The config items are registered before applyJson so that the server values have items to
        // match.
        ConfigHostRules.initConfigList();
        ConfigManager.applyJson(serverConfigJson);
        assertEquals(999, (int) InterstitialConfig.maxTotalShows.getValue());   // not registered: the default
        // saveAll reports success with true.
        assertTrue(ConfigManager.saveAll(context));
        DailyCounterCache.recordShow(context);
        int shownToday = DailyCounterCache.getShowCount();
        assertEquals(1, shownToday);
        DailyCounterCache.recordShow(context);
        // A second recordShow leaves the count at 1, not 2.
        assertEquals(1, DailyCounterCache.getShowCount());   // the counts collapse under their one hidden key
        StatusInfo status = new StatusInfo();
        status.parseJson(statusJson);
        assertEquals(3, status.resultCode);
        // toJson only has to run here; its result is not checked.
        JSONObject back = status.toJson();
        RewardListenerRegistry.register(template.getUniqueId(), hostListener);
        // The manager finds the host listener through the registry by the template's unique id
        // "ad-1".
        RewardStatusManager.getInstance().setStatusCode(template, RewardStatus.STATE_VERIFIED);
        assertEquals(List.of(1), heard);
        // Counting the records first means the next check counts only this error report.
        int records = ShadowLog.getLogsForTag(KCLogReporter.TAG).size();
        FilteredReporter.reportAdErrorIfAllowed(template, code, message);
        assertEquals(records + 1, ShadowLog.getLogsForTag(KCLogReporter.TAG).size());
        KsAdLoadManager.getInstance().loadRewardVideoAd(scene, rewardListener);
        // Polls the main looper as in the loader test: 10 ms rounds, at most 200, until two
        // callbacks arrive.
        for (int i = 0; i < 200 && loads.size() < 2; i++) {   // the request runs on the SDK's worker thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("result 1", "ready 1"), loads);
    }
}
