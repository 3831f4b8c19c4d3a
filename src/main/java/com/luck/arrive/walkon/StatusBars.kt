package com.luck.arrive.walkon

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

// Status-bar set-ups as the screens call them; one rule, StatusBarUtils.applyStatusBar.

fun Activity.setStatusBar(dark: Boolean = true, fits: Boolean = false) = StatusBarUtils.applyStatusBar(window, dark, fits)

fun Fragment.setStatusBar(dark: Boolean = true, fits: Boolean = false) = StatusBarUtils.applyStatusBar(activity?.window, dark, fits)

@JvmName("setStatusBarOf")
fun setStatusBar(activity: Activity, dark: Boolean) = activity.setStatusBar(dark)

fun Activity.setupStatusBar(dark: Boolean = true) = setStatusBar(dark)

fun Fragment.setupStatusBar(dark: Boolean = true) = setStatusBar(dark)

@JvmName("setupStatusBarOf")
fun setupStatusBar(activity: Activity, dark: Boolean) = activity.setStatusBar(dark)

fun Activity.applyStatusBar(dark: Boolean = true) = setStatusBar(dark)

fun Fragment.applyStatusBar(dark: Boolean = true) = setStatusBar(dark)

fun Activity.initStatusBar(dark: Boolean = true) = setStatusBar(dark)

fun Activity.setStatusBarStyle(isStatusBarDark: Boolean = true) = setStatusBar(isStatusBarDark)

@JvmName("setStatusBarStyleOf")
fun setStatusBarStyle(activity: Activity, dark: Boolean = true) = activity.setStatusBar(dark)

fun setupStatusBarFragment(fragment: Fragment, dark: Boolean) = fragment.setStatusBar(dark)

fun Fragment.setLightStatusBar(light: Boolean, fits: Boolean) = setStatusBar(light, fits)

fun DialogFragment.setupSystemBars(dark: Boolean = true) = StatusBarUtils.applyStatusBar(dialog?.window, dark, false)

/** Full screen, system bars hidden; [view] is the content root. */
fun Activity.setupImmersive(view: View) = StatusBarUtils.fullScreen(window).also { view.requestApplyInsets() }

fun Activity.backgroundFullScreen(view: View) = setupImmersive(view)

fun mKeepScreenOn(view: View) {
    view.keepScreenOn = true
}

/** Java callers and ScanResultActivity name the functions through this class. */
object StatusBarKt {
    @JvmStatic
    fun setStatusBar(activity: Activity, dark: Boolean, fits: Boolean) = activity.setStatusBar(dark, fits)

    @JvmStatic
    fun setStatusBar(fragment: Fragment, dark: Boolean, fits: Boolean) = fragment.setStatusBar(dark, fits)

    @JvmStatic
    fun setStatusBarStyle(activity: Activity, dark: Boolean, fits: Boolean) = activity.setStatusBar(dark, fits)

    @JvmStatic
    fun applyStatusBar(fragment: Fragment, dark: Boolean, fits: Boolean) = fragment.setStatusBar(dark, fits)

    @JvmStatic
    fun setupStatusBar(activity: Activity, dark: Boolean) = activity.setStatusBar(dark)
}
