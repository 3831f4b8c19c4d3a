package com.luck.arrive.walkon

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import com.pelvivel.superpower.ui.dialog.train.AbandonWithdrawDialog

/** Other names for the ad helpers of AdLoaders.kt. */
object RedPacketAdHelper {
    fun loadAd(activity: FragmentActivity?, channel: String, posId: String, adContainer: CardView) =
        loadNativeAd(activity, channel, posId, adContainer)

    fun openRedPacket(activity: FragmentActivity?, channel: String, api: String, closeCallback: (() -> Unit)?, resultCallback: (() -> Unit)?) =
        showRedPacketDialog(activity, channel, api, closeCallback, resultCallback)

    /** Asks whether to give up the red packet: give up runs [closeCallback], go on runs [continueCallback]. */
    fun showCancelDialog(activity: FragmentActivity, closeCallback: () -> Unit, continueCallback: () -> Unit) =
        AbandonWithdrawDialog.create().apply {
            setOnLeftClick(closeCallback)
            setOnRightClick(continueCallback)
            show(activity.supportFragmentManager, System.currentTimeMillis().toString())
        }
}
