package com.kwad.components.ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwad.components.ad.reward.handler.CloseHandler;
import com.kwad.components.ad.reward.handler.IntCallbackHandler;
import com.kwad.components.ad.reward.handler.IntValueHandler;
import com.kwad.components.ad.reward.handler.StatusHandler;
import com.kwad.components.ad.reward.handler.TemplateHandler;
import com.kwad.components.ad.reward.handler.VisibilityHandler;
import com.kwad.components.core.webview.bridge.model.IntValueData;
import com.kwad.components.core.webview.jshandler.AdResultHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The reward page's JS handlers, called as the bridge calls them. The JSON keys are hidden (one key here). */
@RunWith(RobolectricTestRunner.class)
public class RewardHandlersTest {
    private static final String KEY = StringDecoder.decode("");
    private final List<Object> heard = new ArrayList<>();

    @Test
    public void pageCommandsReachTheirListeners() throws Exception {
        new IntCallbackHandler(heard::add).handleJsCall(new JSONObject().put(KEY, 3).toString(), m -> { });
        new IntCallbackHandler(heard::add).handleJsCall("not json", m -> { });
        assertEquals(List.of(3, 0), heard);

        VisibilityHandler visibility = new VisibilityHandler();
        visibility.setListener(() -> heard.add("visible"));
        visibility.handleJsCall("{}", m -> { });
        visibility.onDestroy();
        visibility.handleJsCall("{}", m -> { });
        assertEquals(3, heard.size());

        RewardContext page = new RewardContext();
        page.pageController = () -> heard.add("closed");
        CloseHandler close = new CloseHandler(page);
        close.handleJsCall(new JSONObject().put(KEY, "later").toString(), m -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, heard.size());
        close.handleJsCall(new JSONObject().put(KEY, StringDecoder.decode("")).toString(), m -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("closed", heard.get(3));

        List<JsonModel> answers = new ArrayList<>();
        new IntValueHandler(7).handleJsCall("{}", answers::add);
        assertEquals(7, ((IntValueData) answers.get(0)).value);
        assertEquals(7, answers.get(0).toJson().getInt(KEY));
    }

    @Test
    public void eventsReachThePageOnceItRegistered() throws Exception {
        StatusHandler status = new StatusHandler();
        List<JsonModel> pushed = new ArrayList<>();
        status.sendStatus(true);   // nobody registered yet
        status.handleJsCall("{}", pushed::add);
        status.sendStatus(true);
        status.sendStatus(false);
        assertEquals(2, pushed.size());
        assertEquals(1, pushed.get(0).toJson().getInt(KEY));
        assertTrue(pushed.get(1).toJson().length() == 0);   // 0 is not written
        status.onDestroy();
        status.sendStatus(true);
        assertEquals(2, pushed.size());

        TemplateHandler templates = new TemplateHandler();
        templates.handleJsCall("{}", pushed::add);
        AdTemplate template = new AdTemplate();
        templates.sendTemplates(List.of(template));
        assertSame(template, ((AdResultHandler.ResultData) pushed.get(2)).adResultData.getAdTemplateList().get(0));
    }
}
