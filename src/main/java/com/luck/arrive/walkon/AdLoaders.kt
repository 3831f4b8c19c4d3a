/*
 * Wraps the ad loader and the red-packet loading dialog in callback-style helpers for an activity.
 * loadAd hands a full ad to the loader and reports its outcome through two optional lambdas. The
 * two native-ad functions build a loader that requests 3 ads, then take one of two paths. If the
 * source already has an ad ready, they make the container visible and show it at once. Otherwise
 * they load and show, making the container visible only when onLoaded fires. showRedPacketDialog
 * opens the dialog and passes its success on only for the channel accepted by jiesuan.
 */
package com.luck.arrive.walkon

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import com.ad.FLAdLoader
import com.`milavia`.ad.sdk.FunAdSdk
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ad.view.CommonNativeAdView
import com.pelvivel.superpower.ad.view.CommonSmallNativeAdView
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog

/**
 * Both a load error and a show error call failure, so the caller gets one signal for either. Show
 * and close events go only to the base listener.
 */
fun loadAd(activity: FragmentActivity?, channel: String = "", api: String = "", posId: String = "", success: (() -> Unit)? = null, failure: (() -> Unit)? = null) {
    FLAdLoader.showAd(activity, channel, object : AdListener() {
        override fun onShow() {
            super.onShow()
        }

        override fun onSuccess() {
            super.onSuccess()
            success?.invoke()
        }

        override fun onError(error: AdError?) {
            super.onError(error)
            failure?.invoke()
        }

        override fun onClose() {
            super.onClose()
        }

        override fun onShowError(error: AdError?) {
            super.onShowError(error)
            failure?.invoke()
        }
    })
}

fun loadNativeAd(activity: FragmentActivity?, channel: String, posId: String, container: CardView) {
    // The width comes from a dimension resource turned into pixels. The position id is the channel
    // alone, whereas loadSmallNativeAd puts api in front of it.
    val loader: FLAdLoader = FLAdLoader.Builder(activity).apply {
        setWidth(DimensionUtils.getPixelSize(R.dimen.dialog_native_ad_width))
        setSource(Xv.a(""))
        setCount(3)
        setPositionId(channel)
    }.build()
    // The readiness check chooses the path. On the ready path the container is made visible before
    // showing; on the other path it stays as it was until onLoaded.
    if (FunAdSdk.getAdFactory().isAdReady(Xv.a(""))) {
        container.setVisible(true)
        loader.setListener(object : AdListener() {
            override fun onShow() {
                super.onShow()
            }

            override fun onClose() {
                super.onClose()
            }
        })
        // With a null activity nothing is shown, even though the ready path has already made the
        // container visible.
        activity?.run {
            loader.show(this, container, NativeAdViewHolder(CommonNativeAdView(this)))
        }
    } else {
        loader.setListener(object : AdListener() {
            override fun onShow() {
                super.onShow()
            }

            // The container is made visible whether loaded is true or false.
            override fun onLoaded(loaded: Boolean) {
                super.onLoaded(loaded)
                container.setVisible(true)
            }

            override fun onClose() {
                super.onClose()
            }
        })
        activity?.run {
            loader.loadAndShow(this, container, NativeAdViewHolder(CommonNativeAdView(this)))
        }
    }
}

/** Whether a red packet shown under [channel] settles (pays out) on the loading dialog's success: the settling channel has a hidden name. */
fun jiesuan(channel: String): Boolean = channel == Xv.a("")

/**
 * With a null activity no dialog is created and success is invoked straight away; with an
 * activity, success depends on the dialog's outcome.
 */
fun showRedPacketDialog(activity: FragmentActivity?, channel: String, api: String, success: (() -> Unit)?, close: (() -> Unit)?) {
    activity?.run {
        // The third argument joins api and channel. The fragment tag is the current time in
        // milliseconds, so each call that lands in a different millisecond gets its own tag.
        CommonRedPacketLoadingDialog.newInstance(RedPacketConfig.get(), 0L, api + channel).apply {
            setCommonRedPkgListener(object : RedPacketListener {
                override fun onSuccess() {
                    super.onSuccess()
                    // For a channel that jiesuan rejects, a successful dialog ends without calling
                    // success.
                    if (jiesuan(channel)) success?.invoke()
                }

                override fun onFail() {
                    super.onFail()
                }

                override fun onAdShow() {
                    super.onAdShow()
                }

                override fun onCancel() {
                    super.onCancel()
                }

                override fun onComplete() {
                    super.onComplete()
                }

                override fun onDismiss() {
                    super.onDismiss()
                }
            })
            // close is handed to the dialog unchanged and runs when the result is closed.
            setRedPacketResultCloseCallback(close)
        }.show(supportFragmentManager, System.currentTimeMillis().toString())
    } ?: success?.invoke()
}

/**
 * The caller supplies the size. The position id is api followed by channel, so api "a" and channel
 * "b" give "ab".
 */
fun loadSmallNativeAd(activity: FragmentActivity?, channel: String, api: String, container: CardView, width: Int, height: Int) {
    val loader: FLAdLoader = FLAdLoader.Builder(activity).apply {
        setWidth(width)
        setHeight(height)
        setSource(Xv.a(""))
        setCount(3)
        setPositionId(api + channel)
    }.build()
    activity?.run {
        // One ad view is created per call and used by whichever path runs. With a null activity
        // nothing happens at all.
        val adView = CommonSmallNativeAdView(this)
        if (FunAdSdk.getAdFactory().isAdReady(Xv.a(""))) {
            container.setVisible(true)
            loader.setListener(object : AdListener() {
                override fun onShow() {
                    super.onShow()
                }

                override fun onClose() {
                    super.onClose()
                }
            })
            loader.show(this, container, NativeAdViewHolder(adView))
        } else {
            loader.setListener(object : AdListener() {
                override fun onError(error: AdError?) {
                    super.onError(error)
                    Xv.a("")
                }

                override fun onFailure(message: String?) {
                    super.onFailure(message)
                    Xv.a("")
                }

                // As in loadNativeAd, visibility does not depend on the loaded flag.
                override fun onLoaded(loaded: Boolean) {
                    super.onLoaded(loaded)
                    container.setVisible(true)
                }

                override fun onShowError(error: AdError?) {
                    super.onShowError(error)
                    Xv.a("")
                }
            })
            loader.loadAndShow(this, container, NativeAdViewHolder(adView))
        }
    }
}
