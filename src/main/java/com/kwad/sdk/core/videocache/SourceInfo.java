package com.kwad.sdk.core.videocache;

/** What the video cache knows of a source: its URL, length in bytes and MIME type. */
public class SourceInfo {
    public final String url;
    public final long length;
    public final String mime;

    public SourceInfo(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }
}
