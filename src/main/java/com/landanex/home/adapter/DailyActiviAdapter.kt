/*
 * Binds daily activity rows with a title, a value, a unit and a progress bar. Titles are padded to
 * four characters so that they line up. The bar's maximum and current value are parsed from the
 * item's string fields.
 */
package com.landanex.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.business.view.NumberProgressBar
import com.landanex.home.R
import com.landanex.home.bean.Daily

class DailyActiviAdapter : BaseQuickAdapter<Daily, BaseViewHolder>(R.layout.item_daily_activi) {
    override fun convert(holder: BaseViewHolder, item: Daily) {
        // A title shorter than 4 characters is padded with full-width spaces (U+3000). For
        // example, a 2-character title gets 2 of them and ends up 4 wide.
        var title = item.title
        if (item.title.length < 4) {
            val sb = StringBuilder("${item.title}")
            repeat(4 - item.title.length){
                sb.append("　")
            }
            title = sb.toString()
        }
        holder.setText(R.id.tvTitle, title)
        holder.setText(R.id.tvValue, item.value)
        holder.setText(R.id.tvUnit, item.unit)
        val progressValue = holder.getView<NumberProgressBar>(R.id.pbValue)
        try {
            // If targetValue parses but value does not, the maximum stays set and only the value
            // falls back to 0. A decimal string such as "3.5" also throws here.
            progressValue.setMax(item.targetValue.toInt())
            progressValue.setValue(item.value.toInt())
        } catch (e: NumberFormatException) {
            // non-numeric values show an empty progress bar
            progressValue.setValue(0)
        }

    }

}
