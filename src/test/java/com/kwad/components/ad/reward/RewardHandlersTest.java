/*
 * Calls the reward page's JS handlers the way the bridge does, with a JSON string and a callback.
 * It checks what reaches page listeners, the page controller and the page's callbacks. The cases
 * cover bad JSON, calls before a callback is registered and after onDestroy, actions delayed
 * through the main looper, and a report carrying the video's play time. A fake controller and the
 * shared list record everything in order.
 */
package com.kwad.components.ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.kwad.components.ad.reward.handler.CloseHandler;
import com.kwad.components.ad.reward.handler.InfoHandler;
import com.kwad.components.ad.reward.handler.IntCallbackHandler;
import com.kwad.components.ad.reward.handler.IntValueHandler;
import com.kwad.components.ad.reward.handler.OpenPageHandler;
import com.kwad.components.ad.reward.handler.PlayDurationReportHandler;
import com.kwad.components.ad.reward.handler.PlayableHandler;
import com.kwad.components.ad.reward.handler.ReportDataHandler;
import com.kwad.components.ad.reward.handler.StatusHandler;
import com.kwad.components.ad.reward.handler.TemplateHandler;
import com.kwad.components.ad.reward.handler.ToggleHandler;
import com.kwad.components.ad.reward.handler.VisibilityHandler;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.components.core.webview.bridge.model.IntValueData;
import com.kwad.components.core.playable.PlayableSource;
import com.kwad.components.core.webview.jshandler.AdResultHandler;
import com.kwad.components.core.webview.jshandler.PlayableInfoHandler;
import com.kwad.components.core.webview.jshandler.WebReportHandler;
import com.kwad.sdk.core.config.ConfigHostRules;
import com.kwad.sdk.core.report.ReportParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.WebBridgeContext;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.time.Duration;
import java.util.List;

/** The reward page's JS handlers, called as the bridge calls them. The JSON keys are hidden (one key here). */
@RunWith(RobolectricTestRunner.class)
public class RewardHandlersTest {
    /**
     * Decoded once; every JSON field written or read in these tests uses it.
     */
    private static final String KEY = StringDecoder.decode("");
    /**
     * JUnit builds a new instance per test, so this list starts empty in each.
     */
    private final List<Object> heard = new ArrayList<>();

    @Test
    public void pageCommandsReachTheirListeners() throws Exception {
        // A value of 3 reaches the listener. Text that is not JSON still calls it, with 0.
        new IntCallbackHandler(heard::add).handleJsCall(new JSONObject().put(KEY, 3).toString(), m -> { });
        new IntCallbackHandler(heard::add).handleJsCall("not json", m -> { });
        assertEquals(List.of(3, 0), heard);

        VisibilityHandler visibility = new VisibilityHandler();
        visibility.setListener(() -> heard.add("visible"));
        visibility.handleJsCall("{}", m -> { });
        // After onDestroy the listener is dropped. The second call adds nothing, and the list
        // stays at 3, 0, visible.
        visibility.onDestroy();
        visibility.handleJsCall("{}", m -> { });
        assertEquals(3, heard.size());

        RewardContext page = new RewardContext();
        page.pageController = controller();
        CloseHandler close = new CloseHandler(page);
        // A value other than the one below does not close the page, even once posted work has run.
        close.handleJsCall(new JSONObject().put(KEY, "later").toString(), m -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, heard.size());
        close.handleJsCall(new JSONObject().put(KEY, StringDecoder.decode("")).toString(), m -> { });
        // With the other decoded value, the controller's close is recorded as the fourth entry.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("closed", heard.get(3));

        List<JsonModel> answers = new ArrayList<>();
        // Called with empty JSON, the handler answers with its fixed value 7. The value is read
        // both from the model and from its JSON under the key.
        new IntValueHandler(7).handleJsCall("{}", answers::add);
        assertEquals(7, ((IntValueData) answers.get(0)).value);
        assertEquals(7, answers.get(0).toJson().getInt(KEY));
    }

    @Test
    public void pageStateReportsAndSwitchesReachTheirListeners() throws Exception {
        InfoHandler info = new InfoHandler();
        info.setListener(state -> heard.add("info " + state.type));
        info.handleJsCall(new JSONObject().put(KEY, 4).toString(), m -> { });
        // Text that is not JSON adds no info entry, as the final list shows.
        info.handleJsCall("not json", m -> { });
        ReportDataHandler report = new ReportDataHandler();
        report.setListener(data -> heard.add("report"));
        report.handleJsCall("{}", m -> { });
        // Calls after onDestroy are dropped, so only one report entry appears.
        report.onDestroy();
        report.handleJsCall("{}", m -> { });
        ToggleHandler toggle = new ToggleHandler() {
            @Override
            public void onToggle(boolean on) {
                heard.add("toggle " + on);
            }
        };
        toggle.handleJsCall(new JSONObject().put(KEY, true).toString(), m -> { });
        // Text that is not JSON toggles with false.
        toggle.handleJsCall("not json", m -> { });
        // Posted deliveries run before the order is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("info 4", "report", "toggle true", "toggle false"), heard);
    }

    /**
     * Fake controller that records close, open and each action tag into the shared list.
     */
    private RewardContext.PageController controller() {
        return new RewardContext.PageController() {
            @Override
            public void close() {
                heard.add("closed");
            }

            @Override
            public void openAdPage() {
                heard.add("opened");
            }

            @Override
            public void handleAction(String tag) {
                heard.add("action:" + tag);
            }
        };
    }

    @Test
    public void openPageGoesToThePageOrShowsTheAdsWebPage() throws Exception {
        AdInfo adInfo = new AdInfo();
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        adInfo.adConversionInfo = new AdInfo.AdConversionInfo();
        adInfo.adConversionInfo.h5Url = "https://ad.test/page";
        RewardContext page = new RewardContext();
        page.pageController = controller();
        page.mAdTemplate = new AdTemplate();
        page.mAdTemplate.adInfoList = List.of(adInfo);
        Application app = RuntimeEnvironment.getApplication();
        OpenPageHandler open = new OpenPageHandler(app, page);

        // With true, the handler asks the controller to open the ad page and starts no activity.
        open.handleJsCall(new JSONObject().put(KEY, true).toString(), m -> { });
        assertEquals(List.of("opened"), heard);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Without the value it starts the web page activity. Building that activity from the
        // intent shows the ad's h5Url loaded in the first view of its content frame.
        open.handleJsCall("{}", m -> { });
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdWebViewActivityProxy.class.getName(), started.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(AdWebViewActivityProxy.class, started).setup().get();
        WebView web = (WebView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://ad.test/page", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void eventsReachThePageOnceItRegistered() throws Exception {
        StatusHandler status = new StatusHandler();
        List<JsonModel> pushed = new ArrayList<>();
        status.sendStatus(true);   // nobody registered yet
        // This first call registers the page's callback, and each later status is pushed to it.
        status.handleJsCall("{}", pushed::add);
        status.sendStatus(true);
        status.sendStatus(false);
        assertEquals(2, pushed.size());
        // true is pushed as 1 under the key.
        assertEquals(1, pushed.get(0).toJson().getInt(KEY));
        assertTrue(pushed.get(1).toJson().length() == 0);   // 0 is not written
        // After onDestroy nothing more is pushed.
        status.onDestroy();
        status.sendStatus(true);
        assertEquals(2, pushed.size());

        TemplateHandler templates = new TemplateHandler();
        templates.handleJsCall("{}", pushed::add);
        AdTemplate template = new AdTemplate();
        templates.sendTemplates(List.of(template));
        // The pushed result holds the very template instance that was sent, not a copy.
        assertSame(template, ((AdResultHandler.ResultData) pushed.get(2)).adResultData.getAdTemplateList().get(0));
    }

    @Test
    public void playableReportsReachThePageAndWebReportsCarryThePlayDuration() throws Exception {
        RewardContext page = new RewardContext();
        page.pageController = controller();
        page.playableSource = new PlayableSource();
        PlayableHandler relay = new PlayableHandler(page);
        List<JsonModel> pushed = new ArrayList<>();
        // Registers the page's callback on the relay. A state reported through the same playable
        // source then reaches it.
        relay.handleJsCall("{}", pushed::add);
        PlayableInfoHandler fromPlayable = new PlayableInfoHandler(page.playableSource);
        fromPlayable.handleJsCall("{\"state\":2}", m -> { });
        assertEquals(2, pushed.get(0).toJson().getInt("state"));
        // Once the relay is destroyed, state 3 is no longer pushed.
        relay.onDestroy();
        fromPlayable.handleJsCall("{\"state\":3}", m -> { });
        assertEquals(1, pushed.size());

        ReportParams fallback = new ReportParams();
        // With no page, the play duration falls back to the 900 given to the constructor.
        new PlayDurationReportHandler(null, "end", 900, null).fillReportParams(fallback);
        assertEquals(900, fallback.playDuration);

        // The page's play controller reports 4200, which the report below is expected to carry.
        page.playController = () -> 4200L;
        WebBridgeContext bridge = new WebBridgeContext();
        bridge.mAdTemplate = new AdTemplate();
        PlayDurationReportHandler reports = new PlayDurationReportHandler(page, "end", 900, bridge);
        WebReportHandler.ReportInfo skip = new WebReportHandler.ReportInfo();
        skip.actionType = 140;
        skip.payload = new JSONObject().put(KEY, 18).toString();
        skip.adExtras = new JSONObject().put("coupon", 1);
        ShadowLog.clear();
        ConfigHostRules.setAppConfig(new JSONObject().put(KEY, 1), null);   // the action delay is on
        reports.handleReport(skip);
        // With the delay on, the action fires at 1500 ms. Nothing happens at 1499, the end tag
        // arrives one millisecond later, and no report is logged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("action:end"), heard);
        assertTrue(ShadowLog.getLogsForTag("AdReportHelper").isEmpty());

        ConfigHostRules.setAppConfig(null, null);
        reports.handleReport(skip);   // reported, with the page's extras and the video's play time
        String sent = ShadowLog.getLogsForTag("AdReportHelper").get(0).msg;
        // The logged report carries the controller's 4200 rather than the 900 fallback, along with
        // the page's extras.
        assertTrue(sent, sent.contains("playDuration=4200") && sent.contains("{\"coupon\":1}"));
    }
}
