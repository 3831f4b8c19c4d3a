/*
 * Drives a download task's progress through the download controller and inspects the notification
 * that the helper queues for the task's id on the main looper. It checks the remote view of a
 * running download, the broadcast from its control button that pauses the task, and the completed
 * notification whose content intent points at the downloaded file through a file provider.
 */
package com.kwad.sdk.core.download.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kwad.sdk.DownloadController;
import com.kwad.sdk.DownloadTask;
import com.kwad.sdk.R;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.service.TestServices;
import com.kwad.sdk.service.api.ImageCacheService;
import com.luck.arrive.walkon.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The notification service is looked up by a hidden name, so the notification handler finds none and drops what it
 * is handed: the tests read the notification from the handler's message.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    /**
     * The notification is read straight from the main looper's message list by reflection,
     * following each message's next link. It returns the first message whose what equals the task
     * id and whose obj is a Notification, or null once the list is exhausted.
     */
    private static Notification pendingNotification(int id) {
        Message message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; message != null; message = ReflectionHelpers.getField(message, "next")) {
            if (message.what == id && message.obj instanceof Notification) {
                return (Notification) message.obj;
            }
        }
        return null;
    }

    @Test
    public void downloadProgressAndEndAreShownInTheTasksNotification() {
        Application app = RuntimeEnvironment.getApplication();
        TestServices.putContext(app);
        TestServices.put(ImageCacheService.class);
        DownloadParams params = new DownloadParams();
        params.mAppName = "Steps";
        params.mAppIcon = "https://cdn.example.org/icon.png";
        DownloadTask task = new DownloadTask(7, app.getCacheDir() + "/steps.apk", params);
        // With pause enabled the control view is expected to be visible in the progress
        // notification.
        task.downloadEnablePause = true;

        DownloadController.getInstance().onProgress(task, 40, 100);
        Notification progress = pendingNotification(7);
        // The remote view is inflated into a throwaway FrameLayout so that its name text, progress
        // value and control visibility can be read as ordinary views.
        View view = progress.contentView.apply(app, new FrameLayout(app));
        assertEquals("Steps", ((TextView) view.findViewById(R.id.ksad_download_name)).getText().toString());
        assertEquals(40, ((ProgressBar) view.findViewById(R.id.ksad_download_progress)).getProgress());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ksad_download_control).getVisibility());
        // A running download carries no content intent; only the completed notification checked
        // below has one.
        assertNull(progress.contentIntent);

        // the control button's broadcast (action and extra key hidden, as in the receiver) pauses the task
        new NotificationHelper.NotificationReceiver().onReceive(app, new Intent(StringDecoder.decode(""))
                .putExtra(StringDecoder.decode(""), 7));
        assertTrue(task.isPaused());

        // Progress of 100 out of 100 counts as finished. The content intent's saved intent then
        // holds a content URI for the apk, whose path ends in the same steps.apk that the task
        // writes under the cache directory.
        DownloadController.getInstance().onProgress(task, 100, 100);
        Notification completed = pendingNotification(7);
        assertNotNull(completed.contentIntent);
        assertEquals("content://com.pelvivel.superpower.fileprovider/cache/steps.apk",
                shadowOf(completed.contentIntent).getSavedIntent().getData().toString());
        // Idling the main looper runs the queued message, which the handler consumes, so nothing
        // for id 7 is left in the queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(pendingNotification(7));
    }
}
