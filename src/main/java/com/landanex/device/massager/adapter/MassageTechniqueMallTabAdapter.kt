/*
 * Draws the category tabs and bolds the one at selectPosition. selectItem moves the mark and
 * redraws every row, so the old tab loses its bold.
 */
package com.landanex.device.massager.adapter

import android.graphics.Typeface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.device.R
import com.landanex.device.massager.bean.TechniqueCategoryInfoBean

/**
 * 按摩技巧商城分类标签，选中的标签加粗
 */
class MassageTechniqueMallTabAdapter :
    BaseQuickAdapter<TechniqueCategoryInfoBean, BaseViewHolder>(R.layout.item_massage_technique_tab) {

    /**
     * Starts at 0, so the first tab is bold before any selectItem call.
     */
    private var selectPosition = 0

    override fun convert(holder: BaseViewHolder, item: TechniqueCategoryInfoBean) {
        holder.setText(R.id.tvTabName, item.name)
        // Both branches set a typeface, so a recycled view that was bold is reset when it shows
        // another tab.
        holder.getView<android.widget.TextView>(R.id.tvTabName).typeface =
            if (holder.layoutPosition == selectPosition) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    fun selectItem(position: Int) {
        selectPosition = position
        // A full refresh is used because both the old and the new tab must be rebound.
        notifyDataSetChanged()
    }
}
