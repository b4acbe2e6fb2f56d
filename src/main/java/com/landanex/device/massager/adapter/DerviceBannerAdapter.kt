/*
 * Feeds the Banner library one image view per item: onCreateHolder inflates view_ad_banner_image,
 * and onBindView loads the item's pic into it.
 */
package com.landanex.device.massager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.device.R
import com.landanex.device.massager.bean.DerviceListBannerBean
import com.youth.banner.adapter.BannerAdapter

/**
 * 设备列表页顶部的轮播图
 */
class DerviceBannerAdapter(mDatas: List<DerviceListBannerBean>? = null) :
    BannerAdapter<DerviceListBannerBean, DerviceBannerAdapter.ImageHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        // attachToRoot is false because the RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_ad_banner_image, parent, false)
        return ImageHolder(view)
    }

    override fun onBindView(holder: ImageHolder, data: DerviceListBannerBean, position: Int, size: Int) {
        // device_img is passed to the loader as its default picture.
        ImageLoadUtils.loadImage(holder.imageView.context, holder.imageView, data.pic, R.drawable.device_img)
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looks up the image view once per holder rather than on every bind.
         */
        val imageView: ImageView = view.findViewById(R.id.image)
    }
}
