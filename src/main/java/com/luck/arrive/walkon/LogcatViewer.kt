/*
 * show builds a selectable TextView holding this process's logcat dump and puts it in a scrolling
 * dialog with one OK button.
 */
package com.luck.arrive.walkon

import android.app.Activity
import android.app.AlertDialog
import android.os.Process
import android.widget.ScrollView
import android.widget.TextView

/** Shows the app's own log lines (logcat of this process) in a scrolling dialog. */
object LogcatViewer {
    @JvmStatic
    fun show(activity: Activity?) {
        if (activity == null || activity.isFinishing) return
        val text = TextView(activity).apply {
            setTextIsSelectable(true)
            text = readLog()
        }
        AlertDialog.Builder(activity)
            .setView(ScrollView(activity).apply { addView(text) })
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    private fun readLog(): String = try {
        val process = ProcessBuilder("logcat", "-d", "--pid=${Process.myPid()}")
            .redirectErrorStream(true).start()
        // With -d, logcat dumps what it holds and exits, so readText ends. Errors are merged into
        // the same stream.
        process.inputStream.bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        // On a failure, the exception's text is shown in place of the log.
        e.toString()
    }
}
