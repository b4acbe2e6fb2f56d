/*
 * Binds pending friend requests with avatar and name. The agree button is enabled only while
 * friendSize is under 10; the caller sets friendSize, and rows already bound keep their state
 * until they are rebound.
 */
package com.landanex.user.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.bean.MyFriends
import com.landanex.user.R

class FriendToBeConfirmedAdapter : BaseQuickAdapter<MyFriends, BaseViewHolder>(R.layout.item_to_be_confirmed) {

    /**
     * Read on each bind; a value of 10 or more disables every agree button bound afterwards.
     */
    var friendSize = 0

    override fun convert(holder: BaseViewHolder, item: MyFriends) {
        (holder.getView(R.id.rivAvatar) as ImageView).let {
            item.avatarUrl?.let { url ->
                Glide.with(context).load(url).into(it)
            }
        }
        holder.setText(R.id.tvName, item.nickName)
        holder.setEnabled(R.id.btnAgree, friendSize < 10)
    }


}
