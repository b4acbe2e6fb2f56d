/*
 * Shows a non-cyclic wheel of period names inside a dialog and passes the chosen
 * BloodSugarPeriodBean to a left or right callback. The init block wires both icon clicks, fills
 * the wheel from mList and sets the title. The wheel's selection callback keeps currentIndex
 * current, and onClick uses it to index mList. Callbacks come from setIDialogClickListener; until
 * it is called, a tap only dismisses the dialog.
 */
package com.landanex.home.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.landanex.common.R
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.bean.DialogInfoBean
import com.landanex.common.widget.pickerview.adapter.ArrayWheelAdapter
import com.landanex.common.widget.wheelview.view.WheelView
import com.landanex.home.bean.BloodSugarPeriodBean

/**
 * @description 血糖时段选择弹窗
 */
class BloodSugarPeriodViewHolder(
    private val mDialogInfoBean: DialogInfoBean,
    private val dialog: IDialog,
    private var currentIndex: Int,
    private val mList: MutableList<BloodSugarPeriodBean>,
    view: View,
) : View.OnClickListener {

    /**
     * Receives the bean at the wheel's current position together with the dialog that was just
     * dismissed.
     */
    interface IDialogClickListener {
        fun onClick(bloodSugarPeriod: BloodSugarPeriodBean, dialog: IDialog)
    }

    private var title: TextView = view.findViewById(R.id.tv_title)
    private var mLeftClickListener: IDialogClickListener? = null
    private var mRightClickListener: IDialogClickListener? = null

    private val ivLeft: ImageView = view.findViewById(R.id.iv_left)
    private val ivRight: ImageView = view.findViewById(R.id.iv_right)
    private val wheelview: WheelView = view.findViewById(R.id.wheelview)

    /**
     * The views are assigned by the property initializers above, which run before this block;
     * declaring those properties after the block would make these calls touch unassigned views.
     */
    init {
        initListener()
        initPicker()
        setView()

    }

    private fun initListener() {
        ivLeft.setOnClickListener(this)
        ivRight.setOnClickListener(this)
    }

    private fun initPicker() {
        //时段选择器
        val list = ArrayList<String>()
        list.clear()
        // Names are added in mList order, so wheel position i matches mList[i], which onClick
        // relies on.
        mList.forEach {
            list.add(it.name)
        }

        wheelview.setAdapter(ArrayWheelAdapter(list))//设置数据
        wheelview.setCyclic(false)//是否循环滚动
        wheelview.setTextSize(20f)
        // currentIndex must be a valid index into mList; if the user confirms without scrolling,
        // onClick reads mList at this starting position, and an empty mList would throw there.
        wheelview.setCurrentItem(currentIndex)//初始化时显示的数据
        wheelview.setDividerType(WheelView.DividerType.ROUND_RECT)
        wheelview.setDividerRadius(
            12f,
            12f,
            12f,
            12f
        )
        wheelview.setDividerColor(ResourceUtils.getColor(R.color.color_F4F6F7))
        wheelview.setLineSpacingMultiplier(2f)
        // Each settled selection overwrites currentIndex, so only the last position counts.
        wheelview.setOnItemSelectedListener {
            currentIndex = it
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
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left -> {
                // The dialog is dismissed before the callback runs, so the listener always
                // receives an already dismissed dialog.
                dialog.dismiss()
                mLeftClickListener?.onClick(mList[currentIndex], dialog)
            }
            R.id.iv_right -> {
                dialog.dismiss()
                //选择确定，结果回传
                mRightClickListener?.onClick(mList[currentIndex], dialog)
            }
        }
    }


    //左右点击事件
    fun setIDialogClickListener(
        leftClickListener: IDialogClickListener?,
        rightClickListener: IDialogClickListener?,
    ) {
        mLeftClickListener = leftClickListener
        mRightClickListener = rightClickListener
    }
}
