/*
 * Plan types keyed by number; getValue returns the description, or "" when no type has that key.
 */
package com.landanex.business.enums

enum class HealthManagerPlanType(val key: Int, val desc: String) {
    TYPE_IMPROVE_SLEEP_PLAN( 1, "睡眠改善计划"),
    TYPE_MASSAGE_RELAX_PLAN( 2, "按摩放松计划"),
    TYPE_FATIGUE_RELIEF_PLAN( 3, "疲劳缓解计划"),
    ;

    companion object {
        //通过key获取value
        fun getValue(key: Int) = values().firstOrNull { it.key == key }?.desc ?: ""
    }
}
