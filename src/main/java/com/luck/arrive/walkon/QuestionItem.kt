package com.luck.arrive.walkon

/** One quiz question as the server sends it: the question, its right and its wrong answer, and the audio reading it. */
class QuestionItem(
    val title: String = "",
    val rightAnswer: String = "",
    val wrongAnswer: String = "",
    val audioUrl: String? = null
)

/** The answer-one-question dialog's name for a quiz question. */
typealias GameQuestion = QuestionItem

/** WalkOnUi's name for a quiz question whose two answers go on the choice buttons. */
typealias ChoiceItem = QuestionItem
