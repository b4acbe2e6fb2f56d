/*
 * Lists a user's health records in two layouts. A bean whose type is -1 gets an empty placeholder
 * row and binds nothing. Every other bean fills title, status badge, value with unit, and date.
 * Its type then decides which of the two label views stays visible.
 */
package com.landanex.home.adapter

import android.graphics.Color
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.StringUtils
import com.landanex.home.R
import com.landanex.home.bean.HealthRecordsPreviewBean
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate

/**
 * 用户健康记录
 */
class HealthRecordsAdapter (data : MutableList<HealthRecordsPreviewBean>) : BaseDelegateMultiAdapter<HealthRecordsPreviewBean, BaseViewHolder>(data){

    /**
     * Public view-type ids used both by the delegate and by the early return in convert.
     */
    val VIEW_TYPE_NORMAL = 1
    val VIEW_TYPE_NONE = 2

    init {
        // Registers the device label for child clicks.
        addChildClickViewIds(R.id.tvDeviceLabel)
        // Items whose type is -1 map to the placeholder layout. Every other type value, including
        // 2 and 3, maps to the normal layout.
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<HealthRecordsPreviewBean>(){
            override fun getItemType(
                data: List<HealthRecordsPreviewBean>,
                position: Int
            ): Int {
                return if(data[position].type == -1) VIEW_TYPE_NONE else VIEW_TYPE_NORMAL
            }

        })
        getMultiTypeDelegate()?.apply {
            addItemType(VIEW_TYPE_NORMAL, R.layout.item_health_records)
            addItemType(VIEW_TYPE_NONE, R.layout.item_health_records_none)
        }
    }
    override fun convert(holder: BaseViewHolder, item: HealthRecordsPreviewBean) {
        // Placeholder rows have none of the views written below, so binding stops here.
        if(holder.itemViewType == VIEW_TYPE_NONE){
            return
        }
        holder.setText(R.id.tvName,item?.title)
        holder.setText(R.id.tvStatus,item?.status)
        holder.setGone(R.id.tvStatus,StringUtils.isEmpty(item?.status))
        // Colours are applied only when present. Color.parseColor throws IllegalArgumentException
        // on a string it cannot parse, such as one without a leading "#".
        if(StringUtils.isNotEmpty(item?.statusColor)){
            holder.setTextColor(R.id.tvStatus,Color.parseColor(item?.statusColor))
        }
        val cvStatus = holder.getView<CardView>(R.id.cvStatus)
        if(StringUtils.isNotEmpty(item?.statusBgColor)){
            cvStatus.setCardBackgroundColor(Color.parseColor(item?.statusBgColor))
        }
        // With no value the score shows "--" and the unit is hidden. With a value the unit is
        // hidden only when empty.
        if (StringUtils.isNotEmpty(item.value)) {
            holder.setText(R.id.tvScore, "${item.value}")
            holder.setText(R.id.tvUnit, "${item.unit}")
            holder.setGone(R.id.tvUnit, StringUtils.isEmpty(item?.unit))
        } else {
            holder.setText(R.id.tvScore,"--")
            holder.setGone(R.id.tvUnit,true)
        }
        holder.setText(R.id.tvTime,item?.date)
        // Type 2 hides both labels. Type 3 shows the measurement label only when tag has text.
        // Every other type hides both.
        when (item.type) {
            2 -> {
                holder.setGone(R.id.tvMeasLabel, true)
                holder.setGone(R.id.tvDeviceLabel, true)
                holder.setText(R.id.tvDeviceLabel, item.tag)
            }
            3 -> {
                holder.setGone(R.id.tvDeviceLabel, true)
                holder.setGone(R.id.tvMeasLabel, StringUtils.isEmpty(item.tag))
                holder.setText(R.id.tvMeasLabel, item.tag)
            }
            else -> {
                holder.setGone(R.id.tvDeviceLabel, true)
                holder.setGone(R.id.tvMeasLabel, true)
            }
        }

    }
}
