package com.king.bluetooth.r6.utils

import com.google.gson.JsonParser
import com.king.bluetooth.r6.bean.R6SleepBean
import com.king.bluetooth.r6.bean.Sleepdata
import java.io.File

/**
 * Sleep staging of the R6 watch from two day files (the day before and the day itself, one JSON
 * array of minute records each: t minute of the day, e.a the minute's sleep states 1 awake,
 * 2 light, 3 deep, 4 REM). The night is read from 20:00 of the day before to 12:00 of the day:
 * sleep begins at the first minute asleep (2-4) and ends at the last; consecutive minutes of one
 * state make one stage (awake 3, light 4, deep 5, REM 6).
 */
object SleepUtil {
    private const val NIGHT_START = 20 * 60
    private const val NIGHT_END = 12 * 60

    /** date is the day's yyyyMMdd. Null when a file can't be read. */
    fun getSleep(yesterdayPath: String, todayPath: String, date: String): R6SleepBean? {
        val yesterday = read(yesterdayPath) ?: return null
        val today = read(todayPath) ?: return null
        val year = date.substring(0, 4).toInt()
        val month = date.substring(4, 6).toInt()
        val day = date.substring(6, 8).toInt()
        val cal = java.util.Calendar.getInstance().apply { set(year, month - 1, day) ; add(java.util.Calendar.DAY_OF_MONTH, -1) }
        val before = R6SleepBean.SleepTime(cal.get(java.util.Calendar.YEAR) - 2000, cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DAY_OF_MONTH))
        val on = R6SleepBean.SleepTime(year - 2000, month, day)

        // minute of the night (0 = 20:00 the day before) -> state
        val night = sortedMapOf<Int, Int>()
        yesterday.filter { it.first >= NIGHT_START }.forEach { night[it.first - NIGHT_START] = it.second }
        today.filter { it.first < NIGHT_END }.forEach { night[it.first + 24 * 60 - NIGHT_START] = it.second }

        val result = R6SleepBean(yesDatePath = yesterdayPath, toDatePath = todayPath)
        val asleep = night.filter { it.value in 2..4 }.keys
        if (asleep.isEmpty()) return result
        val first = asleep.first()
        val last = asleep.last()
        fun at(minute: Int): R6SleepBean.SleepTime {
            val m = minute + NIGHT_START
            val base = if (m < 24 * 60) before else on
            return base.copy(hour = (m % (24 * 60)) / 60, minute = m % 60)
        }
        var start = first
        var state = night[first]!!
        for (m in first + 1..last + 1) {
            val s = if (m > last) -1 else night[m] ?: 1
            if (s != state) {
                result.sleepdata.add(Sleepdata(state + 2, at(start), at(m)))
                start = m
                state = s
            }
        }
        result.inSleepTime = at(first)
        result.outSleepTime = at(last + 1)
        // complete when every minute of the night in between was recorded
        result.datastatus = if ((first..last).all { night.containsKey(it) }) 0 else 1
        return result
    }

    /** (minute of the day, sleep state) of each record with a state; an empty file has none. */
    private fun read(path: String): List<Pair<Int, Int>>? {
        val file = File(path)
        if (!file.isFile) return null
        val text = file.readText()
        if (text.isBlank()) return emptyList()
        return try {
            JsonParser.parseString(text).asJsonArray.mapNotNull { element ->
                val o = element.asJsonObject
                val states = o.getAsJsonObject("e")?.getAsJsonArray("a")
                if (states == null || states.size() == 0) null else Pair(o.get("t").asInt, states[states.size() - 1].asInt)
            }
        } catch (e: Exception) {
            null
        }
    }
}
