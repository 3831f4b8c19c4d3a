/*
 * Shows a dialog that cannot be cancelled, with four texts from StringDecoder and two buttons.
 * Each button dismisses the dialog and posts a WithdrawalEvent on the default EventBus. The close
 * icon posts false and the complete button posts true, so subscribers learn which choice was made
 * from that flag alone.
 */
package com.pelvivel.superpower.ui.dialog

import org.greenrobot.eventbus.EventBus
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogTomorrowWithdrawalFailBinding
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.WithdrawalEvent

class TomorrowWithdrawalFailDialog : BaseCommonDialog<DialogTomorrowWithdrawalFailBinding>() {

    companion object {
        fun create(): TomorrowWithdrawalFailDialog {
            return TomorrowWithdrawalFailDialog()
        }
    }

    override fun getViewBinding(): (
            LayoutInflater,
            ViewGroup?,
            Boolean
            ) -> DialogTomorrowWithdrawalFailBinding = DialogTomorrowWithdrawalFailBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With cancel disabled and an empty cancel listener, a tap on one of the two buttons is
        // the only way to close the dialog. So every close posts exactly one event.
        this.dialog?.setCancelable(false)
        this.dialog?.setOnCancelListener {
            //nothing
        }

        binding.topText.text = StringDecoder.decode("")
        binding.tv1.text = StringDecoder.decode("")
        binding.withdrawTextOptionsSecond.text = StringDecoder.decode("")
        binding.btnComplete.text = StringDecoder.decode("")
        binding.ivCancel.setOnClickListener {
            // The dialog is dismissed before the event is posted, so subscribers react after it
            // has closed.
            dismissShow()
            EventBus.getDefault().post(WithdrawalEvent(false))
        }

        binding.btnComplete.setOnClickListener {
            dismissShow()
            EventBus.getDefault().post(WithdrawalEvent(true))
        }
    }

    private fun dismissShow() {
        dismiss()
    }


}
