package com.luck.arrive.walkon

import androidx.annotation.DrawableRes
import com.pelvivel.superpower.R
import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate

/** The six timed sports of the organ sport tab: how long each one's countdown runs, its text and icon. */
enum class SportType(val time: Long, val title: String, val desc: String, @DrawableRes val icon: Int) {
    RUN(20 * 60_000L, "Run", "Run for 20 minutes", R.drawable.organ_sport_run),
    SWIM(30 * 60_000L, "Swim", "Swim for 30 minutes", R.drawable.organ_sport_swim),
    PUSH_UPS(5 * 60_000L, "Push-ups", "Push-ups for 5 minutes", R.drawable.organ_sport_strength),
    SQUAT(5 * 60_000L, "Squat", "Squats for 5 minutes", R.drawable.organ_sport_strength),
    SIT_UPS(5 * 60_000L, "Sit-ups", "Sit-ups for 5 minutes", R.drawable.organ_sport_strength),
    PULL_UP(3 * 60_000L, "Pull-ups", "Pull-ups for 3 minutes", R.drawable.organ_sport_strength),
}

/** A sport tab: which sport, whether it is the selected tab and whether today's countdown for it has run out. */
class SportItem(val type: SportType, var selected: Boolean, var done: Boolean) {
    fun info(): SportType = type
    fun selected(): Boolean = selected
    fun completed(): Boolean = done
}

/** The sports finished on one day. */
class DayRecord(val date: LocalDate, val items: MutableList<SportType>) {
    companion object {
        @JvmStatic
        fun listToJson(records: List<DayRecord>): String = JSONArray().apply {
            records.forEach { r ->
                put(JSONObject().put("date", r.date.toString()).put("items", JSONArray(r.items.map { it.name })))
            }
        }.toString()

        @JvmStatic
        fun listFromJson(json: String?): List<DayRecord> {
            if (json == null) return emptyList()
            val array = JSONArray(json)
            return (0 until array.length()).map { i ->
                val item = array.getJSONObject(i)
                val names = item.getJSONArray("items")
                DayRecord(LocalDate.parse(item.getString("date")),
                    (0 until names.length()).map { SportType.valueOf(names.getString(it)) }.toMutableList())
            }
        }
    }
}
