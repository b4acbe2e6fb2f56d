/*
 * Lets the user create one watch alarm or edit an existing one, choosing its time and repeat days,
 * and saves it both locally and to the device. The "type" extra picks add or edit mode. In edit
 * mode the passed "entity" alarm is copied into nowAlarmClockBean, so the two can be compared
 * later. The time and week dialogs write their picks into nowAlarmClockBean and into the two text
 * views. submitAlarm checks both text views, stores the alarm against the device MAC, sends it
 * through the view model and closes the screen. The toolbar left icon and the back key both go
 * through showDataChangeDialog.
 */
package com.landanex.device.watch.r6.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.bean.SelectHourMinRollerBean
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.common.widget.dialog.viewhoder.SelectHourMinViewHolder
import com.landanex.device.R
import com.landanex.device.databinding.ActivityR6NotificationBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.bean.AlarmClockBean
import com.landanex.device.watch.r6.bean.R6WeekBean
import com.landanex.device.watch.r6.util.AlarmClockUtil
import com.landanex.device.watch.r6.util.WatchR6CustomDialogUtils
import com.landanex.device.watch.r6.viewholder.R6WeekViewHolder
import com.landanex.device.watch.r6.viewmodel.R6ControlViewModel

import kotlinx.android.synthetic.main.activity_r6_add_alarm_clock.*

class AddAlarmClockActivity : BaseControllerR6Activity<R6ControlViewModel, ActivityR6NotificationBinding>() {

    // Falls back to TYPE_ADD_ALARM when the extra is absent.
    private var operationType by extraAct<Int>("type", TYPE_ADD_ALARM)
    // Working copy that the dialogs edit. In edit mode initView replaces it with a new bean, so
    // beforeAlarmClockBean stays unchanged for comparison.
    private var nowAlarmClockBean = AlarmClockBean() // 当前修改的数据
    // Nullable. When it is null, edit mode shows nothing preset and the delete button removes
    // nothing.
    private var beforeAlarmClockBean by extraAct<AlarmClockBean>("entity") // 传过来的数据
    private var curHour = SelectHourMinRollerBean()
    // The minute roller reuses the hourStr and hour fields to carry the minute value, as the reads
    // in clickAlarmTime show.
    private var curMinute = SelectHourMinRollerBean()
    private var titleStr = ""
    private var weekList = mutableListOf<R6WeekBean>()

    companion object{
        const val TYPE_ADD_ALARM = 0// 添加闹钟
        const val TYPE_EDIT_ALARM = 1// 编辑闹钟
    }

    // Asks for confirmation. The view model is told to remove the alarm only if the local removal
    // by MAC and id returns true. The screen finishes either way.
    private fun ckickDelAlarmClock(){
        DialogUtils.showDialogTip(this,getString(R.string.alarm_10),
            leftText = getString(R.string.c_dialog_3),
            rightText = getString(R.string.c_dialog_5),
            rightTextColor = R.color.text_red,
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    beforeAlarmClockBean?.let {
                        mViewModel.userDeviceBean?.let { device->
                            if(AlarmClockUtil.removeAlarmClock(device.deviceMac,it.id)){
                                mViewModel.removeAlarm(it.id)
                            }
                        }
                    }
                    finish()
                }
            })
    }

    private fun clickAlarmTime(){
        WatchR6CustomDialogUtils.showSelectHourMinDialogView(
            mContext = this,
            selHour = curHour,
            selMinute = curMinute,
            onSelectDateClickListener = object : SelectHourMinViewHolder.IDialogClickListener {
                override fun onPositiveButtonClick(
                    selHour: SelectHourMinRollerBean,
                    selMinute: SelectHourMinRollerBean,
                ) {
                    curHour = selHour
                    curMinute = selMinute
                    // The "HH:MM" text also becomes the alarm name. For example, 7 and 5 picked
                    // from padded rollers give "07:05".
                    tvDate.text = "${curHour.hourStr}:${curMinute.hourStr}"
                    nowAlarmClockBean.hour = curHour.hour
                    nowAlarmClockBean.min = curMinute.hour
                    nowAlarmClockBean.name = tvDate.text.toString()

                }
            },
        )
    }

    /**
     * 选择重复周期弹窗
     */
    @SuppressLint("SetTextI18n")
    private fun showR6WeekDialog(){
        WatchR6CustomDialogUtils.showR6WeekDialogView(this,weekList,object : R6WeekViewHolder.IDialogClickListener {
            override fun onPositiveButtonClick(
                id: Int,
                weekStr: String,
                weekFormat: String,
                weekCmd: Byte,
                selR6WeekList: MutableList<R6WeekBean>,
            ) {
                // The formatted week text is shown and stored as weekFormat. It also fills the
                // alarm_2 remark string.
                tvWeek.text = weekFormat
                nowAlarmClockBean.weekFormat = tvWeek.text.toString()
                nowAlarmClockBean.weekStr = weekStr
                nowAlarmClockBean.remark = ResourceUtils.getString(R.string.alarm_2,weekFormat)
                // Masks off the top bit of the byte. For example, 0xFF (-1) becomes 0x7F (127) and
                // 0x85 becomes 0x05.
                nowAlarmClockBean.weekCmd = (weekCmd.toInt() and 0x7f)// 周期取后七位
            }
        })
    }

    /**
     * 获取这周周期
     */
    private fun getWeekList() {
        // Rebuilt on every call. In edit mode a day is checked when its name occurs anywhere in
        // the stored weekStr, because this is a substring match and not an exact one.
        weekList = AlarmClockUtil.getWeekList()
        if (operationType == TYPE_EDIT_ALARM) {
            beforeAlarmClockBean?.let {
                weekList.forEach { week ->
                    if (it.weekStr.contains(week.name)) week.isChecked = true
                }
            }
        }
    }

    /**
     * 初始化现在的时间
     */
    private fun initTime() {
        // Zero-pads to two digits, so 9 gives "09" and 14 stays "14". DateUtils is read again on
        // each use.
        val curhour = if (DateUtils.get24Hour() < 10) "0${DateUtils.get24Hour()}" else DateUtils.get24Hour().toString()
        curHour = SelectHourMinRollerBean(curhour, DateUtils.get24Hour())
        val curminute = if (DateUtils.getMinute() < 10) "0${DateUtils.getMinute()}" else DateUtils.getMinute().toString()
        curMinute = SelectHourMinRollerBean(curminute, DateUtils.getMinute())
    }

    /**
     *判断是否有改变过数据
     */
    private fun isDataNotQqual(): Boolean {
        // Uses AlarmClockBean's equality. If beforeAlarmClockBean is null, any working copy counts
        // as changed.
        return beforeAlarmClockBean != nowAlarmClockBean
    }

    /**
     * 数据改变弹窗提示
     */
    private fun showDataChangeDialog() {
        // When adding, or when editing with no change, the screen closes at once. Otherwise the
        // left button discards the changes and the right button saves them.
        if (operationType != TYPE_EDIT_ALARM || !isDataNotQqual()) {
            finish()
        }else {
            DialogUtils.showDialogTip(this,getString(R.string.alarm_17),
                leftTextColor = R.color.gray_575E66,
                leftText = getString(R.string.alarm_18),
                rightText = getString(R.string.c_operating_26),
                rightTextColor = R.color.green_42D7C8,
                leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener{
                    override fun onClick(content: String, dialog: IDialog) {
                        finish()
                    }

                },
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener{
                    override fun onClick(content: String, dialog: IDialog) {
                        submitAlarm()
                    }
                })
        }
    }

    override fun layoutId() = R.layout.activity_r6_add_alarm_clock

    override fun initView(savedInstanceState: Bundle?) {
        if (operationType == TYPE_EDIT_ALARM) {
            titleStr = getString(R.string.alarm_6)
            beforeAlarmClockBean?.let {
                tvDate.text = it.name
                tvWeek.text = it.weekFormat
                // Edit mode fills the rollers with the stored numbers unpadded, so 5 becomes "5".
                curHour.hourStr = it.hour.toString()
                curHour.hour = it.hour
                curMinute.hourStr = it.min.toString()
                curMinute.hour = it.min
                // Copies the listed fields into a separate bean. Any field not passed here keeps
                // its default value.
                nowAlarmClockBean = AlarmClockBean(it.id,it.name,it.remark,it.weekCmd,it.weekStr,it.weekFormat,hour = it.hour,min = it.min,isOpen = it.isOpen)
            }
        } else {
            titleStr = getString(R.string.alarm_5)
            initTime()
        }
        // The toolbar is configured only after titleStr is chosen by mode. The left click goes to
        // the change check and the right click saves directly.
        customToolBarBean.titleResource = titleStr
        customToolBarBean.isNeedBackImg = true
        customToolBarBean.leftResource = R.drawable.icon_cancel_gray2_32
        customToolBarBean.rightResource = getString(R.string.c_operating_26)
        customToolBarBean.leftClick = object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                showDataChangeDialog()
            }
        }
        customToolBarBean.rightClick = object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                submitAlarm()
            }
        }
        setToolbar(customToolBarBean)

        // Deleting only makes sense for an alarm that already exists, so the button is shown only
        // in edit mode.
        btnDelAlarmClock.visibility = if (operationType == TYPE_EDIT_ALARM) View.VISIBLE else View.GONE

        // Runs after beforeAlarmClockBean is read, so edit mode can pre-check the stored days.
        getWeekList()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //event.getAction() == KeyEvent.ACTION_DOWN  第一次调用。 当点击，松开，第二次调用 KeyEvent.ACTION_UP
        //event.getRepeatCount()== 0 。 当长按不放，回调有次数，0，1,2,3
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            showDataChangeDialog();
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initListener() {
        // Dispatches by view id. setOnclickNoRepeat wraps all three views with one handler.
        setOnclickNoRepeat(btnDelAlarmClock, llDate, llWeek) {
            when (it.id) {
                R.id.btnDelAlarmClock -> ckickDelAlarmClock()
                R.id.llWeek -> showR6WeekDialog()
                R.id.llDate -> clickAlarmTime()
            }
        }
    }

    /**
     * 提交闹钟
     */
    private fun submitAlarm() {
        //如果设置时间找不到对应数据 不做保存
        if (StringUtils.isEmpty(tvDate.text.toString()) || StringUtils.isEmpty(tvWeek.text.toString())) {
            // In add mode initTime sets only the rollers and not tvDate. Saving therefore fails
            // here until both a time and the repeat days have been picked.
            showToast(getString(R.string.alarm_16))
            return
        }
        if (operationType != TYPE_EDIT_ALARM) {
            // A new alarm gets a fresh id from AlarmClockUtil. isOpen is derived from its hour,
            // minute and weekStr.
            nowAlarmClockBean.id = AlarmClockUtil.getAlarmClockId()

            nowAlarmClockBean.isOpen = AlarmClockBean.getIsOpen(nowAlarmClockBean.hour,nowAlarmClockBean.min,nowAlarmClockBean.weekStr)
            // With no bound device nothing is stored or sent, but the screen still finishes.
            mViewModel.userDeviceBean?.let {
                AlarmClockUtil.saveAlarmClock(it.deviceMac,nowAlarmClockBean)
                mViewModel.addAlarm(nowAlarmClockBean.id,nowAlarmClockBean.repeat,nowAlarmClockBean.weekCmd,nowAlarmClockBean.hour,nowAlarmClockBean.min,"")
            }
        } else if (isDataNotQqual()) {
            nowAlarmClockBean.isOpen = AlarmClockBean.getIsOpen(nowAlarmClockBean.hour,nowAlarmClockBean.min,nowAlarmClockBean.weekStr)
            mViewModel.userDeviceBean?.let { device->
                AlarmClockUtil.updateAlarmClock(device.deviceMac,nowAlarmClockBean)
                mViewModel.addAlarm(nowAlarmClockBean.id,nowAlarmClockBean.repeat,nowAlarmClockBean.weekCmd,nowAlarmClockBean.hour,nowAlarmClockBean.min,"")
            }
        }
        // Reached on every path that passes the empty-text check.
        finish()
    }

    // No LiveData is observed on this screen.
    override fun createObserver() {

    }
}
