package com.luck.arrive.walkon

/**
 * The splash's fix for the ROMs [DeviceInfo3.isSpecialDevice] names. What it changed on those ROMs is nowhere in the
 * program's files (no caller reads a result, no setting names it), so here it changes nothing.
 */
object DeviceWorkaround {
    @JvmStatic
    fun apply() {
    }
}
