/*
 * Shows hours and minutes as zero-padded text on two wheels. It keeps the bean lists behind them,
 * so a wheel index maps straight to a bean. The starting position comes from each given bean's
 * value, used as an index. Confirming hands back the beans from these lists at the current wheel
 * positions.
 */
package com.landanex.common.widget.dialog.viewhoder

import android.view.View
import android.widget.TextView
import com.landanex.common.R
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.bean.SelectHourMinRollerBean
import com.landanex.common.widget.pickerview.adapter.ArrayWheelAdapter
import com.landanex.common.widget.wheelview.view.WheelView

/**
 * An hour wheel (00-23) and a minute wheel (00-59) (layout dialog_select_hour_min), starting at
 * the given beans' values. The right button closes the dialog and reports the chosen hour and
 * minute; the left one only closes it.
 */
class SelectHourMinViewHolder(
    private val dialog: IDialog,
    view: View,
    title: String?,
    selHour: SelectHourMinRollerBean,
    selMinute: SelectHourMinRollerBean
) : View.OnClickListener {

    interface IDialogClickListener {
        fun onPositiveButtonClick(selHour: SelectHourMinRollerBean, selMinute: SelectHourMinRollerBean)
    }

    /**
     * Each bean sits at the index equal to its value, so wheel position and value are the same
     * number. Minute beans also store their text in hourStr and their value in hour.
     */
    private val hours = (0..23).map { SelectHourMinRollerBean(twoDigits(it), it) }
    private val minutes = (0..59).map { SelectHourMinRollerBean(twoDigits(it), it) }
    private val wvHour: WheelView = view.findViewById(R.id.wv_hour)
    private val wvMinute: WheelView = view.findViewById(R.id.wv_minute)
    private var dialogClickListener: IDialogClickListener? = null

    init {
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        tvTitle.text = title
        tvTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        wvHour.adapter = ArrayWheelAdapter(hours.map { it.hourStr })
        // Uses the bean's value as the wheel index, clamped; for example, 25 becomes 23. Its text
        // is ignored.
        wvHour.currentItem = selHour.hour.coerceIn(0, 23)
        wvMinute.adapter = ArrayWheelAdapter(minutes.map { it.hourStr })
        wvMinute.currentItem = selMinute.hour.coerceIn(0, 59)
        view.findViewById<View>(R.id.iv_left).setOnClickListener(this)
        view.findViewById<View>(R.id.iv_right).setOnClickListener(this)
    }

    /**
     * Pads single digits: 7 becomes "07", while 12 stays "12".
     */
    private fun twoDigits(value: Int) = if (value < 10) "0$value" else value.toString()

    fun setIDialogClickListener(listener: IDialogClickListener?): SelectHourMinViewHolder {
        dialogClickListener = listener
        return this
    }

    override fun onClick(v: View) {
        dialog.dismiss()
        if (v.id == R.id.iv_right) {
            // Reports new beans taken from this holder's lists, not the beans passed to the
            // constructor.
            dialogClickListener?.onPositiveButtonClick(hours[wvHour.currentItem], minutes[wvMinute.currentItem])
        }
    }
}
