/*
 * Lists survey options by name from the given list and can restore their selected state from
 * selectedIds.
 */
package com.landanex.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.user.R
import com.landanex.user.bean.SimpleBean

/**
 * 调查问卷的选项列表；选中状态由页面设在条目视图上（isSelected）。给了 selectedIds 时，
 * 复用的条目按它重设选中状态
 */
class StringListAdapter(data: MutableList<SimpleBean>, private val selectedIds: Set<String>? = null) :
    BaseQuickAdapter<SimpleBean, BaseViewHolder>(R.layout.item_string_list, data) {

    override fun convert(holder: BaseViewHolder, item: SimpleBean) {
        holder.setText(R.id.tvName, item.name)
        // Without selectedIds the flag is left alone, so a reused row keeps whatever state it had.
        selectedIds?.let { holder.itemView.isSelected = item.id in it }
    }
}
