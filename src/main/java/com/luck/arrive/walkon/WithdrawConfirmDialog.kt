package com.luck.arrive.walkon

import android.app.Activity
import android.app.AlertDialog
import com.pelvivel.superpower.R

/** Shown by the cash withdraw sheet when the chosen amount's coin or red-packet threshold isn't met yet. */
class WithdrawConfirmDialog(activity: Activity, amount: Int) : AlertDialog(activity) {
    init {
        setMessage(activity.getString(R.string.withdraw_confirm, amount))
        setButton(BUTTON_POSITIVE, activity.getString(R.string.dialog_ok)) { dialog, _ -> dialog.dismiss() }
    }
}
