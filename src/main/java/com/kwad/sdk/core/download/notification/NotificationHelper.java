/*
 * Builds and posts Android notifications for download tasks: a progress notification while a task
 * runs, and a completed-style notification after download, install or launch events. Each listener
 * callback turns a DownloadTask, or DownloadParams cached under a file path or package name, into
 * a NotificationInfo and binds it into a progress or completed view. It then builds a Notification
 * and queues it on one main-thread handler, keyed by task id. The handler throttles updates per
 * id, drops notifications for tasks the controller no longer knows, and posts the rest through
 * NotificationManager, registering a broadcast receiver on first use. That receiver turns
 * notification broadcasts, found by a task id extra, into a controller action or a "removed" flag
 * that makes later progress updates skip the task.
 */
package com.kwad.sdk.core.download.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.DownloadController;
import com.kwad.sdk.DownloadNotificationListener;
import com.kwad.sdk.DownloadTask;
import com.kwad.sdk.api.push.KsNotificationCompat;
import com.kwad.sdk.core.DownloadParamsCache;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ExceptionCollector;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.service.api.ImageCacheService;
import com.kwad.sdk.utils.PendingIntentUtils;
import com.kwad.sdk.utils.ResourceUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class NotificationHelper implements DownloadNotificationListener {
  /**
   * Shared by file paths and resource names as keys. Bitmaps are held weakly so they can be
   * collected. An entry is only replaced when its bitmap is gone or recycled, never removed.
   */
  private static HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();

  /**
   * One handler for every NotificationHelper instance, so throttling and message removal by id
   * work across all callers.
   */
  private static final Handler handler = new NotificationHandler();

  /**
   * Stays null until the first notification is shown. After that the same receiver instance stays
   * registered on the application context.
   */
  private static NotificationReceiver receiver;

  @SuppressLint({"DefaultLocale"})
  private static String formatMegabytes(long bytes) {
    // Divides by 1000 twice (decimal megabytes), not 1024. For example, 2,500,000 bytes becomes
    // 2.5 before being formatted with the decoded pattern.
    return String.format(StringDecoder.decode(""), (float)bytes / 1000.0F / 1000.0F);
  }

  public static String formatSize(long bytes) {
    return formatMegabytes(bytes);
  }

  /**
   * Reuses the cached bitmap for the absolute path. The file is decoded again when there is no
   * entry, the weak reference was cleared, or the bitmap was recycled. Whatever BitmapFactory
   * returns, including null for an undecodable file, is cached as the new entry.
   */
  private static Bitmap loadFileBitmap(File file) {
    String path = file.getAbsolutePath();
    WeakReference<Bitmap> reference = bitmapCache.get(path);
    Bitmap bitmap;
    if (reference != null) {
      bitmap = reference.get();
    } else {
      bitmap = null;
    } 
    if (bitmap == null || bitmap.isRecycled()) {
      bitmap = BitmapFactory.decodeFile(path);
      bitmapCache.put(path, new WeakReference<>(bitmap));
    } 
    return bitmap;
  }

  /**
   * Same caching rule as loadFileBitmap, but keyed by the resource name and decoded from the
   * resource id that ResourceUtils looks up for that name.
   */
  private static Bitmap loadResourceBitmap(Context context, String resourceName) {
    WeakReference<Bitmap> reference = bitmapCache.get(resourceName);
    Bitmap bitmap;
    if (reference != null) {
      bitmap = reference.get();
    } else {
      bitmap = null;
    } 
    if (bitmap == null || bitmap.isRecycled()) {
      bitmap = BitmapFactory.decodeResource(ResourceUtils.getResources(context), ResourceUtils.getResourceId(context, resourceName));
      bitmapCache.put(resourceName, new WeakReference<>(bitmap));
    } 
    return bitmap;
  }

  /**
   * Called by NotificationHandler once throttling allows the notification to be shown.
   */
  public static void notify(int notificationId, Notification notification) {
    showNotification(notificationId, notification);
  }

  /**
   * The null check means registration happens once per process. On API 33 and above the receiver
   * is registered with RECEIVER_NOT_EXPORTED, so broadcasts from other apps do not reach it.
   */
  private static void registerReceiverIfNeeded() {
    if (receiver != null)
      return; 
    receiver = new NotificationReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(StringDecoder.decode(""));
    intentFilter.addAction(StringDecoder.decode(""));
    if (Build.VERSION.SDK_INT >= 33) {
      ServiceProvider.getAppContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      ServiceProvider.getAppContext().registerReceiver(receiver, intentFilter);
    } 
  }

  /**
   * Registers the receiver before posting, so the delete and control broadcasts of this
   * notification have a listener.
   */
  private static void showNotification(int notificationId, Notification notification) {
    registerReceiverIfNeeded();
    NotificationManager notificationManager = (NotificationManager)ServiceProvider.getAppContext().getSystemService(StringDecoder.decode(""));
    try {
      // The channel is created on every post. Recreating an existing channel id does not reset it.
      // Importance 3 is the default level, with lights, vibration, sound and badge all turned off.
      if (Build.VERSION.SDK_INT >= 26) {
        NotificationChannel notificationChannel = new NotificationChannel(StringDecoder.decode(""), StringDecoder.decode(""), 3);
        notificationChannel.enableLights(false);
        notificationChannel.enableVibration(false);
        notificationChannel.setSound(null, null);
        notificationChannel.setShowBadge(false);
        notificationManager.createNotificationChannel(notificationChannel);
      } 
      notificationManager.notify(notificationId, notification);
      return;
    } catch (Exception exception) {
      Logger.printStackTrace(exception);
      return;
    } 
  }

  /**
   * Returns null only for a null task. A DownloadParams tag is reused and changed in place.
   * Otherwise a fresh object is filled. In both cases size, task id and file path are overwritten
   * from the task.
   */
  private static DownloadParams buildParams(DownloadTask downloadTask) {
    if (downloadTask == null)
      return null; 
    Object tag = downloadTask.getTag();
    DownloadParams params;
    if (tag instanceof DownloadParams) {
      params = (DownloadParams)tag;
    } else {
      params = new DownloadParams();
    } 
    params.mAppSize = downloadTask.getSmallFileTotalBytes();
    params.mTaskId = downloadTask.getId();
    params.filePath = downloadTask.getTargetFilePath();
    return params;
  }

  /**
   * Fills a completed-style view. getName never yields null, and the size shown is the total size,
   * not progress.
   */
  private void bindCompatTaskState(Context context, CompletedNotificationView view, NotificationInfo info) {
    view.setName(info.getName());
    File file = info.getIconFile();
    // Fall back to the default icon when there is no cached icon or it cannot be loaded
    if (file == null || !file.exists() || !setCompatIconFromFile(view, file))
      setCompatIconFromResource(context, view, NotificationInfo.getDefaultText()); 
    view.setStatus(info.getStatus());
    view.setSize(info.getTotalSizeText());
    view.setInstallText(info.getInstallText());
  }

  /**
   * Returns false when loading or setting the icon throws. The caller then uses the default
   * resource icon. The exception is logged and reported.
   */
  private boolean setCompatIconFromFile(CompletedNotificationView view, File file) {
    try {
      view.setIcon(loadFileBitmap(file));
      return true;
    } catch (Exception exception) {
      Logger.printStackTrace(exception);
      ExceptionCollector.gatherException(exception);
      return false;
    } 
  }

  /**
   * Callers ignore the result, so a failure here leaves the view without an icon set by this
   * method.
   */
  private boolean setCompatIconFromResource(Context context, CompletedNotificationView view, String resourceName) {
    try {
      view.setIcon(loadResourceBitmap(context, resourceName));
      return true;
    } catch (Exception exception) {
      Logger.printStackTrace(exception);
      ExceptionCollector.gatherException(exception);
      return false;
    } 
  }

  /**
   * Fills a progress view. The progress bar has a maximum of 100 and is determinate (the last
   * argument is false), and the control button shows the task's paused state.
   */
  private void bindTaskState(Context context, ProgressNotificationView view, NotificationInfo info) {
    view.setName(info.getName());
    File file = info.getIconFile();
    // Fall back to the default icon when there is no cached icon or it cannot be loaded
    if (file == null || !file.exists() || !setIconFromFile(view, file))
      setIconFromResource(context, view, NotificationInfo.getDefaultText()); 
    view.setStatus(info.getStatus());
    view.setSize(info.getSizeText());
    view.setPercentNum(info.getPercentText());
    view.setProgress(100, info.getProgress(), false);
    view.setControlBtnPaused(info.isPaused());
  }

  /**
   * Does not post directly. It queues the built notification on the shared handler. arg1 carries
   * the immediate flag and arg2 the mode that handleMessage reads.
   */
  private static void buildNotification(Context context, RemoteViews remoteViews, boolean ignored, boolean withDeleteIntent, @Nullable PendingIntent contentIntent, int notificationId, int immediate, int mode) {
    KsNotificationCompat.Builder builder = new KsNotificationCompat.Builder(context, StringDecoder.decode(""));
    // Priority -1 keeps the notification low. setOnlyAlertOnce stops repeated progress updates
    // from alerting again. Neither ongoing nor auto-cancel is set, so the user can swipe it away.
    builder.setContent(remoteViews).setWhen(System.currentTimeMillis()).setOngoing(false).setAutoCancel(false).setOnlyAlertOnce(true).setPriority(-1).setContentIntent(contentIntent).setSmallIcon(ResourceUtils.getResourceId(context, StringDecoder.decode("")));
    // Only progress notifications pass true. The broadcast carries the notification id, which
    // NotificationReceiver uses to look up the task.
    if (withDeleteIntent) {
      Intent intent = new Intent(StringDecoder.decode(""));
      intent.putExtra(StringDecoder.decode(""), notificationId);
      builder.setDeleteIntent(PendingIntentUtils.getBroadcastIntent(context, notificationId, intent));
    } 
    Handler handler = NotificationHelper.handler;
    // Drops any pending or throttled message for the same id, so only the newest notification for
    // a task is shown.
    handler.removeMessages(notificationId);
    handler.obtainMessage(notificationId, immediate, mode, builder.build()).sendToTarget();
  }

  @Override
  public final void cancelNotification(int notificationId) {
    // Without a context nothing is cancelled.
    Context context = ServiceProvider.get(ContextService.class).getContext();
    if (context == null)
      return; 
    ((NotificationManager)context.getSystemService(StringDecoder.decode(""))).cancel(notificationId);
  }

  @Override
  public final void onDownloadComplete(DownloadTask downloadTask) {
    // Replaces the progress notification with a completed one whose tap intent installs the
    // downloaded file. Mode 1 makes the handler cancel the old notification first.
    Context context = ServiceProvider.get(ContextService.class).getContext();
    if (context == null)
      return; 
    DownloadParams downloadParams = buildParams(downloadTask);
    if (downloadParams == null)
      return; 
    CompletedNotificationView view = CompletedNotificationView.create(context);
    if (view == null)
      return; 
    NotificationInfo notificationInfo = NotificationInfo.fromTaskPublic(downloadTask, StringDecoder.decode(""), StringDecoder.decode(""));
    bindCompatTaskState(context, view, notificationInfo);
    // Params are stored under both the file path and the package name, so onDownloadInstalled (by
    // path) and onDownloadStart (by package) can find them later.
    DownloadParamsCache.getInstance().putParams(downloadTask.getTargetFilePath(), downloadParams);
    DownloadParamsCache.getInstance().putParams(downloadParams.mPkgname, downloadParams);
    PendingIntent pendingIntent = PendingIntentUtils.getInstallIntent(context, new File(downloadTask.getTargetFilePath()), downloadParams.mTaskId, downloadParams.requestInstallPermission);
    buildNotification(context, view.build(), false, false, pendingIntent, downloadTask.getId(), 1, 1);
  }

  @Override
  public final void onDownloadInstalled(File file) {
    Context context = ServiceProvider.get(ContextService.class).getContext();
    if (context == null)
      return; 
    // The entry is removed before the null check, so each path-keyed entry is used at most once.
    DownloadParams downloadParams = DownloadParamsCache.getInstance().getParams(file.getAbsolutePath());
    DownloadParamsCache.getInstance().removeParams(file.getAbsolutePath());
    if (downloadParams == null)
      return; 
    AdTemplate adTemplate = DownloadParamsCache.getInstance().getAdTemplate(downloadParams.mDownloadid);
    if (adTemplate != null)
      adTemplate.installFrom = StringDecoder.decode(""); 
    NotificationInfo notificationInfo = NotificationInfo.fromParams(downloadParams, StringDecoder.decode(""), StringDecoder.decode(""));
    CompletedNotificationView view = CompletedNotificationView.create(context);
    if (view == null)
      return; 
    bindCompatTaskState(context, view, notificationInfo);
    PendingIntent pendingIntent = PendingIntentUtils.getInstallIntent(context, file, downloadParams.mTaskId, downloadParams.requestInstallPermission);
    // The task id from the params is the notification id. Mode 2 keeps the notification even when
    // the controller no longer has the task.
    buildNotification(context, view.build(), false, false, pendingIntent, downloadParams.mTaskId, 1, 2);
  }

  @Override
  public final void onDownloadProgress(DownloadTask downloadTask) {
    Context context = ServiceProvider.get(ContextService.class).getContext();
    if (context == null)
      return; 
    // Set by NotificationReceiver after the user dismisses the notification, so progress updates
    // stop showing it again.
    if (downloadTask.isNotificationRemoved())
      return; 
    // The status depends on whether both so-far and total byte counts are positive.
    String status = StringDecoder.decode(((downloadTask.getSmallFileSoFarBytes() > 0L && downloadTask.getSmallFileTotalBytes() > 0L)) ? "" : "");
    NotificationInfo notificationInfo = NotificationInfo.fromTaskPublic(downloadTask, status, null);
    ProgressNotificationView view = ProgressNotificationView.create(context, downloadTask.getId(), downloadTask.downloadEnablePause);
    if (view == null)
      return; 
    bindTaskState(context, view, notificationInfo);
    // Always immediate. Once the task is completed, mode 1 cancels the previous notification
    // before the new one is posted.
    buildNotification(context, view.build(), false, true, null, downloadTask.getId(), 1, downloadTask.isCompleted() ? 1 : 0);
  }

  @Override
  public final void onDownloadStart(String packageName) {
    Context context = ServiceProvider.get(ContextService.class).getContext();
    // Both lookups consume their entry. The package-keyed one is removed even when the context is
    // missing, and the path-keyed one is removed once the params are found.
    DownloadParams downloadParams = DownloadParamsCache.getInstance().getParams(packageName);
    DownloadParamsCache.getInstance().removeParams(packageName);
    if (context == null || downloadParams == null)
      return; 
    DownloadParamsCache.getInstance().removeParams(downloadParams.filePath);
    NotificationInfo notificationInfo = NotificationInfo.fromParams(downloadParams, StringDecoder.decode(""), StringDecoder.decode(""));
    CompletedNotificationView view = CompletedNotificationView.create(context);
    if (view == null)
      return; 
    bindCompatTaskState(context, view, notificationInfo);
    // The tap intent opens the package instead of installing a file.
    PendingIntent pendingIntent = PendingIntentUtils.getLaunchIntent(context, downloadParams.mPkgname, downloadParams.mTaskId);
    buildNotification(context, view.build(), false, false, pendingIntent, downloadParams.mTaskId, 1, 2);
  }

  @Override
  public final void prefetchAppIcon(DownloadTask downloadTask) {
    // Starts caching the icon ahead of time, so later NotificationInfo factories find a cached
    // file. Nothing happens without a DownloadParams tag or with an empty icon URL.
    Object tag = downloadTask.getTag();
    if (tag instanceof DownloadParams) {
      String iconUrl = ((DownloadParams)tag).mAppIcon;
      if (!TextUtils.isEmpty(iconUrl)) {
        File file = ServiceProvider.get(ImageCacheService.class).getCachedFile(iconUrl);
        if (file == null || !file.exists())
          ServiceProvider.get(ImageCacheService.class).load(true, iconUrl, "", ""); 
      } 
    } 
  }

  @Override
  public final void updateNotification(DownloadTask downloadTask, boolean immediate) {
    // Differs from onDownloadProgress by its fixed status and by the caller-chosen immediate flag.
    // A non-immediate update is subject to the handler's 110 ms throttle.
    Context context = ServiceProvider.get(ContextService.class).getContext();
    if (context == null)
      return; 
    if (downloadTask.isNotificationRemoved())
      return; 
    ProgressNotificationView view = ProgressNotificationView.create(context, downloadTask.getId(), downloadTask.downloadEnablePause);
    if (view == null)
      return; 
    NotificationInfo notificationInfo = NotificationInfo.fromTaskPublic(downloadTask, StringDecoder.decode(""), null);
    bindTaskState(context, view, notificationInfo);
    buildNotification(context, view.build(), false, true, null, downloadTask.getId(), immediate ? 1 : 0, downloadTask.isCompleted() ? 1 : 0);
  }

  /**
   * Progress-view counterpart of setCompatIconFromFile, with the same fallback contract.
   */
  private boolean setIconFromFile(ProgressNotificationView view, File file) {
    try {
      view.setIcon(loadFileBitmap(file));
      return true;
    } catch (Exception exception) {
      Logger.printStackTrace(exception);
      ExceptionCollector.gatherException(exception);
      return false;
    } 
  }

  /**
   * Progress-view counterpart of setCompatIconFromResource. Its result is also ignored.
   */
  private boolean setIconFromResource(Context context, ProgressNotificationView view, String resourceName) {
    try {
      view.setIcon(loadResourceBitmap(context, resourceName));
      return true;
    } catch (Exception exception) {
      Logger.printStackTrace(exception);
      ExceptionCollector.gatherException(exception);
      return false;
    } 
  }

  /**
   * Runs on the main looper, so all notification posting happens on the main thread whatever
   * thread queued it.
   */
  public static final class NotificationHandler extends Handler {
    /**
     * Time of the last shown notification per id, used for throttling. Entries are not removed
     * when a task ends.
     */
    private final SparseArray<Long> lastUpdateTimes;

    public NotificationHandler() {
      super(Looper.getMainLooper());
      this.lastUpdateTimes = new SparseArray<>();
    }

    // arg1 == 1 skips throttling; arg2 == 1 cancels the old notification first,
    // arg2 == 2 keeps the notification even when the task is no longer known
    @Override
    public final void handleMessage(Message message) {
      boolean immediate;
      boolean cancelFirst;
      if (message.arg1 == 1) {
        immediate = true;
      } else {
        immediate = false;
      } 
      if (message.arg2 == 1) {
        cancelFirst = true;
      } else {
        cancelFirst = false;
      } 
      boolean keepWithoutTask = false;
      if (message.arg2 == 2)
        keepWithoutTask = true; 
      Long lastUpdateTime = this.lastUpdateTimes.get(message.what);
      // The NotificationManager is taken from the DownloadController's context, not from the
      // context that built the notification.
      NotificationManager notificationManager = (NotificationManager)DownloadController.getInstance().getContext().getSystemService(StringDecoder.decode(""));
      if (notificationManager == null)
        return; 
      // An unknown task clears its queued messages and its notification unless the mode is 2.
      if (DownloadController.getInstance().getTask(message.what) == null && !keepWithoutTask) {
        removeMessages(message.what);
        notificationManager.cancel(message.what);
        return;
      } 
      // Throttle updates of the same notification to one per 110 ms
      if (!immediate && lastUpdateTime != null && System.currentTimeMillis() - lastUpdateTime.longValue() < 110L) {
        // A copy is queued because the original message is recycled after handling. Example:
        // last=1000, now=1050 gives a delay of 1000+110-1050=60 ms. A newer message for the same
        // id removes this delayed copy.
        sendMessageDelayed(Message.obtain(message), lastUpdateTime.longValue() + 110L - System.currentTimeMillis());
        return;
      } 
      // Runs only after throttling, so a delayed message that cancels first still cancels when it
      // is finally handled.
      if (cancelFirst)
        notificationManager.cancel(message.what); 
      NotificationHelper.notify(message.what, (Notification)message.obj);
      // The time is recorded after posting, even if showNotification swallowed a failure.
      this.lastUpdateTimes.put(message.what, Long.valueOf(System.currentTimeMillis()));
    }
  }

  /**
   * Built only through the static factories. Fields a factory does not set stay at their defaults,
   * for example progress 0 and a null sizeText for params-based info.
   */
  public static final class NotificationInfo {
    /**
     * Callers pass this value as the resource name of the fallback icon.
     */
    private static String defaultText = StringDecoder.decode("");

    private String installText;

    private String name;

    private String sizeText;

    private File iconFile;

    private String status;

    private String totalSizeText;

    private int progress;

    private boolean paused;

    /**
     * The icon is set only when the URL is non-empty and the cached file exists. Total size comes
     * from the params' app size.
     */
    private static NotificationInfo fromParamsInternal(DownloadParams downloadParams, String status, String installText) {
      NotificationInfo notificationInfo = new NotificationInfo();
      notificationInfo.name = downloadParams.mAppName;
      if (!TextUtils.isEmpty(downloadParams.mAppIcon)) {
        File file = ServiceProvider.get(ImageCacheService.class).getCachedFile(downloadParams.mAppIcon);
        if (file != null && file.exists())
          notificationInfo.iconFile = file; 
      } 
      notificationInfo.status = status;
      notificationInfo.totalSizeText = NotificationHelper.formatSize(downloadParams.mAppSize);
      notificationInfo.installText = installText;
      return notificationInfo;
    }

    /**
     * Without a DownloadParams tag, name and icon stay null, and getName turns the null name into
     * an empty string.
     */
    private static NotificationInfo fromTask(DownloadTask downloadTask, String status, String installText) {
      NotificationInfo notificationInfo = new NotificationInfo();
      Object tag = downloadTask.getTag();
      if (tag instanceof DownloadParams) {
        DownloadParams downloadParams = (DownloadParams)tag;
        File file = ServiceProvider.get(ImageCacheService.class).getCachedFile(downloadParams.mAppIcon);
        if (file != null && file.exists())
          notificationInfo.iconFile = file; 
        notificationInfo.name = downloadParams.mAppName;
      } 
      notificationInfo.paused = downloadTask.isPaused();
      notificationInfo.status = status;
      notificationInfo.installText = installText;
      // The decoded separator goes between the so-far size and the total size, both in megabytes.
      notificationInfo.sizeText = NotificationHelper.formatSize(downloadTask.getSmallFileSoFarBytes()) + 
      
      StringDecoder.decode("") + NotificationHelper
        .formatSize(downloadTask.getSmallFileTotalBytes());
      notificationInfo.totalSizeText = NotificationHelper.formatSize(downloadTask.getSmallFileTotalBytes());
      // Float percentage, truncated: 2,500,000 of 10,000,000 bytes gives 25. With a total of 0,
      // 0/0 is NaN and casts to 0, while a positive so-far value gives Infinity, which casts to
      // Integer.MAX_VALUE.
      notificationInfo.progress = (int)((float)downloadTask.getSmallFileSoFarBytes() * 100.0F / (float)downloadTask.getSmallFileTotalBytes());
      return notificationInfo;
    }

    public static String getDefaultText() {
      return defaultText;
    }

    public static NotificationInfo fromParams(DownloadParams downloadParams, String status, String installText) {
      return fromParamsInternal(downloadParams, status, installText);
    }

    public static NotificationInfo fromTaskPublic(DownloadTask downloadTask, String status, String installText) {
      return fromTask(downloadTask, status, installText);
    }

    public final String getInstallText() {
      return this.installText;
    }

    public final File getIconFile() {
      return this.iconFile;
    }

    /**
     * Never returns null, because the views always receive a string.
     */
    public final String getName() {
      String name = this.name;
      if (name == null)
        name = ""; 
      return name;
    }

    /**
     * The progress number sits between a decoded prefix and a decoded suffix.
     */
    public final String getPercentText() {
      StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(""));
      stringBuilder.append(this.progress);
      stringBuilder.append(StringDecoder.decode(""));
      return stringBuilder.toString();
    }

    public final int getProgress() {
      return this.progress;
    }

    public final String getSizeText() {
      return this.sizeText;
    }

    public final String getStatus() {
      return this.status;
    }

    public final String getTotalSizeText() {
      return this.totalSizeText;
    }

    public final boolean isPaused() {
      return this.paused;
    }

    private NotificationInfo() {
      this.iconFile = null;
      this.paused = false;
    }
  }

  public static final class NotificationReceiver extends BroadcastReceiver {
    /**
     * Looks up the task from the intent and hands its id to the controller. Unknown ids are
     * ignored.
     */
    private static void cancelTask(@NonNull Intent intent) {
      DownloadTask downloadTask = taskFromIntent(intent);
      if (downloadTask == null)
        return; 
      DownloadController.getInstance().handleNotificationAction(downloadTask.getId());
    }

    /**
     * Makes onDownloadProgress and updateNotification skip this task from then on.
     */
    private static void markNotificationRemoved(@NonNull Intent intent) {
      DownloadTask downloadTask = taskFromIntent(intent);
      if (downloadTask == null)
        return; 
      downloadTask.setNotificationRemoved(true);
    }

    @Nullable
    private static DownloadTask taskFromIntent(Intent intent) {
      // Extras are non-null here because onReceive checks them first. A missing id reads as 0 and
      // is treated as no task.
      int taskId = intent.getExtras().getInt(StringDecoder.decode(""), 0);
      return (taskId == 0) ? null : DownloadController.getInstance().getTask(taskId);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      // Intents without extras are ignored, since the task id is read from them.
      if (intent == null || intent.getExtras() == null)
        return; 
      String action = intent.getAction();
      // Only two decoded actions are handled. Any other action is ignored.
      if (StringDecoder.decode("").equals(action)) {
        cancelTask(intent);
        return;
      } 
      if (StringDecoder.decode("").equals(action))
        markNotificationRemoved(intent); 
    }
  }
}
