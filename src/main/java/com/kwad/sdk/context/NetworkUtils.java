/*
 * Gathers stateless static helpers. Inflating goes through ContextUtils.wrapContextIfNeed, so SDK
 * layouts resolve against the merged resources when replacing is on and against the plain context
 * otherwise. getContext reaches the SDK's context through ServiceProvider. No instance can be
 * made.
 */
package com.kwad.sdk.context;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.service.ServiceProvider;

/** Context helpers of the SDK's views: theme id, inflaters, inflating, the SDK's context and the network state. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * An AppCompat wrapper answers directly. Any other context is asked by reflection for a public
     * getThemeResId method. A missing method, a thrown call or a non-Integer result all give 0,
     * and so does a null context, because calling getClass on it throws.
     */
    public static int getThemeResId(Context context) {
        if (context instanceof androidx.appcompat.view.ContextThemeWrapper) {
            return ((androidx.appcompat.view.ContextThemeWrapper) context).getThemeResId();
        }
        try {
            Object id = context.getClass().getMethod("getThemeResId").invoke(context);
            return id instanceof Integer ? (Integer) id : 0;
        } catch (Throwable t) {
            return 0;
        }
    }

    /**
     * The clone keeps the original inflater's setup but creates views with the new context.
     */
    public static LayoutInflater createLayoutInflater(Context original, Context newContext) {
        return LayoutInflater.from(original).cloneInContext(newContext);
    }

    /**
     * A null context, a missing ConnectivityManager or no active network all count as offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * With a root the view is attached to it. With a null root it is returned unattached.
     */
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return inflate(context, layoutId, root, root != null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(ContextUtils.wrapContextIfNeed(context)).inflate(layoutId, root, attachToRoot);
    }

    public static Context getContext() {
        return ServiceProvider.getContext();
    }
}
