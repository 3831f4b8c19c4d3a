/*
 * Shows the contact screen, whose only behaviour is a back button that finishes the activity.
 */
package com.pelvivel.superpower.ui

import android.os.Bundle
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.ActivityContactUsBinding
import com.luck.arrive.walkon.setStatusBar

@BindStatusBar
open class ContactUsActivity : BaseActivity() {

    /**
     * Inflated lazily on its first use in onCreate, before setContentView.
     */
    private val binding by lazy { ActivityContactUsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(true)
        binding.ivBtnBack.setOnClickListener {
            finish()
        }
    }
}
