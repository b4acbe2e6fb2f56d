/*
 * Keeps the app's own local calendar in the system calendar provider and writes events into it,
 * each with an alert reminder. A single lazily created instance is reached through get(); init
 * only stores a context, and without it the resolver falls back on the app context from Utils.
 * addCalendarEvent finds or creates the calendar first, then inserts the event and then its
 * reminder, so the reminder always points at an event id that exists. Failures never throw to the
 * caller: adding gives -1, the existence check gives 0, and deleting only logs.
 */
package com.landanex.common.utils

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import com.landanex.common.bean.CalendarEventBean
import java.util.TimeZone

/**
 * 系统日历提醒 (CalendarContract): events go to the app's own local calendar, each with a
 * reminder at its start. Needs the calendar permissions; without them nothing is written.
 */
class CalendarReminderUtils private constructor() {

    private var context: Context? = null

    /**
     * Only the application context is kept, so no Activity outlives its screen through this
     * singleton.
     */
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Read again on every use, so a later init takes effect for the next call.
     */
    private val resolver get() = (context ?: com.blankj.utilcode.util.Utils.getApp()).contentResolver

    /** The app's calendar id, created when missing; -1 when there is none. */
    @SuppressLint("MissingPermission")
    private fun calendarId(): Long {
        // Looks the calendar up by its account name; when a row exists, its id is returned
        // straight from inside use, and the cursor is still closed.
        resolver.query(
            CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID),
            CalendarContract.Calendars.ACCOUNT_NAME + "=?", arrayOf(ACCOUNT_NAME), null
        )?.use { if (it.moveToFirst()) return it.getLong(0) }
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        // The provider only lets a sync adapter create calendars, so the insert URI carries
        // CALLER_IS_SYNCADAPTER with the local account name and type.
        val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        return try {
            // The new row's id is the last path segment of the returned URI; a null URI or any
            // exception, such as a missing permission, gives -1.
            resolver.insert(uri, values)?.lastPathSegment?.toLong() ?: -1L
        } catch (e: Exception) {
            -1L
        }
    }

    /** Adds the event and its reminder; returns the event id, -1 when it could not be added. */
    fun addCalendarEvent(bean: CalendarEventBean): Long {
        return try {
            val calendarId = calendarId()
            // This return leaves the try block at once, so no event is written without a calendar.
            if (calendarId < 0) return -1L
            val values = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, bean.title)
                put(CalendarContract.Events.DESCRIPTION, bean.description)
                put(CalendarContract.Events.DTSTART, bean.startTime)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                put(CalendarContract.Events.HAS_ALARM, 1)
                // A recurring event needs a DURATION instead of DTEND; for example, start 9:00 and
                // end 9:30 give 1,800,000 ms, so "PT30M".
                if (bean.rRule != null) {
                    put(CalendarContract.Events.RRULE, bean.rRule)
                    // Integer division drops leftover seconds: a 90-second span becomes PT1M.
                    put(CalendarContract.Events.DURATION, "PT" + (bean.endTime - bean.startTime) / 60_000L + "M")
                } else {
                    put(CalendarContract.Events.DTEND, bean.endTime)
                }
            }
            // When the event insert gives no URI, the method returns -1 before adding any
            // reminder.
            val eventId = resolver.insert(CalendarContract.Events.CONTENT_URI, values)?.lastPathSegment?.toLong() ?: return -1L
            // The reminder insert's result is not checked, so the event id is returned either way.
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventId)
                // Zero minutes means the alert fires at the event's start.
                put(CalendarContract.Reminders.MINUTES, 0)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            })
            eventId
        } catch (e: Exception) {
            CommonLogUtil.e("CalendarReminderUtils", "addCalendarEvent: ${e.message}")
            -1L
        }
    }

    /** How many (not deleted) events have this id: 0 or 1. */
    fun isEventAlreadyExist(eventId: Long): Long = try {
        // DELETED=0 leaves out rows that are marked deleted but are still in the table; a null
        // cursor or any exception counts as 0.
        resolver.query(
            CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID),
            CalendarContract.Events._ID + "=? AND " + CalendarContract.Events.DELETED + "=0", arrayOf(eventId.toString()), null
        )?.use { it.count.toLong() } ?: 0L
    } catch (e: Exception) {
        0L
    }

    fun deleteCalendarEvent(eventId: Long) {
        try {
            // Deletes by id; an exception is logged and swallowed, so callers get no signal of
            // failure.
            resolver.delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID + "=?", arrayOf(eventId.toString()))
        } catch (e: Exception) {
            CommonLogUtil.e("CalendarReminderUtils", "deleteCalendarEvent: ${e.message}")
        }
    }

    companion object {
        private const val CALENDAR_NAME = "Acme健康"
        private const val ACCOUNT_NAME = "acme_health"

        /**
         * Created once, on the first get(); Kotlin's lazy is synchronized by default.
         */
        private val instance by lazy { CalendarReminderUtils() }

        fun get(): CalendarReminderUtils = instance
    }
}
