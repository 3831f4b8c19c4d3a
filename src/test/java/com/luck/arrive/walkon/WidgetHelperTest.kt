package com.luck.arrive.walkon

import android.appwidget.AppWidgetManager
import android.widget.TextView
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.activity.CNDCGJSplashActivity
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetHelperTest {
    @After
    fun clear() = SettingItem.clear() // the agreement stays out of the next tests

    @Test
    fun theStartShowsTodaysStepsOnThePlacedWidget() {
        val app = RuntimeEnvironment.getApplication()
        SettingItem.initialize(app) // the stores' preferences, as the Application sets them at start (once a process)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(TrafficWidgetProvider::class.java, R.layout.widget_traffic)

        AppConfigStore.instance().setStepCount(4321L)
        // the splash, once the privacy terms are agreed, starts the main flow, which refreshes the widget
        AppConfigStore.getInstance().setPrivacyAgreed(true)
        SessionStore.lastPermissionRequestTime = System.currentTimeMillis() // no permission ask due now
        Robolectric.buildActivity(CNDCGJSplashActivity::class.java).setup()

        val steps = widgets.getViewFor(id).findViewById<TextView>(R.id.tv_widget_steps)
        assertEquals("4321", steps!!.text.toString())
    }
}
