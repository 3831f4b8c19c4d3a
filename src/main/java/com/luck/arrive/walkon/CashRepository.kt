package com.luck.arrive.walkon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** One task of a new-user cash day: watch [total] reward videos, then claim [reward]. States: 0 not begun, 1 running, 2 done, 3 claimed. */
class CashItem(private val total: Int, private val reward: Int, private var state: Int) {
    private var progress = 0
    fun state(): Int = state
    fun setState(state: Int) { this.state = state }
    fun text(): String = ""
    fun total(): Int = total
    fun progress(): Int = progress
    fun reward(): Int = reward

    internal fun watched() {
        if (state == 1 && ++progress >= total) state = 2
    }
}

/** One day of the plan the user chose. */
class CashDay(private val day: Int, private val items: List<CashItem>) {
    fun day(): Int = day
    fun items(): List<CashItem> = items
}

/** The new-user cash plan: one row a chosen day, today's tasks running, and the total claimed so far. */
object CashRepository {
    private val days = ArrayList<CashDay>()
    private var claimed = 0
    private val list = MutableSharedFlow<List<CashDay>>(replay = 1)
    private val value = MutableSharedFlow<Int>(replay = 1)

    @JvmStatic fun prepare() {
        if (days.isEmpty()) {
            val count = NewUserCashPrefs.getSelectedDays().coerceAtLeast(1)
            for (day in 1..count) {
                val state = if (day == 1) 1 else 0
                days.add(CashDay(day, (1..if (count >= 7) 3 else 2).map { CashItem(it * 2 - 1, it * 10, state) }))
            }
        }
        publish()
    }

    @JvmStatic fun listFlow(): Flow<List<CashDay>> = list
    @JvmStatic fun valueFlow(): Flow<Int> = value

    internal fun day(position: Int): CashDay? = days.getOrNull(position)

    internal fun addClaimed(amount: Int) {
        claimed += amount
        publish()
    }

    internal fun publish() {
        list.tryEmit(ArrayList(days))
        value.tryEmit(claimed)
    }
}
