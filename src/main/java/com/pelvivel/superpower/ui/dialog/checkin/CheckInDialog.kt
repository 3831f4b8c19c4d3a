/*
 * Shows a seven-day check-in dialog that highlights the current day, marks claimed days with their
 * amounts and routes button taps to a red-packet flow or an interstitial ad. getInstance hands out
 * one shared dialog object, cleared only by dismissAllowingStateLoss. The isShow flag runs from
 * onViewCreated to onDestroy, and while it is set, show() re-runs updateView instead of adding the
 * fragment again. onCreate loads a sound clip that onDestroy releases, and onViewCreated renders
 * the days and then loads a native ad into binding.adContainer.
 */
package com.pelvivel.superpower.ui.dialog.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.ad.FLAdLoader
import com.`milavia`.ad.sdk.FunAdSdk
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ad.view.CommonNativeAdView
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogCheckInBinding
import com.pelvivel.superpower.ui.dialog.common.CheckInRuleDialog
import com.luck.arrive.walkon.AdError
import com.luck.arrive.walkon.AdListener
import com.luck.arrive.walkon.AdViewBinder
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.MessageHelper
import com.luck.arrive.walkon.RaffleRepository
import com.luck.arrive.walkon.RedPacketListener
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.hide
import com.luck.arrive.walkon.visible

class CheckInDialog : BaseCommonDialog<DialogCheckInBinding>() {
    /**
     * Receives onDismiss from the interstitial callbacks and is passed to
     * MessageHelper.showRedPacket; it lives on this object, so a new instance starts without one
     * until setCommonRedPkgListener is called again.
     */
    private var listener: RedPacketListener? = null

    /**
     * True from onViewCreated until onDestroy; show() reads it to decide between refreshing and
     * showing.
     */
    private var isShow = false

    /**
     * Created in onCreate with the application context and R.raw.checked loaded into it; released
     * in onDestroy.
     */
    private var soundPlayer: RaffleRepository? = null

    companion object {
        /**
         * Lazily created by getInstance; a plain dismiss() leaves it set, so the same dialog
         * object is returned again.
         */
        private var instance: CheckInDialog? = null

        fun getInstance(): CheckInDialog {
            if (instance == null) {
                instance = CheckInDialog()
            }
            return instance!!
        }
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogCheckInBinding {
        return DialogCheckInBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        soundPlayer = RaffleRepository(SuperPowerApplication.getInstance())
        soundPlayer?.load(R.raw.checked)
    }

    override fun onDestroy() {
        super.onDestroy()
        soundPlayer?.release()
        isShow = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the dialog non-cancelable, so the back key and outside taps do not close it; only
        // the buttons in updateView call dismiss.
        if (dialog != null) {
            dialog!!.setCancelable(false)
        }
        if (dialog != null) {
            dialog!!.setOnCancelListener {}
        }
        // Set before rendering so that a show() call arriving while the dialog is up refreshes it.
        isShow = true
        updateView()
        // When the check-in data is not loaded yet, or today is already checked, the days are
        // rendered a second time once MessageHelper reports ready, picking up amounts that arrive
        // later.
        if (SuperPowerApplication.checkInInfo == null || MessageHelper.isTodayChecked()) {
            MessageHelper.runOnReady {
                updateView()
            }
        }

        showNativeAd()
    }


    private fun updateView() {

        val userId = SessionStore.userProfile.userId.toString()

        //获取签到记录
        val checkInRecords = AppConfigStore.getInstance().getCheckInRecords(userId).size.let { if (it == 7 && !MessageHelper.isTodayChecked()) 0 else it }

        // The seven-element arrays below are indexed by day minus one, and checkInRecords counts
        // stored records for this user. A full week of 7 with today unchecked becomes 0, so the
        // cycle restarts at day 1.
        val maxTips = arrayOf(
            binding.tv1MaxTip,
            binding.tv2MaxTip,
            binding.tv3MaxTip,
            binding.tv4MaxTip,
            binding.tv5MaxTip,
            binding.tv6MaxTip,
            binding.tv7MaxTip
        )

        val tvCheck = arrayOf(
            binding.tvCheck1,
            binding.tvCheck2,
            binding.tvCheck3,
            binding.tvCheck4,
            binding.tvCheck5,
            binding.tvCheck6,
            binding.tvCheck7
        )

        val tvCheckUnit = arrayOf(
            binding.tvCheck1Unit,
            binding.tvCheck2Unit,
            binding.tvCheck3Unit,
            binding.tvCheck4Unit,
            binding.tvCheck5Unit,
            binding.tvCheck6Unit,
            binding.tvCheck7Unit
        )

        val checkTexts = arrayOf(
            binding.checkText1,
            binding.checkText2,
            binding.checkText3,
            binding.checkText4,
            binding.checkText5,
            binding.checkText6,
            binding.checkText7
        )

        val checked = arrayOf(
            binding.checked1,
            binding.checked2,
            binding.checked3,
            binding.checked4,
            binding.checked5,
            binding.checked6,
            binding.checked7
        )

        val checkLayout = arrayOf(
            binding.checkLayout1,
            binding.checkLayout2,
            binding.checkLayout3,
            binding.checkLayout4,
            binding.checkLayout5,
            binding.checkLayout6,
            binding.checkLayout7
        )

        // Today is checked, so the last claimed day (index checkInRecords - 1) is highlighted. For
        // example, 3 records highlight index 2, which is day 3, and the label of day 4 is also set
        // because 3 < 7.
        if (MessageHelper.isTodayChecked() && checkInRecords > 0) {
            //今天已签到
            checkTexts[checkInRecords - 1].text = StringDecoder.decode("")
            if (checkInRecords < 7) {
                checkTexts[checkInRecords].text = StringDecoder.decode("")
            }
            // Index 6, which is day 7, gets its own checked7 drawable; all other days share
            // checked.
            checkLayout[checkInRecords - 1].background = ResourceHelper.getDrawable(if(checkInRecords - 1 == 6) R.drawable.checked7 else R.drawable.checked)
            maxTips[checkInRecords - 1].setTextColor(SuperPowerApplication.getInstance().resources.getColor(R.color.red_ff4471))
            tvCheckUnit[checkInRecords - 1].setTextColor(
                SuperPowerApplication.getInstance()
                    .resources.getColor(R.color.black_333333)
            )
            tvCheck[checkInRecords - 1].setTextColor(
                SuperPowerApplication.getInstance()
                    .resources.getColor(R.color.black_333333)
            )
        } else {
            // Today is unchecked, so the next day to claim is highlighted. For example, 3 records
            // highlight index 3, which is day 4, and index 4 gets its label because 3 < 6.
            checkTexts[checkInRecords].text = StringDecoder.decode("")
            if (checkInRecords < 6)  {
                checkTexts[checkInRecords + 1].text = StringDecoder.decode("")
            }
            checkLayout[checkInRecords].background = ResourceHelper.getDrawable(if(checkInRecords == 6) R.drawable.checked7 else R.drawable.checked)
            maxTips[checkInRecords].setTextColor(SuperPowerApplication.getInstance().resources.getColor(R.color.red_ff4471))
            tvCheckUnit[checkInRecords].setTextColor(
                SuperPowerApplication.getInstance()
                    .resources.getColor(R.color.black_333333)
            )

            tvCheck[checkInRecords].setTextColor(
                SuperPowerApplication.getInstance()
                    .resources.getColor(R.color.black_333333)
            )
        }


        // The whole loop is skipped while checkInInfo is null, leaving the layout's default
        // amounts until the runOnReady re-render.
        for (i in 0..6) {
            if (SuperPowerApplication.checkInInfo != null) {
                val bean = SuperPowerApplication.checkInInfo
                // Claimed days show a check mark, the real amount (only if amountDailyReal has
                // that many entries), no max tip, and 30% opacity.
                if (i < checkInRecords) {
                    //已签到
                    checked[i].visible(true)
                    val TAG = CheckInDialog::class.java.simpleName
                    if (i < bean!!.amountDailyReal!!.size) {
                        tvCheck[i].text = bean.amountDailyReal!![i].toString()
                    }
                    maxTips[i].hide()
                    checkLayout[i].alpha = 0.3f
                } else {
                    // Unclaimed days show the amountDailyFake value for that index when the list
                    // is long enough.
                    if (bean != null && i < bean.amountDailyFake.size) {
                        tvCheck[i].text = bean.amountDailyFake[i].toString()
                    }
                }
            }

        }

        // Logged on every render, including refreshes triggered by show() and runOnReady.
        Analytics.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), null)

        // setOnClickListener replaces any earlier listener, so repeated renders do not stack
        // handlers; onDismiss reaches the listener through the ad callbacks, not through
        // dismiss().
        binding.ivCancel.setOnClickListener {
            showInterstitialAd(true)
            Analytics.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), null)
            dismiss()
        }

        // A timestamp tag keeps each rule dialog tag distinct; the tap throws if the dialog is no
        // longer attached to an activity.
        binding.tvCheckinRule.setOnClickListener {
            val instance = CheckInRuleDialog.newInstance()
            val activity =
                activity ?: throw NullPointerException(StringDecoder.decode(""))
            instance.show(
                activity.supportFragmentManager,
                System.currentTimeMillis().toString()
            )
        }

        // Once today is checked, the loading animation is stopped and hidden, and the button only
        // shows an interstitial and closes the dialog.
        if (MessageHelper.isTodayChecked()) {
            //已签到
            binding.getRedPacket.setBackgroundResource(R.drawable.button2)
            binding.pbLoading.cancelAnimation()
            binding.pbLoading.visibility = View.GONE
            binding.getRedPacket.setOnClickListener {
                showInterstitialAd(false)
                dismiss()
            }
        } else {
            binding.pbLoading.playAnimation()
            binding.pbLoading.visibility = View.VISIBLE
            binding.getRedPacket.setBackgroundResource(R.drawable.button1)
            // Both the main button and the tile of the day to claim (index checkInRecords) close
            // the dialog and open the red packet with the current listener.
            val arrayOfView = arrayOf(binding.getRedPacket, checkLayout[checkInRecords])
            arrayOfView.forEach { button ->
                button?.setOnClickListener {
                    dismiss()
                    Analytics.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), null)
                    MessageHelper.showRedPacket(activity, listener)
                }
            }

        }
    }

    /**
     * The position string is the base position with a suffix chosen by isFromClose. The listener's
     * onDismiss fires on close, load failure or render failure, so callers learn that the ad flow
     * ended even when no ad appears.
     */
    private fun showInterstitialAd(isFromClose: Boolean) {
        val pos = StringDecoder.decode(if (isFromClose) "" else "")

        FLAdLoader.loadAndShowInterstitial(
            activity,
            StringDecoder.decode("") + pos, object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Analytics.trackAdLoad(StringDecoder.decode(""))
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    listener?.onDismiss()
                }

                override fun onAdFailed(adError: AdError?) {
                    super.onAdFailed(adError)
                    listener?.onDismiss()
                }

                override fun onAdExposed() {
                    super.onAdExposed()
                    Analytics.trackAdShow(StringDecoder.decode(""))
                }

                override fun onAdRenderFailed(adError: AdError?) {
                    super.onAdRenderFailed(adError)
                    listener?.onDismiss()
                }
            })
    }

    /**
     * Stores the callback used by both the red-packet flow and the interstitial callbacks.
     */
    fun setCommonRedPkgListener(listener: RedPacketListener) {
        this.listener = listener
    }

    /**
     * Clears the shared instance, so the next getInstance builds a fresh dialog without the
     * previous listener.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        instance = null
    }

    private fun showNativeAd() {
        loadAndAddNativeAd()
    }

    /**
     * If the ad factory already reports an ad ready for the position, the container is shown at
     * once and show() renders it. Otherwise loadAndShow fetches one and the container becomes
     * visible in onAdReady. Neither path runs when the fragment has no activity.
     */
    private fun loadAndAddNativeAd() {
        val builder = FLAdLoader.Builder(context)
        builder.setAdSize(ResourceHelper.getString(R.dimen.native_ad_item_loading))
        builder.setFeaturePosition(StringDecoder.decode(""))
        builder.setPosition(StringDecoder.decode(""))
        val adLoader = builder.build()
        if (FunAdSdk.getAdFactory().isAdReady(StringDecoder.decode(""))) {
            val container: FrameLayout = binding.adContainer
            container.visible(true)
            adLoader.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Analytics.trackAdLoad(StringDecoder.decode(""))
                }

                override fun onAdExposed() {
                    super.onAdExposed()
                    Analytics.trackAdShow(StringDecoder.decode(""))
                }
            })
            val activity = activity
            if (activity != null) {
                adLoader.show(activity, binding.adContainer,
                    AdViewBinder(CommonNativeAdView(activity)))
            }
        } else {
            adLoader.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Analytics.trackAdLoad(StringDecoder.decode(""))
                }

                // The container is made visible whatever value ready carries.
                override fun onAdReady(ready: Boolean) {
                    super.onAdReady(ready)
                    val container: FrameLayout = binding.adContainer
                    container.visible(true)
                }

                override fun onAdExposed() {
                    super.onAdExposed()
                    Analytics.trackAdShow(StringDecoder.decode(""))
                }
            })
            val activity = activity
            if (activity != null) {
                adLoader.loadAndShow(activity, binding.adContainer,
                    AdViewBinder(CommonNativeAdView(activity)))
            }

        }

    }


    /**
     * While the dialog is on screen, calling show again only re-renders the days. isShow is
     * cleared only in onDestroy, so a dialog that is dismissed but not yet destroyed also takes
     * this branch.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (isShow) {
            updateView()
        } else {
            super.show(manager, tag)
        }
    }

}
