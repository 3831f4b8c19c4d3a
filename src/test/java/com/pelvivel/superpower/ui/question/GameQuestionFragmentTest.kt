/*
 * Drives the quiz tab of the main screen under Robolectric. Setup opens the main screen in risk
 * mode, lets its opening red packet play out, records fragments attached from then on, switches to
 * the question tab and keeps the one GameQuestionFragment. Each test clicks views through the
 * fragment's binding and idles the main looper so posted and delayed work runs. It then checks the
 * counters kept in AppSettings, the texts shown, and which dialogs the fragment manager holds. The
 * teardown undoes the risk switch, the scheduler hooks, the cached questions and the stored
 * settings, so no test sees another's state.
 */
package com.pelvivel.superpower.ui.question

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.luck.arrive.walkon.AppSettings
import com.airbnb.lottie.LottieAnimationView
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.GameProgress
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.QuestionCache
import com.luck.arrive.walkon.SessionStore
import com.luck.arrive.walkon.SettingItem
import com.pelvivel.superpower.ui.dialog.adbox.AdBoxWithdrawDialog
import com.pelvivel.superpower.ui.dialog.adbox.WithdrawalFake03GuideDialog
import com.pelvivel.superpower.ui.dialog.common.CommonRedPacketLoadingDialog
import com.pelvivel.superpower.ui.main.fragment.startMainScreen
import com.pelvivel.superpower.ui.question.ui.QuestionBubbleRedPacketDialog
import com.pelvivel.superpower.ui.question.ui.QuestionStaticRedPacketDialog
import com.pelvivel.superpower.ui.dialog.train.AbandonWithdrawDialog
import com.pelvivel.superpower.ui.question.ui.GameQuestionFragment
import com.pelvivel.superpower.ui.question.ui.QuestionAnswerRedPacketDialog
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GameQuestionFragmentTest {

    private lateinit var activity: androidx.fragment.app.FragmentActivity
    private lateinit var fragment: GameQuestionFragment
    /**
     * Filled by the lifecycle callback registered in start(). With recursive set to false, only
     * fragments attached directly to the activity's manager are recorded. A test can therefore
     * find a dialog that was attached and has since closed.
     */
    private val opened = ArrayList<Fragment>()

    @Before
    fun start() {
        // Trampoline schedulers run io and main-thread Rx work at once on the calling thread, so a
        // request started by a click has delivered its result before the click returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // risk mode: the home tab, shown first, then asks for no permissions (their names are hidden strings)
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = true
        SessionStore.channelName = "test"
        val host = startMainScreen()
        activity = host
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6)) // the start's own red packet plays out
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                opened.add(f)
            }
        }, false)
        // The switch is made after the callback is registered, so the question fragment and
        // everything it opens land in opened.
        host.switchToQuestion()
        idle()
        // single() fails the setup if the switch left no GameQuestionFragment or more than one.
        fragment = activity.supportFragmentManager.fragments.filterIsInstance<GameQuestionFragment>().single()
    }

    @After
    fun reset() {
        // The policy object from PolicyRegistry keeps the value set in start() between calls, so
        // it is switched off again here.
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = false
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        QuestionCache.setJson("")
        QuestionCache.setLastPageJson("")
        SettingItem.clear() // the quiz counters live in the preferences, which outlive the test
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Picks one of the two answer views. isRight tells whether option 1 holds the item's
     * rightAnswer, and option 1 is returned when that matches the wanted kind, else option 2. For
     * example, if option 1 is right, option(true) gives option 1 and option(false) gives option 2.
     * This assumes exactly one of the two shows the right answer.
     */
    private fun option(right: Boolean): TextView {
        val item = fragment.binding.questionItem!!
        val one = fragment.binding.tvAnswerOption1
        val isRight = one.text.toString() == item.rightAnswer
        return if (isRight == right) one else fragment.binding.tvAnswerOption2
    }

    @Test
    fun aRightAnswerCountsTowardTheRedPacket() {
        option(true).performClick()
        idle()
        // The test expects one right answer to raise both AppSettings.batchSize and
        // AppSettings.pollInterval to 1, and the progress to read 1/5.
        assertEquals(1, AppSettings.batchSize)
        assertEquals(1, AppSettings.pollInterval)
        assertEquals("1/5", fragment.binding.tvAnswerProgress.text.toString())
        assertEquals(View.VISIBLE, fragment.binding.ivAnswerResult.visibility)
    }

    @Test
    fun aWrongAnswerCountsAsWrongAndMovesOnAfterASecond() {
        val first = fragment.binding.questionItem
        option(false).performClick()
        idle()
        // A wrong answer raises AppSettings.maxRetries to 1 and leaves batchSize and the 0/5
        // progress unchanged.
        assertEquals(1, AppSettings.maxRetries)
        assertEquals(0, AppSettings.batchSize)
        assertEquals("0/5", fragment.binding.tvAnswerProgress.text.toString())
        // Two seconds of main-looper time let the delayed move run. After it, a new item object is
        // bound and the title shows question 2.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(first !== fragment.binding.questionItem)
        assertEquals(activity.getString(com.pelvivel.superpower.R.string.question_index, 2), fragment.binding.tvQuestionTitle.text.toString())
    }

    /** Leaving the tab within the second after a wrong answer holds the next question until the tab is back. */
    @Test
    fun aWrongAnswerWaitsWhileThePageIsPausedAndMovesOnWhenItResumes() {
        val first = fragment.binding.questionItem
        option(false).performClick()
        // Capping the lifecycle at STARTED pauses the fragment without removing it. commitNow
        // applies the cap before the delayed move can run.
        activity.supportFragmentManager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.STARTED).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // The same item object after two seconds shows the move was held while the fragment was
        // paused.
        assertTrue(first === fragment.binding.questionItem)
        activity.supportFragmentManager.beginTransaction().setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // Once resumed, the held move runs within the next two seconds.
        assertTrue(first !== fragment.binding.questionItem)
    }

    @Test
    fun theAnswerRedPacketOpensOnlyAtItsTargetAndOpensTheRewardLoading() {
        fragment.binding.tvAnswerProgress.performClick()
        idle()
        // With no right answers yet, the click only toasts that 5 more are needed, and no packet
        // dialog is added.
        assertEquals(activity.getString(com.pelvivel.superpower.R.string.answer_more_to_open, 5), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.supportFragmentManager.fragments.none { it is QuestionAnswerRedPacketDialog })

        // With AppSettings.debugEnabled set, the same click opens the answer packet. Opening it
        // clears the flag, closes the packet and attaches the reward loading dialog. That dialog
        // is looked for in opened, which keeps every attach.
        AppSettings.debugEnabled = true
        fragment.binding.tvAnswerProgress.performClick()
        idle()
        val packet = activity.supportFragmentManager.fragments.filterIsInstance<QuestionAnswerRedPacketDialog>().single()
        packet.binding.btnOpen.performClick()
        idle()
        assertFalse(AppSettings.debugEnabled)
        assertFalse(packet.isAdded)
        assertTrue(opened.any { it is CommonRedPacketLoadingDialog })
    }

    /** Not bound to WeChat, giving up the bubble packet shows the withdrawal guide once, which leads to the withdraw box. */
    @Test
    fun givingUpTheBubblePacketShowsTheWithdrawalGuideThatLeadsToTheWithdrawBox() {
        SessionStore.reportUrl = ""
        AppSettings.limit = 0
        fragment.binding.bubbleRedPacket.performClick()
        idle()
        val packet = activity.supportFragmentManager.fragments.filterIsInstance<QuestionBubbleRedPacketDialog>().single()
        packet.binding.btnCancel.performClick()
        idle()
        assertFalse(packet.isAdded)
        // The test expects the cancel to raise AppSettings.limit from 0 to 1 as the guide is
        // shown.
        assertEquals(1, AppSettings.limit)

        // single() requires exactly one guide. Its withdraw button closes it and adds
        // AdBoxWithdrawDialog.
        val guide = activity.supportFragmentManager.fragments.filterIsInstance<WithdrawalFake03GuideDialog>().single()
        guide.binding.btnNowWithdrawal.performClick()
        idle()
        assertFalse(guide.isAdded)
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<AdBoxWithdrawDialog>().single().isAdded)
    }

    /** Bound to WeChat, giving up the static packet (ready at its target) asks whether to abandon the reward. */
    @Test
    fun givingUpTheReadyStaticPacketAsksWhetherToAbandonIt() {
        SessionStore.reportUrl = "wx-code"
        AppSettings.timeoutSeconds = 10
        fragment.binding.ivStaticRedPacket.performClick()
        idle()
        val packet = activity.supportFragmentManager.fragments.filterIsInstance<QuestionStaticRedPacketDialog>().single()
        packet.binding.btnCancel.performClick()
        idle()
        assertFalse(packet.isAdded)
        // With a non-empty reportUrl, no withdrawal guide is added; only AbandonWithdrawDialog is.
        assertTrue(activity.supportFragmentManager.fragments.none { it is WithdrawalFake03GuideDialog })
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<AbandonWithdrawDialog>().single().isAdded)
    }

    /** The right answer that reaches the answer packet's target: the host's guide plays, then the answer packet opens. */
    @Test
    fun reachingTheTargetPlaysTheHostsGuideThenOpensTheAnswerPacket() {
        // AppSettings.retryCount one below GameProgress.redTarget makes this right answer the one
        // that reaches the target, as the test's doc states. With a target of 5, the count starts
        // at 4.
        AppSettings.retryCount = GameProgress.redTarget - 1
        option(true).performClick()
        idle()
        // Robolectric's window never reports itself visible to the drawables, which lottie waits for before it plays
        fragment.binding.lottieRightAnswer.drawable.setVisible(true, false)
        // Three seconds let the right-answer animation finish. The host's guide view then exists
        // and is made visible in the same way, and five more seconds let it play and open the
        // packet.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        // The !! fails the test if the host never added its guide view.
        activity.findViewById<LottieAnimationView>(com.pelvivel.superpower.R.id.lottie_guide_red_packet)!!.drawable.setVisible(true, false)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))

        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<QuestionAnswerRedPacketDialog>().single().isAdded)
    }
}
