/*
 * Reads and writes the web task close info of a reward ad as JSON, a template id and a card type,
 * through a and b behind the converter interface. A null object leaves the model unchanged on
 * read; a null target is replaced by a new object on write.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RewardWebTaskCloseInfoConverter implements ModelConverter {
    @Override
    public final void readJson(ConvertibleModel model, JSONObject json) {
        a((AdMatrixInfo.RewardWebTaskCloseInfo) model, json);
    }

    @Override
    public final JSONObject writeJson(ConvertibleModel model, JSONObject json) {
        return b((AdMatrixInfo.RewardWebTaskCloseInfo) model, json);
    }

    private static void a(AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo, JSONObject json) {
        if (json != null) {
            rewardWebTaskCloseInfo.templateId = json.optString(StringDecoder.decode(""));
            // The text null, as a JSON null reads, becomes an empty string.
            if (JSONObject.NULL.toString().equals(rewardWebTaskCloseInfo.templateId)) {
                rewardWebTaskCloseInfo.templateId = "";
            }
            rewardWebTaskCloseInfo.webConfirmCardType = json.optInt(StringDecoder.decode(""));
        }
    }

    private static JSONObject b(AdMatrixInfo.RewardWebTaskCloseInfo rewardWebTaskCloseInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String templateId = rewardWebTaskCloseInfo.templateId;
        if (!(templateId == null || templateId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardWebTaskCloseInfo.templateId);
        }
        // A zero card type is left out, and a missing key reads back as 0, so the value survives a
        // round trip.
        if (rewardWebTaskCloseInfo.webConfirmCardType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardWebTaskCloseInfo.webConfirmCardType);
        }
        return json;
    }
}
