/*
 * Binds the reminder frequency dialog. The init block fills the title and the wheel from the given
 * RemindEvent list and sends both buttons to onClick. A listener set afterwards through
 * setIDialogClickListener receives the wheel's current index together with the event at that
 * index.
 */
package com.landanex.device.massager.viewHolder

import android.view.View
import android.widget.TextView
import com.landanex.business.bean.RemindEvent
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.pickerview.adapter.ArrayWheelAdapter
import com.landanex.common.widget.wheelview.view.WheelView
import com.landanex.device.R

/** The reminder frequency wheel: the right button closes the dialog and reports the chosen event. */
class DeviceRemindRuleViewHolder(
    private val dialog: IDialog,
    view: View,
    title: String?,
    position: Int,
    private val list: List<RemindEvent>
) : View.OnClickListener {

    interface IDialogClickListener {
        fun onPositiveButtonClick(position: Int, content: RemindEvent, dialog: IDialog)
    }

    private val wheelView: WheelView = view.findViewById(R.id.wpTime)
    private var listener: IDialogClickListener? = null

    init {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        tvTitle.text = title
        // A null or empty title hides the title view instead of leaving an empty line.
        tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        wheelView.adapter = ArrayWheelAdapter(list.map { it.frequencyName })
        wheelView.isCyclic = false
        // The position is clamped into the list's range. For example, position 7 with 3 events
        // starts on index 2, and an empty list gives 0.
        wheelView.currentItem = position.coerceIn(0, (list.size - 1).coerceAtLeast(0))
        view.findViewById<View>(R.id.iv_left).setOnClickListener(this)
        view.findViewById<View>(R.id.iv_right).setOnClickListener(this)
    }

    fun setIDialogClickListener(listener: IDialogClickListener?): DeviceRemindRuleViewHolder {
        this.listener = listener
        return this
    }

    override fun onClick(v: View) {
        // Either button closes the dialog before anything is reported, so the listener receives a
        // dialog that is already dismissed.
        dialog.dismiss()
        // The empty check guards list[index] when there are no events to pick.
        if (v.id == R.id.iv_right && list.isNotEmpty()) {
            val index = wheelView.currentItem
            listener?.onPositiveButtonClick(index, list[index], dialog)
        }
    }
}
