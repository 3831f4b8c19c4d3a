/*
 * The dialog marks itself as shown in settings as soon as its view exists, before any choice is
 * made. Agree stores consent, dismisses, and then reports BUTTON_POSITIVE with the dialog that was
 * shown. Refuse leaves the dialog open and reports BUTTON_NEGATIVE, so the negative listener
 * decides whether to dismiss it. Both listeners are optional and take effect only if set before a
 * tap.
 */
package com.pelvivel.superpower.ui.privacy

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogConcealBinding
import com.luck.arrive.walkon.AppConfigStore

/**
 * The first privacy dialog of the splash: agreeing stores the consent and calls the positive listener;
 * refusing calls the negative listener, which offers CheckDialog as a second chance.
 */
class ConcealDialog : BaseCommonDialog<DialogConcealBinding>() {

    private var positiveListener: DialogInterface.OnClickListener? = null
    private var negativeListener: DialogInterface.OnClickListener? = null

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogConcealBinding =
        DialogConcealBinding::inflate

    fun setPositiveListener(listener: DialogInterface.OnClickListener) {
        positiveListener = listener
    }

    fun setNegativeListener(listener: DialogInterface.OnClickListener) {
        negativeListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        // Clears the window's background so only the layout's own shapes show.
        dialog?.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        AppConfigStore.getInstance().setPrivacyDialogShown(true)
        binding.tvConcealAgree.setOnClickListener {
            AppConfigStore.getInstance().setPrivacyAgreed(true)
            // Taken before dismiss so the listener gets the dialog instance that was on screen.
            val shown = requireDialog()
            dismiss()
            positiveListener?.onClick(shown, DialogInterface.BUTTON_POSITIVE)
        }
        binding.tvConcealRefuse.setOnClickListener {
            negativeListener?.onClick(requireDialog(), DialogInterface.BUTTON_NEGATIVE)
        }
    }
}
