package com.landanex.common.utils

import com.google.gson.reflect.TypeToken
import com.landanex.common.bean.CalendarEventBean
import com.landanex.common.bean.HealthPlanRemindTimeBean

/**
 * Health-plan reminders in the system calendar: one event per reminder time, repeating by the
 * plan's frequency. The plans written and their event ids are kept in the store, by plan id.
 */
object HealthPlanRemindUtil {

    private const val KEY = "key_health_plan_remind_schedule"

    private class Schedule(val bean: HealthPlanRemindTimeBean, val eventIds: List<Long>)

    private fun load(): MutableMap<String, Schedule> {
        val json = MmkvUtil.getParam(KEY, "") as String
        if (StringUtils.isEmpty(json)) return mutableMapOf()
        return GsonUtils.fromJson(json, object : TypeToken<MutableMap<String, Schedule>>() {}.type)
    }

    private fun save(map: Map<String, Schedule>) {
        MmkvUtil.setParam(KEY, GsonUtils.toJson(map))
    }

    /** The same plan with the same times and frequency is already in the calendar. */
    fun isExist(bean: HealthPlanRemindTimeBean): Boolean {
        val old = load()[bean.planId]?.bean ?: return false
        return old.remindTimeList == bean.remindTimeList && old.frequency == bean.frequency
    }

    fun addSchedule(bean: HealthPlanRemindTimeBean) {
        val map = load()
        map[bean.planId]?.eventIds?.forEach { CalendarReminderUtils.get().deleteCalendarEvent(it) }
        val rRule = bean.frequency?.let { "FREQ=$it;INTERVAL=1" }
        val ids = bean.remindTimeList.map { time ->
            CalendarReminderUtils.get().addCalendarEvent(
                CalendarEventBean(time, time + 5 * 60_000L, "Acme健康-健康计划", "Acme健康提醒", rRule)
            )
        }.filter { it >= 0 }
        map[bean.planId] = Schedule(bean, ids)
        save(map)
    }

    /** Replaces the plan's events with the new times. */
    fun updateSchedule(bean: HealthPlanRemindTimeBean) = addSchedule(bean)

    fun deleteSchedule(bean: HealthPlanRemindTimeBean) {
        val map = load()
        map.remove(bean.planId)?.eventIds?.forEach { CalendarReminderUtils.get().deleteCalendarEvent(it) }
        save(map)
    }

    /** Removes every plan's events (on logout, or when the server has no plans). */
    fun clearSchedule() {
        load().values.forEach { schedule -> schedule.eventIds.forEach { CalendarReminderUtils.get().deleteCalendarEvent(it) } }
        MmkvUtil.setParam(KEY, null)
    }
}
