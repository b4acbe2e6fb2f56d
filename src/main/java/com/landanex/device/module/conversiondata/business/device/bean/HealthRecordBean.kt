package com.landanex.device.module.conversiondata.business.device.bean

/** The health overview of a user (service/health/record/overview): the daily activity targets. */
data class HealthRecordBean(var dailyActivities: DailyActivitiesBean = DailyActivitiesBean())

/** Daily activities: steps, calories, exercise minutes, standing, in that order. */
data class DailyActivitiesBean(var dailyList: List<DailyTargetBean> = emptyList(), var updateTime: String? = null)

data class DailyTargetBean(var targetValue: String = "0", var title: String? = null, var unit: String? = null, var value: String? = null)
