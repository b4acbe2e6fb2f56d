/*
 * Immutable record of one customized plan: its ids, name, guidance text, state codes, done and
 * total progress counts, and a nested ScheduleContent.
 */
package com.landanex.home.bean

data class PlanCustomized(
    val cueWords: String,//指导语
    val doTaskFlag: Boolean,
    val planId: String,//方案id
    val planManagerId: String,//方案管理id
    val planName: String,//名字
    val planState: Int,
    val planType: Int,//方案类型
    val progressDone: Int,
    val progressTotal: Int,
    val rebookFlag: Boolean,
    val scheduleContent: ScheduleContent,//进度
    val scheduleState: Int,
    val bodyPartCode: Int
)
