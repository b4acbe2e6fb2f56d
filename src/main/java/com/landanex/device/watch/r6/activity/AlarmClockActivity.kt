/*
 * Lists the alarms cached for the bound watch and lets the user add, edit, delete or toggle them.
 * Each onResume calls getAlarmData, which refreshes the cache for the device MAC, reloads the list
 * and switches between the list and the empty view. Item clicks either open AddAlarmClockActivity
 * or change an alarm. A change is sent to the watch through the view model and written to
 * AlarmClockUtil's cache. Deletion confirms first and then reloads the list. A toggle updates the
 * adapter row and the cached entry in place, without a reload.
 */
package com.landanex.device.watch.r6.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.init
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.databinding.ActivityR6NotificationBinding
import com.landanex.device.watch.r6.adapter.AlarmClockAdapter
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.bean.AlarmClockBean
import com.landanex.device.watch.r6.util.AlarmClockUtil
import com.landanex.device.watch.r6.viewmodel.R6ControlViewModel

/**
 * description :闹钟设置
 */
class AlarmClockActivity : BaseControllerR6Activity<R6ControlViewModel, ActivityR6NotificationBinding>() {


    /**
     * Starts empty; getAlarmData fills it through setList, and only when the cached list is
     * non-empty.
     */
    private val mAdapter by lazy { AlarmClockAdapter(arrayListOf()) }
    /**
     * The latest list read from AlarmClockUtil for the current device. Its size controls whether
     * more alarms may be added.
     */
    private var mAlarmList: List<AlarmClockBean> = mutableListOf()


    override fun layoutId(): Int {
        return R.layout.activity_r6_alarm_clock
    }

    override fun createObserver() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        //标题栏
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.alarm_1)))
        // The adapter is attached here once, so later reloads only replace its data.
        findViewById<RecyclerView>(R.id.rvAlarmClock).init(LinearLayoutManager(this), mAdapter)
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<ButtonView>(R.id.btAddAlarm)) {
            when (it.id) {
                R.id.btAddAlarm -> {//添加闹钟
                    gotoAddOrUpAlarmClockPage()
                }
            }
        }

        // The row itself opens the edit page, the delete text asks for confirmation, and the
        // switch flips the alarm's on/off state.
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.getItem(position)
            when (view.id) {
                R.id.llContent -> {//修改
                    gotoAddOrUpAlarmClockPage(1, item)
                }
                R.id.tvDelete -> {//删除
                    ckickDelAlarmClock(item)
                }
                R.id.tbAlarmSwitch -> {
                    openOrcloseAlarmClock(position, item)
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume lets alarms added or edited on AddAlarmClockActivity appear
        // when the user comes back.
        getAlarmData()
    }

    /**
     * 获取闹钟数据
     */
    private fun getAlarmData() {
        // With no bound device, nothing is loaded and the views keep their current state.
        mViewModel.userDeviceBean?.let {
            val mBluetoothDeviceMac = it.deviceMac
            AlarmClockUtil.updateAlarmClock(mBluetoothDeviceMac)
            mAlarmList = AlarmClockUtil.getAlarmClockCacheList(mBluetoothDeviceMac)
            // The add button is hidden once five alarms exist. For example, 4 cached alarms leave
            // it visible and 5 hide it.
            findViewById<ButtonView>(R.id.btAddAlarm).visibility =
                if (mAlarmList.size < 5) View.VISIBLE else View.GONE
            // When the list is empty, the adapter is not cleared and only the empty view is shown.
            if (CollectionUtils.isNotEmpty(mAlarmList)) {
                findViewById<LinearLayout>(R.id.llContent).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llAlarmClockEmpty).visibility = View.GONE
                mAdapter.setList(mAlarmList)
            } else {
                findViewById<LinearLayout>(R.id.llContent).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llAlarmClockEmpty).visibility = View.VISIBLE
            }
        }
    }


    /**
     * 删除闹钟
     */
    private fun ckickDelAlarmClock(itemBean: AlarmClockBean) {
        DialogUtils.showDialogTip(
            context = this,
            title = getString(R.string.alarm_10),
            leftText = getString(R.string.c_dialog_3),
            rightText = getString(R.string.c_dialog_5),
            rightTextColor = R.color.text_red,
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    mViewModel.userDeviceBean?.let {
                        // The device is only told to drop the alarm and the list is only reloaded
                        // when the cache removal reports success. A failed removal leaves the
                        // screen unchanged.
                        val isSuccess = AlarmClockUtil.removeAlarmClock(
                            it.deviceMac, itemBean.id
                        )
                        if (isSuccess) {
                            //清空手环的闹钟
                            mViewModel.removeAlarm(itemBean.id)
                            getAlarmData()
                        }
                    }
                }
            }
        )
    }

    /**
     * 开关闹钟
     */
    private fun openOrcloseAlarmClock(position: Int, item: AlarmClockBean) {
        // An alarm that is on is cleared from the watch. An alarm that is off is sent again with
        // its stored id, repeat, week command, time and name.
        if (item.isOpen) {
            //先清空手环的闹钟
            mViewModel.removeAlarm(item.id)
        } else {
            mViewModel.addAlarm(
                item.id,
                item.repeat,
                item.weekCmd,
                item.hour,
                item.min,
                item.name
            )
        }
        // The adapter row and the cached entry at the same position both get the negation of the
        // isOpen value read at the start.
        mAdapter.setAlarmClockOpenStatus(position, !item.isOpen)
        mViewModel.userDeviceBean?.let {
            AlarmClockUtil.setAlarmClockOpenStatus(
                it.deviceMac, position, !item.isOpen
            )
        }
    }

    /**
     * 跳转添加或修改闹钟页面
     */
    private fun gotoAddOrUpAlarmClockPage(type: Int = 0, entity: AlarmClockBean? = null) {
        // Type 0 with a null entity opens the page in add mode. The edit path passes type 1 and
        // the tapped item.
        startActivity<AddAlarmClockActivity>(
            "type" to type, "entity" to entity
        )
    }


}
