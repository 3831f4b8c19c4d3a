/*
 * Wraps an AppCompat ContextThemeWrapper so that resources come from the merged Resources held by
 * ExternalResourceManager, while system services, component callbacks and the application context
 * still go to the wrapped context. The constructor records the wrapped context's theme resource
 * id. setTheme later overwrites that id, and getTheme passes it to ContextUtils.replaceTheme. For
 * one decoded service name, getSystemService hands out a single lazily built LayoutInflater made
 * from both this wrapper and the wrapped context; it forwards every other name unchanged.
 */
package com.kwad.sdk.context;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;

import com.luck.arrive.walkon.StringDecoder;

public final class AppCompatContextWrapper extends ContextThemeWrapper implements ThemeContextDelegate {
    private final ContextThemeWrapper wrappedContext;
    private LayoutInflater mInflater;
    private Resources.Theme cachedTheme;
    /**
     * Theme id passed to ContextUtils.replaceTheme; it starts from NetworkUtils.getThemeResId and
     * is replaced by each setTheme call.
     */
    private int themeResId;

    public AppCompatContextWrapper(ContextThemeWrapper contextThemeWrapper) {
        super(contextThemeWrapper, contextThemeWrapper.getThemeResId());
        this.wrappedContext = contextThemeWrapper;
        this.themeResId = NetworkUtils.getThemeResId(contextThemeWrapper);
    }

    @Override
    public Context getApplicationContext() {
        return ContextUtils.wrapContextIfNeed(this.wrappedContext.getApplicationContext());
    }

    @Override
    public Context getBaseContext() {
        return super.getBaseContext();
    }

    @Override
    public ClassLoader getClassLoader() {
        return ContextUtils.replaceExternalClassLoader(super.getClassLoader());
    }

    @NonNull
    @Override
    public Context getDelegatedContext() {
        return wrappedContext;
    }

    @Override
    public Resources getResources() {
        // Returns the manager's merged Resources, which stays null until
        // ExternalResourceManager.init has loaded them successfully.
        return ExternalResourceManager.getInstance().getResources();
    }

    @Override
    public Object getSystemService(String str) {
        if (StringDecoder.decode("").equals(str)) {
            // Created on the first matching request and then reused, so every later call with that
            // name returns the same inflater.
            if (this.mInflater == null) {
                this.mInflater = NetworkUtils.createLayoutInflater(this.wrappedContext, this);
            }
            return this.mInflater;
        }
        return this.wrappedContext.getSystemService(str);
    }

    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme;
        try {
            theme = super.getTheme();
        } catch (Exception e) {
            e.printStackTrace();
            theme = null;
        }
        Resources.Theme theme2 = this.cachedTheme;
        // The cache is recomputed only on the first call, or when super returns the same object
        // that was cached last time. Once the cache differs from super's theme, the cached theme
        // is returned as it is.
        if (theme2 == null || theme2 == theme) {
            this.cachedTheme = ContextUtils.replaceTheme(theme, theme2, this.themeResId);
        }
        return this.cachedTheme;
    }

    @Override
    public void registerComponentCallbacks(ComponentCallbacks componentCallbacks) {
        this.wrappedContext.registerComponentCallbacks(componentCallbacks);
    }

    @Override
    public void setTheme(int i) {
        this.themeResId = i;
        super.setTheme(i);
    }

    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks componentCallbacks) {
        this.wrappedContext.unregisterComponentCallbacks(componentCallbacks);
    }
}
