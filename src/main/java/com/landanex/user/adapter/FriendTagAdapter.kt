/*
 * Lists common remark tags, writing each CommonConfig's itemDesc into the tvTag text of an
 * item_friend_tag row; no other field of the item is shown.
 */
package com.landanex.user.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.user.R
import com.landanex.user.bean.friend.CommonConfig

/**
 * 好友备注的常用标签
 */
class FriendTagAdapter : BaseQuickAdapter<CommonConfig, BaseViewHolder>(R.layout.item_friend_tag) {

    override fun convert(holder: BaseViewHolder, item: CommonConfig) {
        holder.setText(R.id.tvTag, item.itemDesc)
    }
}
