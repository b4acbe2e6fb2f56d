/*
 * Binds friends with avatar, nickname and phone number. A friend whose logout equals 1 shows the
 * logged-out label and an avatar faded to 40% opacity.
 */
package com.landanex.user.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.bean.MyFriends
import com.landanex.user.R

class MyFriendsAdapter : BaseQuickAdapter<MyFriends, BaseViewHolder>(R.layout.item_my_friends) {

    override fun convert(holder: BaseViewHolder, item: MyFriends) {
        val ivImg = holder.getView(R.id.rivAvatar) as ImageView
        Glide.with(context).asDrawable().load(item.avatarUrl).placeholder(R.drawable.ic_user_headler).error(R.drawable.ic_user_headler).into(ivImg)
        holder.setText(R.id.tvName, item.nickName)
        holder.setText(R.id.tvContent, item.phoneNumber)
        // Both branches set the label and the alpha, so a recycled row never keeps the faded state
        // of a previous friend.
        if (item.logout == 1) {
            holder.setGone(R.id.tvUserIsLogout, false)
            ivImg.alpha = 0.4f
        }else {
            holder.setGone(R.id.tvUserIsLogout, true)
            ivImg.alpha = 1f
        }
    }

}
