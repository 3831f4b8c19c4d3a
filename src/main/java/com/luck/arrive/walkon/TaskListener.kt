/*
 * Listener contract: one event callback and an integer priority.
 */
package com.luck.arrive.walkon

interface TaskListener {
    fun onEvent()
    fun priority():Int
}
