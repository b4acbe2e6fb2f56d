/*
 * Binds MyFriends entries into rows of the multi-friend dialog, showing each friend's avatar and
 * nickname.
 */
package com.landanex.common.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.R
import com.landanex.common.bean.MyFriends

/**
 * No data list is passed here, unlike DeviceListDialogAdapter, so items must be supplied after
 * construction.
 */
class LoveMultiFriendsDialogAdapter : BaseQuickAdapter<MyFriends, BaseViewHolder>(
    R.layout.dialog_love_multi_friends_item) {
    override fun convert(holder: BaseViewHolder, item: MyFriends) {
        // ic_user_headler serves as both the loading and error image, so a missing or broken
        // avatar still shows the default head icon.
        Glide.with(context).load(item.avatarUrl).error(R.drawable.ic_user_headler).placeholder(R.drawable.ic_user_headler).into(holder.getView<ImageView>(R.id.iv_icon))
        holder.setText(R.id.tv_name,item.nickName)
    }

}
