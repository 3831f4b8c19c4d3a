/*
 * Loads a page of quiz questions either from a JSON cache or from the server, and publishes
 * cache-based results to a LiveData. requestGameQuestions builds an Observable that runs on the IO
 * scheduler. With fromCache set, it parses QuestionCache's JSON and emits it; when the cache is
 * empty, it passes the emitter through requestFromServer to QuestionCallback. Results arrive on
 * the main thread, where successes go to handlerSuccessRequest and failures, including timeouts,
 * go to handleFailRequest.
 */
package com.pelvivel.superpower.ui.question

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.luck.arrive.walkon.GsonUtils
import com.luck.arrive.walkon.QuestionApi
import com.luck.arrive.walkon.QuestionCache
import com.luck.arrive.walkon.QuestionListResponse
import com.luck.arrive.walkon.RequestResult
import com.luck.arrive.walkon.StringDecoder

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class GameQuestionViewModel(private val apiServerTimeOut: Long = 10) : ViewModel() {

    /**
     * Only requests started with fromCache true update this; server-only requests leave it
     * unchanged.
     */
    val currentGameQuestionList: MutableLiveData<QuestionListResponse> = MutableLiveData<QuestionListResponse>()

    /**
     * 开始请求并返回一个Disposable。
     *
     * 请注意：如果不是从缓存里面读取数据的话，不要只调用requestGameQuestions(),那样是不会刷新数据的
     *
     * @param fromCache 是否从缓存读取数据，否的话直接从服务器请求
     * @return Disposable
     */
    fun requestGameQuestions(fromCache: Boolean, page: Int = 1): Disposable {
        // Each run either emits one boxed result and completes, or hands the emitter to
        // QuestionCallback to finish later; silence beyond apiServerTimeOut seconds (10 by
        // default) becomes a TimeoutException.
        return Observable.create<RequestResult<QuestionListResponse>> {
            if (it.isDisposed) {
                StringDecoder.decode("")
                return@create
            }
            StringDecoder.decode("")
            if (fromCache) {
                QuestionCache.getJson()
                // Only an empty cache string leads to the server request below; a non-empty but
                // unusable cache goes through clearJsonCache instead.
                val isEmptyJson = QuestionCache.getJson().isEmpty()
                if (!isEmptyJson) {
                    StringDecoder.decode("")
                    try {
                        //成功拿到数据，发射它，并返回
                        val response = GsonUtils.fromJsonWithDefault<QuestionListResponse>(QuestionCache.getJson(), QuestionListResponse::class.java)
                        // A null or empty list counts as a bad cache, so a cached response needs
                        // at least one question to be emitted.
                        if (response?.list != null && !response.list.isEmpty()) {
                            RequestResult.create(response)
                            val successResult = RequestResult.box(response)
                            it.onNext(successResult)
                            it.onComplete()
                        } else {
                            //缓存数据错误，重新请求数据
                            StringDecoder.decode("")
                            clearJsonCache(page)
                        }
                    } catch (e: Exception) {
                        clearJsonCache(page)
                        StringDecoder.decode("")
                    }
                }
                //执行仍要后续请求步骤
                if (isEmptyJson) {
                    StringDecoder.decode("")
                    requestFromServer(it, page)
                }
            } else {
                requestFromServer(it, page)
            }
        }.timeout(apiServerTimeOut, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val value = it.unbox()
                // The unboxed value is either a response or a failure; exceptionOrNull selects the
                // failure case.
                if (RequestResult.isSuccess(value)) handlerSuccessRequest(fromCache, value as QuestionListResponse)
                RequestResult.exceptionOrNull(it.unbox())?.apply { handleFailRequest(this) }
            }, {
                handleFailRequest(it)
            })
    }

    private fun requestFromServer(it: ObservableEmitter<RequestResult<QuestionListResponse>>, page: Int = 1) {
        StringDecoder.decode("")
        QuestionApi.fetchQuestions(page, 10, QuestionCallback(page, it))
    }

    private fun handleFailRequest(throwable: Throwable) {
        when (throwable) {
            is TimeoutException -> StringDecoder.decode("")
            else -> StringDecoder.decode("")
        }
    }

    /**
     * Both cache slots are emptied before retrying with fromCache true, so the retry sees an empty
     * cache and fetches the same page from the server.
     */
    private fun clearJsonCache(page: Int) {
        QuestionCache.setJson("")
        QuestionCache.setLastPageJson("")
        requestGameQuestions(true, page)
    }

    private fun handlerSuccessRequest(fromCache: Boolean = false, response: QuestionListResponse) {
        StringDecoder.decode("")
        if (fromCache) {
            currentGameQuestionList.value = response
        }
    }
}
