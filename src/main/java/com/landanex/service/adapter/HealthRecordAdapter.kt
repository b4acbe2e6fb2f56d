/*
 * Binds each NewHealthRecord card and hides the parts that have no data.
 */
package com.landanex.service.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.service.R
import com.landanex.service.bean.NewHealthRecord

/**
 * 健康记录卡片：标题、状态、数值与单位、时间
 */
class HealthRecordAdapter(data: MutableList<NewHealthRecord>) :
    BaseQuickAdapter<NewHealthRecord, BaseViewHolder>(R.layout.item_health_record, data) {

    override fun convert(holder: BaseViewHolder, item: NewHealthRecord) {
        holder.setText(R.id.tvName, item.title)
        holder.setText(R.id.tvStatus, item.status)
        // An empty status hides its badge. An empty value shows "--" and also hides the unit, so
        // value "" with unit "kg" renders as "--" alone.
        holder.setGone(R.id.tvStatus, item.status.isEmpty())
        holder.setText(R.id.tvScore, if (item.value.isEmpty()) "--" else item.value)
        holder.setText(R.id.tvUnit, item.unit)
        holder.setGone(R.id.tvUnit, item.value.isEmpty() || item.unit.isEmpty())
        holder.setText(R.id.tvTime, item.date)
    }
}
