/*
 * Builds RemoteViews for a download notification: each setter writes one text or image into the
 * inflated layout, and build returns the same views for the notification.
 */
package com.kwad.sdk.core.download.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.kwad.sdk.R;

/** The notification's view of a finished download: icon, app name, status, size and the install (or open) text. */
public class CompletedNotificationView {
    protected final RemoteViews views;

    /**
     * Protected so ProgressNotificationView can pass its own layout; the views belong to the app's
     * own package.
     */
    protected CompletedNotificationView(Context context, int layoutId) {
        views = new RemoteViews(context.getPackageName(), layoutId);
    }

    public static CompletedNotificationView create(Context context) {
        return new CompletedNotificationView(context, R.layout.ksad_notification_download_completed);
    }

    public void setName(String name) {
        views.setTextViewText(R.id.ksad_download_name, name);
    }

    public void setIcon(Bitmap icon) {
        views.setImageViewBitmap(R.id.ksad_download_icon, icon);
    }

    public void setStatus(String status) {
        views.setTextViewText(R.id.ksad_download_status, status);
    }

    public void setSize(String size) {
        views.setTextViewText(R.id.ksad_download_size, size);
    }

    public void setInstallText(String text) {
        views.setTextViewText(R.id.ksad_download_install, text);
    }

    /**
     * Returns the live views, not a copy, so setters called later still change them.
     */
    public RemoteViews build() {
        return views;
    }
}
