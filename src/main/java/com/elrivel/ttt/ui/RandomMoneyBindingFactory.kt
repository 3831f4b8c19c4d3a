/*
 * Inflates the random-money layout with the given activity's inflater. It returns the concrete
 * binding type, though the declared function type only promises ViewBinding.
 */
package com.elrivel.ttt.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.elrivel.ttt.databinding.ActivityRandomMoneyBinding

class RandomMoneyBindingFactory(
    private val activity: AppCompatActivity
) : Function0<ViewBinding> {
    override fun invoke(): ActivityRandomMoneyBinding {
        return ActivityRandomMoneyBinding.inflate(activity.layoutInflater)
    }
}
