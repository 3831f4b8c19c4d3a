/*
 * Shows the about screen: a back button that finishes the activity, the version name label, and
 * two rows that open WebViewActivity with the privacy policy or the user agreement URL and a title
 * string. Each URL has a default that is replaced when
 * SuperPowerApplication.updateAgreementState() returns false. Both URLs are chosen once in
 * initView, and the click listeners use the values captured then.
 */
package com.pelvivel.superpower.ui

import android.os.Bundle
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.databinding.ActivityAboutUsBinding
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.setStatusBar

open class AboutUsActivity : BaseActivity() {

    /**
     * Inflated on first access, which happens in onCreate before setContentView.
     */
    private val binding by lazy { ActivityAboutUsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(true)
        initView()
    }

    private fun initView() {
        binding.ivBtnBack.setOnClickListener {
            finish()
        }
        // The decoded version text fills the about_version_name string resource.
        binding.tvAboutVersionName.text = getString(R.string.about_version_name, StringDecoder.decode(""))

        var privacyUrl = StringDecoder.decode("")
        // The state is queried separately for each URL rather than once for both.
        if (!SuperPowerApplication.updateAgreementState()) privacyUrl = StringDecoder.decode("")

        // The listener captures privacyUrl as it stands at the end of initView.
        binding.tvAboutPrivacyPolicy.setOnClickListener {
            WebViewActivity.startWebViewActivity(
                this@AboutUsActivity,
                privacyUrl,
                resources.getString(R.string.setting_privacy_policy),
                ""
            )
        }

        var agreementUrl = StringDecoder.decode("")
        if (!SuperPowerApplication.updateAgreementState()) agreementUrl = StringDecoder.decode("")

        binding.tvAboutUserAgreement.setOnClickListener {
            WebViewActivity.startWebViewActivity(
                this@AboutUsActivity,
                agreementUrl,
                resources.getString(R.string.setting_user_agreement),
                ""
            )
        }
    }
}
