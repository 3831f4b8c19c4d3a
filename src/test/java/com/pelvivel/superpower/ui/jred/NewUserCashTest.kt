/*
 * Robolectric tests that follow the new-user cash flow from the home tab into
 * NewUserCashSelectActivity and on to NewUserCashActivity. openFromHome sets up risk mode, a
 * WeChat login and a new user, then opens the large red packet dialog. It nudges that dialog's
 * lottie animation into playing and returns the intent it starts. Risk mode is a policy in the
 * shared PolicyRegistry, so the @After hook switches it off again for later tests. The task list
 * is checked through NewUserCashAdapter on a plain host activity. CashRepository supplies the list
 * and total, and CashManager reports watched ads.
 */
package com.pelvivel.superpower.ui.jred

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.luck.arrive.walkon.AdManager
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.Callback
import com.luck.arrive.walkon.CashManager
import com.luck.arrive.walkon.CashRepository
import com.luck.arrive.walkon.ConfigHolder
import com.luck.arrive.walkon.NewUserCashPrefs
import com.luck.arrive.walkon.PolicyRegistry
import com.luck.arrive.walkon.SessionStore
import com.pelvivel.superpower.R
import com.pelvivel.superpower.ui.dialog.LavLargeRedPacketDialog
import com.pelvivel.superpower.ui.main.fragment.HomeFragment
import com.pelvivel.superpower.ui.main.fragment.startMainScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The new-user cash as the home tab's large red packet opens it: a card and a plan, then the plan's task list. */
@RunWith(RobolectricTestRunner::class)
class NewUserCashTest {
    /**
     * Runs two seconds of main-looper time so the animations and posts each click starts have
     * finished.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * RecyclerView creates no children until measured and laid out; a 480 by 4000 box leaves room
     * for the top rows read here, so getChildAt(position) matches the adapter position.
     */
    private fun button(list: RecyclerView, position: Int): TextView {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return list.getChildAt(position).findViewById<TextView>(R.id.btn1)!!
    }

    @After
    fun normalMode() {
        // The policy object outlives the test, so it is reset after each one.
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = false
    }

    /** The home tab (in risk mode: it asks for no permissions, whose names are hidden) of a new user: no balance yet. */
    private fun openFromHome(): Intent {
        PolicyRegistry.getPolicy(ConfigHolder.Keys.RED_PKG_RISK).enabled = true
        SessionStore.channelName = "test"
        AppConfigStore.getInstance().setRewardEnabled(false)
        AdManager.getInstance().loginWithWechat("new-user-cash", false, object : Callback<String> {
            override fun onSuccess(result: String) {}
        })
        // startMainScreen is the shared builder from HomeFragmentTest; idling lets the home tab
        // attach.
        val main = startMainScreen()
        shadowOf(Looper.getMainLooper()).idle()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        home.requireView().findViewById<View>(R.id.cl_large_red_packet)!!.performClick()
        // The dialog goes into the home fragment's child manager, and executing its pending
        // transactions makes it findable at once.
        home.childFragmentManager.executePendingTransactions()
        val dialog = home.childFragmentManager.fragments.filterIsInstance<LavLargeRedPacketDialog>().single()
        // lottie reads the animation on its own thread; then Robolectric's window never reports itself visible to the
        // drawable, which lottie waits for before it plays
        val lottie = dialog.requireView().findViewById<LottieAnimationView>(R.id.lavLargeRedPacket)!!
        // Polls up to 100 times, 20 ms apart (about two seconds), running the main looper each
        // round until lottie has loaded a drawable.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (lottie.drawable != null) break
            Thread.sleep(20)
        }
        lottie.drawable.setVisible(true, false)
        settle()
        // The dialog's last step starts the next screen, and this returns that intent.
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun pickACardThenAPlanAndWorkThroughItsTasks() {
        val start = openFromHome()
        // The large red packet leads to the card-and-plan selection screen.
        assertEquals(NewUserCashSelectActivity::class.java.name, start.component!!.className)
        // Built from the received intent so the screen gets whatever extras the home flow put in.
        val select = Robolectric.buildActivity(NewUserCashSelectActivity::class.java, start).setup().get()
        select.findViewById<View>(R.id.select1)!!.performClick()
        settle()
        // Picking the first card shows the receive panel.
        assertEquals(View.VISIBLE, select.findViewById<View>(R.id.cl_receive_large_red_packet)!!.visibility)
        select.findViewById<View>(R.id.tv_receive_cash)!!.performClick()
        settle()
        select.findViewById<View>(R.id.get7)!!.performClick()
        // get7 records a 7-day plan and starts the task screen.
        assertEquals(7, NewUserCashPrefs.getSelectedDays())
        val tasks = shadowOf(select).nextStartedActivity
        assertEquals(NewUserCashActivity::class.java.name, tasks.component!!.className)

        // the task list the plan fills, as NewUserCashActivity fills it (its own start breaks on a hidden string: a
        // span set on an empty text)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = NewUserCashAdapter()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(list)
        // prepare is called before the list flow is read, and first() blocks for the first list it
        // emits.
        CashRepository.prepare()
        adapter.data = runBlocking { CashRepository.listFlow().first() }
        // The 7-day plan gives seven task rows.
        assertEquals(7, adapter.itemCount)
        // Each row's action text is read from its btn1: a video task first, then a start task.
        assertEquals(host.getString(R.string.cash_video), button(list, 0).text.toString())
        assertEquals(host.getString(R.string.cash_start), button(list, 1).text.toString())

        // one watched video finishes the first task; claiming it adds its reward to the total
        CashManager.onAdRewarded(0)
        // The adapter isn't told of the change on its own, so it is refreshed by hand before each
        // read.
        adapter.notifyDataSetChanged()
        assertEquals(host.getString(R.string.cash_claim), button(list, 0).text.toString())
        button(list, 0).performClick()
        adapter.notifyDataSetChanged()
        assertEquals(host.getString(R.string.cash_claimed), button(list, 0).text.toString())
        // After the first task is claimed, the total is 10.
        assertEquals(10, runBlocking { CashRepository.valueFlow().first() })
    }

    @Test
    fun aPlanPickedOnAStartWithoutItsSourceOpensTheTasks() {
        // Started with no intent, so the screen lacks the extras the home flow passes.
        val select = Robolectric.buildActivity(NewUserCashSelectActivity::class.java).setup().get()
        select.findViewById<View>(R.id.tv_receive_cash)!!.performClick()
        // Even so, choosing the 3-day plan still opens the task screen.
        select.findViewById<View>(R.id.get3)!!.performClick()
        assertEquals(NewUserCashActivity::class.java.name, shadowOf(select).nextStartedActivity.component!!.className)
    }
}
