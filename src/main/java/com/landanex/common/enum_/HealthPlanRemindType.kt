package com.landanex.common.enum_

/**
 * How often a health plan reminds: remindType to the calendar repeat rule (RRULE FREQ).
 */
enum class HealthPlanRemindType(val remindType: Int, val frequency: String?) {
    ONCE(0, null),
    DAILY(1, "DAILY"),
    WEEKLY(2, "WEEKLY"),
    MONTHLY(3, "MONTHLY");

    companion object {
        fun getValue(remindType: Int): String? = values().firstOrNull { it.remindType == remindType }?.frequency
    }
}
