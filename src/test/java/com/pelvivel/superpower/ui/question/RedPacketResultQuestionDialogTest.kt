package com.pelvivel.superpower.ui.question

import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.PageTypeUtil
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketResultDialog
import com.pelvivel.superpower.ui.question.ui.AnswerQuestionDialog
import com.pelvivel.superpower.ui.question.ui.RedPacketResultQuestionDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RedPacketResultQuestionDialogTest {

    /**
     * With the pay-out switch on and the raffle not due, a rewarded red packet (not the page's first today) goes to the
     * question result dialog, whose "battle now" opens the answer-one-question dialog; its answer opens the reward
     * loading again (which adds the amount kept before the question). The page type is set under the
     * one hidden key, which the factory's later arguments would overwrite.
     */
    @Test
    fun aRewardedPacketWithPayOutOnOffersOneQuestionForMore() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingItem.initialize(activity)
        SessionStore.priorityLevel = 0
        SessionStore.versionCode = 5
        PageTypeUtil.isFirstRedPkg("home")
        val policy = PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK)
        policy.withPayOut = true
        try {
            CommonRedPacketLoadingDialog().apply { arguments = bundleOf("" to "home") }
                .show(activity.supportFragmentManager, "loading")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        } finally {
            policy.withPayOut = false
        }
        val fm = activity.supportFragmentManager
        val result = fm.fragments.filterIsInstance<RedPacketResultQuestionDialog>().single()
        assertTrue(fm.fragments.none { it is CommonRedPacketResultDialog })

        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        try {
            result.binding.btnNowBattal.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        } finally {
            RxJavaPlugins.reset()
            RxAndroidPlugins.reset()
        }
        val answer = fm.fragments.filterIsInstance<AnswerQuestionDialog>().single()
        assertTrue(fm.fragments.none { it is RedPacketResultQuestionDialog || it is CommonRedPacketLoadingDialog })

        // an answer, right or wrong, goes on to the reward video after 800 ms
        val opened = mutableListOf<Fragment>()
        fm.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) { opened += f }
        }, false)
        answer.binding.viewAnswerTop.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertFalse(answer.isAdded)
        assertTrue(opened.single() is CommonRedPacketLoadingDialog)
    }
}
