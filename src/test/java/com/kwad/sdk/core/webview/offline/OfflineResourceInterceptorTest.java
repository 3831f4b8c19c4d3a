/*
 * Tests the offline-package path for WebView requests and the package identity it depends on. The
 * interceptor either answers a request from a package on the device or returns null and writes the
 * reason into a LoadResult. AppPackageInfo defines when two packages are the same one and when a
 * package is usable.
 */
package com.kwad.sdk.core.webview.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.sdk.core.webview.offline.util.OfflineFiles;
import com.kwad.sdk.core.webview.offline.util.WebViewLoadReporter;
import com.kwad.sdk.packageinfo.AppPackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineResourceInterceptorTest {

    @Test
    public void packageNotOnTheDeviceAnswersNothingAndSaysWhy() {
        Application app = RuntimeEnvironment.getApplication();
        AppPackageInfo info = new AppPackageInfo();
        info.packageName = "scene-1";
        info.downloadUrl = "https://cdn.example.org/pkg/scene-1.zip";
        WebViewLoadReporter.LoadResult result = new WebViewLoadReporter.LoadResult();
        // Nothing has been unpacked for this download URL in the test's fresh app, so the
        // interceptor returns null rather than a response and fills result.msg.
        assertNull(OfflineResourceInterceptor.interceptRequest(app, "https://h5.example.org/a.js", info, result, true));
        String indexPath = OfflineFiles.getIndexPath(app, info.downloadUrl);
        // The message names the index path that OfflineFiles derives from the download URL, which
        // is the file whose absence ended the lookup.
        assertTrue(result.msg, result.msg.contains(indexPath));
    }

    /**
     * Builds a package filled in enough to pass isValid. Only the version differs between calls,
     * which is all the equality test varies.
     */
    private static AppPackageInfo pkg(String version) {
        AppPackageInfo info = new AppPackageInfo();
        info.packageName = "scene-1";
        info.apkMd5 = "md5";
        info.version = version;
        info.packageUrl = "https://cdn.example.org/pkg/scene-1.zip";
        info.downloadUrl = info.packageUrl;
        return info;
    }

    /** A package is the same package by name, APK digest and version; it is usable with its name, version and URLs. */
    @Test
    public void packagesAreTheSameByNameDigestAndVersion() {
        AppPackageInfo info = pkg("1");
        AppPackageInfo again = pkg("1");
        // fileSize is left out of equality, so changing it keeps the two packages equal and their
        // hash codes alike.
        again.fileSize = 9;
        assertEquals(info, again);
        assertEquals(info.hashCode(), again.hashCode());
        assertNotEquals(info, pkg("2"));
        assertTrue(info.isValid());
        // Clearing the download URL alone makes the package unusable.
        info.downloadUrl = "";
        assertFalse(info.isValid());
    }
}
