/*
 * Shows alarm rows that slide sideways to reveal a delete action, each with a switch reflecting
 * whether the alarm is on. ViewBinderHelper remembers which row is slid open, keyed by the alarm
 * id. saveStates and restoreStates pass that record through a Bundle so it survives the screen
 * being recreated.
 */
package com.landanex.device.watch.r6.adapter

import android.os.Bundle
import android.widget.ToggleButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.widget.swipereveallayout.SwipeRevealLayout
import com.landanex.common.widget.swipereveallayout.ViewBinderHelper
import com.landanex.device.R
import com.landanex.device.watch.r6.bean.AlarmClockBean

class AlarmClockAdapter (data: MutableList<AlarmClockBean>) :
    BaseQuickAdapter<AlarmClockBean, BaseViewHolder>(R.layout.item_r6_alarm_clock, data) {
    private val binderHelper = ViewBinderHelper()

    init {
        // Opening one row closes whichever other row was open.
        binderHelper.setOpenOnlyOne(true)
        // Taps on these three views go to the host's child click listener rather than being
        // handled inside the adapter.
        addChildClickViewIds(R.id.llContent, R.id.tvDelete, R.id.tbAlarmSwitch)
    }

    fun setAlarmClockOpenStatus(position: Int, isOpen: Boolean) {
        // The position must be a valid index, and every row is rebound, not just this one.
        data[position].isOpen = isOpen
        notifyDataSetChanged()

    }

    /**
     * 保存状态
     */
    fun saveStates(outState: Bundle?) {
        binderHelper.saveStates(outState)
    }

    /**
     * 恢复状态
     */
    fun restoreStates(inState: Bundle?) {
        binderHelper.restoreStates(inState)
    }

    override fun convert(holder: BaseViewHolder, item: AlarmClockBean) {
        // Swipe state is stored per id string, so two alarms with the same id would open and close
        // together.
        binderHelper.bind(holder.getView<SwipeRevealLayout>(R.id.swipe_layout), item.id.toString())
        holder.setText(R.id.tvName, item.name) //标签名
        holder.setText(R.id.tvDesc, item.remark) //备注
        holder.getView<ToggleButton>(R.id.tbAlarmSwitch).isChecked = item.isOpen //闹钟开关
        // The divider line is hidden only on the last row.
        holder.setGone(R.id.v_line, holder.bindingAdapterPosition == data.size - 1)
    }

}
