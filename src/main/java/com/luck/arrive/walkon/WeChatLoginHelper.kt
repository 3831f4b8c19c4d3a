/*
 * Starts WeChat sign-in through the app's shared wxApi and shows a follow-up guide after a
 * withdrawal. When the WeChat app is installed, login shows a loading dialog and then sends a
 * SendAuth request. Otherwise it only shows a toast.
 */
package com.luck.arrive.walkon

import androidx.fragment.app.FragmentActivity
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogLoginingBinding
import com.pelvivel.superpower.ui.dialog.LoginingDialog
import com.pelvivel.superpower.ui.dialog.common.Common03GuideDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth

internal object WeChatLoginHelper {

    fun loginWithWeChat(activity: FragmentActivity) {
        if (SuperPowerApplication.getInstance().wxApi.isWXAppInstalled) { // 微信已安装
            // 显示加载弹窗
            val loginingDialog: BaseCommonDialog<DialogLoginingBinding> = LoginingDialog()
            // The loading dialog is shown before the request is sent and is not dismissed in this
            // method.
            loginingDialog.show(activity.supportFragmentManager, System.currentTimeMillis().toString())

            // 发送微信授权请求
            val req = SendAuth.Req()
            req.scope = StringDecoder.a("")
            req.state = StringDecoder.a("")
            SuperPowerApplication.getInstance().wxApi.sendReq(req)
        } else {
            // 未安装微信提示
            activity.showToast(StringDecoder.a(""))
        }
    }
    fun showWithdrawSuccessGuide(activity: FragmentActivity?) {
        // The dialog is created even for a null activity, but it is only configured and shown when
        // an activity is present.
        val withdrawSuccessGuideDialog = Common03GuideDialog.create()
        activity?.let {
            withdrawSuccessGuideDialog.setWechatIsSuccess(true)
            withdrawSuccessGuideDialog.setRetryWithdrawal(true)
            withdrawSuccessGuideDialog.show(
                activity.supportFragmentManager,
                "" + System.currentTimeMillis()
            )
        }
    }

}
