/*
 * Shows a loading dialog that the user cannot cancel, and races a progress animation against a
 * rewarded-video ad load. Whichever finishes first sets a flag, and the other path reads that
 * flag. An ad callback that comes first sets isInvokeAdFlow, so the end of the animation does not
 * report a failure. If the animation ends first, it sets isInvokeTimeEnd, so canShow returns false
 * and a late load failure is ignored. Results go to the RedPacketListener given through
 * setCommonRedPkgListener; if no listener is set, they are dropped.
 */
package com.pelvivel.superpower.ui.dialog.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogRedPacketLoadingNewBinding
import com.luck.arrive.walkon.AdListener
import com.luck.arrive.walkon.AdLoader
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.StringDecoder
import java.util.concurrent.atomic.AtomicBoolean

class RedPacketLoadingNewDialog :
    BaseCommonDialog<DialogRedPacketLoadingNewBinding>() {

    /**
     * Set only when the timeout wins the race; onLoadFail and canShow read it afterwards.
     */
    private val isInvokeTimeEnd = AtomicBoolean(false)
    /**
     * Read once from the arguments stored by newInstance; it falls back to an empty string if the
     * arguments or the entry are missing.
     */
    private val pageType: String by lazy {
        arguments?.getString(StringDecoder.decode("")) ?: ""
    }

    /**
     * Set by onLoadFail or onAdShow, so that onAnimationEnd does not report a second result.
     */
    private val isInvokeAdFlow = AtomicBoolean(false)
    private val isAdShow = AtomicBoolean(false)

    private var listener: RedPacketListener? = null

    /**
     * The duration comes from the config in seconds; for example, timeoutSeconds 5 gives 5000 ms
     * to go from 0 to 100.
     */
    private val processAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(0, 100).apply {
            duration = PolicyRegistry.getConfig(ConfigHolder.Keys.RED_PKG_RISK).timeoutSeconds * 1000L
        }
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogRedPacketLoadingNewBinding =
        DialogRedPacketLoadingNewBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)

        dialog?.setOnCancelListener {

        }

        // The last frame sets the progress to 100 and dismisses the dialog; onAnimationEnd then
        // decides whether this counts as a failure.
        processAnimator.addUpdateListener { animation ->
            binding.progress.progress = animation.animatedValue as Int
            //进度完成
            if (binding.progress.progress == 100) {
                dismiss()
            }
        }

        processAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {

                //onAdShowFailed
                if (!isInvokeAdFlow.get()) {
                    isInvokeTimeEnd.set(true)
                    dismiss()
                    adShowError()
                    processAnimator.cancel()
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })

        // The animator starts before the load, so the timeout counts from view creation.
        processAnimator.start()
        loadRewardAd()
    }


    /**
     * The toast uses the application context, so it is not tied to the dialog being dismissed.
     */
    private fun adShowError() {
        Toast.makeText(
            SuperPowerApplication.getInstance(),
            StringDecoder.decode(""),
            Toast.LENGTH_SHORT
        ).show()
        listener?.onAdFail()
        dismiss()
    }

    private fun loadRewardAd() {
        StringDecoder.decode("")
        StringDecoder.decode("")
        // The placement is pageType with a suffix appended.
        AdLoader.loadRewardVideo(activity, pageType.plus(StringDecoder.decode("")), object : AdListener() {
            override fun onLoadFail() {
                // After the timeout, the failure has already been reported by onAnimationEnd, so
                // this one is skipped.
                if (!isInvokeTimeEnd.get()) {
                    isInvokeAdFlow.set(true)
                    adShowError()
                }
            }

            // Returns false once the timeout has fired.
            override fun canShow(): Boolean {
                return !isInvokeTimeEnd.get()
            }

            // The ad showing counts as success: the listener is told and the loading dialog
            // closes.
            override fun onAdShow() {
                isInvokeAdFlow.set(true)
                isAdShow.set(true)
                listener?.onAdShow()
                dismiss()
            }
            override fun onAdClose() {
                super.onAdClose()
                listener?.onAdClose()
            }
        },false)
    }

    /**
     * Each call replaces the previous listener.
     */
    fun setCommonRedPkgListener(listener: RedPacketListener) {
        this.listener = listener
    }

    companion object {
        /**
         * pageType is kept in the fragment arguments, so it is restored if the dialog is
         * recreated.
         */
        @JvmStatic
        fun newInstance(pageType: String): RedPacketLoadingNewDialog {
            return RedPacketLoadingNewDialog().apply {
                arguments = bundleOf(
                    StringDecoder.decode("") to pageType
                )
            }
        }

        private val LOG_TAG = StringDecoder.decode("")
    }
}
