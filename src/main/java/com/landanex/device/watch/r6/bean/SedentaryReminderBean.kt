/*
 * Holds the settings for one sedentary reminder: weekday selection as a command, a text and a
 * format, an hour window, a duration, a threshold, and open and disturb flags. isEmpty looks only
 * at the two week strings. equals and hashCode cover all twelve fields in the same order.
 */
package com.landanex.device.watch.r6.bean

import com.landanex.common.utils.StringUtils

data class SedentaryReminderBean(
    var name: String = "",
    var repeat: Boolean = true,
    var hash: Int = 0,
    var weekCmd: Int = 0,
    var weekStr: String = "",
    var weekFormat: String = "",
    var startHour: Int = 0,
    var endHour: Int = 0,
    var duration: Int = 12,
    var threshold: Int = 50,
    var isOpen: Boolean = false,
    var isDisturb: Boolean = false
) {
    /**
     * Returns false as soon as either weekStr or weekFormat passes StringUtils.isNotEmpty. Every
     * other field is ignored, so a bean with isOpen true and hours set still counts as empty when
     * both week strings fail that check.
     */
    fun isEmpty(): Boolean {
        if (StringUtils.isNotEmpty(weekStr) || StringUtils.isNotEmpty(weekFormat)) {
            return false
        }
        return true
    }

    /**
     * hash is compared as ordinary stored data here. It is not derived from the other fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SedentaryReminderBean) return false

        if (name != other.name) return false
        if (repeat != other.repeat) return false
        if (hash != other.hash) return false
        if (weekCmd != other.weekCmd) return false
        if (weekStr != other.weekStr) return false
        if (weekFormat != other.weekFormat) return false
        if (startHour != other.startHour) return false
        if (endHour != other.endHour) return false
        if (duration != other.duration) return false
        if (threshold != other.threshold) return false
        if (isOpen != other.isOpen) return false
        if (isDisturb != other.isDisturb) return false

        return true
    }

    /**
     * Mixes the same twelve fields as equals with the factor 31, so equal beans get equal hashes.
     * Booleans add 1 or 0, so toggling only isDisturb changes the result by exactly one.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (if (repeat) 1 else 0)
        result = 31 * result + hash
        result = 31 * result + weekCmd
        result = 31 * result + weekStr.hashCode()
        result = 31 * result + weekFormat.hashCode()
        result = 31 * result + startHour
        result = 31 * result + endHour
        result = 31 * result + duration
        result = 31 * result + threshold
        result = 31 * result + (if (isOpen) 1 else 0)
        result = 31 * result + (if (isDisturb) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SedentaryReminderBean(name=$name, repeat=$repeat, hash=$hash, weekCmd=$weekCmd, weekStr=$weekStr, weekFormat=$weekFormat, startHour=$startHour, endHour=$endHour, duration=$duration, threshold=$threshold, isOpen=$isOpen, isDisturb=$isDisturb)"
    }


}
