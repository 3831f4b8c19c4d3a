package com.pelvivel.superpower.ui.organ

import android.os.Bundle
import com.pelvivel.superpower.common.core.base.BaseActivity
import com.pelvivel.superpower.common.core.base.annotation.BindStatusBar
import com.pelvivel.superpower.databinding.ActivityLifeBinding
import com.pelvivel.superpower.ui.organ.adapter.LifeAdapter
import com.luck.arrive.walkon.RR
import com.luck.arrive.walkon.Xv
import com.luck.arrive.walkon.c
import com.luck.arrive.walkon.d

@BindStatusBar
class LifeActivity : BaseActivity() {
    private val mAdapter by lazy { LifeAdapter() }

    private val binding by lazy { ActivityLifeBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        d(this, false)
        binding.ivBack.setOnClickListener { finish() }

        binding.recyclerView.adapter = mAdapter
        mAdapter.addData(
            c(
                arrayOf(
                    RR(Xv.a(""), Xv.a("")),
                    RR(Xv.a(""), Xv.a("")),
                    RR(Xv.a(""), Xv.a("")),
                    RR(Xv.a(""), Xv.a("")),
                    RR(Xv.a(""), Xv.a("")),
                    RR(Xv.a(""), Xv.a("")),
                    RR(Xv.a(""), Xv.a("")),
                    RR(Xv.a(""), Xv.a("")),
                    RR(Xv.a(""), Xv.a("")),
                    RR(Xv.a(""), Xv.a(""))
                )
            )
        )
    }
}
