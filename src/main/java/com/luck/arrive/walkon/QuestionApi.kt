/*
 * Fetches one page of quiz questions from QuestionServer and parses the JSON. It reports the
 * result to the callback on the calling thread.
 */
package com.luck.arrive.walkon

import com.pelvivel.superpower.question.server.QuestionServer
import org.json.JSONException
import org.json.JSONObject

/** The client of the app's quiz server: asks for one page of questions and reads it with GsonUtils. */
object QuestionApi {

    fun fetchQuestions(page: Int, pageSize: Int, callback: Callback<QuestionListResponse>) {
        val response: QuestionListResponse
        try {
            val answer = JSONObject(QuestionServer.questions(page, pageSize))
            val code = answer.optInt("code")
            // Any code other than 0 is a server failure: onFailure gets that code and message, and
            // parsing stops.
            if (code != 0) {
                callback.onFailure(ErrorInfo(code, answer.optString("message"), "questions"))
                return
            }
            response = GsonUtils.fromJson(answer.getJSONObject("data").toString(), QuestionListResponse::class.java)
        } catch (e: JSONException) {
            // Malformed JSON or a missing data object is reported with code -1.
            callback.onFailure(ErrorInfo(-1, e.message, "questions"))
            return
        }
        callback.onSuccess(response)
    }
}
