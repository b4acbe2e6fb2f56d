/*
 * Draws a grid of calendar days for ECG records, marking days whose size is above zero. Each cell
 * is coloured by whether it is selected, is today, or lies in the future. Callers set the
 * reference day with setNowData and the chosen cell with setSelectPosition, and convert reads both
 * on every bind. Until a selection exists, today's cell gets the green highlight; after that, only
 * the selected cell does.
 */
package com.landanex.device.watch.r6.adapter

import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.R
import com.landanex.device.watch.r6.bean.CalendarsBean

class EcgCalendarAdapter(data: MutableList<CalendarsBean>) :
    BaseQuickAdapter<CalendarsBean, BaseViewHolder>(R.layout.item_ecg_calendar, data) {

    //当前日期数据
    private var nowData = ""

    /**
     * 选择的Position
     */
    private var selectPosition = -1

    /**
     * 是否是当前日期
     */
    private var isToDay = false

    /**
     * 日期是否是大于当前日期
     */
    fun isGreaterToDay(dataStr: String): Boolean {
        // An empty string counts as not in the future.
        var isGreaterToDay = false
        if (StringUtils.isNotEmpty(dataStr)) {
            val nowTime: String = DateUtils.getDateNow("yyyyMMdd")
            // Removing the dashes turns yyyy-MM-dd into the same eight digits as yyyyMMdd, so
            // integer order matches date order. Text that is not all digits after this step throws
            // NumberFormatException.
            isGreaterToDay =
                dataStr.replace("-", "").toInt() > nowTime.toInt()
        }
        return isGreaterToDay
    }

    /**
     * 设置初始化当前日期
     */
    fun setNowData(dateStr: String = "") {
        // An empty argument falls back to today's date. nowData is compared with item.day by exact
        // string match, so both must use yyyy-MM-dd.
        nowData = if (!StringUtils.isNotEmpty(dateStr)) {
            DateUtils.getDateNow("yyyy-MM-dd")
        } else {
            dateStr
        }
    }

    /**
     * 设置选择的position
     */
    fun setSelectPosition(selectPosition: Int, isChange: Boolean = true) {
        this.selectPosition = selectPosition
        // Passing false only records the position and leaves the redraw to the caller.
        if (isChange) {
            notifyDataSetChanged()
        }
    }

    override fun convert(holder: BaseViewHolder, item: CalendarsBean) {
        val cvItem = holder.getView<CardView>(R.id.cvItem)
        if (StringUtils.isNotEmpty(item.day)) {
            holder.setText(
                R.id.tvDay,
                DateUtils.parseToString(item.day, "yyyy-MM-dd", "dd")
            )
        } else {
            // An empty day is shown as it is, because it cannot be parsed.
            holder.setText(R.id.tvDay, item.day)
        }
        holder.setVisible(R.id.cvMark, item.size > 0)
        //是否是当日
        isToDay = item.day == nowData
        if (selectPosition != -1) {
            if (selectPosition == holder.bindingAdapterPosition) {
                cvItem.setCardBackgroundColor(ResourceUtils.getColor(R.color.green_42D7C8))
                holder.setTextColor(R.id.tvDay, ResourceUtils.getColor(R.color.white))
            } else {
                // Future days get grey text and other days black text; both keep a white card.
                if (isGreaterToDay(item.day)) {
                    cvItem.setCardBackgroundColor(ResourceUtils.getColor(R.color.white))
                    holder.setTextColor(R.id.tvDay, ResourceUtils.getColor(R.color.gray_8A9199))
                } else {
                    cvItem.setCardBackgroundColor(ResourceUtils.getColor(R.color.white))
                    holder.setTextColor(R.id.tvDay, ResourceUtils.getColor(R.color.black_1B2126))
                }
            }
        } else {
            if (isToDay) {
                cvItem.setCardBackgroundColor(ResourceUtils.getColor(R.color.green_42D7C8))
                holder.setTextColor(R.id.tvDay, ResourceUtils.getColor(R.color.white))
            } else {
                if (isGreaterToDay(item.day)) {
                    cvItem.setCardBackgroundColor(ResourceUtils.getColor(R.color.white))
                    holder.setTextColor(R.id.tvDay, ResourceUtils.getColor(R.color.gray_8A9199))
                } else {
                    cvItem.setCardBackgroundColor(ResourceUtils.getColor(R.color.white))
                    holder.setTextColor(R.id.tvDay, ResourceUtils.getColor(R.color.black_1B2126))
                }
            }
        }
    }
}
