/*
 * Shows a screen with a back button and a list whose adapter is given ten pairs of strings, each
 * half produced by Xv.a. The content view is set from the binding first, then the status bar is
 * configured, then the list is filled.
 */
package com.pelvivel.superpower.ui.organ

import android.os.Bundle
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.ActivityLifeBinding
import com.pelvivel.superpower.ui.organ.adapter.LifeAdapter
import com.luck.arrive.walkon.Xv
import com.luck.arrive.walkon.setStatusBar

@BindStatusBar
class LifeActivity : BaseActivity() {
    private val mAdapter by lazy { LifeAdapter() }

    /**
     * Inflated on first access, which is the setContentView call in onCreate, when layoutInflater
     * is available.
     */
    private val binding by lazy { ActivityLifeBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setStatusBar(false)
        binding.ivBack.setOnClickListener { finish() }

        binding.recyclerView.adapter = mAdapter
        // Both the adapter and its data belong to this activity instance, so a recreated activity
        // starts with a new adapter and adds the ten pairs again.
        mAdapter.addData(
            mutableListOf(
                Pair(Xv.a(""), Xv.a("")),
                Pair(Xv.a(""), Xv.a("")),
                Pair(Xv.a(""), Xv.a("")),
                Pair(Xv.a(""), Xv.a("")),
                Pair(Xv.a(""), Xv.a("")),
                Pair(Xv.a(""), Xv.a("")),
                Pair(Xv.a(""), Xv.a("")),
                Pair(Xv.a(""), Xv.a("")),
                Pair(Xv.a(""), Xv.a("")),
                Pair(Xv.a(""), Xv.a(""))
            )
        )
    }
}
