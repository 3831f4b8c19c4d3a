package com.luck.arrive.walkon

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity

/** Other names for the ad helpers of AdLoaders.kt. */
object RedPacketAdHelper {
    fun loadAd(activity: FragmentActivity?, channel: String, posId: String, adContainer: CardView) =
        loadNativeAd(activity, channel, posId, adContainer)

    fun openRedPacket(activity: FragmentActivity?, channel: String, api: String, closeCallback: (() -> Unit)?, resultCallback: (() -> Unit)?) =
        showRedPacketDialog(activity, channel, api, closeCallback, resultCallback)
}
