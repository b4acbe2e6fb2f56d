/*
 * Holds five token-related strings as a Parcelable whose parcel code @Parcelize generates; each
 * defaults to empty.
 */
package com.landanex.common.bean

import android.annotation.SuppressLint
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@SuppressLint("ParcelCreator")
@Parcelize
class AuthInfoBean(
    var access_token: String = "",
    var refresh_token: String = "",
    var token_type: String = "",
    var scope: String = "",
    var expires_in: String = "",
) : Parcelable {
    override fun toString(): String {
        return "AuthInfoBean(access_token='$access_token', refresh_token='$refresh_token', token_type='$token_type', scope='$scope', expires_in='$expires_in')"
    }
}
