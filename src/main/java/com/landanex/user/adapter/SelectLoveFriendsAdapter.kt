/*
 * Binds each MyFriends item to a list row showing the avatar, nickname and phone number, an
 * optional checkbox, and a faded avatar with a notice for logged-out users. The private
 * isShowCheck flag, set by showCheck and closeCheck, shows or hides the checkbox on every row and
 * forces a full rebind. When the user taps a checkbox, the new state is stored in the item's
 * isSelected and passed to the listener.
 */
package com.landanex.user.adapter

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatCheckBox

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.bean.MyFriends
import com.landanex.user.R

class SelectLoveFriendsAdapter :
    BaseQuickAdapter<MyFriends, BaseViewHolder>(R.layout.item_select_love_friends) {
    private var isShowCheck: Boolean = false
    var listener: onCheckChangedListener? = null
    override fun convert(holder: BaseViewHolder, item: MyFriends) {
        val rivAvatar = holder.getView<ImageView>(R.id.rivAvatar)
        Glide.with(context)
            .load(item.avatarUrl)
            .placeholder(R.drawable.ic_user_headler)
            .error(R.drawable.ic_user_headler)
            .into(rivAvatar)
        holder.setText(R.id.tvName, item.nickName)
        holder.setText(R.id.tvContent, item.phoneNumber)
        val checkBox = holder.getView<AppCompatCheckBox>(R.id.checkbox)
        checkBox.visibility = if (isShowCheck) View.VISIBLE else View.GONE
        checkBox.isChecked = item.isSelected
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                item.isSelected = isChecked
                listener?.onChanged(isChecked)
            }
        }
        holder.setGone(R.id.checkbox, !isShowCheck)

        // Both branches set the avatar alpha so that a recycled row never keeps the 0.4 fade.
        if(item.logout == 1){
            holder.setGone(R.id.tvUserIsLogout, false)
            rivAvatar.alpha = 0.4f
        }else{
            holder.setGone(R.id.tvUserIsLogout, true)
            rivAvatar.alpha = 1f
        }
    }

    fun closeCheck() {
        isShowCheck = false
        notifyDataSetChanged()
    }

    fun showCheck() {
        isShowCheck = true
        notifyDataSetChanged()
    }


    public interface onCheckChangedListener {
        fun onChanged(checked: Boolean)
    }
}
