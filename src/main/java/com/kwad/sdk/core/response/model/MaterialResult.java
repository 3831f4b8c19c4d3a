package com.kwad.sdk.core.response.model;

/** The picture to show for an ad's material: its URL and size, whether it is a video's and whether it fell back to the cover. */
public class MaterialResult {
    public final String url;
    public final int width;
    public final int height;
    public final boolean isVideo;
    public final boolean isCover;

    public MaterialResult(String url, int width, int height, boolean isVideo, boolean isCover) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.isVideo = isVideo;
        this.isCover = isCover;
    }
}
