package com.luck.arrive.walkon

/** Whether a launch of the main screen is still under way: the main screen clears it once it is shown. */
object LaunchState {
    @JvmStatic
    var isPending: Boolean = false
}
