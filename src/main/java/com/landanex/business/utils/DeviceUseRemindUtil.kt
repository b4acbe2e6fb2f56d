/*
 * Keeps the state of an in-app device-use reminder in MMKV and turns weekly reminder settings into
 * system calendar events. The banner state is one DeviceUseReminderBean stored as JSON under a
 * single key. isShowDeviceUseReminder first advances the per-day display counter and then reads it
 * back, so calling it is what counts a day. Calendar work goes through CalendarReminderUtils:
 * addSchedule removes any earlier event by id, places the first occurrence on the first listed
 * weekday, and attaches a repeat rule built from the whole weekday list. setPermissions requests
 * calendar access and runs the given action only when all of it is granted.
 */
package com.landanex.business.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.landanex.business.R
import com.landanex.business.bean.DeviceRemindEventBean
import com.landanex.business.bean.DeviceUseReminderBean
import com.landanex.business.bean.LocalDeviceUseRemindBean
import com.landanex.business.bean.RemindEvent
import com.landanex.common.bean.CalendarEventBean
import com.landanex.common.utils.CalendarReminderUtils
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import java.util.Calendar

/**
 * 设备使用提醒
 */
object DeviceUseRemindUtil {

    //是否允许设备绑定同步设备使用提醒
    private const val DEVICE_USE_REMIND_ALLOW_SYNC = "device_use_remind_allow_sync"

    //app内设备使用提醒,展示信息 MMKV
    private const val APP_REMIND_INFO = "app_device_use_remind_info"

    //app内日历信息,提醒的事件 MMKV
    private const val APP_LOCAL_REMIND = "app_local_device_use_remind"

    val OPEN_CALENDAR = 3

    /**
     * Read and write are requested together, and setPermissions continues only when both are
     * granted.
     */
    val calendarPermiss = arrayOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR
    )


    //设备使用提醒 最多显示三天
    private const val MAX_DAYS = 3

    /**
     * 是否允许设备绑定同步设备使用提醒
     */
    var isDeviceUseRemindAllowSync: Boolean
        get() = MmkvUtil.getParam(DEVICE_USE_REMIND_ALLOW_SYNC, true) as Boolean
        set(sync) = MmkvUtil.setParam(DEVICE_USE_REMIND_ALLOW_SYNC, sync)

    /**
     * 获取APP内使用提醒相关信息
     */
    private fun getDeviceUseReminderBean(): DeviceUseReminderBean {
        // When nothing is stored yet, the getParam default comes back and a new bean is built
        // instead of parsing missing data.
        val deviceUseReminderBeanStr = MmkvUtil.getParam(APP_REMIND_INFO, "") as String
        return if (StringUtils.isNotEmpty(deviceUseReminderBeanStr)) {
            GsonUtils.fromJson(deviceUseReminderBeanStr, DeviceUseReminderBean::class.java)
        } else {
            DeviceUseReminderBean()
        }
    }


    /**
     * 设置是否可以显示设备使用提醒
     */
    private fun setDeviceUseRemindShowTime(time: Long) {
        // This is a read-modify-write on the stored JSON. Once daysDisplayed passes MAX_DAYS
        // nothing is written again, so the counter stops. For example, with daysDisplayed at 3 and
        // lastDisplayedTime on an earlier day, the counter becomes 4 and is saved. Every later
        // call then sees 4 > 3, writes nothing, and isShowDeviceUseReminder returns false.
        val deviceUseReminderBean = getDeviceUseReminderBean()
        //当展示时间等于小于提醒天数可以展示
        if (deviceUseReminderBean.daysDisplayed <= MAX_DAYS) {
            //当上次记录时间不等于当前时间时,展示数量增加,并记录时间
            if (DateUtils.formatTime(
                    deviceUseReminderBean.lastDisplayedTime,
                    "yyyy/MM/dd"
                ) != DateUtils.formatTime(System.currentTimeMillis(), "yyyy/MM/dd")
            ) {
                // The counter goes up only when the stored time and the current time fall on
                // different yyyy/MM/dd days, so several calls on one day count once.
                deviceUseReminderBean.daysDisplayed = deviceUseReminderBean.daysDisplayed + 1
            }
            // The time is saved even on a same-day call, so the next day comparison starts from
            // the latest call.
            deviceUseReminderBean.lastDisplayedTime = time
            MmkvUtil.setParam(APP_REMIND_INFO, GsonUtils.toJson(deviceUseReminderBean))
        }
    }

    /**
     * 申请日历权限
     * @param mContext 上下文
     */
    fun setPermissions(mContext: Context, isFinish: Boolean = false, next: () -> Unit) {
        //申请权限
        XXPermissions.with(mContext)
            .permission(calendarPermiss)
            .request(object : OnPermissionCallback {
                // A partial grant does nothing; next runs only when every requested permission is
                // granted.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        next()
                    }
                }

                // Only a permanent denial with isFinish set shows the dialog that leads to app
                // settings. Any other denial is silent.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    if (never && isFinish) {
                        showPermissionsDialog(mContext, "请在设置中开启日历权限")
                    }
                }
            })
    }


    /**
     * 获取app内使用提醒信息
     */
    fun isShowDeviceUseReminder(): Boolean {
        //更新当前APP内提醒展示次数
        setDeviceUseRemindShowTime(System.currentTimeMillis())
        //是否展示app内使用提醒
        val deviceUseReminderBean: DeviceUseReminderBean = getDeviceUseReminderBean()
        // The bean read here already includes today's increment from the call above. The reminder
        // shows while the counter is within MAX_DAYS and the user has not clicked it.
        return deviceUseReminderBean.daysDisplayed <= MAX_DAYS
                && !deviceUseReminderBean.isUserClick
    }

    /**
     * 记录用户是否点击
     */
    fun setDeviceUseRemindClick(isUserClick: Boolean) {
        // Only isUserClick is replaced; the stored day counter and last display time are kept.
        val deviceUseReminderBean = getDeviceUseReminderBean()
        deviceUseReminderBean.isUserClick = isUserClick
        MmkvUtil.setParam(APP_REMIND_INFO, GsonUtils.toJson(deviceUseReminderBean))
    }

    /**
     * Returns the raw string kept under APP_LOCAL_REMIND, leaving parsing to callers; it is empty
     * when nothing is stored.
     */
    fun getLocalDeviceUsrRemind(): String {
        return MmkvUtil.getParam(APP_LOCAL_REMIND, "") as String
    }

    fun setLocalDeviceUsrRemind(value: String) {
        MmkvUtil.setParam(APP_LOCAL_REMIND, value)
    }

    /**
     * 新增日历事件
     * @param oldEventId 之前的日历事件id
     * @param nowReminderTime 事件时间
     * @param nowContent 事件内容
     * @param frequency 事件重复日期
     */
    fun addSchedule(
        oldEventId: String, nowReminderTime: String, nowContent: String, frequency: String
    ): Long {
        // frequency holds comma-separated weekday codes 1-7, and only the first code picks the
        // start day within the current Monday-first week. For example, frequency "3,5" with
        // nowReminderTime "08:30" gives this week's Wednesday at 08:30:00.
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar[Calendar.DAY_OF_WEEK] = ruleTransformWeekTime(frequency.split(",")[0])
        // nowReminderTime must be HH:mm, because ":00" is appended to supply the seconds for the
        // yyyy-MM-dd HH:mm:ss pattern.
        val reminderTime = DateUtils.parseLong(
            StringBuilder()
                .append(DateUtils.formatDate(calendar.time, "yyyy-MM-dd"))
                .append(" ")
                .append(nowReminderTime)
                .append(":00")
                .toString(), "yyyy-MM-dd HH:mm:ss"
        )
        // The event lasts five minutes: 1000 × 60 × 5 = 300000 ms after the start.
        val endTime = reminderTime + 1000L * 60L * 5L
        //修改时如果之前已经有事件就删除
        if (StringUtils.isNotEmpty(oldEventId)) {
            // A non-empty oldEventId must be numeric, or toLong throws. The old event is deleted
            // only when the calendar reports that it exists.
            if (CalendarReminderUtils.get().isEventAlreadyExist(oldEventId.toLong()) > 0L) {
                CalendarReminderUtils.get().deleteCalendarEvent(oldEventId.toLong())
            }
        }
        // Returns the id the calendar assigns to the new event, which is what later calls pass as
        // oldEventId or to deleteSchedule.
        return CalendarReminderUtils.get().addCalendarEvent(
            CalendarEventBean(
                reminderTime,
                endTime,
                "Acme健康-${nowContent}",
                "Acme健康提醒",
                rRule = getCalendarEventRRule(frequency)
            )
        )
    }


    /**
     * 删除日历事件
     * @param eventId 日历中提醒事件的eventID
     */
    fun deleteSchedule(eventId: String) {
        // eventId must be a numeric string, since toLong throws on empty or non-numeric input. A
        // missing event is left alone.
        if (CalendarReminderUtils.get().isEventAlreadyExist(eventId.toLong()) > 0L) {
            CalendarReminderUtils.get().deleteCalendarEvent(eventId.toLong())
        }
    }

    /**
     * 判断设备使用提醒事件和需要提醒的事情是否完全相等
     */
    fun checkDeviceUsrRemindEquals(
        oldBean: LocalDeviceUseRemindBean,
        nowBean: RemindEvent
    ): Boolean {
        // Only cloud event id, remind time and content are compared. Frequency is not part of the
        // check.
        return oldBean.cloudEventId == nowBean.eventId && oldBean.remindTime == nowBean.remindTime && oldBean.content == nowBean.content
    }

    //星期转换   传入 1-7(周一-周日)     转换成RRule星期   MO,TU,WE,TH,FR,SA,SU
    private fun getWeek(mWeek: String): String {
        // Any code outside 1-7 becomes an empty string, yet it still takes a slot in the joined
        // BYDAY list.
        return when (mWeek) {
            "1" -> "MO"
            "2" -> "TU"
            "3" -> "WE"
            "4" -> "TH"
            "5" -> "FR"
            "6" -> "SA"
            "7" -> "SU"
            else -> ""
        }
    }

    //规则转换星期:传入 1-7(周一-周日)    转换成 Calendar.DAY_OF_WEEK   其他值默认星期一
    private fun ruleTransformWeekTime(week: String): Int {
        // Any code outside 1-7 falls back to Monday.
        return when (week) {
            "1" -> Calendar.MONDAY
            "2" -> Calendar.TUESDAY
            "3" -> Calendar.WEDNESDAY
            "4" -> Calendar.THURSDAY
            "5" -> Calendar.FRIDAY
            "6" -> Calendar.SATURDAY
            "7" -> Calendar.SUNDAY
            else -> Calendar.MONDAY
        }
    }

    /**
     * 获取日历事件的星期规则
     * @param mWeek 传入 1-7(周一-周日)
     * RRule规则
     * MO=1  TU=2  WE=3  TH=4  FR=5  SA=6  SUN=7
     * FREQ=DAILY;INTERVAL=1    每天
     * FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,WE,FR    每周一三五
     * FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE,FR    两周重复一次（周一三五）
     */
    private fun getCalendarEventRRule(mWeek: String): String {
        // Each code is mapped with getWeek and joined with commas. For example, "1,3,5" gives
        // MO,WE,FR and so FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,WE,FR.
        val list = mWeek.split(",")
        val builder = StringBuilder()
        for ((index, week) in list.withIndex()) {
            if (index == 0) builder.append(getWeek(week)) else builder.append(",${getWeek(week)}")
        }
        // DAILY is chosen only on an exact string match. "1,2,3,4,5,6,7" becomes daily, but the
        // same seven days in another order stay WEEKLY with all days listed.
        return if (builder.toString() == "MO,TU,WE,TH,FR,SA,SU") "FREQ=DAILY;INTERVAL=1" else "FREQ=WEEKLY;INTERVAL=1;BYDAY=$builder"
    }


    /**
     * 是否有权限，没有弹窗提示
     *
     * @param context      上下文
     * @param message      提示内容
     */
    internal fun showPermissionsDialog(context: Context, message: String) {
        // The dialog cannot be cancelled and its left listener does nothing. The right button
        // opens this app's system details page, found through a package: URI built from the
        // context's package name.
        DialogUtils.showDialogTip(
            context,
            content = message,
            isCancelable = false,
            leftListener = { _, _ -> },
            rightText = ResourceUtils.getString(R.string.d_remind_27),
            rightListener = { _, _ ->
                //跳转到应用设置页开启权限
                context.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                )
            }
        )
    }

    /**
     * Returns the first entry in remindEventList whose eventId matches mineRemindEvent, taking its
     * content and frequency but the user's own remindTime. It returns null when the list is empty,
     * mineRemindEvent is empty, or no id matches.
     */
    fun getTransRemindBean(bean: DeviceRemindEventBean): RemindEvent? {
        if (CollectionUtils.isNotEmpty(bean.remindEventList) && ObjectUtils.isNotEmpty(bean.mineRemindEvent)) {
            bean.remindEventList?.forEach {
                if (it.eventId == bean.mineRemindEvent!!.eventId) {
                    return RemindEvent(
                        it.content,
                        it.eventId,
                        it.frequency,
                        it.frequencyName,
                        bean.mineRemindEvent!!.remindTime
                    )
                }
            }
        }
        return null
    }


}
