/*
 * Turns the server's answer for one page into a single boxed RequestResult on the emitter,
 * followed by onComplete. A success is first stored in QuestionCache, in either the last-page slot
 * or the main slot, depending on the page and PageNavigator's total count. A failure is wrapped as
 * a Throwable carrying the error message, which is null when error is null.
 */
package com.pelvivel.superpower.ui.question

import com.luck.arrive.walkon.Callback
import com.luck.arrive.walkon.ErrorInfo
import com.luck.arrive.walkon.GsonUtils
import com.luck.arrive.walkon.PageNavigator
import com.luck.arrive.walkon.QuestionCache
import com.luck.arrive.walkon.QuestionListResponse
import com.luck.arrive.walkon.RequestResult
import com.luck.arrive.walkon.ResultHelper
import com.luck.arrive.walkon.StringDecoder

import io.reactivex.ObservableEmitter

class QuestionCallback(val page: Int, val emitter: ObservableEmitter<RequestResult<QuestionListResponse>>) : Callback<QuestionListResponse> {
    override fun onFailure(error: ErrorInfo?) {
        StringDecoder.decode("")
        val failure = ResultHelper.createFailure(Throwable(error?.message))
        RequestResult.create(failure)
        emitter.onNext(RequestResult.box(failure))
        emitter.onComplete()
    }

    override fun onMessage(message: String?) {
        StringDecoder.decode("")
    }

    override fun onSuccess(response: QuestionListResponse) {
        StringDecoder.decode("")
        // With a total count of 3, pages 1 and 4 qualify and pages 2 and 3 do not; with a total of
        // 0, every page is stored in the main slot.
        val isLastPageOrOnLyPage =
            (page > PageNavigator.instance.totalCount() && PageNavigator.instance.totalCount() != 0) || (PageNavigator.instance.totalCount() > page && page == 1)
        StringDecoder.decode("")
        if (isLastPageOrOnLyPage) {
            QuestionCache.setLastPageJson(GsonUtils.toJsonWithDefault(response))
        } else {
            QuestionCache.setJson(GsonUtils.toJsonWithDefault(response))
            StringDecoder.decode("")
        }
        //成功拿到数据，发射它，并返回
        RequestResult.create(response)
        emitter.onNext(RequestResult.box(response))
        emitter.onComplete()
    }
}
