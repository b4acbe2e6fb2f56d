package com.landanex.common.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** A watch's pairing QR code: its MAC and device type. */
@SuppressLint("ParcelCreator")
@Parcelize
data class QrCodeInfoBean(var deviceMac: String = "", var deviceType: String = "") : Parcelable
