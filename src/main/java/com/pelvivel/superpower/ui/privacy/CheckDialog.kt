/*
 * Shows a privacy consent dialog that cannot be cancelled and whose sentence holds two tappable
 * link texts, terms of service and privacy policy, each opening a WebViewActivity. Each time the
 * view is created, it marks the dialog as shown in AppConfigStore and raises the show count. The
 * approve button records agreement and raises the agree count, while the refuse button raises the
 * refuse count. Both buttons dismiss the dialog and then call whichever lambda was registered
 * through onAgree or onRefuse, skipping it when none was set.
 */
package com.pelvivel.superpower.ui.privacy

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
import com.pelvivel.superpower.common.core.base.BaseCommonDialog
import com.pelvivel.superpower.databinding.DialogCheckBinding
import com.pelvivel.superpower.ui.WebViewActivity
import com.luck.arrive.walkon.AppConfigStore
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.setupSystemBars

import kotlin.jvm.JvmStatic

class CheckDialog : BaseCommonDialog<DialogCheckBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): CheckDialog = CheckDialog()
    }

    override fun getViewBinding(): (LayoutInflater, ViewGroup?, Boolean) -> DialogCheckBinding =
        DialogCheckBinding::inflate

    /**
     * Each field holds only the last lambda passed to its setter, and that lambda receives this
     * dialog when its button is tapped.
     */
    private var onAgree: ((CheckDialog) -> Unit)? = null
    private var onRefuse: ((CheckDialog) -> Unit)? = null

    fun onAgree(doThis: (CheckDialog) -> Unit) {
        onAgree = doThis
    }

    fun onRefuse(doThis: (CheckDialog) -> Unit) {
        onRefuse = doThis
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSystemBars()

        // Back presses and outside taps cannot close the dialog, so only the two buttons dismiss
        // it.
        dialog?.setCancelable(false)
        dialog?.setOnCancelListener { }

        dialog?.window?.decorView
            ?.setBackgroundColor(Color.TRANSPARENT)
        // These run on every onViewCreated, so a view created again is counted again.
        AppConfigStore.getInstance().setPrivacyDialogShown(true)

        AppConfigStore.getInstance().apply {
            setPrivacyDialogShowCount(getPrivacyDialogShowCount() + 1)
        }

        binding.welcomeBtnApprove.setOnClickListener {
            AppConfigStore.getInstance().setPrivacyAgreed(true)
            AppConfigStore.getInstance().apply {
                setPrivacyAgreeCount(getPrivacyAgreeCount() + 1)
            }
            // dismiss runs before the callback, so the callback gets a dialog that is already
            // being dismissed.
            dismiss()
            onAgree?.invoke(this)
        }
        binding.welcomeBtnNotApprove.setOnClickListener {
            AppConfigStore.getInstance().apply {
                setPrivacyRefuseCount(getPrivacyRefuseCount() + 1)
            }
            dismiss()
            onRefuse?.invoke(this)
        }

        // create SpannableString
        val ss = SpannableString(resources.getString(R.string.welcome_privacy_text))

// get positions of the two link texts within the sentence
        val termsOfServiceStartIndex: Int
        val termsOfServiceEndIndex: Int
        val privacyPolicyStartIndex: Int
        val privacyPolicyEndIndex: Int

        ss.toString().let {
            val termsOfService = context!!.getString(R.string.terms_of_service_link)
             val privacyPolicy =  context!!.getString(R.string.privacy_policy_link)

            // indexOf finds only the first occurrence of each link text, and the end index is
            // exclusive. For example, a link found at 10 with length 5 covers 10 to 15.
            termsOfServiceStartIndex = it.indexOf(termsOfService)
            termsOfServiceEndIndex = termsOfServiceStartIndex + termsOfService.length

            privacyPolicyStartIndex = it.indexOf(privacyPolicy)
            privacyPolicyEndIndex = privacyPolicyStartIndex + privacyPolicy.length

        }

// change text color to blue for both link texts

        ss.setSpan(
            ForegroundColorSpan(Color.BLUE), termsOfServiceStartIndex, termsOfServiceEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(
            ForegroundColorSpan(Color.BLUE), privacyPolicyStartIndex, privacyPolicyEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // set text
        binding.welcomePrivacyText.setText(ss)

// make it clickable
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                // activity?.let skips opening the page when the dialog is no longer attached to an
                // activity.
                activity?.let {
                    WebViewActivity.startWebViewActivity(
                        it,
                        StringDecoder.decode(""),
                        ResourceHelper.getString(R.string.terms_of_service),null
                    )
                }
            }

            // This drops the default link underline, so the link shows only as blue text.
            override fun updateDrawState(ds: TextPaint) {
                ds.setUnderlineText(false)
            }
        }, termsOfServiceStartIndex, termsOfServiceEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        ss.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                activity?.let {
                    WebViewActivity.startWebViewActivity(
                        it,
                        StringDecoder.decode(""),
                        ResourceHelper.getString(R.string.privacy_policy),null
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setUnderlineText(false)
            }
        }, privacyPolicyStartIndex, privacyPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // let the text view respond to link clicks
        binding.welcomePrivacyText.setMovementMethod(LinkMovementMethod.getInstance())

// set text
        binding.welcomePrivacyText.setText(ss)
    }

}
