package com.luck.arrive.walkon

import androidx.fragment.app.FragmentActivity
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.bean.CheckInInfo
import com.pelvivel.superpower.ui.dialog.WechatLoginDialog
import com.pelvivel.superpower.ui.dialog.checkin.CheckInDialog
import com.pelvivel.superpower.ui.dialog.common.CheckInGetRedPacketDialog
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * The daily check-in: whether today is checked in, the seven-day check-in calendar and today's check-in reward.
 * The amounts and the credit come from the app's server.
 */
object MessageHelper {
    private fun today(): Long = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() + java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()))

    private fun userId(): String = SessionStore.userProfile.userId.toString()

    @JvmStatic
    fun isTodayChecked(): Boolean = AppConfigStore.getInstance().getCheckInRecords(userId()).lastOrNull() == today()

    @JvmStatic
    fun needShowSignIn(): Boolean = !isTodayChecked()

    /** Fetches the seven-day check-in amounts from the app's server and runs [block] on the main thread once they are at hand. */
    @JvmStatic
    fun runOnReady(block: () -> Unit) {
        AdManager.getInstance().send("checkin", JSONObject(), AdManager.answer(object : Callback<CheckInInfo> {
            override fun onSuccess(result: CheckInInfo) {
                SuperPowerApplication.checkInInfo = result
                block()
            }
        }) { GsonUtils.fromJson(it.toString(), CheckInInfo::class.java) })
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

    /** Checks today in: the app's server credits the day's amount; records the day (a full round starts a new one) and shows it. */
    @JvmStatic
    fun showRedPacket(activity: FragmentActivity?, listener: RedPacketListener?) {
        activity ?: return
        if (isTodayChecked()) return
        AdManager.getInstance().send("checkin/credit", JSONObject(), AdManager.answer(object : Callback<Long> {
            override fun onSuccess(result: Long) {
                val store = AppConfigStore.getInstance()
                val records = store.getCheckInRecords(userId()).let { if (it.size >= 7) mutableListOf() else it.toMutableList() }
                records += today()
                store.setCheckInRecords(userId(), records)
                store.setSignInDays(store.getCheckInDays() + 1)
                SessionStore.maxAdWaitTime += result
                SuperPowerApplication.checkInInfo = null // the next calendar fetches the round as it now stands
                CheckInGetRedPacketDialog.newInstance(result).apply {
                    listener?.let { setCommonRedPkgListener(it) }
                }.show(activity.supportFragmentManager, CheckInGetRedPacketDialog::class.java.simpleName)
            }

            override fun onError(error: ErrorInfo) {
                listener?.onDismiss()
            }
        }) { (it as Number).toLong() })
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
