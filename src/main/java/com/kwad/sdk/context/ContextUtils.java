package com.kwad.sdk.context;

import android.content.Context;
import android.content.res.Resources;

/**
 * Hands the SDK's views a context that sees the merged (external + host) resources once
 * {@link ExternalResourceManager} has loaded them and replacing is enabled.
 */
public final class ContextUtils {
    private static volatile boolean replaceEnabled;

    private ContextUtils() {
    }

    public static void setReplaceEnabled(boolean enabled) {
        replaceEnabled = enabled;
    }

    private static boolean replacing() {
        return replaceEnabled && ExternalResourceManager.getInstance().getResources() != null;
    }

    public static Context wrapContextIfNeed(Context context) {
        if (context == null || context instanceof ThemeContextDelegate || !replacing()) {
            return context;
        }
        if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
            return new AppCompatContextWrapper((androidx.appcompat.view.ContextThemeWrapper) context);
        }
        if (context instanceof android.view.ContextThemeWrapper) {
            return new FrameworkContextWrapper((android.view.ContextThemeWrapper) context);
        }
        return new PlainContextWrapper(context);
    }

    public static ClassLoader replaceExternalClassLoader(ClassLoader classLoader) {
        ClassLoader external = ExternalResourceManager.getInstance().getClassLoader();
        return replacing() && external != null ? external : classLoader;
    }

    /** A theme of the merged resources with the wrapper's style, made once (cached is the last one made). */
    public static Resources.Theme replaceTheme(Resources.Theme theme, Resources.Theme cached, int themeResId) {
        if (!replacing()) {
            return theme;
        }
        if (cached != null && cached != theme) {
            return cached;
        }
        Resources.Theme merged = ExternalResourceManager.getInstance().getResources().newTheme();
        if (themeResId != 0) {
            merged.applyStyle(themeResId, true);
        }
        return merged;
    }
}
