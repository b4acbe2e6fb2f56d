package com.landanex.business.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 指定设备搜索页的展示信息：标题、说明、设备图片
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class OpenDeviceBean(
    val title: String = "",
    val desc: String = "",
    val pic: String = ""
) : Parcelable
