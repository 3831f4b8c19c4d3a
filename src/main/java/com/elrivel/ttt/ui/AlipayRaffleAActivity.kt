package com.elrivel.ttt.ui

import android.os.Bundle
import com.luck.arrive.walkon.StringDecoder
import com.elrivel.ttt.common.BaseActivity
import com.elrivel.ttt.databinding.ActivityAlipayRaffleABinding

/**
 * Full-screen page that lazily inflates its binding and, in onCreate, attaches it and fills four
 * text views from StringDecoder.decodeKGS. initEvent then wires the close icon to finish(). The
 * back press is swallowed, so the close icon is the only exit defined here.
 */
open class AlipayRaffleAActivity : BaseActivity() {

    /**
     * Built on first access by AlipayRaffleAInflater, which happens at
     * setContentView(binding.root), and reused for every later access.
     */
    private val binding: ActivityAlipayRaffleABinding by lazy(AlipayRaffleAInflater(this))

    private fun initEvent() {
        binding.ivClose.setOnClickListener { finish() }
        binding.contentView.setOnClickListener {
            Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvTitle.text = StringDecoder.decodeKGS("")
        binding.tvDesc.text = StringDecoder.decodeKGS("")
        binding.btnAlipay.text = StringDecoder.decodeKGS("")
        binding.tvTxtWechatCash.text = StringDecoder.decodeKGS("")

        initEvent()
    }

    /**
     * Returning Unit without calling super discards the system back press.
     */
    override fun onBackPressed() = Unit
}
