/*
 * Binds the contents of a time-picker dialog: an optional title, a wheel listing timeList and two
 * image buttons. Construction fills the title from mDialogInfoBean and starts the wheel at
 * currentIndex, and each wheel selection overwrites currentIndex. Tapping either button dismisses
 * the dialog first. It then passes the chosen index, its string and the dialog to the matching
 * listener registered through setIDialogClickListener.
 */
package com.landanex.device.massager.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.bean.DialogInfoBean
import com.landanex.common.widget.pickerview.adapter.ArrayWheelAdapter
import com.landanex.common.widget.wheelview.view.WheelView
import com.landanex.device.R

class MassageWorkingHoursViewHolder(
    private val mDialogInfoBean: DialogInfoBean,
    private val dialog: IDialog,
    currentIndex: Int,
    mList: List<String>,
    view: View
) : View.OnClickListener {
    private var title: TextView = view.findViewById(R.id.tv_title)
    private val wheelview: WheelView = view.findViewById(R.id.wpTime)
    private val ivLeft: ImageView = view.findViewById(R.id.iv_left)
    private val ivRight: ImageView = view.findViewById(R.id.iv_right)
    private val timeList: List<String> = mList
    /**
     * currentIndex must stay a valid index into timeList, because both click handlers read
     * timeList at it; with an empty list, any tap on a button throws.
     */
    private var currentIndex = currentIndex

    init {
        setView()
        initTimePicker()
    }


    /**
     * 滚轮数据
     */
    private fun initTimePicker() {
        wheelview.setAdapter(ArrayWheelAdapter(timeList)) //设置数据集合

        wheelview.setCyclic(false) //是否循环滚动
        //设置文本的大小
        wheelview.setTextSize(20f)
        wheelview.setCurrentItem(currentIndex)
        //显示模式
        wheelview.setDividerType(WheelView.DividerType.ROUND_RECT)
        wheelview.setDividerRadius(12f, 12f, 12f, 12f)
        wheelview.setDividerColor(ResourceUtils.getColor(R.color.color_F4F6F7))
        //间距样式
        wheelview.setLineSpacingMultiplier(2f)
        //监听item的选择
        wheelview.setOnItemSelectedListener { index: Int ->
            this.currentIndex = index
        }
    }

    private fun setView() {
        // A title that StringUtils treats as empty is hidden with GONE, so it takes no layout
        // space.
        if (!StringUtils.isEmpty(mDialogInfoBean.titleStr)) {
            title.visibility = View.VISIBLE
            title.text = mDialogInfoBean.titleStr
        } else {
            title.visibility = View.GONE
        }
        ivLeft.setOnClickListener(this)
        ivRight.setOnClickListener(this)
    }

    private var mLeftClickListener: IDialogClickListener? = null
    private var mRightClickListener: IDialogClickListener? = null

    /**
     * The dialog is dismissed before the listener runs, so the listener receives a dialog that is
     * already dismissed; with no listener set, a tap only dismisses.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left -> {
                this.dialog.dismiss()
                if (mLeftClickListener != null) mLeftClickListener!!.onClick(
                    currentIndex,
                    timeList[this.currentIndex],
                    dialog
                )
            }
            R.id.iv_right -> {
                this.dialog.dismiss()
                if (mRightClickListener != null) mRightClickListener!!.onClick(
                    currentIndex,
                    timeList[this.currentIndex],
                    dialog
                )
            }
        }
    }

    /**
     * Both listeners are replaced on each call, so passing null clears a listener that was set
     * before.
     */
    fun setIDialogClickListener(
        mLeftClickListener: IDialogClickListener?,
        mRightClickListener: IDialogClickListener?
    ) {
        this.mLeftClickListener = mLeftClickListener
        this.mRightClickListener = mRightClickListener
    }

    interface IDialogClickListener {
        fun onClick(index: Int, currentItem: String, dialog: IDialog)
    }

}
