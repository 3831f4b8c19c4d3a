/*
 * Sets the held delegate's value to null when the observed lifecycle reaches ON_DESTROY, dropping
 * whatever the delegate kept for that lifecycle.
 */
package com.pelvivel.superpower.common.core.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.luck.arrive.walkon.FragmentBindingDelegate

/**
 * 需要在 [Fragment.onDestroyView] 解除 view
 */
class FragmentBindingDelegateDestroyObserver(var outer: FragmentBindingDelegate) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        outer.value = null
    }
}
