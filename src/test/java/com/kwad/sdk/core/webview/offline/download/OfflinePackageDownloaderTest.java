/*
 * Runs OfflinePackageDownloader against a local HTTP server that serves three bytes and checks the
 * callbacks it fires. onPrepare comes first, then one terminal callback once the file has been
 * checked against the package's MD5. A latch turns the asynchronous download into a blocking
 * helper that returns the recorded events.
 */
package com.kwad.sdk.core.webview.offline.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.LocalHttpServer;
import com.kwad.sdk.packageinfo.AppPackageInfo;
import com.kwad.sdk.service.TestServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OfflinePackageDownloaderTest {

    /**
     * Starts one download and waits up to twenty seconds for onCancel or onFailed to count the
     * latch down. onPrepare does not count it down, so a download that only prepares times out and
     * fails the assertion.
     */
    private static List<String> download(AppPackageInfo info) throws Exception {
        // A copy-on-write list, because the callbacks may run on another thread while the test
        // thread reads the list afterwards.
        List<String> heard = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        OfflinePackageDownloader.download(info, new OfflinePackageDownloader.DownloadCallback() {
            @Override
            public void onCancel(AppPackageInfo appPackageInfo) {
                heard.add("completed " + appPackageInfo.packageName);
                done.countDown();
            }

            @Override
            public void onFailed(AppPackageInfo appPackageInfo) {
                heard.add("failed " + appPackageInfo.packageName);
                done.countDown();
            }

            @Override
            public void onPrepare(AppPackageInfo appPackageInfo) {
                heard.add("prepare");
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return heard;
    }

    /** The framework's completed state (-3) is told through onCancel; a package whose MD5 differs fails. */
    @Test
    public void packageIsDownloadedAndCheckedAgainstItsMd5() throws Exception {
        // Registers the app as the host context before any download starts.
        TestServices.putContext(RuntimeEnvironment.getApplication());
        try (LocalHttpServer server = new LocalHttpServer("abc".getBytes())) {
            AppPackageInfo info = new AppPackageInfo();
            info.packageName = "scene-1";
            info.packageUrl = server.url("/scene-1.zip");
            // Matches the digest of the served bytes, so the download completes.
            info.fileMd5 = "900150983cd24fb0d6963f7d28e17f72";
            assertEquals(List.of("prepare", "completed scene-1"), download(info));

            // Same server and bytes, but a different digest, so the second download ends in
            // onFailed.
            info.fileMd5 = "00000000000000000000000000000000";
            assertEquals(List.of("prepare", "failed scene-1"), download(info));
        }
    }
}
