/*
 * Presents a non-cancelable WeChat login dialog whose login button goes ahead only once the
 * privacy checkbox is ticked. isSelected holds the checkbox state: it starts false, is set to true
 * when SuperPowerApplication reports privacy already allowed, and flips on each checkbox tap, with
 * the icon updated to match. A login tap with the box ticked hands the activity to
 * WeChatLoginHelper and dismisses the dialog; with the box unticked it shows a toast and the
 * dialog stays open. initLink turns the agreement text into two coloured, underline-free clickable
 * ranges, and each one opens WebViewActivity.
 */
package com.pelvivel.superpower.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogWechatLoginBinding
import com.pelvivel.superpower.ui.WebViewActivity
import com.luck.arrive.walkon.Analytics
import com.luck.arrive.walkon.ClickGuard
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.TriFunction
import com.luck.arrive.walkon.ToastKt
import com.luck.arrive.walkon.WeChatLoginHelper

class WechatLoginDialog : BaseCommonDialog<DialogWechatLoginBinding>() {

    object WechatLoginBindingInflater : TriFunction<LayoutInflater, ViewGroup?, Boolean, DialogWechatLoginBinding> {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): DialogWechatLoginBinding {
            return DialogWechatLoginBinding.inflate(inflater, parent, attachToRoot)
        }
    }


    override fun getViewBinding(): TriFunction<LayoutInflater, ViewGroup?, Boolean, DialogWechatLoginBinding> = WechatLoginBindingInflater


    /**
     * Checkbox state read by the login button; stays false until it is preset from the privacy
     * flag or toggled.
     */
    private var isSelected = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)

        Analytics.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
        //微信登录
        binding.btnWechatLogin.setOnClickListener(View.OnClickListener { view: View? ->
            if (ClickGuard.isFastClick(view)) {
                // Reached when ClickGuard reports a fast repeat tap, so that tap is dropped before
                // its analytics event is logged.
                return@OnClickListener
            }
            Analytics.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            // With the box unticked, login is refused with a toast and the dialog stays open.
            if (!isSelected) {
                context?.let { it ->
                    ToastKt.showToast(
                        it,
                        R.string.invite_page_login_failed
                    )
                }
                return@OnClickListener
            }
            //微信登录
            activity?.let {
                // Login and dismissal both need an attached activity; without one the tap does
                // nothing more.
                WeChatLoginHelper.loginWithWeChat(it)
                dismiss()
            }
        })
        //关闭
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // When privacy consent was already given, the box starts out ticked and shows the selected
        // icon.
        if (SuperPowerApplication.getPrivacyAllowed()) {
            isSelected = true
            binding.btnPrivacySelect.setImageResource(
                if (isSelected) R.drawable.icon_privacy_select_selected else R.drawable.icon_privacy_select_uncheck
            )
        }
        //选择协议
        binding.btnPrivacySelect.setOnClickListener(
            View.OnClickListener { v: View? ->
                Analytics.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
                // Each tap toggles the state, and the icon is then redrawn from the new value.
                isSelected = !isSelected
                binding.btnPrivacySelect.setImageResource(
                    if (isSelected) R.drawable.icon_privacy_select_selected else R.drawable.icon_privacy_select_uncheck
                )
            }
        )



        initLink()
    }


    /**
     * 初始化跳转
     */
    private fun initLink() {
        // The spans are attached to this SpannableString, and the same object becomes the text
        // view's content.
        val mSpannableStringBuilder = SpannableString(StringDecoder.decode(""))
        val mString = mSpannableStringBuilder.toString()
        val mPrivacyPolicyString = getString(R.string.common_back_privacy_policy_summary_text)
        val mUserAgreementString = getString(R.string.common_back_user_agreement_text)
        // This range is located by the user-agreement text and receives the user-agreement link
        // below, while the next range is located by the privacy-policy text. Each range starts
        // where indexOf finds its string and ends after that string's length: a 4-character string
        // found at index 10 spans 10 to 14, so the decoded text must contain both strings.
        val mPrivacyPolicyIndex = mString.indexOf(mUserAgreementString)
        val mPrivacyPolicyIndexEnd = mPrivacyPolicyIndex + mUserAgreementString.length
        val mUserAgreementIndex = mString.indexOf(mPrivacyPolicyString)
        val mUserAgreementIndexEnd = mUserAgreementIndex + mPrivacyPolicyString.length
        // Colour spans go on first, then clickable spans cover the same ranges;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        mSpannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))),
            mPrivacyPolicyIndex, mPrivacyPolicyIndexEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mSpannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))),
            mUserAgreementIndex, mUserAgreementIndexEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //用户协议
        mSpannableStringBuilder.setSpan(
            object : ClickableSpan() {
                // Opens the user-agreement page, titled with the same resource string that located
                // this range.
                override fun onClick(widget: View) {
                    WebViewActivity.startWebViewActivity(
                        context,
                        StringDecoder.decode(""),
                        getString(R.string.common_back_user_agreement_text),
                        null
                    )
                }

                // Not calling super skips ClickableSpan's default link colour and underline, so
                // the ForegroundColorSpan colour shows and no underline is drawn.
                override fun updateDrawState(ds: TextPaint) {
                    ds.setUnderlineText(false)
                }
            },
            mPrivacyPolicyIndex, mPrivacyPolicyIndexEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //隐私协议
        mSpannableStringBuilder.setSpan(
            object : ClickableSpan() {
                // Opens the privacy-policy page for the range that the privacy-policy text
                // located.
                override fun onClick(widget: View) {
                    WebViewActivity.startWebViewActivity(
                        context,
                        StringDecoder.decode(""),
                        getString(R.string.common_back_privacy_policy_summary_text),
                        null
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.setUnderlineText(false)
                }
            },
            mUserAgreementIndex, mUserAgreementIndexEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        binding.textWechatLonginPrivacy.setMovementMethod(LinkMovementMethod.getInstance())
        binding.textWechatLonginPrivacy.setText(mSpannableStringBuilder)
    }

    companion object {
        /**
         * Argument-free factory; the new dialog starts with the box unticked.
         */
        fun newInstance(): WechatLoginDialog {
            return WechatLoginDialog()
        }
    }
}
