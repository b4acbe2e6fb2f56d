package com.landanex.common.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 个人健康档案: birth yyyy-MM-dd, sex -1 unset / 1 male / 2 female (the device pages take sex <= 0 as not filled in), height cm, weight kg.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class UserProfileBean(
    var birth: String = "",
    var sex: Int = -1,
    var height: Float = 0f,
    var weight: Float = 0f,
    var job: String = "",
) : Parcelable {

    /** True while the profile is not filled in (birth, sex, height or weight missing). */
    fun checkNotEmpty(): Boolean = birth.isEmpty() || sex <= 0 || height <= 0f || weight <= 0f
}
