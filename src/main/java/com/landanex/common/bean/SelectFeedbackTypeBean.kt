package com.landanex.common.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** The feedback type picked: its group position and the first and second category. */
@SuppressLint("ParcelCreator")
@Parcelize
data class SelectFeedbackTypeBean(
    var selectGroupPosition: Int = 0,
    var oneCategoryId: String? = null,
    var oneCategoryName: String? = null,
    var secondCategoryId: String? = null,
    var secondCategoryName: String? = null,
    var secondCategoryTip: String? = null,
) : Parcelable
