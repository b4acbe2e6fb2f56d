/*
 * Binds use-guide entries, each with a picture, a title and a center icon shown or hidden by the
 * entry type.
 */
package com.landanex.teaching.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.teaching.R
import com.landanex.teaching.bean.UseGuideBean

class UseGuideListAdapter : BaseQuickAdapter<UseGuideBean, BaseViewHolder>(R.layout.item_use_guide_list) {
    override fun convert(holder: BaseViewHolder, item: UseGuideBean) {
        holder.getView<ImageView>(R.id.imageView)
            .run {
                Glide.with(this@UseGuideListAdapter.context)
                    .asDrawable()
                    .load(item.pic)
                    .into(this)
            }
        // Here the icon is hidden for type 0 and shown for any other value, whereas
        // ImageVideoListAdapter hides its icon for type 1.
        holder.setGone(R.id.ivCenter, item.type == 0)
        holder.setText(R.id.tvTitle,item.name)
    }


}
