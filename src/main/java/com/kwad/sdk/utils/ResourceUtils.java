package com.kwad.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

/** The SDK's resources looked up by name. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static Resources getResources(Context context) {
        return context.getResources();
    }

    /** The id of the drawable of that name in the app's package; 0 when there is none. */
    public static int getResourceId(Context context, String name) {
        return getResources(context).getIdentifier(name, "drawable", context.getPackageName());
    }
}
