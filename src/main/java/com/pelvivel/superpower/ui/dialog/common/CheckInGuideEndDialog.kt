/*
 * Shows a non-cancelable check-in reminder dialog whose main button text and action depend on
 * whether the required permissions are held and on a stored check-in status. A native ad is placed
 * in the dialog's container as soon as the view is created, either at once if one is ready or
 * after it loads. Tapping the main button asks for permissions at most once per 24 hours, and on
 * grant it stores status 7 and writes reminder events into the calendar. Both exits show an
 * interstitial ad, and the registered listener is told when that ad closes, fails or is skipped.
 */
package com.pelvivel.superpower.ui.dialog.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ad.FLAdLoader
import com.`milavia`.ad.sdk.FunAdSdk
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ad.view.CommonNativeAdView
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogCheckInEndsBinding
import com.luck.arrive.walkon.AdCallback
import com.luck.arrive.walkon.AdError
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.CalendarWriter
import com.luck.arrive.walkon.NativeAdBinder
import com.luck.arrive.walkon.PermissionHelper
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.setVisible

import java.util.Calendar

/**
 * The listener is optional, and without one the interstitial outcomes reach nobody.
 */
class CheckInGuideEndDialog : BaseCommonDialog<DialogCheckInEndsBinding>() {

    companion object {
        private val TAG = StringDecoder.decode("")

        @JvmStatic
        fun newInstance(): CheckInGuideEndDialog = CheckInGuideEndDialog()
    }

    /**
     * Receives onRedPacketClosed after the interstitial closes, errors or is skipped; null leaves
     * those outcomes unhandled.
     */
    private var listener: RedPacketListener? = null

    // Adds a 9:30 and a 20:30 calendar event for each date
    private fun setCalendar() {
        // Each date gets two events whose start and end times are equal, so each event marks a
        // single moment rather than a span.
        CalendarWriter.getInstance().getWeekDates().forEach { date ->
            val startCalendar = Calendar.getInstance()
            // set only overrides year, month, day, hour and minute, so seconds and milliseconds
            // keep the values from the moment getInstance ran.
            startCalendar.set(date.year, date.month, date.day, 9, 30)
            val startTime = startCalendar.getTimeInMillis()
            CalendarWriter.getInstance().insertEvent(
                context,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                startTime,
                startTime,
                0
            )
            val endCalendar = Calendar.getInstance()
            endCalendar.set(date.year, date.month, date.day, 20, 30)
            val endTime = endCalendar.getTimeInMillis();
            CalendarWriter.getInstance().insertEvent(
                context,
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                endTime,
                endTime,
                0
            )
        }
    }


    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogCheckInEndsBinding {
        return DialogCheckInEndsBinding::inflate
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside touch can't close it, which leaves the close icon and the main
        // button as the only exits, and both show an interstitial.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener { }

        // Without permissions, or with status 7, the button reads the allow text, and only granted
        // permissions with any other status give the set text.
        var checkPermissionsResult = PermissionHelper.hasPermissions(SuperPowerApplication.getInstance(), *PermissionHelper.getPermissions())
        if (!checkPermissionsResult) {
            binding.tvKnow.setText(getString(R.string.dialog_reminder_allow))
        } else {
            if (7 == AppConfigStore.getInstance().getCheckInStatus()) {
                binding.tvKnow.setText(getString(R.string.dialog_reminder_allow))
            } else {
                binding.tvKnow.setText(getString(R.string.dialog_reminder_set))
            }
        }
        showNativeAd()


        // Passing true picks the close-path interstitial key instead of the main-button one.
        binding.ivCheckInEndsClose.setOnClickListener {
            showInterstitialAd(true)
            dismiss()
        }

        binding.tvKnow.setOnClickListener {

            var result = AppConfigStore.getInstance().lastPromptTime()
            // The prompt is allowed only after more than 86,400,000 ms (24 h) since the last one.
            // For example, a prompt 23 h ago gives false, so a user still lacking permissions
            // falls to the else branch and the dialog simply closes.
            var mPromptDLXY =
                ((System.currentTimeMillis() - result) > 1000 * 60 * 60 * 24)

            var checkPermissionsResult = PermissionHelper.hasPermissions(SuperPowerApplication.getInstance(), *PermissionHelper.getPermissions())
            if (!checkPermissionsResult && mPromptDLXY) {
                // Marked before the request so the 24-hour window starts even when the user
                // denies.
                AppConfigStore.getInstance().markPromptShown()
                PermissionHelper.requestOrDeny(requireActivity(), *PermissionHelper.getPermissions(), onDenied = {
                    dismiss();

                        showInterstitialAd(false)
                    }, onGranted = {
                        AppConfigStore.getInstance().setCheckInStatus(7)
                        setCalendar()

                        showInterstitialAd(false)
                        dismiss()
                    }
                )
            } else {
                // With status 7 the events are written again on every such tap, including on later
                // showings of the dialog.
                if(AppConfigStore.getInstance().getCheckInStatus() == 7) {
                    setCalendar()
                }
                showInterstitialAd(false)
                dismiss()
            }
        }

    }

    // 设置广告监听事件
    fun setCommonRedPkgListener(listener: RedPacketListener) {
        this.listener = listener
    }

    /**
     * isFromClose chooses one of two keys, which is appended to a shared prefix to form the
     * placement passed to FLAdLoader.
     */
    private fun showInterstitialAd(isFromClose: Boolean) {
        var key = if (isFromClose) StringDecoder.decode("") else StringDecoder.decode("")
        FLAdLoader.showInterstitial(
           getActivity(),
            StringDecoder.decode("") + key,
            object :
            AdCallback() {
                override fun onAdShow() {
                    super.onAdShow()
                    Analytics.track(StringDecoder.decode(""))
                }

                // Error, close and skip all forward to the listener, so the caller is notified
                // whichever of them ends the ad.
                override fun onAdError(msgError: AdError?) {
                    super.onAdError(msgError)
                    listener?.onRedPacketClosed()
                }

                override fun onAdClose() {
                    super.onAdClose()
                    listener?.onRedPacketClosed()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    Analytics.trackImpression(StringDecoder.decode(""))
                }

                override fun onAdSkip(msgError: AdError?) {
                    super.onAdSkip(msgError)
                    listener?.onRedPacketClosed()
                }
            })
    }

    private fun showNativeAd() {
        val builder = FLAdLoader.Builder(context)
        // The layout id is read from a dimen resource through ResourceHelper, and the loader is
        // built with a count of 3 for this position and scene.
        builder.setLayoutRes(ResourceHelper.getResId(R.dimen.dialog_check_in_ad_layout))
        builder.setPosition(StringDecoder.decode(""))
        builder.setCount(3)
        builder.setScene(StringDecoder.decode(""))
        val adLoader = builder.build()

        // A ready ad makes the container visible up front and uses show, while otherwise the
        // container is only revealed in onAdLoaded after loadAndShow fetches one.
        if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            binding.adContainer.setVisible(true)
            adLoader.setCallback(object : AdCallback() {
                override fun onAdShow() {
                    super.onAdShow()

                }
                override fun onAdImpression() {
                    super.onAdImpression()
                }
            })
            // Nothing is shown while the fragment has no activity, since the let block is skipped
            // on null.
            activity?.let {
                adLoader.show(
                    it,
                    binding.adContainer,
                    NativeAdBinder(CommonNativeAdView(it))
                )
            }
        } else {
            adLoader.setCallback(object : AdCallback() {
                override fun onAdShow() {
                    super.onAdShow()
                }

                override fun onAdLoaded(isCache: Boolean) {
                    super.onAdLoaded(isCache)
                    binding.adContainer.setVisible(true)

                }

                override fun onAdImpression() {
                    super.onAdImpression()
                }
            })
            activity?.let {
                adLoader.loadAndShow(
                    it,
                    binding.adContainer,
                    NativeAdBinder(CommonNativeAdView(it))
                )
            }
        }
    }
}
