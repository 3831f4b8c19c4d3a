/*
 * Drives InstallTipsCard inside a FrameLayout to check its two forms. The install form names the
 * app; its button starts an ACTION_VIEW intent on a content URI for the downloaded APK and then
 * removes the card. The launch form for an app that is not installed starts nothing and removes
 * itself after a timeout. A helper builds the one-ad template the card reads the app name, package
 * and APK path from.
 */
package com.kwad.sdk.installtips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.R;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.TestServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallTipsCardTest {
    /**
     * Robolectric's application for this test, used as context, for the cache folder and for the
     * expected strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * An AdTemplate with a single ad whose operation type, app name, package and APK path are set;
     * a null path gives an ad with no file.
     */
    private AdTemplate downloadedAppAd(String apkPath) {
        AdInfo adInfo = new AdInfo();
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        adInfo.adBaseInfo.adOperationType = 1;
        adInfo.adBaseInfo.appName = "Steps";
        adInfo.adBaseInfo.appPackageName = "org.example.steps";
        adInfo.advertiserInfo = new AdInfo.AdvertiserInfo();
        adInfo.downloadFilePath = apkPath;
        AdTemplate template = new AdTemplate();
        template.adInfoList = new ArrayList<>(List.of(adInfo));
        return template;
    }

    /** The card names the app, and its button opens the installer on the downloaded APK and takes the card away. */
    @Test
    public void installTipsOpenTheInstallerOnTheDownloadedApk() throws Exception {
        TestServices.putContext(app);
        File apk = new File(app.getCacheDir(), "steps.apk");
        // Four bytes are enough, because the checks below read only the name and size of the file
        // the installer receives.
        Files.write(apk.toPath(), new byte[] {'P', 'K', 3, 4});
        FrameLayout container = new FrameLayout(app);
        // All three flags true select the install form; the launch test passes false for each.
        new InstallTipsCard(app, downloadedAppAd(apk.getPath()), true, true, true).showOnLayout(container);
        assertEquals(1, container.getChildCount());
        assertEquals(app.getString(R.string.ksad_install_tips, "Steps"),
                ((TextView) container.findViewById(R.id.ksad_install_tips_content)).getText().toString());

        container.findViewById(R.id.ksad_install_tips_install).performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // a content URI of the app's file provider that opens the APK (a file URI is refused from Android 7)
        assertEquals("content", installer.getData().getScheme());
        // Querying the content URI through the file provider shows which file it maps to; 4 is the
        // byte count written above.
        try (Cursor apkInfo = app.getContentResolver().query(installer.getData(), null, null, null, null)) {
            apkInfo.moveToFirst();
            assertEquals("steps.apk", apkInfo.getString(apkInfo.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(4, apkInfo.getLong(apkInfo.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
        // The card is still attached after the click until the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
    }

    /** A launch card of an app that is not installed opens nothing; the card goes by itself after ten seconds. */
    @Test
    public void launchTipsOfAMissingAppOpenNothingAndTimeOut() {
        TestServices.putContext(app);
        // A real activity as context, so any started activity would be recorded on its shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new InstallTipsCard(activity, downloadedAppAd(null), false, false, false).showOnLayout(container);
        assertEquals(app.getString(R.string.ksad_launch_tips, "Steps"),
                ((TextView) container.findViewById(R.id.ksad_install_tips_content)).getText().toString());
        container.findViewById(R.id.ksad_install_tips_install).performClick();
        // org.example.steps is not installed in the test's package manager, so the click starts
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second card is shown and left untouched, so only its timeout can remove it.
        new InstallTipsCard(activity, downloadedAppAd(null), false, false, false).showOnLayout(container);
        // Eleven seconds covers the ten-second timeout with a margin.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11));
        assertEquals(0, container.getChildCount());
    }
}
