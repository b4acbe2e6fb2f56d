/*
 * Mutable audio descriptor: a single resource id or a combined id list, with looping and playing
 * flags.
 */
package com.landanex.teaching.bean

data class CourseAudioBean(
    var type: String = "",
    var resId: Int = 0,//资源id
    var resIdList: IntArray = intArrayOf(),//组合播放资源id
    var isLooping: Boolean = false,//是否循环播放
    var isPlayer: Boolean = false//是否在播放
)
