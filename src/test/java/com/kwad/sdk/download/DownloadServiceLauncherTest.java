package com.kwad.sdk.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.kwad.sdk.api.proxy.app.DownloadService;
import com.luck.arrive.walkon.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceLauncherTest {

    /** A command starts the host's download service; its default proxy hands the command back to the service. */
    @Test
    public void commandStartsTheDownloadServiceThroughItsProxy() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadServiceLauncher.pauseDownload(app, "https://cdn.example.org/a.apk");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // the extra keys are hidden, so they are one key: the URL is the last value put
        assertEquals("https://cdn.example.org/a.apk", started.getStringExtra(StringDecoder.decode("")));
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(started, 0, 1));
    }
}
