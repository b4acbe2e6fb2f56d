package com.landanex.business.bean

import com.landanex.common.bean.AllHealthPlanRemindTimeBean

/**
 * 日程提醒：健康计划提醒列表与设备使用提醒
 */
data class AppScheduleRemindBean(
    val planRemindVOList: List<AllHealthPlanRemindTimeBean>? = null,
    val remindEventVO: DeviceRemindEventBean? = null
)
