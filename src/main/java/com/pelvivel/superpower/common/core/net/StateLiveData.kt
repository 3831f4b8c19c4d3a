/*
 * Holds a request's data plus side LiveData for its lifecycle: start and complete counters, a
 * RequestState outcome, and an error code with a message. Every post method uses setValue, so each
 * must run on the main thread.
 */
package com.pelvivel.superpower.common.core.net

import androidx.lifecycle.MutableLiveData
import com.luck.arrive.walkon.RequestState

class StateLiveData<T> : MutableLiveData<T>() {

    val startState = MutableLiveData<Int>()

    val otherState = MutableLiveData<RequestState>()

    val completeState = MutableLiveData<Int>()

    val error = MutableLiveData<Pair<Int, String?>>()

    /**
     * Counts 1, 2, 3 across calls, so each start posts a new value even when nothing else changed.
     */
    fun postStart() {
        if (startState.value != null) {
            startState.value = startState.value!! + 1
        } else {
            startState.value = 1
        }
    }

    fun postComplete() {
        if (completeState.value != null) {
            completeState.value = completeState.value!! + 1
        } else {
            completeState.value = 1
        }
    }

    fun postNetError() {
        otherState.value = RequestState.NET_ERROR
    }

    fun postServerError() {
        otherState.value = RequestState.SERVER_ERROR
    }

    fun postTokenError() {
        otherState.value = RequestState.TOKEN_ERROR
    }

    fun postEmpty() {
        otherState.value = RequestState.EMPTY
    }

    fun postError(errorCode: Int, msg: String?) {
        error.value = errorCode to msg
    }

}
