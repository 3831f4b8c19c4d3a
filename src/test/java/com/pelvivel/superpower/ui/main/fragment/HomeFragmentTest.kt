package com.pelvivel.superpower.ui.main.fragment

import android.os.Looper
import android.os.Vibrator
import android.view.View
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.DateUtils
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.SessionStore
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.activity.CNDCGJMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The tab host, started with a vibrator under the empty name: the shake tab asks for its vibrator by a hidden name
 * (empty here). The shake tab also asks for its sensor service by the same empty name when it is resumed, so the
 * tests leave that tab unselected.
 */
fun startMainScreen(): CNDCGJMainActivity {
    val controller = Robolectric.buildActivity(CNDCGJMainActivity::class.java).create()
    val activity = controller.get()
    (Shadow.extract(activity.baseContext) as ShadowContextImpl).setSystemService("", activity.getSystemService(Vibrator::class.java))
    return controller.start().postCreate(null).resume().visible().get()
}

/** The home tab as the tab host shows it: the daily reset of its counters and the background-music toggle. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val store = AppConfigStore.getInstance()

    // Risk mode: the tab asks for no permissions, whose names are hidden strings (empty here).
    @Before
    fun riskMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = true
        SessionStore.channelName = "test"
    }

    @After
    fun normalMode() {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = false
    }

    private fun home(): HomeFragment {
        val activity = startMainScreen()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    @Test
    fun aNewDayResetsTheDailyCountersAndABrokenSignInStreakButTheSameDayKeepsThem() {
        store.setDailyResetTime(System.currentTimeMillis() - 2 * HomeFragment.H_24_MS)
        store.setShakeCount(5)
        store.setRedPkgCount(3)
        store.setStepCount(1200)
        store.setSignInDays(4)

        home()
        assertTrue(DateUtils.isSameDay(System.currentTimeMillis(), store.getDailyResetTime()))
        assertEquals(0, store.getShakeCount())
        assertEquals(0, store.getRedPkgCount())
        assertEquals(0L, store.getStepCount())
        assertEquals(0, store.getCheckInDays())

        store.setShakeCount(2)
        home()
        assertEquals(2, store.getShakeCount())
    }

    @Test
    fun theMusicButtonPausesAndResumesTheBackgroundMusic() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val home = home()
        val button = home.requireView().findViewById<View>(R.id.iv_home_bg_voice)!!
        val player = HomeFragment::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }
            .get(home) as android.media.MediaPlayer
        assertTrue(button.isSelected)
        assertTrue(player.isPlaying)

        button.performClick()
        assertFalse(button.isSelected)
        assertFalse(player.isPlaying)

        button.performClick()
        assertTrue(button.isSelected)
        assertTrue(player.isPlaying)
    }
}
