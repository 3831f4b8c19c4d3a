package com.luck.arrive.walkon

import android.annotation.SuppressLint
import android.content.Context

/** The application's context for helpers that are called without one (toasts, sounds, resources). */
object AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null

    @JvmStatic
    fun getContext(): Context = context ?: (Class.forName("android.app.ActivityThread")
        .getMethod("currentApplication").invoke(null) as Context).also { context = it }
}
