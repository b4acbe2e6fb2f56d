/*
 * Holds one weekday option: an id, a name, a repeat byte and a checked flag. The hand-written
 * equals and hashCode both use all four fields, so two options match only when every field
 * matches.
 */
package com.landanex.device.watch.r6.bean

data class R6WeekBean(
    var id: Int = 0,
    var name: String,
    var weekRept: Byte = 0,
    var isChecked: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is R6WeekBean) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (weekRept != other.weekRept) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        // weekRept is a Byte, which Kotlin widens to Int in this sum, so a byte of -1 lowers the
        // hash by one.
        result = 31 * result + weekRept
        result = 31 * result + (if (isChecked) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "R6WeekBean(id=$id, name=$name, weekRept=$weekRept, isChecked=$isChecked)"
    }
}
