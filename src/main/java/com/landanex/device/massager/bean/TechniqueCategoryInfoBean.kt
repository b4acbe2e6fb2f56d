package com.landanex.device.massager.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** A category of the technique store (tab). */
@Parcelize
data class TechniqueCategoryInfoBean(var pkId: String = "", var name: String = "", var isRecommend: Boolean = false) : Parcelable
