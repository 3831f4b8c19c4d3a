package com.kwad.sdk.core.json.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.kwad.components.ad.reward.handler.OpenPageHandler;
import com.kwad.components.core.webview.bridge.model.WebPageState;
import com.kwad.components.core.webview.bridge.model.WebViewTemplateInfo;
import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener.AdLiveMessageInfoList;
import com.kwad.components.ad.stats.data.cache.count.AdCount;
import com.kwad.sdk.commercial.model.CommercialInfo;
import com.kwad.sdk.core.config.item.StringPairConfigItem;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.crash.model.CrashInfo;
import com.kwad.sdk.kgeo.KGeoInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/**
 * Models read through their own parseJson and written back with toJson. The parsers' keys are hidden strings,
 * and the hidden-string accessor hands back what it is given, so every field of a model reads and writes the
 * same key here: each input holds that one key, and the last field a parser writes is the one left in the output.
 */
public class JsonParsersTest {
    private static final String KEY = StringDecoder.decode("");

    private static JSONObject json(Object value) throws JSONException {
        return new JSONObject().put(KEY, value);
    }

    private static JSONArray array(Object... items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(item);
        }
        return array;
    }

    // A: ad response tree, a list of nested models
    @Test
    public void adStyleExtraDisplayInfoReadsAndWritesItsTagList() throws JSONException {
        JSONObject in = json(array(json("first"), json("second")));
        AdStyleInfo.ExtraDisplayInfo info = new AdStyleInfo.ExtraDisplayInfo();
        info.parseJson(in);
        assertEquals(2, info.exposeTagInfoList.size());
        assertEquals("second", info.exposeTagInfoList.get(1).text);
        assertEquals(in.toString(), info.toJson().toString());
    }

    // B: request and scene: nested models created, list read, list written last
    @Test
    public void statusInfoReadsItsRequestConfigs() throws JSONException {
        JSONObject in = json(array(json(4)));
        StatusInfo info = new StatusInfo();
        info.parseJson(in);
        assertNotNull(info.splashAdInfo);
        assertEquals(4, info.requestConfigs.get(0).count);
        assertEquals(4L, info.requestConfigs.get(0).expireTime);
        assertEquals(in.toString(), info.toJson().toString());
    }

    // C: JS bridge (and the open-page parameters)
    @Test
    public void liveMessageListReadsAndWritesItsMessages() throws JSONException {
        JSONObject in = json(array(json("hello")));
        AdLiveMessageInfoList list = new AdLiveMessageInfoList();
        list.parseJson(in);
        assertEquals("hello", list.adLiveMessageInfos.get(0).userName);
        assertEquals("hello", list.adLiveMessageInfos.get(0).content);
        assertEquals(in.toString(), list.toJson().toString());

        OpenPageHandler.OpenParams open = new OpenPageHandler.OpenParams();
        open.parseJson(json(true));
        assertTrue(open.fromPresenter);
        assertEquals(json(true).toString(), open.toJson().toString());
    }

    // D: monitoring payloads; CommercialInfo has two parsers with disjoint fields and both run
    @Test
    public void commercialInfoGoesThroughBothItsParsers() throws JSONException {
        JSONObject in = json("x");
        CommercialInfo info = new CommercialInfo();
        info.parseJson(in);
        assertEquals("x", info.errorMsg);
        assertEquals("x", info.secondValue);
        assertEquals(in.toString(), info.toJson().toString());
    }

    // E: local counters
    @Test
    public void adCountReadsAndWritesItsCounts() throws JSONException {
        AdCount count = new AdCount();
        count.parseJson(json(3));
        assertEquals(3, count.showCount);
        assertEquals(3, count.clickCount);
        assertEquals(json(3).toString(), count.toJson().toString());
    }

    // F: crash data
    @Test
    public void crashInfoReadsAndWritesItsFields() throws JSONException {
        CrashInfo info = new CrashInfo();
        info.parseJson(json("boom"));
        assertEquals("boom", info.message);
        assertEquals("boom", info.detail);
        assertEquals(json("boom").toString(), info.toJson().toString());
    }

    // G: install config items
    @Test
    public void stringPairConfigReadsAndWritesBothValues() throws JSONException {
        StringPairConfigItem.StringPairConfig config = new StringPairConfigItem.StringPairConfig();
        config.parseJson(json("v"));
        assertEquals("v", config.first);
        assertEquals("v", config.second);
        assertEquals(json("v").toString(), config.toJson().toString());
    }

    // H: ranger; ranger.model's GroupInfo and ranger.group's GroupItemInfo have no parser of their own and go
    // through the parsers of the classes they extend
    @Test
    public void rangerGroupInfoReadsItsItemsThroughTheParsedTwins() throws JSONException {
        JSONObject in = json(array(json("a"), json("b")));
        com.kwad.sdk.ranger.model.RangerInfo.GroupInfo group = new com.kwad.sdk.ranger.model.RangerInfo.GroupInfo();
        group.parseJson(in);
        assertEquals("b", group.items.get(1).name);
        assertEquals("b", group.items.get(1).className);
        assertEquals(in.toString(), group.toJson().toString());
    }

    // I: other
    @Test
    public void geoInfoReadsAndWritesNumbers() throws JSONException {
        KGeoInfo geo = new KGeoInfo();
        geo.parseJson(json(2));
        assertEquals(2.0, geo.latitude, 0);
        assertEquals(2, geo.rate);
        assertEquals(json(2).toString(), geo.toJson().toString());
    }

    @Test
    public void jsonNullReadAsTextBecomesEmptyAndIsNotWritten() throws JSONException {
        WebViewTemplateInfo info = new WebViewTemplateInfo();
        info.parseJson(json(JSONObject.NULL));
        assertEquals("", info.templateId);
        assertEquals(0, info.toJson().length());
    }

    @Test
    public void zeroAndFalseFieldsAreNotWritten() throws JSONException {
        // errorCode, isLoaded and isError all read the one key: 0 gives 0 and false
        WebPageState state = new WebPageState();
        state.parseJson(json(0));
        assertFalse(state.isLoaded);
        assertEquals(0, state.toJson().length());
        state.isError = true;
        assertTrue(state.toJson().has(KEY));
    }

    @Test
    public void nullJsonObjectReadsAsNothing() {
        WebViewTemplateInfo info = new WebViewTemplateInfo();
        info.templateId = "kept";
        info.parseJson(null);
        assertEquals("kept", info.templateId);

        // an absent nested object: the nested model is made but keeps its defaults
        AdInfo.NativeAdInfo nativeAdInfo = new AdInfo.NativeAdInfo();
        nativeAdInfo.parseJson(new JSONObject());
        assertEquals(0, nativeAdInfo.shakeInfo.acceleration);
        assertFalse(nativeAdInfo.shakeInfo.enableShake);
    }
}
