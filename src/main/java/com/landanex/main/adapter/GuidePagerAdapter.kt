/*
 * Binds a list of drawable resource ids to guide pager items, each item showing its id's image in
 * the layout's image view.
 */
package com.landanex.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.main.R

class GuidePagerAdapter(data: MutableList<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_vp_guide, data) {

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.image, item)
    }


}
