package com.luck.arrive.walkon

/** The default [TaskListener] of a [ScheduledTask]: a non-blocking task, nothing to do after it ran. */
object NonBlockingTaskListener : TaskListener {
    override fun onEvent() {}
    override fun priority(): Int = 0
}
