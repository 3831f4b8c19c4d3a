/*
 * Checks GameQuestionViewModel's paging against the questions in the test resource questions.json,
 * with Rx on trampolines so each request completes inside the call. The first test plays every
 * served title through PageNavigator, which asks for further pages through a callback. It then
 * checks that the last page repeats and that a new start gets that page from the cache. The second
 * test stores a cache with an empty list and expects the first page to be fetched again.
 */
package com.pelvivel.superpower.ui.question

import com.luck.arrive.walkon.GameProgress
import com.luck.arrive.walkon.PageNavigator
import com.luck.arrive.walkon.QuestionCache
import com.luck.arrive.walkon.QuestionItem
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameQuestionViewModelTest {

    @Before
    fun schedulers() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        QuestionCache.setJson("")
        QuestionCache.setLastPageJson("")
    }

    /**
     * Titles of every served question in file order; the played titles must follow this order.
     */
    private fun served(): List<String> {
        val text = javaClass.getResourceAsStream("/com/pelvivel/superpower/question/server/questions.json")!!.readBytes()
        val all = JSONArray(String(text))
        return (0 until all.length()).map { all.getJSONObject(it).getString("title") }
    }

    @Test
    fun pagesAreFetchedAheadAndPlayedInTurnThenTheLastIsReplayed() {
        val model = GameQuestionViewModel()
        var list = ArrayList<QuestionItem>()
        // Asks for another page only when GameProgress.pageToken is empty and PageNavigator allows
        // more. The page asked for is the number fetched so far plus one.
        val requestNextPage: () -> Unit = {
            if (GameProgress.pageToken.isEmpty() && PageNavigator.canLoadMore(list)) {
                model.requestGameQuestions(false, PageNavigator.totalCount() + 1)
            }
        }
        model.currentGameQuestionList.observeForever { list = it.questions as ArrayList<QuestionItem> }
        model.requestGameQuestions(true)
        // The first page holds 10 questions.
        assertEquals(10, list.size)

        val titles = served()
        val shown = titles.indices.map { PageNavigator.next(list, requestNextPage)!!.title }
        assertEquals(titles, shown)
        // Three pages cover every served title. After the last title, the navigator gives title 20
        // again, the first of the last page.
        assertEquals(3, PageNavigator.totalCount())
        assertEquals(titles[20], PageNavigator.next(list, requestNextPage)!!.title)

        // a new start plays the page in the cache without asking the server
        var cached: List<QuestionItem> = emptyList()
        GameQuestionViewModel().apply {
            currentGameQuestionList.observeForever { cached = it.questions }
            requestGameQuestions(true)
        }
        // The cache holds the last page, titles 20 to 24, so the new model shows those without a
        // request.
        assertEquals(titles.subList(20, 25), cached.map { it.title })
    }

    @Test
    fun aBrokenCacheIsDroppedAndTheFirstPageFetchedAgain() {
        // A cache whose list is empty is dropped: the model fetches page one again, and the
        // navigator's count goes back to 1.
        QuestionCache.setJson("{\"list\":[]}")
        var shown: List<QuestionItem> = emptyList()
        GameQuestionViewModel().apply {
            currentGameQuestionList.observeForever { shown = it.questions }
            requestGameQuestions(true)
        }
        assertEquals(served().subList(0, 10), shown.map { it.title })
        assertEquals(1, PageNavigator.totalCount())
    }
}
