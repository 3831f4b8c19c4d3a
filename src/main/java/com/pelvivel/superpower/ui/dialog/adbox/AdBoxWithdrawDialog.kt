/*
 * Binds the withdraw layout, fills the cash text once in onViewCreated, and wires close and
 * withdraw the same way: the stored callback runs first, then the dialog dismisses itself. The
 * callback must be set before a button is tapped; if it is null, the dialog just closes.
 */
package com.pelvivel.superpower.ui.dialog.adbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.luck.arrive.walkon.AmountFormatter
import com.luck.arrive.walkon.SessionStore
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogAdBoxWithdrawBinding

/** The withdraw box: shows the cash balance and both buttons close it and call back. */
class AdBoxWithdrawDialog : BaseCommonDialog<DialogAdBoxWithdrawBinding>() {

    private var closeCallback: (() -> Unit)? = null

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogAdBoxWithdrawBinding =
        DialogAdBoxWithdrawBinding::inflate

    fun setCloseCallback(callback: (() -> Unit)?) {
        closeCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shown figure comes from SessionStore.maxAdWaitTime, passed with 10000 to
        // AmountFormatter, and is read once when the view is created.
        binding.tvCash.text = AmountFormatter.format(SessionStore.maxAdWaitTime, 10000)
        binding.ivClose.setOnClickListener {
            closeCallback?.invoke()
            dismiss()
        }
        binding.btnWithdraw.setOnClickListener {
            closeCallback?.invoke()
            dismiss()
        }
    }

    companion object {
        @JvmStatic fun newInstance(): AdBoxWithdrawDialog = AdBoxWithdrawDialog()

        @JvmStatic fun create(): AdBoxWithdrawDialog = newInstance()
    }
}
