/*
 * Reads the OAID from a content provider by querying a decoded URI and taking the first row's
 * value from a decoded column name. It returns an empty string if the query fails or finds no row.
 */
package com.kwad.sdk.core.oaid.client;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.kwad.sdk.crash.utils.IoUtils;
import com.luck.arrive.walkon.StringDecoder;

public final class ProviderOaidClient {
    private Context mContext;

    public ProviderOaidClient(Context context) {
        mContext = context;
    }

    public String getOAID() {
        Cursor cursor = null;

        String output = "";

        try {
            Uri uri = Uri.parse(StringDecoder.decode(""));
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null && cursor.moveToNext()) {
                output = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                new StringBuilder(StringDecoder.decode("")).append(output);
            }

        } catch (Exception ignore) {

        } finally {
            // Runs on every exit from the try, so an opened cursor reaches closeQuietly even after
            // an exception.
            IoUtils.closeQuietly(cursor);
        }

        return output;
    }
}
