/*
 * Shows a weekday list in a dialog and, on confirm, turns the checked days into a comma-joined
 * name string, a display label and a repeat byte. The init block loads the given list into the
 * adapter and wires both buttons, and item clicks only change the adapter's selection. Only the
 * right button runs getSelR6Week, which rebuilds the selection state before it is passed to the
 * listener.
 */
package com.landanex.device.watch.r6.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.common.ext.init
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.device.R
import com.landanex.device.watch.r6.adapter.R6WeekAdapter
import com.landanex.device.watch.r6.bean.R6WeekBean

class R6WeekViewHolder(
    private val dialog: IDialog,
    private val mList: MutableList<R6WeekBean>,
    view: View
) :
    View.OnClickListener {

    interface IDialogClickListener {
        fun onPositiveButtonClick(
            position: Int,
            weekNames: String,
            weekText: String,
            weekRept: Byte,
            selR6WeekList: MutableList<R6WeekBean>
        )
    }

    private lateinit var dialogClickListener: IDialogClickListener
    private val rvWeek: RecyclerView = view.findViewById(R.id.rv_week)
    private val tvTitle: TextView = view.findViewById(R.id.tv_title)

    private val mAdapter by lazy {
        R6WeekAdapter(mutableListOf())
    }

    private val btnCancel: ImageView = view.findViewById(R.id.iv_left)
    private val btnDefine: ImageView = view.findViewById(R.id.iv_right)
    private var currentItem: Int = -1
    /**
     * The same list instance goes to the listener and is cleared on the next confirm, so a caller
     * that keeps it will see it change.
     */
    private var selR6WeekList: MutableList<R6WeekBean> = mutableListOf()
    private var sbWeek = StringBuilder()
    /**
     * Starts with bit 0x80 set, and each checked day's weekRept is OR-ed in; for example, days
     * holding 0x01 and 0x02 give 0x83.
     */
    private var mWeekRept: Byte =
        0x80.toByte()
    private fun getNewWeekRepeat(r6WeekBean: R6WeekBean) {
        mWeekRept =
            (mWeekRept.toInt() or r6WeekBean.weekRept.toInt()).toByte() //通过或运算来实现相加
    }

    /**
     * Resets the names, the list and the byte before scanning, so repeated confirms do not
     * accumulate. Checked items are taken in adapter order, and every name after the first gets a
     * leading comma.
     */
    private fun getSelR6Week() {
        selR6WeekList.clear()
        sbWeek.setLength(0)
        mWeekRept = 0x80.toByte()
        for (mItem in mAdapter.data) {
            if (mItem.isChecked) {
                if (StringUtils.isEmpty(sbWeek.toString())) {
                    sbWeek.append(mItem.name)
                } else {
                    sbWeek.append(",${mItem.name}")
                }

                getNewWeekRepeat(mItem)
                selR6WeekList.add(mItem)
            }
        }
    }

    private fun setView() {
        btnCancel.setOnClickListener(this)
        btnDefine.setOnClickListener(this)
        tvTitle.text = ResourceUtils.getString(R.string.alarm_7)
        rvWeek.init(LinearLayoutManager(dialog.context), mAdapter)
        //初始化数据
        mAdapter.setList(mList)

        mAdapter.setOnItemClickListener { _, view, position ->
            mAdapter.setSelectPosition(position)
        }
    }

    /**
     * Swaps the joined names for a resource label only when they match one of three fixed lists
     * exactly, order included; any other selection, including an empty one, is returned unchanged.
     */
    private fun weekConvert(str: String): String {
        var week: String = str
        when (str) {
            "周日,周一,周二,周三,周四,周五,周六" -> week =
                ResourceUtils.getString(R.string.alarm_12)
            "周一,周二,周三,周四,周五" -> week = ResourceUtils.getString(R.string.alarm_13)
            "周日,周六" -> week =
                ResourceUtils.getString(R.string.alarm_14)
        }
        return week
    }

    fun setIDialogClickListener(dialogClickListener: IDialogClickListener) {
        this.dialogClickListener = dialogClickListener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left -> dialog.dismiss()
            R.id.iv_right -> {
                dialog.dismiss()
                val listener = dialogClickListener
                //获取选择的具体日期
                getSelR6Week()
                listener.onPositiveButtonClick(
                    currentItem,
                    sbWeek.toString(),
                    weekConvert(sbWeek.toString()),
                    mWeekRept,
                    selR6WeekList
                )
            }
        }
    }

    init {
        setView()
    }
}
