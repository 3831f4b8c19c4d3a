package com.elrivel.ttt.ui

import androidx.appcompat.app.AppCompatActivity
import com.elrivel.ttt.databinding.ActivityEmergencyWithdrawalBinding

/**
 * Function object passed to lazy() that inflates ActivityEmergencyWithdrawalBinding from the given
 * activity's layoutInflater when invoked.
 */
internal class EmergencyWithdrawalInflater(
    private val activity: AppCompatActivity,
) : () -> ActivityEmergencyWithdrawalBinding {
    override fun invoke() = ActivityEmergencyWithdrawalBinding.inflate(activity.layoutInflater)
}
