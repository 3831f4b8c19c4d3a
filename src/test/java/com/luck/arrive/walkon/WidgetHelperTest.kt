package com.luck.arrive.walkon

import android.appwidget.AppWidgetManager
import android.widget.TextView
import com.pelvivel.superpower.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetHelperTest {

    @Test
    fun refreshShowsTodaysStepsOnThePlacedWidget() {
        val app = RuntimeEnvironment.getApplication()
        SettingItem.initialize(app) // the stores' preferences, as the Application sets them at start
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(TrafficWidgetProvider::class.java, R.layout.widget_traffic)

        AppConfigStore.instance().setStepCount(4321L)
        WidgetHelper.refresh(app)

        val steps = widgets.getViewFor(id).findViewById<TextView>(R.id.tv_widget_steps)
        assertEquals("4321", steps!!.text.toString())
    }
}
