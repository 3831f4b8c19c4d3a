package com.luck.arrive.walkon

import kotlin.jvm.JvmField

class RunnableTask(@JvmField val block: Runnable, nanoTime: Long, taskContext: v00) : u00(nanoTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            b.a()
        }
    }

    override fun toString(): String = "Task[${bX.a(block)}@${bX.b(block)}, $a_4, $b]"
}
