package com.luck.arrive.walkon

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

/** The provider of the traffic widget; its views are filled by WidgetHelper.refresh. */
class TrafficWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WidgetHelper.refresh(context)
    }
}
