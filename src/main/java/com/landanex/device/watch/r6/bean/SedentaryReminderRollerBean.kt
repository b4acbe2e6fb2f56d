/*
 * Pairs an hour's display text with its numeric value. Equality and hash use both, so two entries
 * with the same hour but different text are distinct.
 */
package com.landanex.device.watch.r6.bean

data class SedentaryReminderRollerBean(var hourStr: String = "", var hour: Int = 0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SedentaryReminderRollerBean) return false

        if (hourStr != other.hourStr) return false
        if (hour != other.hour) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hourStr.hashCode()
        result = 31 * result + hour
        return result
    }

    override fun toString(): String {
        return "SedentaryReminderRollerBean(hourStr=$hourStr, hour=$hour)"
    }
}
