/*
 * Holds one training course's details, its action groups, duration, cover and video size, as a
 * Parcelable; planId and scheduleId stay mutable.
 */
package com.landanex.teaching.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
//训练课程详情
data class CourseTrainBean(
    val courseTime: Long,
    val coverUrl: String,
    val groupNumber: Int,
    val groups: List<CourseActionsGroup>,//模块组
    val id: String,
    val name: String,
    val videoSize: Long,
    var planId:String,
    var scheduleId:String
) : Parcelable
