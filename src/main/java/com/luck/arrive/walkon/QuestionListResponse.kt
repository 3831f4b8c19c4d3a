package com.luck.arrive.walkon

/** One page of quiz questions from the server: its questions, its number (from 1) and how many pages there are. */
class QuestionListResponse(val list: List<QuestionItem> = ArrayList(), val page: Int = 0, val totalPage: Int = 0) {
    val questions: List<QuestionItem>
        get() = list
}
