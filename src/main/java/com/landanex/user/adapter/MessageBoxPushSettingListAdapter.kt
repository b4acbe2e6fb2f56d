/*
 * Binds push settings with a title, a description and a toggle per row. Each toggle change goes to
 * the one listener set through setOnCheckedChangeListener, together with the row's position. The
 * adapter does not write the new state back into the item; the listener gets only the position and
 * the value.
 */
package com.landanex.user.adapter

import android.widget.CompoundButton
import android.widget.ToggleButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.user.R
import com.landanex.user.bean.MessageBoxPushSetting

class MessageBoxPushSettingListAdapter(data: MutableList<MessageBoxPushSetting>) :
    BaseQuickAdapter<MessageBoxPushSetting, BaseViewHolder>(R.layout.item_message_push_setting_list, data) {
    private var checkedChangeListener: CheckedChangeListener? = null

    fun setOnCheckedChangeListener(listener: CheckedChangeListener) {
        checkedChangeListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: MessageBoxPushSetting) {
        helper.setText(R.id.tvTitle, item.title)
        helper.setText(R.id.tvContent, item.content)
        val switchView = helper.getView(R.id.switchSetting) as ToggleButton
        // The old listener is removed and isChecked is set before the new listener is attached,
        // so binding does not report the item's stored state as a change.
        switchView.setOnCheckedChangeListener(null)
        switchView.isChecked = item.isOpen
        switchView.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The position is looked up when the change happens, not captured at bind time. So
                // it follows the item if rows above it are added or removed.
                checkedChangeListener?.onCheckedChangeListener(getItemPosition(item), isChecked)
            }
        })
    }

    interface CheckedChangeListener {
        fun onCheckedChangeListener(position: Int, isCheck: Boolean)
    }
}
