package com.elrivel.ttt.ui

import androidx.appcompat.app.AppCompatActivity
import com.elrivel.ttt.databinding.ActivityAlipayRaffleABinding

/**
 * Function object passed to lazy() that inflates ActivityAlipayRaffleABinding from the activity's
 * layoutInflater when invoked.
 */
internal class AlipayRaffleAInflater(
    private val activity: AppCompatActivity,
) : () -> ActivityAlipayRaffleABinding {
    override fun invoke() = ActivityAlipayRaffleABinding.inflate(activity.layoutInflater)
}
