/*
 * Produces lists of CalendarBean day entries and marks which days are highlighted. getCalendarList
 * covers a whole given month, getNowMonthCalendarList runs from the first of the current month to
 * today, and getHealthyPlanCalendar runs from one year back to 30 days ahead.
 * setHealthyPlanCalendarMark can then be run over any of these lists to flag the days whose
 * dataFormat appears in a list of date strings. getPastDate separately formats the date that lies
 * a given number of months back.
 */
package com.landanex.home.util

import com.landanex.common.utils.DateUtils
import com.landanex.home.bean.CalendarBean
import java.util.Calendar
import java.util.Date

/**
 * 首页-筛查
 */
object HealthyCalendarUtil {

    /**
     * 获取指定月份的日期
     */
     fun getCalendarList(
        year:Int, month:Int
    ): MutableList<CalendarBean> {
        val calendarList = arrayListOf<CalendarBean>()
        val calendar = Calendar.getInstance()
        val lastDay = DateUtils.getMonthLastDay(year,month)
        for (day in 1..lastDay) {
            // Month and day are not zero-padded, so 5 March 2024 gives "2024-3-5"; this string is
            // also stored as dataFormat, and mark lists must use the same form to match it.
            val monthDate = "$year-$month-$day"
            calendar.time =
                DateUtils.parseDate(monthDate, "yyyy-MM-dd")
            val weekName = DateUtils.getWeekName(
                calendar.get(Calendar.DAY_OF_WEEK),
                false
            )
            // Drops the first two characters of the week name, so a name shorter than two
            // characters would throw.
            val shortWeekName = weekName.substring(2)
            val sysCurrentTime  =  "${DateUtils.getYear()}-${DateUtils.getMonth()}-${DateUtils.getDay()}"
            //是否为当前日期
            val currentDate = monthDate == sysCurrentTime
            //计算今天属于打卡计划中第几天
            val clockDay = if (currentDate) day-1 else -1

            val calendarBean = CalendarBean(day = day, week = weekName, weekFormat = shortWeekName, dataFormat = monthDate, isToday = currentDate, curIndex = clockDay)
            calendarList.add(calendarBean)
        }
        return calendarList

    }

    /**
     * 日历上指定事件标记
     */
    fun setHealthyPlanCalendarMark(calendarList:MutableList<CalendarBean>,markList:MutableList<String>){
        // The flag is assigned rather than only set to true, so entries missing from markList lose
        // any earlier highlight; each check is an exact string comparison.
        calendarList.forEachIndexed { _, calendarBean ->
            calendarBean.isHighlight = markList.contains(calendarBean.dataFormat)
        }
    }

    /**
     * 当前月份的日期
     */
    fun getNowMonthCalendarList(): MutableList<CalendarBean> {
        val calendarList = arrayListOf<CalendarBean>()
        val calendar = Calendar.getInstance()
        // Using today's day of the month as the upper bound makes the list end at today, so its
        // last entry is the one marked isToday.
        val lastDay = DateUtils.getDay()
        for (day in 1..lastDay) {
            val monthDate = "${DateUtils.getYear()}-${DateUtils.getMonth()}-$day"
            calendar.time =
                DateUtils.parseDate(monthDate, "yyyy-MM-dd")
            val weekName = DateUtils.getWeekName(
                calendar.get(Calendar.DAY_OF_WEEK),
                false
            )
            val shortWeekName = weekName.substring(2)
            val sysCurrentTime  =  "${DateUtils.getYear()}-${DateUtils.getMonth()}-${DateUtils.getDay()}"
            //是否为当前日期
            val currentDate = monthDate == sysCurrentTime
            //计算今天属于打卡计划中第几天
            val clockDay = if (currentDate) day-1 else -1

            val calendarBean = CalendarBean(day = day, week = weekName, weekFormat = shortWeekName, dataFormat = monthDate, isToday = currentDate, curIndex = clockDay)
            calendarList.add(calendarBean)
        }
        return calendarList

    }

    /**
     * 获取指定月数之前的日期
     */
    fun getPastDate(monthOfAgo:Int):String{
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // Calendar.add clamps the day to the length of the target month, e.g. 31 March minus one
        // month gives the last day of February; a negative argument moves the date forward.
        calendar.add(Calendar.MONTH,-monthOfAgo)
        return DateUtils.formatDate(calendar.time,"yyyy-MM-dd")
    }

    /**
     * 获取从前一年到30天后的日历
     */
    fun getHealthyPlanCalendar():MutableList<CalendarBean>{
        val calendarList = arrayListOf<CalendarBean>()
        val dateList = DateUtils.getDatesBetween(
            DateUtils.getFrontYear(Date()),
            DateUtils.getNamedAfterDate(Date(), 30)
        )
        val sysCurrentTime  =  DateUtils.getDateNow("yyyy-MM-dd")
        dateList.forEachIndexed { index, date ->
            val day = DateUtils.formatDate(date, "dd").toInt()
            val dataFormat = DateUtils.formatDate(date, "yyyy-MM-dd")
            val weekName = DateUtils.getWeekName(DateUtils.getWeek(date), false)
            val shortWeekName = weekName.substring(2)
            //是否为当前日期
            val currentDate =  DateUtils.formatDate(date,"yyyy-MM-dd") == sysCurrentTime
            //计算今天属于打卡计划中第几天
            val clockDay = index

            val calendarBean = CalendarBean(day = day, week = weekName, weekFormat = shortWeekName, dataFormat = dataFormat, isToday = currentDate, curIndex = clockDay,oneselfDate = date)
            calendarList.add(calendarBean)
        }
        return calendarList
    }
}
