/*
 * Process-wide singleton used when the SDK runs as an external component. It finds a Resources
 * field inside another SDK singleton and replaces it with a ResourcesMerger that combines that
 * Resources with the host application's. It keeps the merged object so the context wrappers can
 * return it from getResources. init checks the initialized flag, consults ContextService and two
 * HttpDnsService switches, and calls loadExternalResources. Only on success does it record the
 * class loader and push the replace setting into ContextUtils. Failures go to ExceptionService
 * instead of being thrown, and the flag is set afterwards whatever the outcome, so a failed load
 * is not attempted again.
 */
package com.kwad.sdk.context;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.core.IKsAdSDK;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.service.api.ExceptionService;
import com.kwad.sdk.service.api.HttpDnsService;
import com.kwad.sdk.utils.ReflectUtils;
import com.kwad.sdk.core.log.Logger;
import com.luck.arrive.walkon.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

public class ExternalResourceManager {
    /**
     * Set true at the end of init whether loading worked or not; once it is set, later init calls
     * return immediately.
     */
    private final AtomicBoolean initialized;
    private ClassLoader externalClassLoader;
    private Resources hostResources;
    private Resources externalResources;
    private ResourcesMerger mergedResources;
    /**
     * Reported only through toString. It is true only when the external check, the load switch and
     * the reflective merge all succeeded during init.
     */
    private boolean loaded;

    private ExternalResourceManager() {
        this.initialized = new AtomicBoolean(false);
    }

    public static ExternalResourceManager getInstance() {
        return ExternalResourceManager.SingletonHolder.getInstance();
    }

    /**
     * Finds the Resources field held by the external SDK's singleton and replaces it
     * with a merged instance of the external and host resources.
     */
    private boolean loadExternalResources() {
        try {
            Context applicationContext = ServiceProvider.getContext();
            // Stops early when NetworkUtils.isNetworkAvailable returns false for the application
            // context, and reports an IllegalArgumentException to ExceptionService instead of
            // throwing.
            if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                ServiceProvider.get(ExceptionService.class).gatherException(new IllegalArgumentException(StringDecoder.decode("")));
                return false;
            }

            // Loads a class by decoded name through this class's own loader without initializing
            // it. It then invokes a decoded static no-argument method on that class to get the
            // object whose fields are searched.
            Class<?> externalClazz = Class.forName(StringDecoder.decode(""), false, getClass().getClassLoader());
            Method method = externalClazz.getDeclaredMethod(StringDecoder.decode(""));
            Object externalComponent = method.invoke(null);
            for (Field entryField : externalClazz.getDeclaredFields()) {
                Class<?> fieldType = entryField.getType();
                // Fields typed IKsAdSDK, Context or AtomicBoolean are skipped. For every other
                // non-null field value, its own declared fields are scanned one level deep for the
                // type Resources.
                if (fieldType != IKsAdSDK.class && fieldType != Context.class && fieldType != AtomicBoolean.class) {
                    Object fieldValue = ReflectUtils.getFieldValue(entryField, externalComponent);
                    if (fieldValue != null) {
                        for (Field nestedField : fieldValue.getClass().getDeclaredFields()) {
                            // The first Resources-typed field found wins. Its value is wrapped
                            // together with the host resources in a ResourcesMerger, the merger is
                            // written back into the same object, and all three references are kept
                            // before returning true.
                            if (nestedField.getType() == Resources.class) {
                                nestedField.setAccessible(true);
                                Resources externalResources = (Resources) nestedField.get(fieldValue);
                                Resources hostResources = applicationContext.getResources();
                                ResourcesMerger mergedResources = new ResourcesMerger(externalResources, hostResources);
                                ReflectUtils.setFieldValue(nestedField, fieldValue, mergedResources);
                                this.hostResources = hostResources;
                                this.externalResources = externalResources;
                                this.mergedResources = mergedResources;
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            // Any reflection or invocation failure is reported here and the method returns false,
            // leaving the three Resources fields as they were.
            ServiceProvider.get(ExceptionService.class).gatherException(th);
        }
        return false;
    }

    private static boolean isLoadEnabled() {
        return ServiceProvider.get(HttpDnsService.class).isResourceLoadEnabled();
    }

    private static boolean isReplaceEnabled() {
        return ServiceProvider.get(HttpDnsService.class).isResourceReplaceEnabled();
    }

    public final boolean isInitialized() {
        return this.initialized.get();
    }

    public final ClassLoader getClassLoader() {
        return this.externalClassLoader;
    }

    public final Resources getResources() {
        return this.mergedResources;
    }

    public final void init() {
        if (this.initialized.get()) {
            return;
        }
        try {
            // When the run is not external, loaded stays false and externalClassLoader stays null,
            // but the manager is still marked initialized below.
            boolean isExternal = ServiceProvider.get(ContextService.class).getIsExternal();
            if (isExternal) {
                if (isLoadEnabled() && loadExternalResources()) {
                    this.externalClassLoader = getClass().getClassLoader();
                    // The replace switch reaches ContextUtils only after a successful load;
                    // otherwise ContextUtils keeps whatever setting it already had.
                    ContextUtils.setReplaceEnabled(isReplaceEnabled());
                    Logger.debug(StringDecoder.decode(""), toString());
                    this.loaded = true;
                } else {
                    this.loaded = false;
                }
            }
        } catch (Throwable th) {
            ServiceProvider.get(ExceptionService.class).gatherException(th);
        }
        this.initialized.set(true);
    }

    @NonNull
    @Override
    public String toString() {
        // Builds a one-line dump of the host, external and merged Resources references and the
        // loaded flag; init writes it to the debug log after a successful load.
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        sb.append(this.hostResources);
        sb.append(StringDecoder.decode("")).append(this.externalResources);
        sb.append(StringDecoder.decode("")).append(this.mergedResources);
        sb.append(StringDecoder.decode("")).append(this.loaded);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Holder idiom: INSTANCE is created when this holder class is first initialized, which happens
     * on the first getInstance call.
     */
    public static final class SingletonHolder {
        private static final ExternalResourceManager INSTANCE = new ExternalResourceManager();

        public static ExternalResourceManager getInstance() {
            return INSTANCE;
        }
    }
}
