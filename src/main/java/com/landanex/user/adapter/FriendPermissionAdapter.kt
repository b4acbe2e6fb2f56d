/*
 * Binds permission settings with one toggle per row, and the row at index 0 acts as a summary over
 * the rows after it. Only a user press cascades: an item with itemId -1 selects or clears every
 * row through setAllSelected, and any other item makes checkAllSelected recompute row 0. Each
 * press then hands the listener the string from getPermissionString. setDisabled only flips
 * isDisabled, so it affects rows bound after the call.
 */
package com.landanex.user.adapter

import android.widget.CompoundButton
import android.widget.ToggleButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.user.R
import com.landanex.user.bean.friend.CommonConfig

class FriendPermissionAdapter : BaseQuickAdapter<CommonConfig, BaseViewHolder>(R.layout.item_friend_permission) {

    var onCheckedChangedListener: OnCheckedChangedListener? = null
    /**
     * When true, switches are bound disabled, and neither the checked state nor a change listener
     * is set on them.
     */
    var isDisabled = false

    override fun convert(holder: BaseViewHolder, item: CommonConfig) {
        holder.setText(R.id.tvTitle, item.itemDesc)

        item.itemDtl?.let {
            holder.setText(R.id.tvContent, it)
            holder.setVisible(R.id.tvContent, true)
        } ?: holder.setGone(R.id.tvContent, true)

        val switchSetting = holder.getView(R.id.switchSetting)as ToggleButton
        if (isDisabled) {
            switchSetting.isEnabled = false
        }else {
            switchSetting.isEnabled = true
            // The listener is cleared before isChecked is set, so a recycled view's old listener
            // does not fire and write this state into the item it was bound to before.
            switchSetting.setOnCheckedChangeListener(null)
            switchSetting.isChecked = item.isSelected
            switchSetting.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    item.isSelected = isChecked
                    // Only presses by the user cascade and notify the listener. Other changes made
                    // in code only update the item; binding isChecked on a rebind does not reach
                    // this listener.
                    if (buttonView != null && buttonView.isPressed) {
                        if (item.itemId == -1) {
                            setAllSelected(isChecked)
                        } else {
                            checkAllSelected(isChecked)
                        }

                        onCheckedChangedListener?.let {
                            it.onCheckedChanged(getPermissionString())
                        }
                    }
                }
            })
        }
    }

    /**
     * Marks every row, the summary row included, and redraws the whole list.
     */
    private fun setAllSelected(isSelected: Boolean) {
        data.forEachIndexed { _, commonConfig ->
            commonConfig.isSelected = isSelected
        }
        notifyDataSetChanged()
    }

    /**
     * Row 0 becomes selected only if every row after it is selected. Example: with 4 rows and rows
     * 1 to 3 all on, 3 == 4 - 1 turns row 0 on; with one of them off, 2 turns it off.
     */
    private fun checkAllSelected(isSelected: Boolean) {
        val list = data.subList(1, data.size)
                .filter { it.isSelected }
        data[0].isSelected = list.size == (data.size - 1)
        notifyItemChanged(0)
    }

    interface OnCheckedChangedListener{
        fun onCheckedChanged(permission: String)
    }



    /**
     * Writes one character per row after index 0: "1" if the row is selected and "0" if not.
     * Example: rows [summary, on, off, on] give "101". The summary row never appears.
     */
    fun getPermissionString(): String {
        val sb = StringBuilder()
        data.forEachIndexed { index, commonConfig ->
            if (index > 0) {
                if (commonConfig.isSelected) {
                    sb.append("1")
                }else {
                    sb.append("0")
                }
            }
        }
        return sb.toString()
    }

    fun setDisabled() {
        isDisabled = true
    }

}
