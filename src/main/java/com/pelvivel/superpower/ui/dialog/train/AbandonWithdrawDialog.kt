/*
 * Shows a two-button dialog that the user cannot cancel, with its title, description and right
 * button text set in code. An analytics show event is logged each time the view is created. Each
 * button runs its optional callback, logs a click event and dismisses the dialog. Callbacks come
 * from setOnLeftClick and setOnRightClick; a missing callback still logs the click and closes the
 * dialog.
 */
package com.pelvivel.superpower.ui.dialog.train

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogAbandonRewardBinding
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.StringDecoder

class AbandonWithdrawDialog : BaseCommonDialog<DialogAbandonRewardBinding>() {
    private var leftClick: (() -> Unit)? = null
    private var rightClick: (() -> Unit)? = null

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogAbandonRewardBinding =
        DialogAbandonRewardBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setCancelable(false)

        // Text set here replaces whatever the layout defines.
        binding.tvTitle.text = StringDecoder.decode("")
        binding.tvDesc.text = StringDecoder.decode("")
        binding.btnRight.text = StringDecoder.decode("")

        // Logged on every onViewCreated, so a recreated view logs the show event again.
        Analytics.logShow(StringDecoder.decode(""), StringDecoder.decode(""))
        binding.btnLeft.setOnClickListener {
            // The caller's callback runs first, then the click is logged, then the dialog closes.
            leftClick?.invoke()
            Analytics.logClick(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            dismiss()
        }

        binding.btnRight.setOnClickListener {
            rightClick?.invoke()
            Analytics.logClick(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            dismiss()
        }
    }

    /**
     * Each call replaces the previous left callback.
     */
    fun setOnLeftClick(listener: () -> Unit){
        this.leftClick = listener
    }

    /**
     * Each call replaces the previous right callback.
     */
    fun setOnRightClick(listener: () -> Unit){
        this.rightClick = listener
    }

    companion object {
        fun create(): AbandonWithdrawDialog{
            return AbandonWithdrawDialog()
        }
        private const val ANIMATION_DURATION = 1000L
    }
}
