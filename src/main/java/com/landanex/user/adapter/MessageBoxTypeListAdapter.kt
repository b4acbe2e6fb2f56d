/*
 * Fills each message category row with its title, latest message and time from the list passed in,
 * and toggles an unread marker.
 */
package com.landanex.user.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.user.R
import com.landanex.user.bean.MessageBoxType

/**
 * 消息盒子分类列表：标题、最新一条消息、时间，有未读时显示气泡
 */
class MessageBoxTypeListAdapter(data: MutableList<MessageBoxType>?) :
    BaseQuickAdapter<MessageBoxType, BaseViewHolder>(R.layout.item_message_default_list, data) {

    override fun convert(holder: BaseViewHolder, item: MessageBoxType) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvContent, item.content)
        holder.setText(R.id.tvTime, item.addTimeStr)
        // The marker is only shown or hidden and never prints unreadNum; INVISIBLE keeps its
        // space, so rows line up either way.
        holder.getView<TextView>(R.id.tvUnReadNumber).visibility =
            if (item.unreadNum > 0) View.VISIBLE else View.INVISIBLE
    }
}
