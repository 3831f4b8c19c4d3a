/*
 * Checks that BaseFragment registers a fragment with the default EventBus only when its class
 * carries @BindEventBus, and unregisters it when the fragment is destroyed. The two fragments
 * share the same subscriber method and differ only in that annotation. A first post reaches only
 * the bound one, and after the activity is destroyed a second post changes no counter.
 */
package com.pelvivel.superpower.common.core.base

import androidx.fragment.app.FragmentActivity
import com.luck.arrive.walkon.StepUpdateEvent
import com.pelvivel.superpower.common.core.base.annotation.BindEventBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseFragmentEventBusTest {

    @BindEventBus
    class BoundScreen : BaseFragment() {
        var steps = 0

        @Subscribe
        fun onStepUpdateEvent(event: StepUpdateEvent) {
            steps++
        }
    }

    class UnboundScreen : BaseFragment() {
        var steps = 0

        @Subscribe
        fun onStepUpdateEvent(event: StepUpdateEvent) {
            steps++
        }
    }

    @Test
    fun eventReachesScreensBoundToTheBusWhileTheyLive() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val bound = BoundScreen()
        val unbound = UnboundScreen()
        controller.get().supportFragmentManager.beginTransaction()
            .add(bound, "bound").add(unbound, "unbound").commitNow()

        // EventBus delivers on the posting thread by default, so the counters have changed by the
        // time post returns.
        EventBus.getDefault().post(StepUpdateEvent())
        assertEquals(1, bound.steps)
        assertEquals(0, unbound.steps)

        // Destroying the activity destroys its fragments, which must take the bound one off the
        // bus before the next post.
        controller.pause().stop().destroy()
        assertFalse(EventBus.getDefault().isRegistered(bound))
        EventBus.getDefault().post(StepUpdateEvent())
        assertEquals(1, bound.steps)
    }
}
