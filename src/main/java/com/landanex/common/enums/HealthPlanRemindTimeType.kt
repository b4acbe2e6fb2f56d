package com.landanex.common.enums

/**
 * What to do with a health-plan reminder in the calendar.
 */
enum class HealthPlanRemindTimeType(val key: Int) {
    TYPE_SAVE(1),
    TYPE_DELETE(2),
    TYPE_UPDATE(3),
}
