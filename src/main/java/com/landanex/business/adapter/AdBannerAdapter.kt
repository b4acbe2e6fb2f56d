/*
 * Shows AdInfo items as banner pages. onCreateHolder inflates an image layout for each page, and
 * onBindView loads the item's picUrl into that page's ImageView, with bg_ad_placeholder as the
 * placeholder drawable.
 */
package com.landanex.business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.landanex.business.R
import com.landanex.business.bean.AdInfo
import com.landanex.common.utils.ImageLoadUtils
import com.youth.banner.adapter.BannerAdapter

class AdBannerAdapter(mDatas: List<AdInfo>?)
    : BannerAdapter<AdInfo, AdBannerAdapter.ImageHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.view_ad_banner_image, parent, false
        )
        return ImageHolder(view)
    }

    override fun onBindView(holder: ImageHolder, data: AdInfo, position: Int, size: Int) {
        // Only picUrl is read here; the jump and sort fields of AdInfo play no part in rendering.
        ImageLoadUtils.loadImage(holder.imageView.context, holder.imageView, data.picUrl, R.drawable.bg_ad_placeholder)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView

        init {
            // The layout inflated in onCreateHolder must contain a view with id image.
            imageView = view.findViewById(R.id.image)
        }
    }
}
