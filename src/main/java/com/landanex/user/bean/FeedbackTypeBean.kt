/*
 * Feedback categories and their subcategories, made parcelable by @Parcelize so the whole tree can
 * travel in an Intent or Bundle, carrying expanded and selected view state next to the data.
 */
package com.landanex.user.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 意见反馈类目（一级），含二级类目
 */
@Parcelize
data class FeedbackTypeBean(
    var pkId: String = "",
    var name: String = "",
    var secondCategoryDtoList: MutableList<SecondCategoryDto> = mutableListOf(),
    var expanded: Boolean = false
) : Parcelable {
    fun setExpand(expand: Boolean) {
        expanded = expand
    }
}

/**
 * 意见反馈二级类目
 */
@Parcelize
data class SecondCategoryDto(
    var id: String = "",
    var name: String = "",
    /** 填写提示 */
    var tip: String? = null,
    var selected: Boolean = false
) : Parcelable {
    fun setSelect(select: Boolean) {
        selected = select
    }
}
