/*
 * Fragment form of the settings screen, filling the same layout as the activity with the same
 * handlers. The binding is inflated in onCreateView, then onViewCreated calls initView, which
 * reads SettingsStore and application state once to set the switch, the label and the page
 * addresses before attaching click handlers. The status bar call runs at view creation and again
 * on every resume.
 */
package com.pelvivel.superpower.ui.organ

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseFragment
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.ActivityOrganSettingBinding
import com.pelvivel.superpower.ui.WebViewActivity
import com.pelvivel.superpower.ui.activity.CNDCGJAboutUsActivity
import com.luck.arrive.walkon.FeedbackDialog
import com.luck.arrive.walkon.ResourceHelper
import com.luck.arrive.walkon.SettingsStore
import com.luck.arrive.walkon.StringDecoder
import com.luck.arrive.walkon.ViewVisibility
import com.luck.arrive.walkon.setStatusBar

@BindStatusBar
class OrganSettingFragment : BaseFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityOrganSettingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityOrganSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        // Runs each time the fragment returns to the foreground, not only when its view is first
        // built.
        super.onResume()
        setStatusBar(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBar(true)
        initView()
    }

    override fun initView() {
        super.initView()
        // The address is picked once here from updateAgreementState(), so a later change in that
        // state does not reach the click handler until initView runs again.
        val url =
            if (SuperPowerApplication.updateAgreementState()) StringDecoder.decode("") else StringDecoder.decode(
                ""
            )
        binding.rfPrivacy.setOnClickListener { v: View? ->
            WebViewActivity.startWebViewActivity(
                context,
                url,
                resources.getString(R.string.geek_lj003),
                "",
            )
        }
        val userAgreementUrl =
            if (SuperPowerApplication.updateAgreementState()) StringDecoder.decode("") else StringDecoder.decode("")
        binding.rfUserAgree.setOnClickListener { v: View? ->
            WebViewActivity.startWebViewActivity(
                context,
                userAgreementUrl,
                resources.getString(R.string.geek_yh002),
                "",
            )
        }
        binding.rfAboutUs.setOnClickListener { v: View? ->
            startActivity(Intent(context, CNDCGJAboutUsActivity::class.java))
        }
        binding.rfFeedBack.setOnClickListener {
            // Shows no dialog when the fragment has no context, as when it is detached.
            context?.let { ctx -> FeedbackDialog(ctx).show() }
        }
        binding.swAd.isChecked = SettingsStore.isAdEnabled
        // Same toggle as the activity: each row click stores the inverse of the stored flag and
        // sets the switch to it.
        binding.rlAdSw.setOnClickListener {
            val adEnabled = SettingsStore.isAdEnabled
            binding.swAd.isChecked = !adEnabled
            SettingsStore.isAdEnabled = !adEnabled
        }

        // Hide IBU switch option
        ViewVisibility.setVisible(binding.rlIbu, false)
        binding.tvIbuStatus.text = if (SettingsStore.IbuStatus == 0)
            ResourceHelper.getString(R.string.geek_ds047) else ResourceHelper.getString(R.string.geek_blj056)
        // Sets status 0 and the matching label, then starts the application's main flow.
        binding.tvOpenIbu.setOnClickListener {
            SettingsStore.IbuStatus = 0
            binding.tvIbuStatus.text = ResourceHelper.getString(R.string.geek_ds047)
            SuperPowerApplication.getInstance().startMainFlow()
        }
    }

    companion object {
        fun newInstance(): OrganSettingFragment = OrganSettingFragment()
    }
}
