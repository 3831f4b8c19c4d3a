package com.kwad.sdk;

import java.io.Serializable;

/** A file download of the SDK's download framework and its notification state. */
public class DownloadTask {
    public boolean downloadEnablePause;

    /** What the download service is asked to fetch. */
    public static class DownloadRequest implements Serializable {
        private static final long serialVersionUID = 1L;
        public String downloadUrl;
        public String destinationFileName;
    }
}
