/*
 * Holds the ad-cache settings for one position id: a strategy code, a size, a lifetime in seconds
 * and an on/off switch. Instances come from three sources: database rows read through fromCursor,
 * the base info of a returned AdTemplate through fromTemplate, or a shared default that keeps the
 * field initial values. getByPosId asks CacheStore for a stored row and falls back to that
 * default, and toContentValues writes the five fields back out as a row.
 */
package com.kwad.components.core.cache;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class CacheConfig implements DbRecord {

    private static volatile CacheConfig instance;
    @Nullable
    private String posId;
    private int cacheStrategy = 0;
    private int cacheSize = 1;
    /**
     * The default lifetime is 30 * 60 = 1800 seconds, and with the switch false a default config
     * reports caching as disabled.
     */
    private long cacheSecond = 30 * 60;
    private boolean cacheSwitch = false;

    private CacheConfig() {

    }

    private CacheConfig(long posId) {
        this.posId = String.valueOf(posId);
    }

    /**
     * Reads the row at the cursor's current position; the switch column is an int in which only 1
     * means enabled. Synchronized on the class, as fromCursor is.
     */
    private static synchronized CacheConfig readRow(Cursor cursor) {
        String rowPosId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
        int strategy = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        int size = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
        long second = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
        boolean enabled = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(""))) == 1;
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.posId = rowPosId;
        cacheConfig.cacheStrategy = strategy;
        cacheConfig.cacheSize = size;
        cacheConfig.cacheSecond = second;
        cacheConfig.cacheSwitch = enabled;
        return cacheConfig;
    }

    @NonNull
    private static CacheConfig getDefaultInstance() {
        if (instance == null) {
            synchronized (CacheConfig.class) {
                if (instance == null) {
                    instance = new CacheConfig();
                }
            }
        }
        return instance;
    }

    @NonNull
    @WorkerThread
    public static CacheConfig getByPosId(long posId) {
        // Returns the stored config when the store exists and has a row for this position,
        // otherwise the shared default, so the result is never null.
        if (CacheStore.getInstance() != null) {
            CacheConfig cacheConfig = CacheStore.getInstance().getCacheConfig(String.valueOf(posId));
            if (cacheConfig != null) {
                return cacheConfig;
            }
        }
        return getDefaultInstance();
    }

    /**
     * Walks from the cursor's current position to its end. A row that throws while being read is
     * logged and skipped, so the list can be shorter than the row count. A null cursor gives null
     * and an empty one gives an empty list.
     */
    public static synchronized List<CacheConfig> fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        List<CacheConfig> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            try {
                arrayList.add(readRow(cursor));
            } catch (Exception exception) {
                Logger.printStackTrace(exception);
            }
        }
        return arrayList;
    }

    /**
     * Copies the four cache fields from the template's AdBaseInfo; adCacheSwitch counts as enabled
     * only when it equals 1.
     */
    public static CacheConfig fromTemplate(AdTemplate adTemplate) {
        if (adTemplate == null) {
            return null;
        }
        long posId = adTemplate.posId;
        AdInfo adInfo = AdInfoResolver.getAdInfo(adTemplate);
        CacheConfig cacheConfig = new CacheConfig(posId);
        AdInfo.AdBaseInfo adBaseInfo = adInfo.adBaseInfo;
        cacheConfig.cacheStrategy = adBaseInfo.adCacheStrategy;
        cacheConfig.cacheSecond = adBaseInfo.adCacheSecond;
        cacheConfig.cacheSize = adBaseInfo.adCacheSize;
        cacheConfig.cacheSwitch = adBaseInfo.adCacheSwitch == 1;
        return cacheConfig;
    }

    public final int getCacheSize() {
        return this.cacheSize;
    }

    public final int getCacheStrategy() {
        return this.cacheStrategy;
    }

    /**
     * equals is inherited from Object here, so this is true only for the shared default object
     * itself, not for a loaded config that holds the same values.
     */
    public final boolean isDefault() {
        return equals(getDefaultInstance());
    }

    public final boolean isEnable() {
        return this.cacheSwitch;
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(""), this.posId);
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(this.cacheStrategy));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(this.cacheSize));
        contentValues.put(StringDecoder.decode(""), Long.valueOf(this.cacheSecond));
        contentValues.put(StringDecoder.decode(""), Integer.valueOf(this.cacheSwitch ? 1 : 0));
        return contentValues;
    }

    public final long getCacheSecond() {
        return this.cacheSecond;
    }
}
