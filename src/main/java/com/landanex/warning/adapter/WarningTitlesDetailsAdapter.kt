/*
 * Draws each title tab with its name, an unread-count badge and a selected look. Selection sets
 * the row's selected state and switches the text between white and grey.
 */
package com.landanex.warning.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.widget.flycoTabLayout.widget.MsgView
import com.landanex.warning.R
import com.landanex.warning.bean.TitleInfo

class WarningTitlesDetailsAdapter(data: MutableList<TitleInfo> = ArrayList()) :
    BaseQuickAdapter<TitleInfo, BaseViewHolder>(R.layout.item_warning_title_detail, data) {
    override fun convert(holder: BaseViewHolder, item: TitleInfo) {

        val view: TextView = holder.getView(R.id.tv_title)
        // The badge is fetched as MsgView and used through its TextView type.
        val message_tip_txt: TextView = holder.getView<MsgView>(R.id.rtv_msg_tip)

        // A count of zero or below hides the badge. Both branches set visibility and colour, so a
        // reused row drops the previous item's state.
        if (item.unReadNum <= 0) {
            message_tip_txt.visibility = View.GONE
        } else {
            message_tip_txt.visibility = View.VISIBLE
            val msg = String.format(item.unReadNum.toString())
            message_tip_txt.text = msg
        }
        if (item.selected) {
            holder.itemView.isSelected = true
            view.setTextColor(Color.WHITE)
        } else {
            holder.itemView.isSelected = false
            view.setTextColor(Color.parseColor("#FF8A9199"))
        }

        view.text = item.titleName
    }

}
