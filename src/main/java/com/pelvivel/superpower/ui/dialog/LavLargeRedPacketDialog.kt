/*
 * Plays a one-shot red-packet animation in a non-cancellable dialog. When the animation ends, the
 * dialog opens the next cash screen and closes itself. newInstance stores the caller's page name
 * in the arguments bundle; pageFrom reads it back lazily and forwards it as an extra to the
 * started activity. The target activity depends on SessionStore.maxAdWaitTime at the moment the
 * animation ends, not when the dialog is created.
 */
package com.pelvivel.superpower.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogLavLargeRedPacketBinding
import com.pelvivel.superpower.ui.jred.NewUserCashActivity
import com.pelvivel.superpower.ui.jred.NewUserCashSelectActivity
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.CashTracker
import com.luck.arrive.walkon.StringDecoder

class LavLargeRedPacketDialog : BaseCommonDialog<DialogLavLargeRedPacketBinding>() {

    companion object {
        /**
         * Keeping pageFrom in the arguments bundle rather than a field lets it survive fragment
         * recreation.
         */
        fun newInstance(pageFrom: String) = LavLargeRedPacketDialog().apply {
            arguments = bundleOf(StringDecoder.decode("") to pageFrom)
        }
    }

    override fun getViewBinding(): (
            LayoutInflater,
            ViewGroup?,
            Boolean
    ) -> DialogLavLargeRedPacketBinding = DialogLavLargeRedPacketBinding::inflate

    private val pageFrom: String by lazy {
        // Falls back to an empty string when there are no arguments or no value, so the forwarded
        // extra is never null.
        arguments?.getString(StringDecoder.decode("")) ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener { }
        binding.lavLargeRedPacket.run {
            // Ensures only the listener below reacts to the end, so the next screen starts once
            // per playback.
            removeAllAnimatorListeners()
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // A positive maxAdWaitTime, for example 5, records a redeem and opens
                    // NewUserCashActivity; zero or a negative value opens
                    // NewUserCashSelectActivity.
                    val nextIntent = Intent(
                        activity, if (SessionStore.maxAdWaitTime > 0) {
                            CashTracker.trackRedeem()
                            NewUserCashActivity::class.java
                        } else {
                            NewUserCashSelectActivity::class.java
                        }
                    )
                    nextIntent.putExtra(StringDecoder.decode(""), pageFrom)
                    // If the fragment is detached, no activity starts, but dismiss still runs.
                    activity?.startActivity(
                        nextIntent
                    )
                    dismiss()
                }
            })
        }
        binding.lavLargeRedPacket.playAnimation()
    }
}
