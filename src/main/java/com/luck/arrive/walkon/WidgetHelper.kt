package com.luck.arrive.walkon

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.pelvivel.superpower.R

/** The home-screen widget (TrafficWidgetProvider): today's step count, a tap opens the app. */
object WidgetHelper {

    fun refresh(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        val ids = manager.getAppWidgetIds(ComponentName(context, TrafficWidgetProvider::class.java))
        if (ids.isEmpty()) return
        val views = RemoteViews(context.packageName, R.layout.widget_traffic)
        views.setTextViewText(R.id.tv_widget_steps, AppConfigStore.instance().getStepCount().toString())
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        views.setOnClickPendingIntent(
            R.id.ll_widget_root,
            PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE)
        )
        manager.updateAppWidget(ids, views)
    }

    /** Asks the launcher to pin the widget; [from] names the place that asked. */
    fun requestAdd(activity: Activity?, from: String) {
        val context = activity ?: return
        AppWidgetManager.getInstance(context)
            .requestPinAppWidget(ComponentName(context, TrafficWidgetProvider::class.java), null, null)
    }

    /** True while the widget is not on the home screen and the launcher can pin it. */
    fun isNeedGuide(): Boolean {
        val context = AppContextHolder.getContext()
        val manager = AppWidgetManager.getInstance(context)
        return manager.isRequestPinAppWidgetSupported &&
            manager.getAppWidgetIds(ComponentName(context, TrafficWidgetProvider::class.java)).isEmpty()
    }

    fun isReady(): Boolean = isNeedGuide()

    /** Guides the user to the widget: asks to pin it, then runs [onShown]. */
    fun showGuide(activity: Activity?, onShown: (() -> Unit)?) {
        requestAdd(activity, javaClass.simpleName)
        onShown?.invoke()
    }

    fun openLink(activity: Activity?, from: String) = requestAdd(activity, from)
}
