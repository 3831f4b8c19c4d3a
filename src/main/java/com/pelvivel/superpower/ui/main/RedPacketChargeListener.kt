/*
 * Listener for the charge red-packet dialog. It only passes verification to AdListenerDefaults and
 * ignores cancel and complete.
 */
package com.pelvivel.superpower.ui.main

import com.luck.arrive.walkon.AdListenerAdapter
import com.luck.arrive.walkon.AdListenerDefaults

class RedPacketChargeListener : AdListenerAdapter() {
    override fun onVerified() {
        AdListenerDefaults.onVerified(this)
    }

    override fun onCancel() {}
    override fun onComplete() {}
}
