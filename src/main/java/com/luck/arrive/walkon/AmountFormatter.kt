package com.luck.arrive.walkon

import android.content.Context
import androidx.annotation.StringRes
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** An amount kept in parts of a unit (cash in 1/10000 yuan) shown in units, two decimals, cut not rounded. */
object AmountFormatter {
    @JvmStatic
    fun format(amount: Long, divisor: Long): String =
        BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(divisor), 2, RoundingMode.DOWN).toPlainString()

    @JvmStatic
    fun formatCount(amount: Long, divisor: Long): String = format(amount, divisor)
}

object StringFormatter {
    @JvmStatic
    fun formatAmount(amount: Long, divisor: Long): String = AmountFormatter.format(amount, divisor)

    @JvmStatic
    fun formatDivision(amount: Long, divisor: Long): String = AmountFormatter.format(amount, divisor)

    @JvmStatic
    fun format(@StringRes id: Int, vararg args: Any?): String = AppContextHolder.getContext().getString(id, *args)

    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String = format(id, *args)
}

/** A duration in milliseconds written with a date pattern ("mm:ss", "HH:mm:ss"), counted from zero. */
object TimeFormatter {
    @JvmStatic
    fun format(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(millis.coerceAtLeast(0L)))
}

object TimeUtils {
    @JvmStatic
    fun formatTime(millis: Long, pattern: String): String = TimeFormatter.format(millis, pattern)
}

fun Long.formatTime(pattern: String): String = TimeFormatter.format(this, pattern)

object TimeFormatUtils {
    /** "mm:ss", or "HH:mm:ss" from an hour on. */
    @JvmStatic
    fun formatSeconds(seconds: Int): String {
        val s = seconds.coerceAtLeast(0)
        return if (s >= 3600) String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
        else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }
}

/** Calendar days in the device's time zone. */
object DateUtils {
    private fun day(millis: Long): LocalDate =
        java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()

    @JvmStatic
    fun isSameDay(first: Long, second: Long): Boolean = day(first) == day(second)

    /** Calendar days from [from] to [to] (1 = the next day, whatever the hours). */
    @JvmStatic
    fun daysBetween(from: Long, to: Long): Long = ChronoUnit.DAYS.between(day(from), day(to))
}

object DateHelper {
    @JvmStatic
    fun isSameDay(first: Long, second: Long): Boolean = DateUtils.isSameDay(first, second)
}

/** The start of this day in the device's time zone. */
fun LocalDate.toMillis(): Long = atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

object SizeFormatter {
    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    @JvmStatic
    fun format(bytes: Long): String {
        var value = bytes.coerceAtLeast(0L).toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, if (unit == 0) "%.0f %s" else "%.2f %s", value, units[unit])
    }
}

object TemperatureFormatter {
    @JvmStatic
    fun getUnit(context: Context): String = "\u2103"

    /** One decimal, readable back with Float.parseFloat. */
    @JvmStatic
    fun format(context: Context, celsius: Float): String = String.format(Locale.US, "%.1f", celsius)
}

object NumberParser {
    @JvmStatic
    fun parseFloat(text: String?): Float? = text?.trim()?.toFloatOrNull()
}

object StringUtil {
    @JvmStatic
    fun matches(text: String?, expected: String?): Boolean = text != null && text == expected
}
