/*
 * Carries a manually searched device's product display data, together with the result of the
 * device check, as a Parcelable.
 */
package com.landanex.device.massager.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import com.landanex.business.bean.OpenDeviceBean
import kotlinx.android.parcel.Parcelize

@Parcelize
@SuppressLint("ParcelCreator")
//手动搜索设备
data class DeviceManualSearchBean (
    val productName: String= "",//产品名称
    val productImageUrl: String= "",//产品图片url
    val useWayName: String = "",//使用方式名称
    val bluetoothName: String = "",//设备型号
    val openInfo: OpenDeviceBean,    //接口检测返回
    val brandCategoryName: String?,
    val productGeneraVersionName: String?
):Parcelable
