// Stand-in for the SDK's file-download framework (outside code): a task's listener; completion and error do nothing
// unless overridden.
package com.kwad.framework.filedownloader;

public class FileDownloadListener {
    /** The task is completed. */
    public void c(BaseDownloadTask task) {
    }

    /** The task failed. */
    public void a(BaseDownloadTask task, Throwable error) {
    }
}
