/*
 * A Continuation that declares extra ways to resume: attempting a resume that returns a value,
 * finishing a resume with a token, resuming with a cancellation callback, resuming on a given
 * dispatcher, and registering a handler for cancellation.
 */
package com.luck.arrive.walkon

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi

public interface ResumableContinuation<in T> : kotlin.coroutines.Continuation<T> {
  @InternalCoroutinesApi()
  public fun attemptResume(
    value: T,
    idempotent: Any?,
  ): Any?

  public fun registerCancellationHandler(handler: (Throwable) -> Unit): Unit

  @ExperimentalCoroutinesApi()
  public fun resumeCancellable(value: T, onCancellation: ((Throwable) -> Unit)?): Unit

  @InternalCoroutinesApi()
  public fun tryResumeCancellable(
    value: T,
    idempotent: Any?,
    onCancellation: ((Throwable) -> Unit)?,
  ): Any?

  @ExperimentalCoroutinesApi()
  public fun resumeWithDispatcher(dispatcher: kotlinx.coroutines.CoroutineDispatcher, value: T): Unit

  @InternalCoroutinesApi()
  public fun finishResume(token: Any): Unit
}
