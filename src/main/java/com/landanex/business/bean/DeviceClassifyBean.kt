package com.landanex.business.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 设备系列：名称与其下的设备型号
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class DeviceClassifyBean(
    val key: String = "",
    val name: String = "",
    var childList: ArrayList<DeviceChildBean> = ArrayList()
) : Parcelable
