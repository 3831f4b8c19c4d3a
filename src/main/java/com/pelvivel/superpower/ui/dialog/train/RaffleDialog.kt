/*
 * The draw can start from two places, the draw button and the abandon dialog's right button, and
 * the started flag lets only the first call through. Once drawing starts, the close button is
 * hidden and RaffleDialogController drives the draw over this binding. Its result callback resets
 * the controller, opens the win dialog when there is a win and a host activity, and dismisses this
 * dialog.
 */
package com.pelvivel.superpower.ui.dialog.train

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.luck.arrive.walkon.RaffleDialogController
import com.luck.arrive.walkon.hide
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogRaffleBinding

/**
 * The raffle a full set of red-packet videos earns: the draw runs through [RaffleDialogController]; a win goes on
 * to [CongratulateObtainDialog] with its amount. Either way the chance is used up.
 */
class RaffleDialog : BaseCommonDialog<DialogRaffleBinding>() {
    private var started = false

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogRaffleBinding = DialogRaffleBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps are off, so the only ways out are drawing or choosing to
        // abandon.
        dialog?.setCancelable(false)
        binding.raffleState5.setOnClickListener { draw() }
        binding.ivClose.setOnClickListener {
            activity?.let {
                AbandonRaffleDialog.create().apply {
                    // The left button closes the raffle without drawing.
                    setOnLeftClick { this@RaffleDialog.dismiss() }
                    setOnRightClick { draw() }
                }.show(it.supportFragmentManager, System.currentTimeMillis().toString())
            }
        }
    }

    private fun draw() {
        if (started) return
        started = true
        binding.ivClose.hide()
        RaffleDialogController.show(binding, object : RaffleDialogController.RaffleListener {
            override fun onResult(hasResult: Boolean, amount: Double, view: ImageView) {
                RaffleDialogController.resetRaffle()
                val host = activity
                // With no host activity, a win shows no congratulation, yet the dialog still
                // dismisses.
                if (hasResult && host != null) {
                    CongratulateObtainDialog.newInstance().apply { setAmount(amount) }
                        .show(host.supportFragmentManager, System.currentTimeMillis().toString())
                }
                dismiss()
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(): RaffleDialog = RaffleDialog()
    }
}
