/*
 * Shows a row of calendar day cards, each with its day number and either its weekday label or a
 * fixed string for today, and highlights one card. The caller chooses the highlighted index with
 * setSelectPosition, which redraws every row. convert then compares that index with each holder's
 * adapter position to pick white text on a green card or dark text on a white card.
 */
package com.landanex.home.adapter

import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ResourceUtils
import com.landanex.home.R
import com.landanex.home.bean.CalendarBean

class CalendarAdapter(data: MutableList<CalendarBean>) :
    BaseQuickAdapter<CalendarBean, BaseViewHolder>(R.layout.item_calendar, data) {

    /**
     * Starts at -1, so no row is highlighted until a position is set.
     */
    private var selectPosition: Int = -1

    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, data: CalendarBean) {
        val cvItem = holder.getView<CardView>(R.id.cvItem)

        holder.setText(R.id.tvDay, data.day.toString())
        if (data.isToday) {
            holder.setText(R.id.tvWeek, ResourceUtils.getString(R.string.r_qyjk_5))
        } else {
            holder.setText(R.id.tvWeek, data.weekFormat)
        }
        // Both branches set every color because holders are recycled, and a reused holder would
        // otherwise keep the previous row's highlight.
        if (selectPosition == holder.bindingAdapterPosition) {
            holder.setTextColor(R.id.tvWeek, ResourceUtils.getColor(R.color.white))
            holder.setTextColor(R.id.tvDay, ResourceUtils.getColor(R.color.white))
            cvItem.setCardBackgroundColor(ResourceUtils.getColor(R.color.green_42D7C8))
        } else {
            holder.setTextColor(R.id.tvWeek, ResourceUtils.getColor(R.color.gray_8A9199))
            holder.setTextColor(R.id.tvDay, ResourceUtils.getColor(R.color.black_1B2126))
            cvItem.setCardBackgroundColor(ResourceUtils.getColor(R.color.white))
        }
    }

}
