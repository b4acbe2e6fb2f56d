package com.landanex.teaching.bean

/**
 * Every field defaults to an empty string or zero, so it can be created without arguments and
 * filled in field by field.
 */
data class CourseTrainUseRecordBean(
    var courseId:String = "",//课程id
    var exitActionGroupId:String = "",//退出动作组ID
    var exitActionId:String = "",//退出动作ID
    var actionGroupPlayRate:Int = 0,//动作组播放频率
    var actionPlayRate:Int = 0,//动作播放频率
    var totalActionGroupTrainVideoTime:Int = 0,//动作组总播放时长(包含动作调整视频)
    var trainActionGroupVideoTime:Int = 0,//动作组训练进行时长(逻辑:毫秒)
    var trainActionVideoTime:Int = 0,//动作训练视频时长
    var totalActionTrainVideoTime:Int = 0,//动作组总播放时长(不包含动作调整视频)
    var pauseNumber:Int = 0,//暂停次数
    var pauseStartTime:Long = 0L,//暂停时间
    var pauseEndTime:Long = 0L,//继续训练时间
    var continueTrainNumber:Int = 0,//继续训练次数
    var actionGroupPlayCount:Int = 0,//动作组播放次数
    var actionGroupActualPlayCount:Int = 0,//动作组实际播放次数
)
