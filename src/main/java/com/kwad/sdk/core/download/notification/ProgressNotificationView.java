package com.kwad.sdk.core.download.notification;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.kwad.sdk.R;
import com.kwad.sdk.utils.PendingIntentUtils;
import com.luck.arrive.walkon.StringDecoder;

/** The notification's view of a running download: its percent, progress bar and, when the task may pause, the pause/resume button. */
public class ProgressNotificationView extends CompletedNotificationView {
    private ProgressNotificationView(Context context) {
        super(context, R.layout.ksad_notification_download_progress);
    }

    public static ProgressNotificationView create(Context context, int taskId, boolean enablePause) {
        ProgressNotificationView view = new ProgressNotificationView(context);
        view.views.setViewVisibility(R.id.ksad_download_control, enablePause ? View.VISIBLE : View.GONE);
        // the button sends the notification receiver's action with the task's id (as the delete intent does)
        Intent intent = new Intent(StringDecoder.decode("")).putExtra(StringDecoder.decode(""), taskId);
        view.views.setOnClickPendingIntent(R.id.ksad_download_control,
                PendingIntentUtils.getBroadcastIntent(context, taskId, intent));
        return view;
    }

    public void setPercentNum(String percent) {
        views.setTextViewText(R.id.ksad_download_percent, percent);
    }

    public void setProgress(int max, int progress, boolean indeterminate) {
        views.setProgressBar(R.id.ksad_download_progress, max, progress, indeterminate);
    }

    /** A paused task shows the resume (play) symbol, a running one the pause symbol. */
    public void setControlBtnPaused(boolean paused) {
        views.setImageViewResource(R.id.ksad_download_control,
                paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
    }
}
