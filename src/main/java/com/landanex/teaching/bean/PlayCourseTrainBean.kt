/*
 * Holds one training video's fixed identity, URL and local file data plus mutable repeat counters,
 * times and parse/skip flags.
 */
package com.landanex.teaching.bean

/**
 * Equals and hashCode include the var fields, so changing progress alters both.
 */
data class PlayCourseTrainBean(
    val id: String = "",
    val name: String = "",
    val categoryType: Int = 0,
    val url: String = "",
    val fileSize: Long = 0L,
    val localAddress: String = "",
    var isExplain: Boolean = false,//是否正在解析视频
    var actionRepeatNumber: Int = 0,//总的动作重复次数
    var curActionRepeatNumber: Int = 0,//当前重复第几次
    var actionUnitRepeatNumber: Int = 0,//总的单位重复次数
    var curActionUnitRepeatNumber: Int = 0,//当前单位重复第几次
    var totalTrainVideoTime: Int = 0,//总的训练时间
    var singleTrainVideoTime: Int = 0,//单个动作训练时间
    var curTrainVideoTime: Int = 0,//当前培训时间
    var isSkip: Boolean = false,//是否选择跳过,true表示跳过系统视频本地播放
)
