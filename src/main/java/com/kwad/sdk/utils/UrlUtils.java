package com.kwad.sdk.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.luck.arrive.walkon.StringDecoder;

/** The URLs the SDK opens: with the client's time added when the ad asks for it to be proofread. */
public final class UrlUtils {
    private UrlUtils() {
    }

    public static String buildUrl(Context context, String url, boolean withClientTime) {
        if (!withClientTime || TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis())).toString();
    }
}
