package com.elrivel.ttt.ui

import androidx.appcompat.app.AppCompatActivity
import com.elrivel.ttt.databinding.ActivityAlipayRaffleBBinding

/**
 * Function object passed to lazy() that inflates ActivityAlipayRaffleBBinding from the activity's
 * layoutInflater when invoked.
 */
internal class AlipayRaffleBInflater(
    private val activity: AppCompatActivity,
) : () -> ActivityAlipayRaffleBBinding {
    override fun invoke() = ActivityAlipayRaffleBBinding.inflate(activity.layoutInflater)
}
