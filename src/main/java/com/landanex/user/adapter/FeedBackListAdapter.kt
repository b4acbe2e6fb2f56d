/*
 * Binds each feedback entry's content, submit time and reply text into an item_feed_list row.
 */
package com.landanex.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.user.R
import com.landanex.user.bean.FeedbackOutDTO

/**
 * 我的反馈：反馈内容、时间和客服回复
 */
class FeedBackListAdapter : BaseQuickAdapter<FeedbackOutDTO, BaseViewHolder>(R.layout.item_feed_list) {

    override fun convert(holder: BaseViewHolder, item: FeedbackOutDTO) {
        holder.setText(R.id.tvContent, item.content)
        holder.setText(R.id.tvTime, item.addTime)
        holder.setText(R.id.tvReply, item.replyContent)
        // The reply line is taken out of the layout when there is no reply, whether null or empty.
        holder.setGone(R.id.tvReply, item.replyContent.isNullOrEmpty())
    }
}
