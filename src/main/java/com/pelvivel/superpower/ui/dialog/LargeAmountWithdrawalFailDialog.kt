/*
 * Shows a non-cancellable dialog after a withdrawal fails, in one of two variants chosen through
 * setWithdrawal before the dialog is shown. That flag picks the analytics event names, the amount
 * (150 or 200) carried by the posted WithdrawResultEvent, and which SessionStore flag is raised
 * when the view is built. Both the close icon and the main button log an event, dismiss the dialog
 * and then post the result on the default EventBus. The only difference between the two events is
 * the boolean: false for the close icon, true for the button.
 */
package com.pelvivel.superpower.ui.dialog

import org.greenrobot.eventbus.EventBus
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogLargeWithdrawalFailBinding
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.WithdrawResultEvent

class LargeAmountWithdrawalFailDialog : BaseCommonDialog<DialogLargeWithdrawalFailBinding>() {


    companion object {
        fun create(): LargeAmountWithdrawalFailDialog {
            return LargeAmountWithdrawalFailDialog()
        }
    }

    /**
     * Defaults to false, so a dialog shown without calling setWithdrawal behaves as the 200
     * variant.
     */
    private var is150Withdrawal = false

    override fun getViewBinding(): (
            LayoutInflater,
            ViewGroup?,
            Boolean
    ) -> DialogLargeWithdrawalFailBinding = DialogLargeWithdrawalFailBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocks dismissal by back press or outside tap, so the dialog closes only through the two
        // click handlers below.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener { }
        binding.topText2.text = StringDecoder.decode("")
        binding.btnComplete.text = StringDecoder.decode("")

        Analytics.log("${StringDecoder.decode("")}${StringDecoder.decode(if (is150Withdrawal) "" else "")}")

        binding.ivCancel.setOnClickListener {
            Analytics.track(
                "${StringDecoder.decode("")}${StringDecoder.decode(if (is150Withdrawal) "" else "")}${StringDecoder.decode("")}"
            )
            dismissShow()
            // Subscribers receive false here, which lets them tell a close-icon exit from a press
            // of the main button.
            EventBus.getDefault().post(WithdrawResultEvent(false, if (is150Withdrawal) 150 else 200))
        }

        binding.btnComplete.setOnClickListener {

            Analytics.track(
                "${StringDecoder.decode("")}${StringDecoder.decode(if (is150Withdrawal) "" else "")}${StringDecoder.decode("")}"
            )
            dismissShow()
            EventBus.getDefault().post(WithdrawResultEvent(true, if (is150Withdrawal) 150 else 200))
        }

        // Each showing sets exactly one SessionStore flag, and only the 200 variant also replaces
        // topText.
        if (is150Withdrawal) {
            SessionStore.bannerVisible = true
        } else {
            SessionStore.cleanupPending = true
            binding.topText.text = StringDecoder.decode("")
        }
    }


    private fun dismissShow() {
        this.dismiss()
    }

    /**
     * Texts and SessionStore flags are applied once in onViewCreated, so call this before the
     * dialog is shown; the click handlers still read the field at click time.
     */
    fun setWithdrawal(
        is150:Boolean
    ){
        this.is150Withdrawal = is150

    }
}
