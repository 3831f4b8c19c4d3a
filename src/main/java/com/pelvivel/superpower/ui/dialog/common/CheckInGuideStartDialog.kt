/*
 * Shows a check-in guide dialog that cannot be cancelled. It sets its button text and day labels
 * from the stored check-in day count modulo 7 and loads a native ad into its container. The close
 * icon shows an interstitial ad and dismisses. The main button either requests the required
 * permissions, which happens when they are missing and more than a day has passed since the last
 * request, or writes calendar reminders when the stored calendar day equals the current weekly
 * slot; either way it then shows the interstitial and dismisses. The interstitial callbacks report
 * the end of the ad to the listener from setCommonRedPkgListener, so that listener must be set
 * before the ad finishes.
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
import com.pelvivel.superpower.databinding.DialogCheckInStartBinding
import com.luck.arrive.walkon.AdError
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.CalendarWriter
import com.luck.arrive.walkon.FLAdListener
import com.luck.arrive.walkon.NativeAdBinder
import com.luck.arrive.walkon.PermissionHelper
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.ViewVisibility
import java.util.Calendar

class CheckInGuideStartDialog : BaseCommonDialog<DialogCheckInStartBinding>() {
    /**
     * Receives onAdFinished when the interstitial closes or fails; while it is null those
     * callbacks notify nobody.
     */
    private var listener : RedPacketListener? = null

    companion object {
        private val TAG = StringDecoder.decode("")

        @JvmStatic
        fun newInstance(): CheckInGuideStartDialog = CheckInGuideStartDialog()
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogCheckInStartBinding = DialogCheckInStartBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot dismiss the dialog, so the user leaves through the
        // close icon or the main button, and both lead to the interstitial.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener {}
        Analytics.logEvent(StringDecoder.decode(""), StringDecoder.decode(""), null)
        // The button asks for a grant when permissions are missing, and also when they are granted
        // but the stored calendar day equals the check-in count modulo 7; for example, 10 days
        // gives slot 3, and a stored day of 3 selects the grant title.
        val hasRequiredPermissions = PermissionHelper.hasPermissions(SuperPowerApplication.getInstance(), *PermissionHelper.requiredPermissions())
        // 未授权
        if (!hasRequiredPermissions) {
            binding.tvKnow.text = getString(R.string.check_grant_permission_title)
        } else {
            if (AppConfigStore.getInstance().getCheckInDays() % 7 == AppConfigStore.getInstance().getCalendarDay()) {
                binding.tvKnow.text = getString(R.string.check_grant_permission_title)
            } else {
                binding.tvKnow.text = getString(R.string.know_oilprice_title)
            }
        }

        showNativeAd()

        binding.ivCheckInEndsClose.setOnClickListener {
            // 插屏广告
            showInterstitialAd(true)
            dismiss()
        }
        binding.tvKnow.setOnClickListener {
            val lastCheckInTime = AppConfigStore.getInstance().getLastCheckInTime()   // 上次签到时间
            val nowTime = System.currentTimeMillis()
            // 24 * 3600 * 1000 is 86,400,000 ms, which fits in an Int; within a day of the last
            // stored time the else branch runs even without permissions.
            val isCheckInAsky = nowTime - lastCheckInTime > 24 * 3600 * 1000   // 签到时间大于一天
            val hasRequireCheck = PermissionHelper.hasPermissions(SuperPowerApplication.getInstance(), *PermissionHelper.requiredPermissions())

            // 未授权
            if (!hasRequireCheck && isCheckInAsky){
                // The timestamp is stored before the request starts, so a denial still holds back
                // another request for the next day.
                AppConfigStore.getInstance().updateLastCheckInTime()
                Analytics.logEvent(StringDecoder.decode(""), StringDecoder.decode(""), null)
                // On a full grant the current slot is saved as the calendar day before the
                // reminders are written, so a later open with the same check-in count matches the
                // comparisons used for the button text and the else branch; a first denial only
                // dismisses and shows the interstitial.
                PermissionHelper.requestPermissions(requireActivity(), *PermissionHelper.requiredPermissions(),
                    onAllGranted = {
                        AppConfigStore.getInstance().setCalendarDay(AppConfigStore.getInstance().getCheckInDays() % 7)
                        setCalendar()
                        showInterstitialAd(false)
                        dismiss()
                    },
                    onFirstDenied = { dismiss()
                        showInterstitialAd(false)
                    })
            }else{
                // Reminders are written again only when the stored slot matches; with permissions
                // granted and a different slot, the button just shows the ad and closes.
                if (AppConfigStore.getInstance().getCalendarDay() == AppConfigStore.getInstance().getCheckInDays() % 7){
                    setCalendar()
                }
                showInterstitialAd(false)
                dismiss()
            }
        }

        // Remainders 1 to 5 each select their own label, while 0 and 6 fall through to the first
        // label; so 9 days gives 2 and type_2, and 7 or 13 days give type_1.
        val dayInWeek = AppConfigStore.getInstance().getCheckInDays() % 7
        var day : Pair<String, String> = when(dayInWeek){
            1 -> Pair(getString(R.string.check_guide_type_1),StringDecoder.decode(""))
            2 -> Pair(getString(R.string.check_guide_type_2), StringDecoder.decode(""))
            3 -> Pair(getString(R.string.check_guide_type_3), StringDecoder.decode(""))
            4 -> Pair(getString(R.string.check_guide_type_4), StringDecoder.decode(""))
            5 -> Pair(getString(R.string.check_guide_type_5), StringDecoder.decode(""))
            else -> Pair(getString(R.string.check_guide_type_1), StringDecoder.decode(""))
        }

        binding.tvStartDay.text = day.first
        binding.tvCheck1.text = day.second
    }

    /**
     * 设置日历数据
     */
    private fun setCalendar() {
        // Each triple is read as year, month and day, and two events are inserted at 9:30 and
        // 20:30 with equal start and end times; the second element is passed as
        // java.util.Calendar's zero-based month.
        val calendarData = CalendarWriter.getInstance().getReminderDates()
        for (reminder in calendarData) {
            val morningCalendar = Calendar.getInstance()
            morningCalendar.set(reminder.first, reminder.second, reminder.third, 9, 30)
            val morningStartTime: Long = morningCalendar.timeInMillis
            CalendarWriter.getInstance().insertEvent(context, StringDecoder.decode(""), StringDecoder.decode(""), morningStartTime, morningStartTime, 0)
            val afternoonCalendar = Calendar.getInstance()
            afternoonCalendar.set(reminder.first, reminder.second, reminder.third, 20, 30)
            val afternoonStartTime: Long = afternoonCalendar.timeInMillis
            CalendarWriter.getInstance().insertEvent(context, StringDecoder.decode(""), StringDecoder.decode(""), afternoonStartTime, afternoonStartTime, 0)
        }
    }

    /**
     * 插屏广告
     */
    private fun showInterstitialAd(isFromClose : Boolean){
        // The close-icon call and the button call append different decoded suffixes to the second
        // argument of showInterstitial, so the two entry points pass different values.
        val adPopText = StringDecoder.decode(if (isFromClose) "" else "")

        FLAdLoader.showInterstitial(activity,
            StringDecoder.decode("") + adPopText,  object :
                FLAdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    Analytics.logAdClick(StringDecoder.decode(""))
                }

                // Closing, a show error and a load error all call onAdFinished, so the listener
                // learns the interstitial ended whichever of these three fires.
                override fun onAdClosed() {
                    super.onAdClosed()
                    if (listener != null) {
                        listener?.onAdFinished()
                    }
                }

                override fun onAdError(error: AdError?) {
                    super.onAdError(error)
                    listener?.onAdFinished()
                }

                override fun onAdShown() {
                    super.onAdShown()
                    Analytics.logAdShow(StringDecoder.decode(""))
                }

                override fun onAdLoadError(error: AdError?) {
                    super.onAdLoadError(error)
                    listener?.onAdFinished()
                }
            })
    }

    /**
     * 信息流
     */
    private fun showNativeAd() {
        // Builds a native request with the top placeholder and ad type 3. If the factory reports
        // an ad ready, the container is made visible at once and the ad is shown. Otherwise
        // loadAndShow runs, and onAdLoaded makes the container visible whatever its result flag.
        val builder = FLAdLoader.Builder(context)
        builder.setPlaceholder(ResourceHelper.getDrawable(R.drawable.placeholder_media_top))
        builder.setSid(StringDecoder.decode(""))
        builder.setAdType(3)
        builder.setScene(StringDecoder.decode(""))
        val native = builder.build()
        if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            ViewVisibility.setVisible(binding.adContainer, true)
            native.setAdListener(object : FLAdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdShown() {
                    super.onAdShown()
                }
            })
            // Showing is skipped when the fragment has no activity.
            activity?.let {
                native.show(it, binding.adContainer, NativeAdBinder(CommonNativeAdView(it)))
            }
        } else {
            native.setAdListener(object : FLAdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                }

                override fun onAdLoaded(result: Boolean) {
                    super.onAdLoaded(result)
                    ViewVisibility.setVisible(binding.adContainer, true)
                }

                override fun onAdShown() {
                    super.onAdShown()
                }
            })
            activity?.let {
                native.loadAndShow(it, binding.adContainer, NativeAdBinder(CommonNativeAdView(it)))
            }
        }
    }

    /**
     * Call this before the dialog is shown so the interstitial callbacks have someone to notify.
     */
    fun setCommonRedPkgListener(listener : RedPacketListener){
        this.listener = listener
    }
}
