package com.luck.arrive.walkon

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.pelvivel.superpower.R

/** Tells the user that today's shakes are used up; the caller says what its one button does. */
class ConfirmDialog(activity: Activity) : AlertDialog(activity) {
    init {
        setMessage(activity.getString(R.string.shark_limit))
        setCancelable(false)
    }

    fun setPositiveListener(listener: DialogInterface.OnClickListener) {
        setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_ok), listener)
    }
}
