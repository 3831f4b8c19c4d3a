/*
 * Reads and writes the reward video task info model as JSON: readJson and writeJson cast the model
 * and hand on to a and b. a leaves the model as it is for a null object; b writes into a new
 * object when given null and returns the object it filled.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RewardVideoTaskInfoConverter implements ModelConverter {
    @Override
    public final void readJson(ConvertibleModel model, JSONObject json) {
        a((AdMatrixInfo.RewardVideoTaskInfo) model, json);
    }

    @Override
    public final JSONObject writeJson(ConvertibleModel model, JSONObject json) {
        return b((AdMatrixInfo.RewardVideoTaskInfo) model, json);
    }

    /**
     * A missing template id reads as an empty string; the four ints take fallbacks parsed from
     * decoded text when their keys are missing or not numbers.
     */
    private static void a(AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo, JSONObject json) {
        if (json != null) {
            rewardVideoTaskInfo.templateId = json.optString(StringDecoder.decode(""));
            // A JSON null reads as the word null, which is turned into an empty string.
            if (JSONObject.NULL.toString().equals(rewardVideoTaskInfo.templateId)) {
                rewardVideoTaskInfo.templateId = "";
            }
            rewardVideoTaskInfo.showTime = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
            rewardVideoTaskInfo.duration = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
            rewardVideoTaskInfo.taskType = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
            rewardVideoTaskInfo.thresholdTime = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
        }
    }

    private static JSONObject b(AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only a non-empty template id is written; showTime, duration, taskType and thresholdTime
        // are always written, zero included.
        String templateId = rewardVideoTaskInfo.templateId;
        if (!(templateId == null || templateId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoTaskInfo.templateId);
        }
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoTaskInfo.showTime);
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoTaskInfo.duration);
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoTaskInfo.taskType);
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoTaskInfo.thresholdTime);
        return json;
    }
}
