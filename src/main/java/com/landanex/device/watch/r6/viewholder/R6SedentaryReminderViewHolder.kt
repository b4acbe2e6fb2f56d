/*
 * Shows two hour wheels in a dialog for choosing a start hour and an end hour, and reports the
 * chosen pair when the user confirms. The init block builds both hour lists, fills the wheels with
 * the given hours preselected and wires the clicks. Scrolling a wheel overwrites startHour or
 * endHour. The right button dismisses the dialog and passes those fields to the listener, which
 * must already be set.
 */
package com.landanex.device.watch.r6.viewholder

import android.view.View
import android.widget.ImageView
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.pickerview.adapter.ArrayWheelAdapter
import com.landanex.common.widget.wheelview.view.WheelView
import com.landanex.device.R
import com.landanex.device.watch.r6.bean.SedentaryReminderRollerBean

class R6SedentaryReminderViewHolder(
    private val dialog: IDialog,
    view: View,
    private var startHour: SedentaryReminderRollerBean,
    private var endHour: SedentaryReminderRollerBean
) :
    View.OnClickListener {

    interface IDialogClickListener {
        fun onPositiveButtonClick(
            startHour: SedentaryReminderRollerBean,
            endHour: SedentaryReminderRollerBean
        )
    }

    private val startHourList = mutableListOf<SedentaryReminderRollerBean>()
    private val endHourList = mutableListOf<SedentaryReminderRollerBean>()
    /**
     * Set through setIDialogClickListener; a right-button click before that throws, because the
     * lateinit property is still uninitialized.
     */
    private lateinit var dialogClickListener: IDialogClickListener
    private val ivLeft: ImageView =
        view.findViewById(R.id.iv_left)
    private val ivRight: ImageView =
        view.findViewById(R.id.iv_right)
    private val wvStartHour: WheelView =
        view.findViewById(R.id.wvStartHour)
    private val wvEndHour: WheelView =
        view.findViewById(R.id.wvEndHour)

    /**
     * Start entries cover hours 0 to 23 and end entries cover 1 to 24, so a start hour maps to its
     * own index and an end hour maps to hour minus one; for example, endHour.hour 18 gives
     * endIndex 17, the "18:00" row. An hour outside either range leaves its index at 0.
     */
    private fun initTime() {

        startHourList.clear()
        endHourList.clear()

        var startIndex = 0
        var endIndex = 0
        //遍历24小时制的开始时间
        for (i in 0..23) {
            // Pads single digits to keep labels two digits wide, for example 7 becomes "07:00".
            var s = ""
            if (i < 10) {
                s = "0$i:00"
            } else {
                s = "$i:00"
            }

            if (startHour.hour == i) {
                startIndex = i
            }

            startHourList.add(SedentaryReminderRollerBean(s, i))
        }

        //遍历24小时制的结束时间
        for (i in 1..24) {
            var s = ""
            if (i < 10) {
                s = "0$i:00"
            } else {
                s = "$i:00"
            }

            if (endHour.hour == i) {
                endIndex = i - 1
            }

            endHourList.add(SedentaryReminderRollerBean(s, i))
        }


        //设置滚轮控件数据
        setWheelview(wvStartHour, startIndex, startHourList)
        setWheelview(wvEndHour, endIndex, endHourList, false)

    }

    private fun setView() {

        initTime()

        ivLeft.setOnClickListener(this)
        ivRight.setOnClickListener(this)
        // Each selection replaces the field with the bean built in initTime, so the constructor's
        // beans are reported only if a wheel is never moved.
        wvStartHour.setOnItemSelectedListener { index -> startHour = startHourList[index] }
        wvEndHour.setOnItemSelectedListener { index -> endHour = endHourList[index] }

    }

    /**
     * Shows only hourStr, so each wheel index matches the list index that the selection listeners
     * read.
     */
    private fun setWheelview(
        view: WheelView,
        currentItem: Int,
        list: List<SedentaryReminderRollerBean>,
        isLeft: Boolean = true
    ) {
        val mMonthList = mutableListOf<String>()
        list.forEach {
            mMonthList.add(it.hourStr)
        }

        view.adapter = ArrayWheelAdapter(mMonthList)
        view.isCyclic = false
        view.setTextSize(20f)
        view.currentItem = currentItem
        view.setDividerType(WheelView.DividerType.ROUND_RECT)
        // The start wheel puts 12f in the first and third radius arguments and the end wheel puts
        // it in the second and fourth, so the two dividers round opposite sides.
        if (isLeft) {
            view.setDividerRadius(12f, 0f, 12f, 0f)
        } else {
            view.setDividerRadius(0f, 12f, 0f, 12f)
        }
        view.dividerColor = ResourceUtils.getColor(R.color.color_F4F6F7)
        view.setLineSpacingMultiplier(2.0f)
    }

    fun setIDialogClickListener(dialogClickListener: IDialogClickListener) {
        this.dialogClickListener = dialogClickListener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left -> dialog.dismiss()
            R.id.iv_right -> {
                dialog.dismiss()
                dialogClickListener.onPositiveButtonClick(startHour, endHour)
            }
        }
    }

    /**
     * This block is declared after every property, so the views are already assigned when setView
     * runs.
     */
    init {
        setView()
    }
}
