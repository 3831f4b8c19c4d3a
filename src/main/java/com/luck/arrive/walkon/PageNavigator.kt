package com.luck.arrive.walkon

/**
 * Walks the quiz through the pages of questions kept in QuestionCache: the page being played (getJson) and the next
 * page fetched ahead (the last page fetched, currentKey). A page's questions are taken one by one; when a list runs
 * out the caller is told so it can fetch the next page ahead, and the next list comes from the cache.
 */
object PageNavigator {

    val instance: PageNavigator
        get() = this

    private fun page(json: String): QuestionListResponse? =
        if (json.isEmpty()) null else try {
            GsonUtils.fromJson(json, QuestionListResponse::class.java)
        } catch (e: RuntimeException) {
            null
        }

    /** The number of the page being played, 0 before the first. */
    fun totalCount(): Int = page(QuestionCache.getJson())?.page ?: 0

    /** Whether the list has run out and the server has a page after the one being played. */
    fun canLoadMore(currentList: List<QuestionItem>): Boolean {
        val playing = page(QuestionCache.getJson()) ?: return currentList.isEmpty()
        return currentList.isEmpty() && playing.page < playing.totalPage
    }

    fun hasPrevious(currentList: List<QuestionItem>): Boolean = canLoadMore(currentList)

    /**
     * The next question of the list, taken out of it. An empty list is filled first from the page fetched ahead (which
     * becomes the page being played) or else again from the page being played. When the list runs out,
     * [whenListIsEmptyCallback] runs; null when there is no question at all.
     */
    fun next(currentList: MutableList<QuestionItem>, whenListIsEmptyCallback: () -> Unit): QuestionItem? {
        if (currentList.isEmpty()) {
            val ahead = QuestionCache.currentKey().toString()
            val fetched = page(ahead)
            if (fetched != null && fetched.list.isNotEmpty()) {
                QuestionCache.setJson(ahead)
                QuestionCache.setLastPageJson("")
                currentList.addAll(fetched.list)
            } else {
                page(QuestionCache.getJson())?.let { currentList.addAll(it.list) }
            }
        }
        if (currentList.isEmpty()) {
            whenListIsEmptyCallback()
            return null
        }
        val item = currentList.removeAt(0)
        if (currentList.isEmpty()) {
            whenListIsEmptyCallback()
        }
        return item
    }
}
