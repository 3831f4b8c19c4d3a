/*
 * Shows a two-button dialog that the user cannot cancel. Each button runs its optional callback
 * and then dismisses the dialog. Callbacks come from setOnLeftClick and setOnRightClick; if none
 * is set, the button just closes the dialog.
 */
package com.pelvivel.superpower.ui.dialog.train

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogAbandonRaffleBinding

class AbandonRaffleDialog : BaseCommonDialog<DialogAbandonRaffleBinding>() {

    private var leftClick: (() -> Unit)? = null
    private var rightClick: (() -> Unit)? = null

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogAbandonRaffleBinding =
        DialogAbandonRaffleBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back and outside touches do not close the dialog, so only the buttons close it.
        dialog?.setCancelable(false)

        // The callback runs before dismiss, while the dialog is still attached.
        binding.btnLeft.setOnClickListener {
            leftClick?.invoke()
            dismiss()
        }

        binding.btnRight.setOnClickListener {
            rightClick?.invoke()
            dismiss()
        }
    }

    /**
     * Replaces any earlier callback; only the latest one is kept.
     */
    fun setOnLeftClick(listener: () -> Unit){
        this.leftClick = listener
    }

    fun setOnRightClick(listener: () -> Unit){
        this.rightClick = listener
    }

    companion object {
        fun create(): AbandonRaffleDialog {
            return AbandonRaffleDialog()
        }
        private const val ANIMATION_DURATION = 1000L
    }
}
