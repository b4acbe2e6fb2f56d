/*
 * Adapter for the cells of an answer's media grid; it loads each resource's url into the thumbnail
 * and toggles a center icon by type.
 */
package com.landanex.teaching.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.teaching.R
import com.landanex.teaching.bean.NetResources

class ImageVideoListAdapter : BaseQuickAdapter<NetResources, BaseViewHolder> {
    /**
     * When the list is null, the base adapter falls back to an empty list of its own.
     */
    constructor(list: MutableList<NetResources>? = null) : super(R.layout.item_image_video_list, list)

    override fun convert(holder: BaseViewHolder, item: NetResources) {
         holder.getView<ImageView>(R.id.imageView)
             .run {
                 // Unlike the avatar load in AnswerListAdapter, this load sets no placeholder or
                 // error image.
                 Glide.with(this@ImageVideoListAdapter.context)
                     .asDrawable()
                     .load(item.url)
                     .into(this)
             }
        // The center icon is hidden when type is 1 and shown for every other value.
        holder.setGone(R.id.ivCenter, item.type == 1)
    }


}
