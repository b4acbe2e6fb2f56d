package com.landanex.common.utils

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期时间工具. Patterns are SimpleDateFormat patterns; times are epoch milliseconds unless a name
 * says seconds.
 */
object DateUtils {

    private const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss"

    private fun sdf(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault())

    fun getDateNow(pattern: String = DEFAULT_PATTERN): String = sdf(pattern).format(Date())

    fun formatTime(time: Long, pattern: String): String = sdf(pattern).format(Date(time))

    fun formatDate(date: Date, pattern: String): String = sdf(pattern).format(date)

    /** A count of seconds as mm:ss. */
    fun formatTime(second: Int): String = String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60)

    /** A count of seconds as HH:mm:ss. */
    fun getFormatTime(second: Int): String =
        String.format(Locale.getDefault(), "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60)

    fun parseDate(str: String?, pattern: String): Date = sdf(pattern).parse(str ?: "")!!

    fun parseLong(str: String?, pattern: String = DEFAULT_PATTERN): Long = parseDate(str, pattern).time

    /** The date str, read with fromPattern, written with toPattern. */
    fun parseToString(str: String?, fromPattern: String, toPattern: String): String =
        formatDate(parseDate(str, fromPattern), toPattern)

    /** Two digits: 5 gives "05". */
    fun format(value: Int): String = String.format(Locale.getDefault(), "%02d", value)

    fun getSecondTimestampTwo(time: Long): Int = (time / 1000).toInt()

    /** True when t1 is more than the given minutes after t2. */
    fun timeComparisonGreaterMinutes(t1: Long, t2: Long, minutes: Int): Boolean = t1 - t2 > minutes * 60_000L

    /** True when t1 and t2 are at most the given minutes apart. */
    fun isDateValidity(t1: Long, t2: Long, minutes: Int): Boolean = Math.abs(t2 - t1) <= minutes * 60_000L

    fun getSpaceTime(startTime: Long, endTime: Long): Long = endTime - startTime

    fun getYear(): Int = Calendar.getInstance().get(Calendar.YEAR)

    fun getMonth(): Int = Calendar.getInstance().get(Calendar.MONTH) + 1

    fun getDay(): Int = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    /** The hour of day (0-23). */
    fun get24Hour(): Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    fun getMinute(): Int = Calendar.getInstance().get(Calendar.MINUTE)

    /** The day of week as Calendar.DAY_OF_WEEK (1 = Sunday). */
    fun getWeek(): Int = getWeek(Calendar.getInstance())

    fun getWeek(date: Date): Int = getWeek(Calendar.getInstance().apply { time = date })

    fun getWeek(calendar: Calendar): Int = calendar.get(Calendar.DAY_OF_WEEK)

    /** The name of a Calendar.DAY_OF_WEEK: 周一 when short, else 星期一. */
    fun getWeekName(dayOfWeek: Int, isShort: Boolean): String {
        val day = arrayOf("日", "一", "二", "三", "四", "五", "六")[(dayOfWeek - 1 + 7) % 7]
        return (if (isShort) "周" else "星期") + day
    }

    fun getMonthLastDay(year: Int, month: Int): Int =
        Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)

    /** Every day from start to end, both included. */
    fun getDatesBetween(start: Date, end: Date): List<Date> {
        val list = mutableListOf<Date>()
        val calendar = Calendar.getInstance().apply { time = start }
        while (!calendar.time.after(end)) {
            list.add(calendar.time)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return list
    }

    /** The same day a year earlier. */
    fun getFrontYear(date: Date): Date = Calendar.getInstance().apply { time = date; add(Calendar.YEAR, -1) }.time

    fun getFrontYear(date: Date, pattern: String): String = formatDate(getFrontYear(date), pattern)

    /** The day the given number of days later. */
    fun getNamedAfterDate(date: Date, days: Int): Date =
        Calendar.getInstance().apply { time = date; add(Calendar.DAY_OF_MONTH, days) }.time

    fun getNamedAfterDate(date: Date, days: Int, pattern: String): String = formatDate(getNamedAfterDate(date, days), pattern)

    /** The given number of months later (earlier when negative). */
    fun getPrevMonthDate(date: Date, months: Int): Date =
        Calendar.getInstance().apply { time = date; add(Calendar.MONTH, months) }.time

    /** The first day of the date's month. */
    fun getFirstDay(date: Date, pattern: String): String =
        formatDate(Calendar.getInstance().apply { time = date; set(Calendar.DAY_OF_MONTH, 1) }.time, pattern)

    /** The last day of the date's month. */
    fun getNamedLastDayDate(date: Date, pattern: String): String {
        val calendar = Calendar.getInstance().apply { time = date }
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        return formatDate(calendar.time, pattern)
    }

    /** The first day of the month before str's month. */
    fun getLastFirstMonthDate(str: String?, fromPattern: String, toPattern: String): String =
        getFirstDay(getPrevMonthDate(parseDate(str, fromPattern), -1), toPattern)

    /** The first day of the month after str's month. */
    fun getPerFirstDayOfMonth(str: String?, fromPattern: String, toPattern: String): String =
        getFirstDay(getPrevMonthDate(parseDate(str, fromPattern), 1), toPattern)

    /** The day the given number of days after source (before it when negative). */
    fun tomorrowDateStr(source: String?, fromPattern: String, toPattern: String, days: Int): String =
        formatDate(getNamedAfterDate(parseDate(source, fromPattern), days), toPattern)

    /** HH:mm in 24-hour form, else 上午/下午 followed by the 12-hour text given. */
    fun get24HourFormat(str: String?, pattern: String, is24Hour: Boolean, hour12Text: String): String {
        val date = parseDate(str, pattern)
        if (is24Hour) return formatDate(date, "HH:mm")
        val hour = Calendar.getInstance().apply { time = date }.get(Calendar.HOUR_OF_DAY)
        return (if (hour < 12) "上午 " else "下午 ") + hour12Text
    }

    fun getFriendlyTimeSpanByNow(time: Long): String = TimeUtils.getFriendlyTimeSpanByNow(time)

    fun millisToFitTimeSpan(millis: Long, precision: Int): String = ConvertUtils.millis2FitTimeSpan(millis, precision) ?: ""
}
