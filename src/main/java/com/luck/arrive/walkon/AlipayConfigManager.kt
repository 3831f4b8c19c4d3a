package com.luck.arrive.walkon

import org.json.JSONObject

/** Asks the app's server for the Alipay withdraw settings; [requestConfig] runs its first block on an answer, its second on a failure. */
object AlipayConfigManager {
    @JvmStatic
    fun requestConfig(onSuccess: () -> Unit, onFail: () -> Unit) {
        AdManager.getInstance().send("config/alipay", JSONObject(), AdManager.answer(object : Callback<Any?> {
            override fun onSuccess(result: Any?) = onSuccess()

            override fun onFailure(message: String?) = onFail()
        }) { it })
    }
}
