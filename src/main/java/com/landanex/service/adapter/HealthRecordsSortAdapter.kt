/*
 * Binds each card in the sort list and writes checkbox changes straight back to the item's
 * selected field.
 */
package com.landanex.service.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.service.R
import com.landanex.service.bean.NewHealthRecord

/**
 * 卡片管理列表：勾选卡片（selected），拖动排序（ItemTouchCallback）
 */
class HealthRecordsSortAdapter :
    BaseQuickAdapter<NewHealthRecord, BaseViewHolder>(R.layout.item_health_record_sort) {

    override fun convert(holder: BaseViewHolder, item: NewHealthRecord) {
        holder.setText(R.id.tvName, item.title)
        val checkBox = holder.getView<CheckBox>(R.id.cbSelected)
        // The old listener is removed before isChecked is set, so restoring a recycled row's state
        // does not write into the item that row showed before.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = item.selected
        checkBox.setOnCheckedChangeListener { _, isChecked -> item.selected = isChecked }
    }
}
