package com.landanex.business.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 设备型号：型号id与名称、蓝牙名、图片、品类名、系列名、搜索页信息
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class DeviceChildBean(
    val modelId: String = "",
    val name: String = "",
    val bluetoothName: String = "",
    val pictureUrl: String = "",
    val brandCategoryName: String = "",
    val productGeneraVersionName: String = "",
    val openInfo: OpenDeviceBean = OpenDeviceBean()
) : Parcelable
