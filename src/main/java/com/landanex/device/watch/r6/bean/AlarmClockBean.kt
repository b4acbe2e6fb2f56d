/*
 * Holds one watch alarm as a Parcelable record. The companion function decides whether an alarm is
 * still due later today. equals and hashCode compare only hour, min, name, weekStr, weekFormat and
 * weekCmd. As a result, id, remark, repeat and isOpen are ignored, so two alarms that differ only
 * in their on/off state count as equal.
 */
package com.landanex.device.watch.r6.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import com.landanex.common.utils.DateUtils
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AlarmClockBean(
    var id: Int = 0,//闹钟Id
    var name: String = "",//闹钟名称
    var remark: String = "",//备注

    var weekCmd: Int = 0,//周期命令
    var weekStr: String = "",//周期命令转中文字符串
    var weekFormat: String = "",//周期命令转英文字符串
    var repeat: Boolean = true,//重复/只响一次


    var hour: Int = 0,//小时0-23
    var min: Int =0,//分钟：0-59分

    var isOpen: Boolean = false,//开关闭


): Parcelable {

    companion object {
        /**
         * Returns true only when weekStr contains today's weekday name and the alarm time is
         * strictly later than now. For example, at 7:30 (450) an alarm at 7:30 gives false, while
         * one at 7:31 gives true. The check is a substring match.
         */
        fun getIsOpen(hour: Int, min: Int, weekStr: String): Boolean {

            val week = DateUtils.getWeekName(DateUtils.getWeek(), true)
            // The current hour and minute become minutes of the day in the same way as the alarm
            // time.
            val nowTime = "${DateUtils.get24Hour()}".toInt() * 60 + "${DateUtils.getMinute()}".toInt()
            // Hour and minute are converted to minutes of the day, e.g. 7:30 becomes 450 and 10:05
            // becomes 605.
            val alarmTime = hour * 60 + min

            return if (weekStr.contains(week)) {
                alarmTime > nowTime
            } else {
                false
            }
        }

    }
    // 重写 equals 方法来比较两个对象的内容是否相等
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AlarmClockBean

        if (hour != other.hour) return false
        if (min != other.min) return false
        if (name != other.name) return false
        if (weekStr != other.weekStr) return false
        if(weekFormat != other.weekFormat) return false
        return weekCmd == other.weekCmd
    }

    /**
     * The hash mixes the same six fields as equals, so equal alarms share a hash. Keep the two
     * methods in step when either one changes.
     */
    override fun hashCode(): Int {
        var result = hour
        result = 31 * result + min
        result = 31 * result + name.hashCode()
        result = 31 * result + weekStr.hashCode()
        result = 31 * result + weekFormat.hashCode()
        result = 31 * result + weekCmd
        return result
    }

    /**
     * Lists every field, including those that equals ignores.
     */
    override fun toString(): String {
        return "AlarmClockBean(id=$id, name='$name', remark='$remark', weekCmd=$weekCmd, weekStr='$weekStr', weekFormat='$weekFormat', repeat=$repeat, hour=$hour, min=$min, isOpen=$isOpen)"
    }

}
