/*
 * Snapshot of an ad click: content type, photo id, ad style and click time read from an
 * AdTemplate. toJsonString serializes only the content type and ad style; the photo id and click
 * time stay on the object.
 */
package com.kwad.sdk.contentalliance.click.record;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.TemplateUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickRecord {
    public int contentType;
    public long photoId;
    public long adStyle;
    /**
     * -1 marks an unset click time; the no-argument constructor keeps it.
     */
    public long clickTime = -1L;

    public ClickRecord() {
    }

    @NonNull
    public static ClickRecord fromTemplate(@NonNull AdTemplate adTemplate) {
        // The click time is taken from the template through TemplateUtils, while the other fields
        // are resolved through AdInfoResolver.
        return new ClickRecord(adTemplate, TemplateUtils.getClickTime(adTemplate));
    }

    public final String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the exception is logged and the JSON built so far is still returned, so
        // the result may lack fields.
        try {
            jsonObject.put(StringDecoder.decode(""), contentType);
            jsonObject.put(StringDecoder.decode(""), adStyle);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
        }
        return jsonObject.toString();
    }

    public ClickRecord(@NonNull AdTemplate adTemplate, long clickTime) {
        photoId = AdInfoResolver.getPhotoId(adTemplate);
        this.clickTime = clickTime;
        adStyle = AdInfoResolver.getAdStyle(adTemplate);
        contentType = AdInfoResolver.getContentType(adTemplate);
    }
}
