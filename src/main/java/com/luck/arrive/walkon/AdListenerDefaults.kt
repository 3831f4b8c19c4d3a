package com.luck.arrive.walkon

/** The bodies [RedPacketListener.onVerified] and [RedPacketListener.onFinished] have when a listener does not override them. */
object AdListenerDefaults {
    @JvmStatic fun onVerified(listener: RedPacketListener) {}
    @JvmStatic fun onFinished(listener: RedPacketListener) {}
}
