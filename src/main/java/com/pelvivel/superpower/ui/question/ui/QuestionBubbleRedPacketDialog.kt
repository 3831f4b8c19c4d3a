/*
 * Shows a red-packet dialog for an answer bubble that can only be left through its two buttons.
 * Setup matches the answer dialog: it logs an event, loads an ad into adContainer, wires the
 * buttons, rotates the background and plays a sound whose player is released in onDestroyView.
 * Opening passes both callbacks to UiHelper.showRedPacket and dismisses. Cancelling first tries
 * WalkOnUi.showFakeWithdrawGuide. If no guide appears, it opens UiHelper.showBubbleRedPacket,
 * whose dismiss and cancel both call the close callback. In every cancel case the dialog is
 * dismissed afterwards, and the AppSettings flag is never touched.
 */
package com.pelvivel.superpower.ui.question.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogQuestionBubbleRedPacketBinding
import com.luck.arrive.walkon.EventTracker
import com.luck.arrive.walkon.RaffleRepository
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.UiHelper
import com.luck.arrive.walkon.WalkOnUi

/**
 * 答题气泡的红包对话框
 */
class QuestionBubbleRedPacketDialog : BaseCommonDialog<DialogQuestionBubbleRedPacketBinding>() {

    /**
     * Read at close time by the lambdas given to showRedPacket and showBubbleRedPacket, and handed
     * directly to the withdraw guide.
     */
    private var mCloseCallback: (() -> Unit)? = null
    /**
     * Forwarded unchanged to showRedPacket when the open button is clicked.
     */
    private var mRedPacketResultCloseCallback : (() -> Unit)? = null

    companion object {
        fun newInstance(): QuestionBubbleRedPacketDialog {
            return QuestionBubbleRedPacketDialog()
        }
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogQuestionBubbleRedPacketBinding {
        return DialogQuestionBubbleRedPacketBinding::inflate
    }

    fun setCloseCallback(mCloseCallback: (() -> Unit)? = null) {
        this.mCloseCallback = mCloseCallback
    }

    fun setRedPacketResultCloseCallback(mRedPacketResultCloseCallback: (() -> Unit)? = null) {
        this.mRedPacketResultCloseCallback = mRedPacketResultCloseCallback
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        interceptBack()

        UiHelper.loadAd(activity, StringDecoder.decode(""), StringDecoder.decode(""), binding.adContainer)
        initEvent()
        // The rotation is bound to viewLifecycleOwner, so it is tied to the view and not to the
        // fragment.
        WalkOnUi.bindAndStartRotation(binding.rotationBg, viewLifecycleOwner, null)
        playRedPacketMp3Tips()
    }

    /**
     * Created in playRedPacketMp3Tips and released in onDestroyView.
     */
    private var soundPlayer: RaffleRepository? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // A rebuilt view creates a new player, so each one is freed here.
        soundPlayer?.release()
    }
    private fun playRedPacketMp3Tips() {
        soundPlayer = RaffleRepository(SuperPowerApplication.instance)
        soundPlayer?.playSound(R.raw.sound_red_packet)
    }


    private fun initEvent() {
        binding.btnOpen.setOnClickListener {
            openRedPacket()
        }
        binding.btnCancel.setOnClickListener {
            EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), clickName = StringDecoder.decode(""))
            // Returns true when the guide appeared, and that guide then owns the close callback.
            val popuped = WalkOnUi.showFakeWithdrawGuide(activity, mCloseCallback)
            if (popuped) {
                StringDecoder.decode("")
            } else {
                // With no attached activity, no bubble dialog is shown and mCloseCallback is not
                // called on this path.
                activity?.let {

                    // Both dismissal routes of the bubble dialog end in the same close callback,
                    // so the caller hears about a close either way.
                    UiHelper.showBubbleRedPacket(
                        activity = it,
                        onDismiss = {
                            mCloseCallback?.invoke()
                        },
                        canceledDismiss = {
                            mCloseCallback?.invoke()
                        },
                    )
                }
            }
            // Dismissal comes after the guide or bubble is requested, unlike the answer dialog,
            // which dismisses before its fallback.
            dismiss()
        }
    }

    /**
     * 点击红包，展示红包结果并关闭当前对话框
     */
    private fun openRedPacket() {
        StringDecoder.decode("")
        EventTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), clickName = StringDecoder.decode(""))

        // The lambda reads mCloseCallback only when the result dialog closes.
        UiHelper.showRedPacket(activity, StringDecoder.decode(""), StringDecoder.decode(""), {mCloseCallback?.invoke()}, mRedPacketResultCloseCallback)
        dismiss()
    }

    // 屏蔽返回键关闭对话框
    private fun interceptBack() {
        // Back presses and outside taps cannot cancel, and the empty listener does nothing.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener {
        }
    }


}
