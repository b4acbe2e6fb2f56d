package com.landanex.device.module.conversiondata.dataConversion.utils

import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.AlarmClockItemBean
import com.landanex.device.module.conversiondata.dataConversion.bean.AlarmClockParamBean
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.SleepTargetItemBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SleepTargetParamBean

/**
 * Keeps the S7 watch's settings as last read from it, so that a set reply without content can be
 * answered with them, and so that a page's single sleep target or medication reminder can be
 * merged into the whole list the watch takes.
 */
class WearS7WatchFunctionDataUtil private constructor() {

    private var medicationReminder: CommBusinessDataParse<*>? = null
    private var movingTargetGoals: CommBusinessDataParse<*>? = null
    private var sleepTarget: CommBusinessDataParse<*>? = null
    val medicationReminderData get() = medicationReminder
    val movingTargetGoalsData get() = movingTargetGoals
    val sleepTargetData get() = sleepTarget
    var bloodOxygenEarlyWarningData: CommBusinessDataParse<*>? = null
    var bloodOxygenMeasureReminderData: CommBusinessDataParse<*>? = null
    var drinkWaterReminderData: CommBusinessDataParse<*>? = null
    var heartRateEarlyWarningData: CommBusinessDataParse<*>? = null
    var heartRateMeasureReminderData: CommBusinessDataParse<*>? = null
    var pressureMeasureReminderData: CommBusinessDataParse<*>? = null
    var sedentaryReminderData: CommBusinessDataParse<*>? = null

    companion object {
        private val instance = WearS7WatchFunctionDataUtil()

        @JvmStatic
        fun get(): WearS7WatchFunctionDataUtil = instance
    }

    fun setMedicationReminderData(parse: CommBusinessDataParse<*>?) {
        medicationReminder = parse
    }

    fun setMovingTargetGoalsData(parse: CommBusinessDataParse<*>?) {
        movingTargetGoals = parse
    }

    fun setSleepTargetData(parse: CommBusinessDataParse<*>?) {
        sleepTarget = parse
    }

    private fun reminders(): AlarmClockParamBean {
        val cached = medicationReminderData?.data as? AlarmClockParamBean
        return AlarmClockParamBean(0, ArrayList(cached?.list ?: emptyList()))
    }

    /** The page's sleep target (one item) as the watch's list: it replaces the item with its id. */
    fun getSleepTargetParam(dataJson: String): SleepTargetParamBean {
        val item = GsonUtils.fromJson(dataJson, SleepTargetItemBean::class.java)
        val list = ArrayList((sleepTargetData?.data as? SleepTargetParamBean)?.list ?: emptyList())
        list.removeAll { it.id == item.id }
        list.add(0, item)
        return SleepTargetParamBean(list.size, list)
    }

    /** The reminders with the page's one added, or put in place of the one with its id. */
    fun getMedicationReminderParam(dataJson: String): AlarmClockParamBean {
        val item = GsonUtils.fromJson(dataJson, AlarmClockItemBean::class.java)
        val bean = reminders()
        val index = bean.list.indexOfFirst { it.id == item.id }
        if (index >= 0) bean.list[index] = item else bean.list.add(item)
        bean.count = bean.list.size
        return bean
    }

    /** The reminders less the one the page names by id. */
    fun deleteMedicationReminder(dataJson: String): AlarmClockParamBean {
        val item = GsonUtils.fromJson(dataJson, AlarmClockItemBean::class.java)
        val bean = reminders()
        bean.list.removeAll { it.id == item.id }
        bean.count = bean.list.size
        return bean
    }
}
