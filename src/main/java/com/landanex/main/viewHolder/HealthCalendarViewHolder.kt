/*
 * Fills a sign-in calendar dialog from a HealthCoinSignInBean and handles its two buttons. The
 * init block wires the close icon and the custom button to this holder, then writes the bean's
 * date, tips, source, coin and button title into the views. The close icon only dismisses, while
 * the custom button dismisses and then passes the stored bean to an optional listener.
 */
package com.landanex.main.viewHolder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.landanex.common.utils.DateUtils
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.widget.dialog.IDialog
import com.landanex.main.R
import com.landanex.main.bean.HealthCoinSignInBean

class HealthCalendarViewHolder(private val dialog: IDialog, view: View, mHealthCoinSignInBean: HealthCoinSignInBean)
    : View.OnClickListener {

    private val ivClose: ImageView = view.findViewById(R.id.iv_close)
    private val tvYear: TextView = view.findViewById(R.id.tv_year)
    private val tvDate: TextView = view.findViewById(R.id.tv_date)
    private val tvDesc: TextView = view.findViewById(R.id.tv_desc)
    private val tvSource: TextView = view.findViewById(R.id.tv_source)
    private val tvCoin: TextView = view.findViewById(R.id.tv_coin)
    private val btnCustom: ButtonView = view.findViewById(R.id.btn_custom)

    private var dialogClickListener: IDialogClickListener? = null
    /**
     * Kept so onClick can hand the bean to the listener. setView does not update it, so calling
     * setView with another bean changes the texts but not what the button sends.
     */
    private var mHealthCoinSignInBean = mHealthCoinSignInBean

    /**
     * Runs after the view properties above are initialized, so initListener and setView find them
     * already bound.
     */
    init {
        initListener()
        setView(mHealthCoinSignInBean)
    }

    private fun initListener() {
        ivClose.setOnClickListener(this)
        btnCustom.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_close -> {
                dialog.dismiss()
            }
            R.id.btn_custom -> {
                dialog.dismiss()
                // The listener is told after the dismiss; if none was set, the button acts like
                // close.
                dialogClickListener?.onClick(mHealthCoinSignInBean)
            }
            else -> { }
        }
    }

    /**
     * 接口回调设置
     *
     * @param dialogItemClickListener
     */
    fun setIDialogClickListener(dialogItemClickListener: IDialogClickListener) {
        this.dialogClickListener = dialogItemClickListener
    }

    /**
     * 回调监听接口
     */
    interface IDialogClickListener {
        //提交
        fun onClick(healthCoinSignInBean: HealthCoinSignInBean)
    }

    @SuppressLint("SetTextI18n")
    fun setView(bean: HealthCoinSignInBean) {
        // Year and month/day both come from the same timestamp and are shown in separate views.
        tvYear.text = DateUtils.formatTime(bean.timestamp, "yyyy")
        tvDate.text = DateUtils.formatTime(bean.timestamp, "MM/dd")

        tvDesc.text = bean.tips
        tvSource.text = bean.tipsBy
        tvCoin.text = bean.coin
        btnCustom.text = bean.buttonTitle
    }

}
