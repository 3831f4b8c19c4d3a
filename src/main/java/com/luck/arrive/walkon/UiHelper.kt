package com.luck.arrive.walkon

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity

/** Other names for the ad helpers of AdLoaders.kt and the question red packets of [WalkOnUi]. */
object UiHelper {
    fun loadAd(activity: FragmentActivity?, channel: String, posId: String, container: CardView) =
        loadNativeAd(activity, channel, posId, container)

    fun showRedPacket(activity: FragmentActivity?, channel: String, api: String, success: (() -> Unit)?, close: (() -> Unit)?) =
        showRedPacketDialog(activity, channel, api, success, close)

    fun showBubbleRedPacket(activity: FragmentActivity?, onDismiss: (() -> Unit)?, canceledDismiss: (() -> Unit)?) =
        WalkOnUi.showBubbleRedPacket(activity, onDismiss, canceledDismiss)
}
