/*
 * Shows a non-cancellable withdrawal-success dialog whose content depends on isOldUser. When
 * isOldUser is false it plays a success sound; when true it swaps in alternate texts and reveals
 * the delay notice. Both close controls go through dismissShow, which posts a DismissEvent on the
 * default EventBus before closing. The sound player is released in onDestroy.
 */
package com.pelvivel.superpower.ui.dialog

import com.pelvivel.superpower.R
import org.greenrobot.eventbus.EventBus
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogWithdrawalSuccessBinding
import com.luck.arrive.walkon.DismissEvent
import com.luck.arrive.walkon.RaffleRepository
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.show

class WechatWithdrawalSuccessDialog : BaseCommonDialog<DialogWithdrawalSuccessBinding>() {
    /**
     * Built from the application context when the dialog object is constructed, so the player
     * exists before any view does; it lives until onDestroy releases it.
     */
    val soundPlayer = RaffleRepository(SuperPowerApplication.getInstance())
    private var isOldUser = false
    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogWithdrawalSuccessBinding =
        DialogWithdrawalSuccessBinding::inflate
    override fun onDestroy() {
        super.onDestroy()
        soundPlayer?.release()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.topText.text = StringDecoder.decode("")
        // 设置只能通过按钮隐藏
        dialog?.setCancelable(false)
        // With cancel disabled and an empty cancel listener, back presses and outside taps do
        // nothing, so only ivCancel and btnComplete can close the dialog.
        dialog?.setOnCancelListener { }
        binding.ivCancel.setOnClickListener { dismissShow() }
        binding.btnComplete.setOnClickListener { dismissShow() }
        // isOldUser is read only here, so setShowOldUser must be called before the dialog view is
        // created; a later call changes nothing on screen.
        if (isOldUser) {
            binding.topText.text = (StringDecoder.decode(""))
            binding.btnComplete.text = (StringDecoder.decode(""))
            val tvWdDelay = binding.tvWdDelay
            tvWdDelay.show()
        } else {
            soundPlayer?.play(R.raw.dialog_withdraw_success)
        }
    }

    private fun dismissShow() {
        // The event is posted before dismiss so subscribers hear of the close from either button,
        // not only from one path.
        EventBus.getDefault().post(DismissEvent())
        dismiss()
    }


    fun setShowOldUser(oldUser: Boolean) {
        this.isOldUser = oldUser
    }

    companion object {
        fun create() = WechatWithdrawalSuccessDialog()
    }
}
