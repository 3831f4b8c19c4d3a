/*
 * Wraps one MIME type string. The three shared constants serve as the content types of the
 * parameter classes, and toString returns the wrapped string unchanged so it can go straight into
 * a header.
 */
package com.milavia.ad.sdk.internal.api.http;

import com.luck.arrive.walkon.StringDecoder;

public class ContentType {
    public static final ContentType TEXT_PLAIN = new ContentType(StringDecoder.decode(""));
    public static final ContentType FORMED = new ContentType(StringDecoder.decode(""));
    public static final ContentType JSON = new ContentType(StringDecoder.decode(""));

    public final String mimeType;

    public ContentType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
