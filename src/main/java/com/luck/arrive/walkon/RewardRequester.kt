package com.luck.arrive.walkon

import org.json.JSONObject

/** Asks the app's server for the reward of an opened red packet (amount in 1/10000 yuan). */
object RewardRequester {
    class Award(val amount: Long)

    @JvmStatic
    fun request(onSuccess: (Award) -> Unit, onFailure: (ErrorInfo) -> Unit) {
        val callback = object : Callback<Award> {
            override fun onSuccess(result: Award) = onSuccess(result)
            override fun onError(error: ErrorInfo) = onFailure(error)
        }
        AdManager.getInstance().send("reward/red-packet", JSONObject(), AdManager.answer(callback) { Award((it as Number).toLong()) })
    }
}
