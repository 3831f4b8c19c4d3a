/*
 * Two pass-through functions: loadNativeAd hands every argument unchanged to loadSmallNativeAd,
 * and showDialog to showRedPacketDialog, whose channel and api a Kotlin caller may leave out.
 */
package com.luck.arrive.walkon

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity

/** Other names for the ad helpers of AdLoaders.kt. */
object AdHelper {
    fun loadNativeAd(activity: FragmentActivity?, channel: String, api: String, container: CardView, width: Int, height: Int) =
        loadSmallNativeAd(activity, channel, api, container, width, height)

    fun showDialog(activity: FragmentActivity?, channel: String = "", api: String = "", doOther: (() -> Unit)?, close: (() -> Unit)?) =
        showRedPacketDialog(activity, channel, api, doOther, close)
}
