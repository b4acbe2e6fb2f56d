/*
 * Parcelable group of course actions with fixed repeat and rest settings, plus mutable counters
 * that callers update while the group plays.
 */
package com.landanex.teaching.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 *    desc   : 课程组对象
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class CourseActionsGroup(
    val actions: MutableList<CourseActions>,
    val groupRepeatNumber: Int,
    val groupRestDuration: Int,
    val id: String,
    val totalDuration: Int,
    var curGroupRepeatNumber: Int,//当前子组播放轮数
    var curTotalDuration: Int,//当前子组时长
    var playCount: Int = 0,//播放次数
    var actualPlayCount: Int = 0,//实际播放次数
) :
    Parcelable {
    /**
     * Derived from playCount alone: 0 gives false and any positive count gives true;
     * actualPlayCount is not consulted.
     */
    val isPlayComplete: Boolean
        @JvmName("getIsPlayComplete")
        get() = playCount > 0
}
