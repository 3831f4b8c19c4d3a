/*
 * Shows a red packet prompt that the user can only leave through its open or cancel buttons. On
 * creation it reports an event, blocks back and outside cancel, loads an ad into its container,
 * wires the buttons, starts the background rotation, fills the title and plays a sound. Both
 * buttons hand the flow to helper objects and then dismiss the dialog. The two callbacks the host
 * sets are passed on to those helpers.
 */
package com.pelvivel.superpower.ui.question.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat

import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogQuestionStaticRedPacketBinding
import com.luck.arrive.walkon.EventReporter
import com.luck.arrive.walkon.RaffleRepository
import com.luck.arrive.walkon.RedPacketAdHelper
import com.luck.arrive.walkon.RedPacketConfig
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.WalkOnUi

class QuestionStaticRedPacketDialog : BaseCommonDialog<DialogQuestionStaticRedPacketBinding>() {
    companion object {
        fun newInstance() = QuestionStaticRedPacketDialog()
    }

    /**
     * Called on the cancel path, or handed to the open flow as its close callback. If it is null,
     * nothing runs on close.
     */
    private var mCloseCallback: (() -> Unit)? = null
    /**
     * Passed unchanged to RedPacketAdHelper.openRedPacket as its result callback. The value it
     * holds when open is tapped is the one used.
     */
    private var mRedPacketResultCloseCallback: (() -> Unit)? = null

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogQuestionStaticRedPacketBinding =
        DialogQuestionStaticRedPacketBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        EventReporter.report(
            StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")
        )
        // 拦截  返回按钮
        interceptBack()

        // 单独加载广告
        RedPacketAdHelper.loadAd(
            activity,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            adContainer = binding.adContainer
        )


        // 按钮事件
        initEvent()

        // 背景循环
        WalkOnUi.bindAndStartRotation(binding.rotationBg, viewLifecycleOwner, null)
        // The decoded template is formatted with RedPacketConfig.getTitleCount(), then parsed as
        // HTML in legacy mode so markup in the template styles the title.
        binding.tvTitle.text = HtmlCompat.fromHtml(
            String.format(
                StringDecoder.decode(""),
                RedPacketConfig.getTitleCount()
            ),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        playRedPacketMp3Tips()
    }

    /**
     * Kept as a field so onDestroyView can release the player that playRedPacketMp3Tips created.
     */
    private var soundPlayer: RaffleRepository? = null

    private fun playRedPacketMp3Tips() {
        // Built on the application context, so the player does not hold a reference to the
        // dialog's activity.
        soundPlayer = RaffleRepository(SuperPowerApplication.getInstance())
        soundPlayer?.play(
            R.raw.red_packet_open
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        soundPlayer?.release()
    }

    fun setCloseCallback(mCloseCallback: (() -> Unit)? = null) {
        this.mCloseCallback = mCloseCallback
    }

    fun setRedPacketResultCloseCallback(mRedPacketResultCloseCallback: (() -> Unit)? = null) {
        this.mRedPacketResultCloseCallback = mRedPacketResultCloseCallback
    }

    /**
     * 按钮事件
     */
    private fun initEvent() {
        binding.btnOpen.setOnClickListener {
            openRedPacket()
        }
        binding.btnCancel.setOnClickListener {
            EventReporter.report(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                extra = StringDecoder.decode("")
            )
            // When the guide is shown, its onCloseCallback receives the current mCloseCallback and
            // the cancel dialog is skipped.
            if (WalkOnUi.showFakeWithdrawGuide(
                    activity,
                    onCloseCallback = mCloseCallback,
                )
            ) {
                StringDecoder.decode("")
            } else {
                activity?.let {
                    RedPacketAdHelper.showCancelDialog(
                        it,
                        closeCallback = { mCloseCallback?.invoke() },
                        continueCallback = { mCloseCallback?.invoke() },
                    )
                } ?: mCloseCallback?.invoke()
            }
            // Runs on every cancel path, after the follow-up UI has been started.
            dismiss()
        }
    }

    /**
     * 拦截  返回按钮
     */
    private fun interceptBack() {
        // Non-cancelable means back presses and outside touches do not close the dialog. The
        // listener is left empty.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener {

        }
    }

    private fun openRedPacket() {
        val id = StringDecoder.decode("")
        EventReporter.report(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            extra = StringDecoder.decode(""),
        )
        // closeCallback is wrapped in a lambda, so it reads mCloseCallback when the flow closes,
        // not when open is tapped.
        RedPacketAdHelper.openRedPacket(
            activity,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            closeCallback = { mCloseCallback?.invoke() },
            resultCallback = mRedPacketResultCloseCallback
        )
        dismiss()
    }
}
