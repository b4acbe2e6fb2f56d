/*
 * Draws a horizontal day strip and highlights one chosen day. Each cell shows the day number and a
 * weekday label, or a fixed string for today. The selected cell gets a white number on a green
 * card. Other cells use dark or grey text depending on isHighlight.
 */
package com.landanex.home.adapter

import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ResourceUtils
import com.landanex.home.R
import com.landanex.home.bean.CalendarBean

class HealthPlanCalendarAdapter (data: MutableList<CalendarBean>) :
    BaseQuickAdapter<CalendarBean, BaseViewHolder>(R.layout.item_plan_calendar, data) {

    /**
     * Starts at -1, which no bound row's position equals, so no cell is selected until
     * setSelectPosition is called.
     */
    private var selectPosition = -1

    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        // Refreshes every row, so the old and the new selection both redraw.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, itemBean: CalendarBean) {
        val cvItem = holder.getView<CardView>(R.id.cvItem)

        holder.setText(R.id.tvDay,"" + itemBean.day)

        if (itemBean.isToday){
            holder.setText(R.id.tvWeek,ResourceUtils.getString(R.string.h_plan_27))
        }else{
            holder.setText(R.id.tvWeek,itemBean.weekFormat)
        }

        // The divider is hidden only on the last row; with 7 days, only position 6 drops it.
        holder.setGone(R.id.v_line,holder.adapterPosition == data.size -1)
        // The selected style takes precedence over isHighlight, which only sets the text colour of
        // unselected cells.
        if (selectPosition == holder.bindingAdapterPosition) {
            holder.setTextColor(R.id.tvDay, ResourceUtils.getColor(R.color.white))
            cvItem.setCardBackgroundColor(ResourceUtils.getColor(R.color.green_42D7C8))
        }else {
            if (itemBean.isHighlight){
                holder.setTextColor(R.id.tvDay, ResourceUtils.getColor(R.color.black_1B2126))
            }else {
                holder.setTextColor(R.id.tvDay, ResourceUtils.getColor(R.color.gray_B6BABF))
            }
            cvItem.setCardBackgroundColor(ResourceUtils.getColor(R.color.trans))
        }
    }

}
