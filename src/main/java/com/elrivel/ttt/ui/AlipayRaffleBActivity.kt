package com.elrivel.ttt.ui

import android.os.Bundle
import android.view.View
import com.luck.arrive.walkon.StringDecoder
import com.elrivel.ttt.common.BaseActivity
import com.elrivel.ttt.databinding.ActivityAlipayRaffleBBinding

/**
 * Page like the A variant: it lazily inflates its binding and, in onCreate, attaches it and labels
 * the raffle button via StringDecoder.decodeKGS. initEvent then wires clicks, with only the close
 * icon calling finish(). Back presses are swallowed.
 */
open class AlipayRaffleBActivity : BaseActivity() {

    private val binding: ActivityAlipayRaffleBBinding by lazy(AlipayRaffleBInflater(this))

    private fun initEvent() {
        // The raffle button and the content area share one click handler, installed in a single
        // loop.
        arrayOf<View>(binding.btnRaffle, binding.contentView).forEach { it.setOnClickListener { Bundle() } }
        binding.ivClose.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnRaffle.text = StringDecoder.decodeKGS("")

        initEvent()
    }

    /**
     * Back press is ignored without calling super, leaving ivClose as the exit.
     */
    override fun onBackPressed() = Unit
}
