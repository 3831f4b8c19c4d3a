/*
 * Builds its view in code as a FrameLayout holding one centred indeterminate ProgressBar, and
 * turns off cancelling so back presses and outside taps leave it up.
 */
package com.pelvivel.superpower.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatDialogFragment

/** A plain spinner shown while a step runs; not cancelable, the step dismisses it. */
class LoadingDialog : AppCompatDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        isCancelable = false
        return FrameLayout(inflater.context).apply {
            addView(ProgressBar(inflater.context), FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    override fun dismiss() {
        // Does nothing when not attached, and allows state loss, so dismissing after
        // onSaveInstanceState does not throw.
        if (isAdded) dismissAllowingStateLoss()
    }
}
