/*
 * Turns an ad response into cache rows, one per ad template, and turns rows back into a response.
 * buildList splits an AdResultData into single-template entries that carry the position id,
 * template id, ecpm, serialized response and scene, a creation time and an expiry time.
 * toContentValues and fromCursor move entries to and from database rows. Entries sort by
 * descending ecpm and then by descending creation time, and mergeToResult parses a list of entries
 * and concatenates their templates into one AdResultData, with each template flagged as coming
 * from the cache.
 */
package com.kwad.components.core.cache;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CachedAdResult implements DbRecord, Comparable {
    /**
     * Milliseconds since the epoch, offset by buildList so that entries made in the same call have
     * distinct, ordered values.
     */
    private final long createTime;
    /**
     * Seconds since the epoch, unlike createTime, which is in milliseconds.
     */
    private final long expireTime;
    private final int ecpm;
    private final String posId;
    private final String responseJson;
    private final String sceneJson;
    private final String templateId;

    private CachedAdResult(String templateId, String posId, String responseJson, int ecpm, String sceneJson, long createTime, long expireTime) {
        this.templateId = templateId;
        this.posId = posId;
        this.responseJson = responseJson;
        this.ecpm = ecpm;
        this.sceneJson = sceneJson;
        this.createTime = createTime;
        this.expireTime = expireTime;
    }

    public static List<CachedAdResult> buildList(CacheConfig cacheConfig, AdResultData adResultData) {
        List<AdTemplate> proceedTemplateList = adResultData.getProceedTemplateList();
        int size = proceedTemplateList.size();
        long currentTimeMillis = System.currentTimeMillis();
        // Expiry is in seconds: with a 1800-second lifetime and a current time of 1,000,000,000
        // ms, this gives 1,000,000 + 1800 = 1,001,800.
        long cacheSecond = cacheConfig.getCacheSecond() + (currentTimeMillis / 1000);
        ArrayList arrayList = new ArrayList();
        SceneImpl defaultAdScene = adResultData.getDefaultAdScene();
        for (AdTemplate adTemplate : proceedTemplateList) {
            long templateId = AdInfoResolver.getTemplateId(adTemplate);
            long posId = adResultData.getPosId();
            int ecpm = AdInfoResolver.getEcpm(adTemplate);
            String sceneJson = adResultData.getDefaultAdScene().toJson().toString();
            // Each entry stores a response that holds only its own template, so it can be read
            // back on its own; the scene JSON is the same for every entry of one call.
            AdResultData singleResult = new AdResultData(adResultData, defaultAdScene, Collections.singletonList(adTemplate));
            // earlier templates get a later create time so they sort first among equal ecpm
            arrayList.add(new CachedAdResult(String.valueOf(templateId), String.valueOf(posId), singleResult.getResponseJson(), ecpm, sceneJson, currentTimeMillis + size, cacheSecond));
            // With three templates at time T, the create times are T+3, T+2 and T+1 in list order.
            size--;
        }
        return arrayList;
    }

    @SuppressLint({"Range"})
    private static synchronized CachedAdResult readRow(@NonNull Cursor cursor) {
        String templateId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        String posId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        String responseJson = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        int ecpm = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        String sceneJson = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        return new CachedAdResult(templateId, posId, responseJson, ecpm, sceneJson, cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(""))), cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(""))));
    }

    // higher ecpm first, then the newer entry first
    private int compareWith(CachedAdResult cachedAdResult) {
        if (cachedAdResult.getEcpm() == getEcpm()) {
            // With equal ecpm, this entry at T+3 against another at T+1 gives (T+1) − (T+3) = −2,
            // so the newer entry sorts first; the difference is narrowed to int.
            return (int) (cachedAdResult.getCreateTime() - getCreateTime());
        }
        // This entry with ecpm 50 against one with 30 gives 30 − 50 = −20, so the higher ecpm
        // sorts first.
        return cachedAdResult.getEcpm() - getEcpm();
    }

    /**
     * Null or empty input gives null. Entries that fail to parse are skipped, and the scene of the
     * first entry that parses becomes the default scene. Templates are appended in list order, and
     * the base of the merged result is whatever the last entry's parse returned, which is null if
     * that entry failed.
     */
    public static AdResultData mergeToResult(List<CachedAdResult> list) {
        if (list != null && list.size() != 0) {
            ArrayList arrayList = new ArrayList();
            SceneImpl defaultScene = null;
            AdResultData adResultData = null;
            for (CachedAdResult cachedAdResult : list) {
                adResultData = toAdResultData(cachedAdResult);
                if (adResultData != null) {
                    if (defaultScene == null) {
                        defaultScene = adResultData.getDefaultAdScene();
                    }
                    arrayList.addAll(adResultData.getProceedTemplateList());
                }
            }
            return new AdResultData(adResultData, defaultScene, arrayList);
        }
        return null;
    }

    private long getCreateTime() {
        return this.createTime;
    }

    private String getSceneJson() {
        return this.sceneJson;
    }

    private String getResponseJson() {
        return this.responseJson;
    }

    private int getEcpm() {
        return this.ecpm;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return compareWith((CachedAdResult) obj);
    }

    public final long getExpireTime() {
        return this.expireTime;
    }

    public final String getTemplateId() {
        return this.templateId;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), this.templateId);
        contentValues.put(StringDecoder.decode(""), this.posId);
        contentValues.put(StringDecoder.decode(""), this.responseJson);
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(this.ecpm));
        contentValues.put(StringDecoder.decode(""), this.sceneJson);
        contentValues.put(StringDecoder.decode(""), Long.valueOf(this.createTime));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(this.expireTime));
        // An eighth column is always written as null.
        contentValues.put(StringDecoder.decode(""), (String) null);
        return contentValues;
    }

    public final String getPosId() {
        return this.posId;
    }

    @Nullable
    private static AdResultData toAdResultData(CachedAdResult cachedAdResult) {
        if (cachedAdResult == null) {
            return null;
        }
        // An entry missing either JSON field is logged and gives null rather than a partial
        // result.
        if (cachedAdResult.getResponseJson() == null || cachedAdResult.getSceneJson() == null) {
            Logger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            return null;
        }
        try {
            String sceneJson = cachedAdResult.getSceneJson();
            SceneImpl adScene = new SceneImpl();
            adScene.parseJson(new JSONObject(sceneJson));
            AdResultData createFromResponseJson = AdResultData.createFromResponseJson(cachedAdResult.getResponseJson(), adScene);
            for (AdTemplate adTemplate : createFromResponseJson.getProceedTemplateList()) {
                // Every template parsed from a stored entry is flagged fromCache.
                adTemplate.fromCache = true;
            }
            return createFromResponseJson;
        } catch (JSONException exception) {
            Logger.printStackTraceOnly(exception);
            return null;
        }
    }

    /**
     * Works like CacheConfig.fromCursor but is not synchronized itself. Rows that throw are logged
     * and skipped, and a null cursor gives null.
     */
    public static List<CachedAdResult> fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            try {
                arrayList.add(readRow(cursor));
            } catch (Exception exception) {
                Logger.printStackTrace(exception);
            }
        }
        return arrayList;
    }
}
