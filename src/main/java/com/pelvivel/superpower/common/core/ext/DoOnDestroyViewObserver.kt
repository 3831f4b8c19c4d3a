/*
 * Runs the given block when the observed lifecycle reaches ON_DESTROY, through the
 * annotation-based observer API.
 */
package com.pelvivel.superpower.common.core.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class DoOnDestroyViewObserver(val block: () -> Unit) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyView() {
        block()
    }
}
