/*
 * Runs a month calendar shown in a dialog, with dataStr holding the displayed date as yyyy-MM-dd.
 * Construction binds the views, labels the header, fills a seven-column grid from the given list,
 * hands itself to refreshData and only then attaches click handlers. The month arrows and the
 * today button change dataStr, clear the selection, relabel the header and pass the new date to
 * the listener, while setData swaps in new day cells. Tapping an allowed day dismisses the dialog
 * and reports the position with the adapter's data.
 */
package com.landanex.device.watch.r6.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.common.ext.init
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.bean.DialogInfoBean
import com.landanex.device.R
import com.landanex.device.watch.r6.adapter.EcgCalendarAdapter
import com.landanex.device.watch.r6.bean.CalendarsBean

class EcgCalendarViewHolder(
    dialog: IDialog,
    dataList: List<CalendarsBean>,
    dataStr: String,
    mDialogInfoBean: DialogInfoBean,
    view: View,
    refreshData: (IDialog, EcgCalendarViewHolder) -> Unit
) :
    View.OnClickListener {
    private val mList: List<CalendarsBean>
    private val dialog: IDialog
    private var dataStr: String
    private var title: TextView
    private var dialogClickListener: IDialogClickListener? = null
    private val ivLeft: ImageView
    private val ivRight: ImageView
    private val ivDateLeft: ImageView
    private val ivDateRight: ImageView
    private val btnToDay: ButtonView
    private val tvDate: TextView
    private val rvCaleandar: RecyclerView
    /**
     * Built on first use in setView with an empty list; every grid update goes through this one
     * adapter.
     */
    private val mAdapter: EcgCalendarAdapter by lazy {
        EcgCalendarAdapter(arrayListOf())
    }

    /**
     * Earliest month the left arrow can reach, in yyyy-MM form so it compares with the month part
     * of dataStr.
     */
    private val startDataStr = "2022-03"
    /**
     * Latest month the right arrow can reach, read from the clock once when the holder is created.
     */
    private val endDataStr = DateUtils.getDateNow("yyyy-MM")
    private var posX = 0f
    private var posY = 0f
    private var curPosX = 0f
    private var curPosY = 0f
    private val mDialogInfoBean: DialogInfoBean
    private val nowDateStr:String
    init {
        this.mDialogInfoBean = mDialogInfoBean
        this.dialog = dialog
        this.dataStr = dataStr
        this.mList = dataList
        title = view.findViewById(R.id.tv_title)
        ivLeft = view.findViewById(R.id.iv_left)
        ivRight = view.findViewById(R.id.iv_right)
        ivDateLeft = view.findViewById(R.id.iv_date_left)
        ivDateRight = view.findViewById(R.id.iv_date_right)
        btnToDay = view.findViewById(R.id.btn_today)
        tvDate = view.findViewById(R.id.tvDate)
        rvCaleandar = view.findViewById(R.id.rv_caleandar)
        // Must be set before setView, which reads it to decide whether the today button shows.
        nowDateStr = DateUtils.getDateNow("yyyy-MM-dd")
        setView()
        // Runs after setView, so the grid and adapter already exist if the callback calls setData
        // or setSelectIndex on this holder.
        refreshData(dialog,this)
        initListener()
    }

    private fun initListener() {
        ivLeft.setOnClickListener(this)
        ivRight.setOnClickListener(this)
        ivDateLeft.setOnClickListener(this)
        ivDateRight.setOnClickListener(this)
        btnToDay.setOnClickListener(this)

        // Day taps do nothing until a listener is set, and cells with an empty day or one that
        // isGreaterToDay flags are ignored; the dialog is dismissed before the selection moves and
        // the listener is told.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if(dialogClickListener!=null){
                if(StringUtils.isNotEmpty(mAdapter.data[position].day)
                    && !(mAdapter.isGreaterToDay(mAdapter.data[position].day))){
                    dialog.dismiss()
                    mAdapter.setSelectPosition(position)
                    dialogClickListener!!.onItemClick(dialog, position, mAdapter.data)
                }
            }

        }
    }


    private fun setView() {
        if (false == StringUtils.isEmpty(mDialogInfoBean.titleStr)) {
            title.visibility = View.VISIBLE
            title.text = mDialogInfoBean.titleStr
        } else {
            title.visibility = View.GONE
        }

        tvDate.text = DateUtils.parseToString(dataStr,"yyyy-MM-dd","yyyy年MM月")
        // Compares full dates, so the button shows for any other day, even one in the current
        // month, and its visibility is set only here, not after later month changes.
        btnToDay.visibility = if(dataStr == nowDateStr) View.GONE else View.VISIBLE
        rvCaleandar.init(GridLayoutManager(dialog.context, 7), mAdapter)
        setSelectIndex(dataStr)
        mAdapter.setList(mList)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left -> {
                dialog.dismiss()
            }
            R.id.iv_right -> {
                dialog.dismiss()
            }
            R.id.iv_date_left -> {
                if(dialogClickListener!=null){
                    // Only an exact match with the earliest month blocks the step; the selection
                    // is cleared before dataStr changes, and both the header and onSwipeLeft get
                    // the new value.
                    if( DateUtils.parseToString(dataStr,"yyyy-MM-dd","yyyy-MM") != startDataStr){
                        mAdapter.setSelectPosition(-1,false)
                        dataStr =  DateUtils.getLastFirstMonthDate(dataStr,"yyyy-MM-dd","yyyy-MM-dd")
                        tvDate.text = DateUtils.parseToString(dataStr,"yyyy-MM-dd","yyyy年MM月")
                        dialogClickListener!!.onSwipeLeft(dataStr)
                    }
                }
            }
            R.id.iv_date_right -> {
                if(dialogClickListener!=null){
                    // Mirrors the left arrow, stopping when the shown month equals endDataStr.
                    if( DateUtils.parseToString(dataStr,"yyyy-MM-dd","yyyy-MM") != endDataStr){
                        mAdapter.setSelectPosition(-1,false)
                        dataStr =  DateUtils.getPerFirstDayOfMonth(dataStr,"yyyy-MM-dd","yyyy-MM-dd")
                        tvDate.text = DateUtils.parseToString(dataStr,"yyyy-MM-dd","yyyy年MM月")
                        dialogClickListener!!.onSwipeRight(dataStr)
                    }
                }

            }
            R.id.btn_today -> {
                if(dialogClickListener!=null){
                    mAdapter.setSelectPosition(-1,false)
                    // Jumps to today's full date with no range check.
                    dataStr =  DateUtils.getDateNow("yyyy-MM-dd")
                    tvDate.text = DateUtils.parseToString(dataStr,"yyyy-MM-dd","yyyy年MM月")
                    dialogClickListener!!.onToDay(dataStr)
                }

            }
            else -> {}
        }
    }

    /**
     * Replaces the grid's day cells; this method does not touch the header or dataStr.
     */
    fun setData(dataList: MutableList<CalendarsBean> ){
        dataStr = dataStr
        mAdapter.setList(dataList)
    }



    interface IDialogClickListener {
        fun onItemClick(dialog: IDialog, position: Int, list: MutableList<CalendarsBean>)
        fun onSwipeDown(dataStr: String)
        fun onSwipeLeft(dataStr: String)
        fun onSwipeRight(dataStr: String)
        fun onSwipeUp(dataStr: String)
        fun onToDay(dataStr: String)
    }

    /**
     * Passing null makes the arrows, the today button and day taps inert again, while the two
     * close icons still dismiss.
     */
    fun setIDialogClickListener(dialogClickListener: IDialogClickListener?) {
        this.dialogClickListener = dialogClickListener
    }



    fun setSelectIndex(dataStr:String){
        mAdapter.setNowData(dataStr)
    }
}
