/*
 * Reads the OAID through reflection from a class named by a decoded string, passing the context;
 * any failure leaves an empty string.
 */
package com.kwad.sdk.core.oaid.client;

import android.content.Context;

import com.kwad.sdk.utils.ReflectUtils;
import com.luck.arrive.walkon.StringDecoder;

public final class ReflectOaidClient {
    private Context mContext;

    public ReflectOaidClient(Context context) {
        mContext = context;
    }

    public String getOAID() {
        String output = "";
        try {
            String clsString = StringDecoder.decode("");
            Class<?> cls = ReflectUtils.forName(clsString);


            // A non-String value makes the cast throw, and the catch keeps the empty default.
            output = (String) ReflectUtils.getStaticFieldValue(cls, StringDecoder.decode(""), mContext);
            new StringBuilder(StringDecoder.decode("")).append(output);
        } catch (Exception ignored) {
        }
        return output;
    }
}
