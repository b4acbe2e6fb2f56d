/*
 * Supplies banner pages that each show one PreheatingBean's picture. The banner library creates
 * holders through onCreateHolder and fills them through onBindView.
 */
package com.landanex.teaching.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.teaching.R
import com.landanex.teaching.network.data.PreheatingBean
import com.youth.banner.adapter.BannerAdapter

class TeachingBannerAdapter(datas: List<PreheatingBean>?) :
    BannerAdapter<PreheatingBean, TeachingBannerAdapter.ImageHolder>(datas) {
    override fun onBindView(
        holder: ImageHolder?,
        data: PreheatingBean?,
        position: Int,
        size: Int
    ) {
        //图片加载自己根据框架决定
        val context: Context = holder!!.imageView.context
        // Both holder and data are forced non-null, so the banner must never pass null for either;
        // the placeholder is shown while the picture loads.
        ImageLoadUtils.loadImage(context, holder.imageView, data!!.pic, R.mipmap.bg_curriculum_video_placeholder)
    }

    /**
     * attachToRoot is false because the banner adds the view itself; parent is still passed so the
     * layout's own size parameters apply.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        return ImageHolder(
            LayoutInflater.from(parent!!.context)
                .inflate(R.layout.view_teaching_banner_image, parent, false)
        )
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The view is looked up once when the holder is built, so every later bind reuses it.
         */
        var imageView: ImageView = view.findViewById(R.id.image)
    }

}
