/*
 * Holds one user's saved step, calorie and duration goals, read from a server record.
 */
package com.landanex.device.watch.r6.bean

data class UserSportsTargetBean(
    val consumption: Int, //卡路里
    val createTime: String,
    val duration: Int, //时间
    val pkId: Int, //记录的唯一标识
    val step: Int, //步数
    val updateTime: String,
    val userId: Int
)
