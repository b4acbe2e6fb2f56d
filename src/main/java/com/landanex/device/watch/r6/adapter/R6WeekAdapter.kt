/*
 * Lists weekdays as check boxes for an alarm's repeat setting; any number of days may be checked,
 * and each tap flips the day that was tapped.
 */
package com.landanex.device.watch.r6.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.device.R
import com.landanex.device.watch.r6.bean.R6WeekBean

/**
 * @desc : 适配级闹钟周次适配器
 */
class R6WeekAdapter(data: MutableList<R6WeekBean>) :
    BaseQuickAdapter<R6WeekBean, BaseViewHolder>(R.layout.item_r6_week, data) {
    private var selectPosition = -1

    /**
     * 设置选中
     */
    fun setSelectPosition(position: Int) {
        selectPosition = position
        // This toggles rather than sets, so a second call on the same position undoes the first.
        data[position].isChecked = !data[position].isChecked
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: R6WeekBean) {
        holder.setText(R.id.tvName, item.name)
        val cbWeek = holder.getView<CheckBox>(R.id.cbWeek)
        // The tag holds the position at bind time because the listener runs later; the full rebind
        // after each change refreshes it.
        cbWeek.tag = holder.bindingAdapterPosition
        cbWeek.isChecked = item.isChecked
        cbWeek.setOnClickListener {
            val position = cbWeek.tag
            setSelectPosition(position as Int)
        }

    }
}
