/*
 * Robolectric tests of the WeChat price-result dialog. The first test drives the whole route from
 * the main screen. A WeChat login and the reward flag are set before startMainScreen, and the
 * prize dialog's open button then shows the price result. That dialog's close button appears after
 * a delay, its double button plays an ad and turns to collect, and a second click closes it. The
 * second test shows the dialog on a bare activity after each of two FunAdSdk setups and checks the
 * native-ad container. @Before and @After switch the RED_PKG_RISK policy on and off around each
 * test.
 */
package com.pelvivel.superpower.ui.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.luck.arrive.walkon.AdManager
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.Callback
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.NewUserPrizeDialog
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.StringDecoder
import com.milavia.ad.sdk.FunAdConfig
import com.milavia.ad.sdk.FunAdSdk
import com.milavia.ad.sdk.FunAdType
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ad.view.CommonNativeAdView
import com.pelvivel.superpower.ui.main.fragment.startMainScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The price result the new-user prize opens, and the native-ad card it shows under the price. */
@RunWith(RobolectricTestRunner::class)
class WechatPriceResultDialogTest {

    /**
     * Takes virtual milliseconds; with no argument it runs only work that is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // Risk mode, as HomeFragmentTest: the home tab asks for no permissions, whose names are hidden strings (empty here).
    @Before
    fun riskMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = true
        SessionStore.channelName = "test"
    }

    @After
    fun normalMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = false
    }

    @Test
    fun theNewUserPrizeOpensThePriceResultWhoseButtonsDoubleThenPayOut() {
        // The login and reward flag are set before startMainScreen, so they are in place when the
        // main screen opens.
        AdManager.getInstance().loginWithWechat("price-result", false, object : Callback<String> {
            override fun onSuccess(result: String) {}
        })
        AppConfigStore.getInstance().setRewardEnabled(true)
        val activity = startMainScreen()
        idle(200)
        // getLatestDialog returns the most recently shown android Dialog; the cast fails the test
        // if that is not the prize dialog.
        val prize = ShadowDialog.getLatestDialog() as NewUserPrizeDialog
        prize.findViewById<View>(R.id.iv_open)!!.performClick()
        idle()

        // the server's grant (88 cents) is the dialog's price; its text is a format that is a hidden string, so empty
        val result = activity.supportFragmentManager.fragments.filterIsInstance<WechatPriceResultDialog>().single()
        assertFalse(prize.isShowing)
        assertEquals(0.88f, result.requireArguments().getFloat(StringDecoder.decode("")))
        val view = result.requireView()
        val close = view.findViewById<View>(R.id.ivCancel)!!
        // Hidden right after showing and visible after 2 s of looper time, so the close button
        // appears within those two seconds.
        assertFalse(close.isVisible)
        idle(2_000)
        assertTrue(close.isVisible)

        // doubling plays the pay-out ad; when it closes the server pays out and the button turns to collect
        val left = view.findViewById<View>(R.id.ivLeft)!!
        assertTrue(left.isVisible)
        view.findViewById<View>(R.id.clDoublePrice)!!.performClick()
        // Twelve seconds cover the pay-out ad closing and the server's answer; ivLeft hiding is
        // the sign that the button changed.
        idle(12_000)
        assertFalse(left.isVisible)

        // collecting flies the red packet to the balance and closes the dialog
        view.findViewById<View>(R.id.clDoublePrice)!!.performClick()
        // Five seconds let the fly animation end and the dialog dismiss.
        idle(5_000)
        assertFalse(result.isAdded)
    }

    /**
     * Shows a dialog built with price 1f on a fresh activity, runs 100 ms and returns its
     * adContainer. single() needs exactly one such dialog on that activity.
     */
    private fun showPriceResult(): ViewGroup {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WechatPriceResultDialog.newInstance(1f).show(activity.supportFragmentManager, "r")
        idle(100)
        return activity.supportFragmentManager.fragments.filterIsInstance<WechatPriceResultDialog>().single().requireView().findViewById<ViewGroup>(R.id.adContainer)!!
    }

    @Test
    fun theNativeAdCardStaysHiddenWithNoChannelAndShowsTheAdTheStartedChannelLoads() {
        val app = RuntimeEnvironment.getApplication()
        // Initialising with no platform or pid leaves nothing for the card to load.
        FunAdSdk.init(FunAdConfig.Builder(app).build())
        val empty = showPriceResult()
        assertFalse(empty.isVisible)
        assertEquals(0, empty.childCount)
        // An idle looper shows that no main-thread work is left queued by an ad load.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)

        // Initialising again with the TA platform and a native pid gives the card an ad to load;
        // its view then becomes the container's first child.
        FunAdSdk.init(FunAdConfig.Builder(app).addPlatform(FunAdSdk.PLATFORM_TA, "ta-id")
            .addPid(StringDecoder.decode(""), FunAdSdk.PLATFORM_TA, "t1", FunAdType.AdType.NATIVE).build())
        val card = showPriceResult()
        assertTrue(card.isVisible)
        assertTrue(card.getChildAt(0) is CommonNativeAdView)
    }
}
