/*
 * Shows a settings screen that opens the privacy and agreement pages in a web view, the about
 * screen and a feedback dialog, and lets the user flip a stored ad flag and reset a stored status.
 * All handlers are attached once in onCreate after the layout is set, and the switch and label are
 * filled from SettingsStore at that point.
 */
package com.pelvivel.superpower.ui.organ

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelvivel.superpower.R
import com.pelvivel.superpower.app.SuperPowerApplication
import com.pelvivel.superpower.common.core.base.BaseActivity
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
open class OrganSettingActivity : BaseActivity() {
    /**
     * Inflated on first access at setContentView, so every later use in onCreate works on that
     * same view tree.
     */
    private val binding by lazy { ActivityOrganSettingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(true)
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.rfPrivacy.setOnClickListener { v: View? ->
            WebViewActivity.startWebViewActivity(
                this,
                StringDecoder.decode(""),
                resources.getString(R.string.geek_lj003),
                "",
            )
        }
        binding.rfUserAgree.setOnClickListener { v: View? ->
            WebViewActivity.startWebViewActivity(
                this,
                StringDecoder.decode(""),
                resources.getString(R.string.geek_yh002),
                "",
            )
        }
        binding.rfAboutUs.setOnClickListener { v: View? ->
            startActivity(Intent(this, CNDCGJAboutUsActivity::class.java))
        }
        binding.rfFeedBack.setOnClickListener {
            FeedbackDialog(this).show()
        }
        // Clicks are taken by the surrounding row, not the switch itself.
        binding.swAd.isChecked = SettingsStore.isAdEnabled
        binding.rlAdSw.setOnClickListener {
            // Reads the stored value rather than the switch, e.g. stored true turns the switch off
            // and stores false.
            val adEnabled = SettingsStore.isAdEnabled
            binding.swAd.isChecked = !adEnabled
            SettingsStore.isAdEnabled = !adEnabled
        }

        // Hide IBU switch option
        ViewVisibility.setVisible(binding.rlIbu, false)
        // Status 0 shows geek_ds047; any other value shows geek_blj056.
        binding.tvIbuStatus.text = if (SettingsStore.IbuStatus == 0)
            ResourceHelper.getString(R.string.geek_ds047) else ResourceHelper.getString(R.string.geek_blj056)
        // Resets the status to 0 and updates the label to match, then asks the application to
        // start its main flow.
        binding.tvOpenIbu.setOnClickListener {
            SettingsStore.IbuStatus = 0
            binding.tvIbuStatus.text = ResourceHelper.getString(R.string.geek_ds047)
            SuperPowerApplication.getInstance().startMainFlow()
        }
    }
}
