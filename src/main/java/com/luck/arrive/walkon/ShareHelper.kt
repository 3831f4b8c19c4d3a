package com.luck.arrive.walkon

import android.content.Context
import com.pelvivel.superpower.app.SuperPowerApplication
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * WeChat authorization before a withdrawal: asks WeChat for an auth code, signs in to the app's server with it
 * (the binding the withdrawals need) and reports back. WeChat's answer arrives as a [WxAuthEvent].
 */
class ShareHelper private constructor() {
    private var request: Triple<() -> Unit, () -> Unit, (Int?, String?) -> Unit>? = null

    fun getTag(): String = StringDecoder.decode("")

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxAuth(event: WxAuthEvent) {
        val (_, complete, failed) = request ?: return
        request = null
        EventBus.getDefault().unregister(this)
        if (!event.isSuccess) {
            failed(null, null)
            return
        }
        AdManager.getInstance().loginWithWechat(event.code, false, object : Callback<String> {
            override fun onSuccess(result: String) {
                SessionStore.reportUrl = event.code
                complete()
            }

            override fun onError(error: ErrorInfo?) {
                failed(error?.code, error?.message)
            }
        })
    }

    companion object {
        @JvmStatic
        val instance: ShareHelper by lazy { ShareHelper() }

        /** WeChat is there to authorize in. */
        @JvmStatic
        fun canOpenBrowser(context: Context): Boolean =
            (context.applicationContext as? SuperPowerApplication)?.wxApi?.isWXAppInstalled == true

        /** Sends the auth request ([invoke] once it is out); [complete] after the sign-in, else [failed]. */
        @JvmStatic
        fun startDownload(invoke: () -> Unit, complete: () -> Unit, failed: (Int?, String?) -> Unit) {
            val helper = instance
            val req = SendAuth.Req()
            req.scope = StringDecoder.decode("")
            req.state = StringDecoder.decode("")
            if (SuperPowerApplication.getInstance().wxApi?.sendReq(req) != true) {
                failed(null, null)
                return
            }
            helper.request = Triple(invoke, complete, failed)
            if (!EventBus.getDefault().isRegistered(helper)) EventBus.getDefault().register(helper)
            invoke()
        }
    }
}
