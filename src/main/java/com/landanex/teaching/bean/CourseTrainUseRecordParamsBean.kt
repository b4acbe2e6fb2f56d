package com.landanex.teaching.bean

/**
 *      desc   :提交课程训练使用记录参数
 */
data class CourseTrainUseRecordParamsBean(
    var actionNumber:Int = 0,//动作次数
    var actionGroupNumber:Int = 0,//动作组次数
    var courseId:String = "",//课程id
    var duration:String = "0",//训练时长(秒)
    var exitActionGroupId:String = "",//退出动作组ID(如果是直接退出则没有)
    var trainEndTime:Long = 0L,//训练结束时间(毫秒)
    var trainStartTime:Long = 0L,//训练开始时间(毫秒)
    var playRate:Int = 0,//播放频率
    var planId:String = "",//计划ID
    var scheduleId:String = "",//日程ID
)
