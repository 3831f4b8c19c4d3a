/*
 * Checks the JSON helpers used to cache quiz pages and to parse scan results. The default Gson
 * keeps nulls, leaves HTML characters unescaped, round-trips a data class and is handed out as one
 * cached instance. The two-argument fromJson throws JsonSyntaxException on malformed input.
 */
package com.luck.arrive.walkon

import com.google.gson.JsonSyntaxException
import com.pelvivel.superpower.scan.beans.AnimalBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class GsonUtilsTest {

    /**
     * A nullable title and a list, so the round trip covers null output and collections.
     */
    data class Page(val page: Int, val title: String?, val items: List<String>)

    /** The quiz caches each fetched page as JSON and later reads the cached page back. */
    @Test
    fun quizPageCachedAsJsonReadsBackWithNullsAndMarkupKept() {
        val page = Page(2, null, listOf("<b>a&b</b>", "c"))
        val json = GsonUtils.toJsonWithDefault(page)
        assertTrue(json, json.contains("\"title\":null"))
        assertTrue(json, json.contains("<b>a&b</b>"))
        assertEquals(page, GsonUtils.fromJsonWithDefault(json, Page::class.java))
        /**
         * Each call must return the same Gson instance.
         */
        assertSame(GsonUtils.getCachedGson(), GsonUtils.getCachedGson())
    }

    /** The scan result page parses the recognition answer with the two-argument form. */
    @Test
    fun scanResultParsesAndBadJsonThrows() {
        val json = """{"log_id":7,"result":[{"score":"0.93","name":"cat","baike_info":{"baike_url":"u","image_url":null}}]}"""
        val bean = GsonUtils.fromJson(json, AnimalBean::class.java)
        assertEquals(7L, bean.log_id)
        assertEquals("cat", bean.result[0].name)
        assertEquals("0.93", bean.result[0].score)
        // A JSON null for image_url reads back as null.
        assertNull(bean.result[0].baike_info.image_url)
        try {
            // The input stops after a key, so parsing must throw rather than return a partial
            // bean.
            GsonUtils.fromJson("{\"log_id\":", AnimalBean::class.java)
            throw AssertionError("malformed JSON parsed")
        } catch (expected: JsonSyntaxException) {
        }
    }
}
