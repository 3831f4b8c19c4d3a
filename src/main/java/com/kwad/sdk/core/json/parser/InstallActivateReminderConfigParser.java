/*
 * Reads and writes the four int settings of an InstallActivateReminderConfig for the JsonParser
 * interface. Unlike the zero-skipping parsers, each setting has its own default for when its key
 * is missing. The writer puts all four values back whatever they hold. parseJson and toJson cast
 * the model and forward to the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem.InstallActivateReminderConfig;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class InstallActivateReminderConfigParser implements JsonParser {
    private static void readInstallActivateReminderConfig(InstallActivateReminderConfig installActivateReminderConfig,
                                                          JSONObject jSONObject) {
        // A null object returns before any default is applied, so the fields keep what they held.
        if (jSONObject == null) {
            return;
        }
        // The fallback comes from parsing a decoded string with new Integer. This runs on every
        // read and throws NumberFormatException if the text is not a valid int. The fallback is
        // used only when the key is missing or not numeric.
        installActivateReminderConfig.noticeTotalCount = jSONObject.optInt(
                StringDecoder.decode(""), new Integer(
                        StringDecoder.decode(""))
                        .intValue());
        installActivateReminderConfig.perAppNoticeCount = jSONObject.optInt(
                StringDecoder.decode(""), new Integer(
                        StringDecoder.decode(""))
                        .intValue());
        installActivateReminderConfig.noticeAppearTime = jSONObject.optInt(
                StringDecoder.decode(""), new Integer(
                        StringDecoder.decode(""))
                        .intValue());
        installActivateReminderConfig.noticeContinueTime = jSONObject.optInt(
                StringDecoder.decode(""), new Integer(
                        StringDecoder.decode(""))
                        .intValue());
    }

    private static JSONObject writeInstallActivateReminderConfig(InstallActivateReminderConfig installActivateReminderConfig,
                                                                 JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // All four values are written, zeros included, so a zero is sent rather than dropped and
        // the reader's defaults are not used for keys present in the object.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), installActivateReminderConfig.noticeTotalCount);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), installActivateReminderConfig.perAppNoticeCount);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), installActivateReminderConfig.noticeAppearTime);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), installActivateReminderConfig.noticeContinueTime);
        return jSONObject;
    }

    /**
     * Throws ClassCastException if the model is not an InstallActivateReminderConfig.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readInstallActivateReminderConfig((InstallActivateReminderConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeInstallActivateReminderConfig((InstallActivateReminderConfig) jsonModel, jSONObject);
    }
}
