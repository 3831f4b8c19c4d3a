/*
 * Runnable base with a mutable time, defaulting to 0, and a listener.
 */
package com.luck.arrive.walkon

import kotlin.jvm.JvmField

abstract class ScheduledTask(@JvmField var time: Long = 0L, @JvmField var listener: TaskListener = NonBlockingTaskListener): Runnable
