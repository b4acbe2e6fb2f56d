package com.landanex.business.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 第三方（微信）授权登录返回的用户信息
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class CommThirdPartyUserBean(
    var openid: String? = null,
    var nickname: String? = null,
    var headimgurl: String? = null
) : Parcelable
