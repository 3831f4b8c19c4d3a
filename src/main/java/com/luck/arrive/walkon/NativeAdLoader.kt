/*
 * load hands every argument unchanged to loadSmallNativeAd. Without @JvmStatic, Java code reaches
 * it through NativeAdLoader.INSTANCE.
 */
package com.luck.arrive.walkon

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity

/** Another name for loadSmallNativeAd of AdLoaders.kt. */
object NativeAdLoader {
    fun load(activity: FragmentActivity?, channel: String, api: String, container: CardView, width: Int, height: Int) =
        loadSmallNativeAd(activity, channel, api, container, width, height)
}
