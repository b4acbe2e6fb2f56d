/*
 * Runs a dialog that lets the user pick one integer from mList on a non-cyclic wheel, starting at
 * currentIndex, under an optional title and label. Construction sets the title and label color,
 * configures the wheel and wires the two image buttons. The caller registers left and right
 * callbacks through setIDialogClickListener. The wheel's selection listener keeps currentIndex
 * current, and either button dismisses the dialog and reports that index together with its value.
 */
package com.landanex.device.watch.r6.viewholder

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

class SportsTargetDialogViewHolder(
    private val mDialogInfoBean: DialogInfoBean,
    private val dialog: IDialog,
    private var currentIndex: Int,
    private val labelStr: String,
    private val labelColor: Int,
    private val mList: List<Int>,
    view: View
) : View.OnClickListener {

    private var mLeftClickListener: IDialogClickListener? = null
    private var mRightClickListener: IDialogClickListener? = null

    private val title: TextView = view.findViewById(R.id.tv_title)
    private val tvLabel: TextView = view.findViewById(R.id.tv_label)
    private val ivLeft: ImageView = view.findViewById(R.id.iv_left)
    private val ivRight: ImageView = view.findViewById(R.id.iv_right)
    private val wheelview: WheelView = view.findViewById(R.id.wheelview)

    init {
        setView()
        initPicker()
        initListener()
    }

    private fun initListener() {
        ivLeft.setOnClickListener(this@SportsTargetDialogViewHolder)
        ivRight.setOnClickListener(this@SportsTargetDialogViewHolder)
    }

    private fun initPicker() {
        wheelview.apply {
            adapter = ArrayWheelAdapter(mList)
            // When labelStr is empty the label keeps its layout's default visibility, since it is
            // only made visible here.
            if (StringUtils.isNotEmpty(labelStr)) {
                tvLabel.text = labelStr
                tvLabel.visibility = View.VISIBLE
            }

            isCyclic = false
            setTextSize(20f)
            currentItem = currentIndex
            setDividerType(WheelView.DividerType.ROUND_RECT)
            setDividerRadius(12f, 12f, 12f, 12f)
            setDividerColor(ResourceUtils.getColor(R.color.color_F4F6F7))
            setLineSpacingMultiplier(2f)
            // Keeps currentIndex in step with the wheel so the buttons report the value being
            // shown.
            setOnItemSelectedListener { index -> currentIndex = index }
        }
    }

    private fun setView() {
        if (!StringUtils.isEmpty(mDialogInfoBean.getTitleStr())) {
            title.visibility = View.VISIBLE
            title.text = mDialogInfoBean.getTitleStr()
        } else {
            title.visibility = View.GONE
        }
        tvLabel.setTextColor(ResourceUtils.getColor(labelColor))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left -> {
                dialog.dismiss()
                // Dismisses first, then passes the index, its value from mList and the dialog, so
                // with a null listener the button only closes the dialog.
                mLeftClickListener?.onClick(currentIndex, mList[currentIndex], dialog)
            }

            R.id.iv_right -> {
                dialog.dismiss()
                mRightClickListener?.onClick(currentIndex, mList[currentIndex], dialog)
            }

        }
    }

    fun setIDialogClickListener(
        mLeftClickListener: IDialogClickListener?,
        mRightClickListener: IDialogClickListener?
    ) {
        this.mLeftClickListener = mLeftClickListener
        this.mRightClickListener = mRightClickListener
    }

    /**
     * Receives the chosen position, the Int at that position in mList and the dialog that was just
     * dismissed.
     */
    interface IDialogClickListener {
        fun onClick(position: Int, value: Int, dialog: IDialog)
    }
}
