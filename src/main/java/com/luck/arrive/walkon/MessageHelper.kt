package com.luck.arrive.walkon

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.ui.dialog.WechatLoginDialog
import com.pelvivel.superpower.ui.dialog.checkin.CheckInDialog
import com.pelvivel.superpower.ui.dialog.common.CheckInGetRedPacketDialog
import java.util.concurrent.TimeUnit

/** The daily check-in: whether today is checked in, the seven-day check-in calendar and today's check-in reward. */
object MessageHelper {
    private val main = Handler(Looper.getMainLooper())

    private fun today(): Long = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() + java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()))

    private fun userId(): String = SessionStore.userProfile.userId.toString()

    @JvmStatic
    fun isTodayChecked(): Boolean = AppConfigStore.getInstance().getCheckInRecords(userId()).lastOrNull() == today()

    @JvmStatic
    fun needShowSignIn(): Boolean = !isTodayChecked()

    /** Runs [block] on the main thread once the check-in amounts are at hand (they are kept in the app, so: next). */
    @JvmStatic
    fun runOnReady(block: () -> Unit) {
        main.post(block)
    }

    /** Shows the check-in calendar; [onDone] runs when it goes. */
    @JvmStatic
    fun showSignIn(activity: FragmentActivity?, onDone: (() -> Unit)?) {
        activity ?: return
        CheckInDialog.getInstance().apply {
            setCommonRedPkgListener(object : RedPacketListener {
                override fun onDismiss() {
                    onDone?.invoke()
                }
            })
        }.show(activity.supportFragmentManager, CheckInDialog::class.java.simpleName)
    }

    /** Checks today in: records the day (a full round starts a new one), credits the day's amount and shows it. */
    @JvmStatic
    fun showRedPacket(activity: FragmentActivity?, listener: RedPacketListener?) {
        activity ?: return
        if (isTodayChecked()) return
        val store = AppConfigStore.getInstance()
        val records = store.getCheckInRecords(userId()).let { if (it.size >= 7) mutableListOf() else it.toMutableList() }
        val amount = SuperPowerApplication.checkInInfo?.amountDailyFake?.getOrNull(records.size)?.toLong() ?: 0L
        records += today()
        store.setCheckInRecords(userId(), records)
        store.setSignInDays(store.getCheckInDays() + 1)
        SessionStore.maxAdWaitTime += amount
        CheckInGetRedPacketDialog.newInstance(amount).apply {
            listener?.let { setCommonRedPkgListener(it) }
        }.show(activity.supportFragmentManager, CheckInGetRedPacketDialog::class.java.simpleName)
    }

    /** Not signed in with WeChat yet (no binding kept). */
    @JvmStatic
    fun isLoginRequired(): Boolean = !RedPacketManager.isWechatBound()

    /** The WeChat sign-in prompt, shown under [tag] (its class name if none). */
    @JvmStatic
    fun showLogin(activity: FragmentActivity?, tag: String?) {
        activity ?: return
        WechatLoginDialog.newInstance().show(activity.supportFragmentManager, tag ?: WechatLoginDialog::class.java.simpleName)
    }
}
