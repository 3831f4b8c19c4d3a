/*
 * Inflates the real-coin withdrawal layout with the activity's inflater. It returns the concrete
 * binding, narrower than the ViewBinding its function type declares.
 */
package com.elrivel.ttt.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.elrivel.ttt.databinding.ActivityRealCoinWithdrawalBinding

class RealCoinBindingFactory(
    private val activity: AppCompatActivity
) : Function0<ViewBinding> {
    override fun invoke(): ActivityRealCoinWithdrawalBinding {
        return ActivityRealCoinWithdrawalBinding.inflate(activity.layoutInflater)
    }
}
