/*
 * Presents a non-cancellable two-button dialog with decoded title, description and right-button
 * texts. The left button only dismisses, while the right button first runs keepMakeMoneyListener,
 * if any, and then dismisses.
 */
package com.pelvivel.superpower.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogWithdrawBinding
import com.luck.arrive.walkon.StringDecoder

class WithdrawDialog : BaseCommonDialog<DialogWithdrawBinding>() {
    /**
     * Read at tap time, so the caller may assign it any time before the right button is pressed;
     * when null, the right button just closes the dialog.
     */
    var keepMakeMoneyListener: (() -> Unit)? = null
    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogWithdrawBinding =
        DialogWithdrawBinding::inflate
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置只能通过按钮隐藏
        dialog?.setCancelable(false)
        // An empty cancel listener plus setCancelable(false) leaves the two buttons as the only
        // way out.
        dialog?.setOnCancelListener { }
        binding.tvTitle.text  = (StringDecoder.decode(""))
        binding.tvDesc.text  = (StringDecoder.decode(""))
        binding.btnRight.text  = (StringDecoder.decode(""))


        binding.btnLeft.setOnClickListener {
            dismiss()
        }
        binding.btnRight.setOnClickListener {
            keepMakeMoneyListener?.invoke()
            dismiss()
        }
    }

    companion object {
        fun create() = WithdrawDialog()
    }
}
