package com.landanex.common.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 设备二维码信息（手表配对）: deviceMac 设备 MAC，deviceType 设备类型
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class QrCodeInfoBean(
    var deviceMac: String? = null,
    var deviceType: String? = null,
) : Parcelable
