package com.landanex.common.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 我的好友 (家人): bindStatus 1 bound, logout 1 the friend's account is closed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class MyFriends(
    var pkId: String? = null,
    var rfUserId: String? = null,
    var nickName: String? = null,
    var avatarUrl: String? = null,
    var phoneNumber: String? = null,
    var bindStatus: Int = 0,
    var logout: Int = 0,
    var rfConfig: String? = null,
    var isSelected: Boolean = false,
) : Parcelable
