/*
 * Wraps the activity's calendar permission check as a no-argument function.
 */
package com.landanex.main.activity

private class CalendarPermissionCheck(private val activity: MainProgramActivity) : () -> Unit {
    override fun invoke() {
        activity.checkCalendarPermissions()
    }
}
