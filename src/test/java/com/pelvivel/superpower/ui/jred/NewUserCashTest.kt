package com.pelvivel.superpower.ui.jred

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.luck.arrive.walkon.CashManager
import com.luck.arrive.walkon.CashRepository
import com.luck.arrive.walkon.NewUserCashPrefs
import com.luck.arrive.walkon.StringDecoder
import com.pelvivel.superpower.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewUserCashTest {
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun button(list: RecyclerView, position: Int): TextView {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        return list.getChildAt(position).findViewById<TextView>(R.id.btn1)!!
    }

    @Test
    fun pickACardThenAPlanAndWorkThroughItsTasks() {
        val start = Intent(RuntimeEnvironment.getApplication(), NewUserCashSelectActivity::class.java)
            .putExtra(StringDecoder.decode(""), "home")
        val select = Robolectric.buildActivity(NewUserCashSelectActivity::class.java, start).setup().get()
        select.findViewById<View>(R.id.select1)!!.performClick()
        settle()
        assertEquals(View.VISIBLE, select.findViewById<View>(R.id.cl_receive_large_red_packet)!!.visibility)
        select.findViewById<View>(R.id.tv_receive_cash)!!.performClick()
        settle()
        select.findViewById<View>(R.id.get7)!!.performClick()
        assertEquals(7, NewUserCashPrefs.getSelectedDays())
        assertEquals(NewUserCashActivity::class.java.name, shadowOf(select).nextStartedActivity.component!!.className)

        // the task list as NewUserCashActivity fills it from the plan
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = NewUserCashAdapter()
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(list)
        CashRepository.prepare()
        adapter.data = runBlocking { CashRepository.listFlow().first() }
        assertEquals(7, adapter.itemCount)
        assertEquals(host.getString(R.string.cash_video), button(list, 0).text.toString())
        assertEquals(host.getString(R.string.cash_start), button(list, 1).text.toString())

        // one watched video finishes the first task; claiming it adds its reward to the total
        CashManager.onAdRewarded(0)
        adapter.notifyDataSetChanged()
        assertEquals(host.getString(R.string.cash_claim), button(list, 0).text.toString())
        button(list, 0).performClick()
        adapter.notifyDataSetChanged()
        assertEquals(host.getString(R.string.cash_claimed), button(list, 0).text.toString())
        assertEquals(10, runBlocking { CashRepository.valueFlow().first() })
    }
}
