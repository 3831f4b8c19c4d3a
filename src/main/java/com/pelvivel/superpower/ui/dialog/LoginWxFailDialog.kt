/*
 * Shows a login-failure dialog that reports an analytics event once its view is created. The close
 * icon only dismisses it. The retry button opens a new WechatLoginDialog on the host activity's
 * fragment manager and then dismisses this dialog.
 */
package com.pelvivel.superpower.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogLoginWechatFailBinding
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.StringDecoder

class LoginWxFailDialog : BaseCommonDialog<DialogLoginWechatFailBinding>() {

    companion object {
        fun create(): LoginWxFailDialog {
            return LoginWxFailDialog()
        }
    }

    override fun getViewBinding(): (
            LayoutInflater,
            ViewGroup?,
            Boolean
    ) -> DialogLoginWechatFailBinding = DialogLoginWechatFailBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.report(StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""))

        binding.ivCancel.setOnClickListener {
            dismiss()
        }

        binding.btnLoginAgain.setOnClickListener {
            activity?.let {
                WechatLoginDialog.newInstance()
                    .show(it.supportFragmentManager, System.currentTimeMillis().toString())
            }
            // Runs even when activity is null, in which case no new login dialog appears.
            dismiss()
        }
    }

}
