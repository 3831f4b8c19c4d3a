package com.luck.arrive.walkon

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

/**
 * A prompt the app shows when its checks pass: [show] asks [isEligible] in the activity, shows a dialog of the
 * task's texts and reports [onShown].
 */
abstract class BaseCheckTask {
    lateinit var context: Context
        private set

    abstract fun isEligible(): Boolean
    abstract val title: String
    abstract val subtitle: String
    abstract val positiveText: String
    abstract val negativeText: String
    abstract val tip: String

    open fun onShown() {}

    fun show(activity: Activity): Boolean {
        context = activity
        if (!isEligible()) return false
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(subtitle + "\n" + tip)
            .setPositiveButton(positiveText, null)
            .setNegativeButton(negativeText, null)
            .show()
        onShown()
        return true
    }
}
