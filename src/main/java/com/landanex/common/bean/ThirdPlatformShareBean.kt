package com.landanex.common.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What an H5 page asks to share: type 0 a web page (content), 3 a health plan card (planType,
 * ext); musicContent for a music page.
 */
@Parcelize
data class ThirdPlatformShareBean(
    var type: Int = 0,
    var planType: Int = 0,
    var content: ShareContent? = null,
    var musicContent: ShareContent? = null,
    var ext: PlanExt? = null,
) : Parcelable {
    /** A shared web page; source/sourceId name it for the share-task report. */
    @Parcelize
    data class ShareContent(
        var title: String? = null,
        var description: String? = null,
        var webpageUrl: String? = null,
        var imgUrl: String? = null,
        var source: String? = null,
        var sourceId: String? = null,
    ) : Parcelable

    /** A plan's results: rates in percent, avgEffect signed. */
    @Parcelize
    data class PlanExt(
        var avgEffect: Int = 0,
        var avgTimely: Int = 0,
        var avgPlayRate: Int = 0,
        var content: String? = null,
    ) : Parcelable
}
