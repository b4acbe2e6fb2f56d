/*
 * Shows each string as the text of one row, whose whole view is a TextView.
 */
package com.landanex.device.watch.r6.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.device.R

/**
 * 文字标签列表（记录测量状态弹窗的症状标签），每项的根视图是一个 TextView
 */
class StringItemListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_string_item_list) {

    /**
     * The cast throws if the root of item_string_item_list is ever not a TextView.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        (holder.itemView as TextView).text = item
    }
}
