/*
 * OkHttp ResponseBody that reports a fixed media type string and length and returns the source it
 * was given.
 */
package com.luck.arrive.walkon;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StreamResponseBody extends ResponseBody {
    public final String mediaType;
    public final long length;
    @NotNull
    public final BufferedSource source;

    public StreamResponseBody(@Nullable String mediaType, long length, @NotNull BufferedSource source) {
        super();
        // Throws at construction if source is null, which keeps the @NotNull contract.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        this.mediaType = mediaType;
        this.length = length;
        this.source = source;
    }

    @Override
    public long contentLength() {
        // Returned exactly as given. OkHttp treats -1 as an unknown length.
        return length;
    }

    @Override
    @Nullable
    public MediaType contentType() {
        // Parsed again on every call. A malformed string gives null, just as a null string does.
        if (mediaType != null) {
            return MediaType.Companion.parse(mediaType);
        }
        return null;
    }

    @Override
    @NotNull
    public BufferedSource source() {
        return source;
    }
}
