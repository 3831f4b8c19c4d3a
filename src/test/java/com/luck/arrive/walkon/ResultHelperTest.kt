/*
 * Checks the Result helpers: createFailure wraps a throwable so that a Result built from it
 * reports failure and returns that same throwable, and throwOnFailure rethrows it unchanged. A
 * plain value passes through untouched. The suppression lets the test call Result's internal
 * constructor directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.luck.arrive.walkon

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ResultHelperTest {

    /** QuestionCallback.onFailure wraps the server error with createFailure and hands it on as a Result. */
    @Test
    fun failureIsSeenAsFailedResultAndRethrown() {
        val error = Throwable("timeout")
        val failure = ResultHelper.createFailure(error)
        val result = Result<Any>(failure)
        assertTrue(result.isFailure)
        assertSame(error, result.exceptionOrNull())
        try {
            ResultHelper.throwOnFailure(failure)
            throw AssertionError("no throw")
        } catch (thrown: Throwable) {
            assertSame(error, thrown)
        }
        // A value that is not a failure passes throwOnFailure without throwing.
        ResultHelper.throwOnFailure("page")
        assertEquals("page", Result<Any>("page").getOrNull())
    }
}
