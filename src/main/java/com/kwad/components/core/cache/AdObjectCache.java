/*
 * Keeps one process-wide map from an ad key to a weak reference of a live object that supplies an
 * AdTemplate, so code holding a CachedAdResult can ask whether an object for the same ad is still
 * alive. Keys are the position id and the template id joined by a decoded string. add and remove
 * build the key from an AdTemplate, while contains builds it from a CachedAdResult's string
 * fields, so both must render to the same text to match. Weak references let the held objects be
 * garbage-collected without being removed here.
 */
package com.kwad.components.core.cache;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.AdTemplateProvider;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.luck.arrive.walkon.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;

public class AdObjectCache {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile AdObjectCache instance;

    private ConcurrentHashMap<String, WeakReference<Object>> cacheMap = new ConcurrentHashMap<>();

    private static String buildKey(AdTemplate adTemplate) {
        long posId = AdInfoResolver.getPosId(adTemplate);
        return posId + StringDecoder.decode("") + AdInfoResolver.getTemplateId(adTemplate);
    }

    private static String buildKeyFromEntry(CachedAdResult cachedAdResult) {
        String posId = cachedAdResult.getPosId();
        String templateId = cachedAdResult.getTemplateId();
        return posId + StringDecoder.decode("") + templateId;
    }

    @NonNull
    public static AdObjectCache getInstance() {
        if (instance == null) {
            synchronized (AdObjectCache.class) {
                if (instance == null) {
                    instance = new AdObjectCache();
                }
            }
        }
        return instance;
    }

    /**
     * True only when the key is mapped and its referent has not been collected; an entry whose
     * object was collected stays in the map until remove is called for it.
     */
    public final boolean contains(CachedAdResult cachedAdResult) {
        String key = buildKeyFromEntry(cachedAdResult);
        boolean found = false;
        Logger.d(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append(key).toString());
        if (!this.cacheMap.containsKey(key)) {
            return false;
        }
        WeakReference weakReference = (WeakReference) this.cacheMap.get(key);
        if (weakReference != null && weakReference.get() != null) {
            found = true;
        }
        if (found) {
            Logger.d(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append(weakReference.get()).toString());
        }
        return found;
    }

    public final void remove(AdTemplate adTemplate) {
        this.cacheMap.remove(buildKey(adTemplate));
    }

    /**
     * Objects that are not an AdTemplateProvider are ignored without notice; an entry already
     * under the same key is replaced.
     */
    public final void add(Object obj) {
        if (obj instanceof AdTemplateProvider) {
            this.cacheMap.put(buildKey(((AdTemplateProvider) obj).getAdTemplate()), new WeakReference(obj));
        }
    }
}
