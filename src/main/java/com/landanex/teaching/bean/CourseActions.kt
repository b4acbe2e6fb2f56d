/*
 * Describes one course action: repeat counts, category type, cover, the explain and train videos'
 * sizes, durations and URLs, and optional local file paths, all written to a Parcel by generated
 * code.
 */
package com.landanex.teaching.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the CREATOR that lint looks for, hence the suppression; changing any var
 * property also changes equals and hashCode.
 */
@Parcelize
@SuppressLint("ParcelCreator")
data class CourseActions(val actionRepeatNumber: Int,
                         val actionUnitRepeatNumber: Int,
                         val categoryType: Int,
                         val cover: String,
                         val explainVideoSize: Long,
                         val explainVideoTime: Int,
                         var explainVideoUrl: String,
                         val id: String,
                         val name: String,
                         val trainVideoSize: Long,
                         val trainVideoTime: Int,
                         val trainVideoUrl: String,
                         var trainLocalAddress: String? = "",
                         var explainLocalAddress: String? = ""
                         ) : Parcelable {

}
