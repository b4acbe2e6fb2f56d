/*
 * Fills each friend row with nickname and avatar, showing the active and checked icons only on the
 * row whose adapter position equals currentPosition.
 */
package com.landanex.warning.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.warning.R
import com.landanex.warning.bean.FriendInfo

class WarningFriendAdapter(data:MutableList<FriendInfo>): BaseQuickAdapter<FriendInfo, BaseViewHolder>(
    R.layout.item_warning_wear_bind_user, data
) {

    /**
     * Starts at 0, which marks the first row; a new value shows only after the rows are bound
     * again.
     */
    var currentPosition = 0


    override fun convert(holder: BaseViewHolder, item: FriendInfo) {
        holder.setGone(R.id.ivActiveUser,currentPosition!=holder.adapterPosition)
        holder.setGone(R.id.ivChecked,currentPosition!=holder.adapterPosition)
        holder.setText(R.id.tvBindUser,item.nickName)

        ImageLoadUtils.loadImage(context,holder.getView(R.id.ivBindUser),item.avatarUrl)
    }
}
