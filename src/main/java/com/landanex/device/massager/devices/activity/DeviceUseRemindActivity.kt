/*
 * Lets the user pick a reminder frequency and a time of day for device-use reminders, send them to
 * the server, and mirror the saved reminder into a local calendar entry whose details are stored
 * as JSON. On start it reads the previously stored local reminder and asks the view model for all
 * reminder events. The observers then put the screen into either a read-only "already set" state
 * or an editable "set up" state through changeRemindView. Submitting first goes through the
 * calendar permission check and then the view model, and success runs addSchedule. Closing goes
 * through a confirm dialog, the server call and deleteSchedule. curPeriodIndex, mRemindEvent,
 * curHour and curMinute hold the current selection that the dialogs and the submit path share.
 */
package com.landanex.device.massager.devices.activity

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.landanex.business.bean.DeviceRemindEventBean
import com.landanex.business.bean.LocalDeviceUseRemindBean
import com.landanex.business.bean.MineRemindEvent
import com.landanex.business.bean.RemindEvent
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.business.utils.DeviceUseRemindUtil
import com.landanex.business.viewmodel.DeviceUseRemindViewModel
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.bean.SelectHourMinRollerBean
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.common.widget.dialog.viewhoder.SelectHourMinViewHolder
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.device.R
import com.landanex.device.databinding.ActivityDeviceUseRemindBinding
import com.landanex.device.massager.util.CustomDialogUtils
import com.landanex.device.massager.viewHolder.DeviceRemindRuleViewHolder

class DeviceUseRemindActivity : TopBarBaseActivity<DeviceUseRemindViewModel, ActivityDeviceUseRemindBinding>() {

    /**
     * True when the server result carries the user's own mineRemindEvent; changeRemindView reads
     * it to choose between the read-only branch and the setup branch.
     */
    var isEdit = false
    /**
     * Last bean from the all-events request; stays null until the first successful response, so
     * the frequency row and the reset button do nothing before then.
     */
    var mDeviceRemindEventBean: DeviceRemindEventBean? = null

    /**
     * Index into remindEventList of the chosen frequency, passed to the frequency dialog as its
     * preselection; reset to 0 whenever the setup state is shown.
     */
    private var curPeriodIndex = 0
    private var mRemindEvent: RemindEvent? = null
    /**
     * Null when nothing is stored; addSchedule passes its localEventId to the calendar helper, and
     * deleteSchedule removes that calendar entry.
     */
    private var oldRemindEvent: LocalDeviceUseRemindBean? = null //用户之前保存的订阅信息:需要本地保存用于注销订阅信息
    /**
     * Set only by the submit button, so the permission callbacks submit only when the user
     * actually pressed submit; deleteSchedule clears it again.
     */
    private var isToCustomize = false
    private var curHour = SelectHourMinRollerBean()
    private var curMinute = SelectHourMinRollerBean()
    /**
     * Lets exposurePageData report once on its own; every later report needs isMust set to true.
     */
    private var isFirst = true

    override fun layoutId(): Int {
        return R.layout.activity_device_use_remind
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .fitsSystemWindows(false)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle()
        // Assigning flags replaces every other paint flag, anti-aliasing included, so the next
        // line must set anti-aliasing again after this one.
        mDatabind.tvFeedback.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        mDatabind.tvFeedback.paint.isAntiAlias = true
        // Read before the network request so that a later addSchedule can hand over the calendar
        // id of the reminder saved earlier.
        oldRemindEvent = GsonUtils.fromJson(
            DeviceUseRemindUtil.getLocalDeviceUsrRemind(),
            LocalDeviceUseRemindBean::class.java
        )
        // The answer arrives in the scheduleRemindResult observer, which decides the screen state.
        mViewModel.getAllRemindEvent()
    }

    override fun initListener() {
        setOnclickNoRepeat(
            mDatabind.flFrequency,
            mDatabind.flReminderTime,
            mDatabind.tvFeedback,
            mDatabind.btnCommit
        ) {
            // One no-repeat click handler serves all four views and dispatches on the clicked
            // view's id.
            when (it.id) {
                R.id.flFrequency -> {
                    clickDeviceRemindRule()
                }
                R.id.tvFeedback -> {
                    clickFeedback()
                }
                R.id.flReminderTime -> {
                    clickRemindTime()
                }
                R.id.btnCommit -> {
                    clickCustomizedRemind()
                }
            }
        }
    }

    override fun createObserver() {
        // A success enables both rows, while a failure disables them so that no selection can be
        // made without an event list.
        mViewModel.scheduleRemindResult.observe(this) { result ->
            parseState(result, {
                if (it != null) {
                    mDatabind.flFrequency.isEnabled = true
                    mDatabind.flReminderTime.isEnabled = true
                    mDeviceRemindEventBean = it.remindEventVO
                    // Must be set before changeRemindView, because that method reads isEdit to
                    // choose its branch.
                    isEdit =
                        ObjectUtils.isNotEmpty(it.remindEventVO) && ObjectUtils.isNotEmpty(it.remindEventVO?.mineRemindEvent)
                    it.remindEventVO?.let { remindEvent ->
                        changeRemindView(remindEvent, false)
                    }
                }
            }, {
                mDatabind.flFrequency.isEnabled = false
                mDatabind.flReminderTime.isEnabled = false
                showToast(it.errorMsg)
            })
        }
        // On success the calendar entry is written, the edit state is shown, and the screen
        // closes, in that order.
        mViewModel.customizedDeviceUseReminderResult.observe(this) { result ->
            parseState(result, {
                if (it != null) {
                    // Runs first, while tvReminderTime and mRemindEvent still hold the values that
                    // were just submitted.
                    addSchedule()
                    isEdit = ObjectUtils.isNotEmpty(it)
                    mDeviceRemindEventBean?.let { remindEventBean ->
                        remindEventBean.mineRemindEvent = MineRemindEvent(it.eventId, it.remindTime)
                        changeRemindView(remindEventBean, false)
                    }
                    showToast(getString(R.string.d_remind_17))
                    finish()
                }
            }, {
                showToast(it.errorMsg)
            })
        }
        // Once the server closes the reminder, the calendar entry and its stored JSON are removed
        // before the screen finishes.
        mViewModel.closeDeviceUseRemindResult.observe(this) { result ->
            parseState(result, {
                deleteSchedule()
                showToast(getString(R.string.d_remind_21))
                finish()
            }, {
                showToast(it.errorMsg)
            })
        }
    }

    /**
     * 添加提醒日历定时
     */
    fun addSchedule() {
        // Does nothing when no frequency is selected; an empty string stands for "no previous
        // calendar entry" when nothing was stored.
        mRemindEvent?.let {
            val longTime = DeviceUseRemindUtil.addSchedule(
                if (ObjectUtils.isNotEmpty(oldRemindEvent)) oldRemindEvent!!.localEventId else "",
                mDatabind.tvReminderTime.text.toString().trim(),
                it.content,
                it.frequency
            )
            // Only a positive returned id counts as a created entry; otherwise nothing is stored
            // and oldRemindEvent keeps its earlier value.
            if (longTime > 0L) {
                // Keeps the calendar id as a string together with the event fields and the time
                // text, so that a later run can find and delete the entry.
                val bean = LocalDeviceUseRemindBean(
                    longTime.toString(), it.eventId, it.content,
                    it.frequency, it.frequencyName,
                    mDatabind.tvReminderTime.text.toString()
                )
                val json = GsonUtils.toJson(bean)
                DeviceUseRemindUtil.setLocalDeviceUsrRemind(json)
                oldRemindEvent = bean
            }
        }
    }

    /**
     * 切换提醒时间/频率界面
     * @isEdit 是否可以编辑 true 编辑状态 false 设置状态
     * @isClose 为 true 时强制切换到设置状态
     */
    fun changeRemindView(deviceRemindEventBean: DeviceRemindEventBean, isClose: Boolean) {
        // isClose forces the setup branch even when a reminder exists; the reset button uses this
        // to reopen editing.
        if (isEdit && !isClose) {
            //编辑状态
            setTitle(true)
            mDatabind.flFrequency.isEnabled = false
            mDatabind.flReminderTime.isEnabled = false
            mDatabind.ivReminderFrequencyArrow.visibility = View.GONE
            mDatabind.ivReminderTimeArrow.visibility = View.GONE
            mDatabind.btnCommit.text = getString(R.string.d_remind_23)
            mDatabind.tvFrequency.setTextColor(ResourceUtils.getColor(R.color.gray_B6BABF))
            mDatabind.tvReminderTime.setTextColor(ResourceUtils.getColor(R.color.gray_B6BABF))
            // The search runs only when there is both a list and a saved user event; if no eventId
            // matches, the rows keep their earlier text and selection.
            if (CollectionUtils.isNotEmpty(deviceRemindEventBean.remindEventList) && ObjectUtils.isNotEmpty(
                    deviceRemindEventBean.mineRemindEvent
                )
            ) {
                for ((index, event) in deviceRemindEventBean.remindEventList!!.withIndex()) {
                    if (event.eventId == deviceRemindEventBean.mineRemindEvent?.eventId) {
                        curPeriodIndex = index
                        mRemindEvent = event
                        mDatabind.tvFrequency.text = event.frequencyName
                        mDatabind.tvReminderTime.text = deviceRemindEventBean.mineRemindEvent?.remindTime
                        // The stored time is split at the colon, e.g. "07:30" gives 7 and 30, and
                        // initRemindTime pads them back to "07" and "30"; both halves must be
                        // integers or toInt throws.
                        deviceRemindEventBean.mineRemindEvent?.let { remindEvent ->
                            initRemindTime(
                                remindEvent.remindTime.substringBefore(":")
                                    .toInt(), remindEvent.remindTime.substringAfter(":")
                                    .toInt()
                            )
                        }
                        mDatabind.btnCommit.isEnabled = checkBtnState()
                        break
                    }
                }
            }
            // Reports the page view only on the first call, because isMust is left false here.
            exposurePageData(
                mDatabind.tvFrequency.text.toString(),
                mDatabind.tvReminderTime.text.toString()
            )
        } else {
            setTitle()
            mDatabind.flFrequency.isEnabled = true
            mDatabind.flReminderTime.isEnabled = true
            mDatabind.ivReminderFrequencyArrow.visibility = View.VISIBLE
            mDatabind.ivReminderTimeArrow.visibility = View.VISIBLE
            mDatabind.tvFrequency.setTextColor(ResourceUtils.getColor(R.color.black_1B2126))
            mDatabind.tvReminderTime.setTextColor(ResourceUtils.getColor(R.color.black_1B2126))
            mDatabind.btnCommit.text = getString(R.string.d_remind_15)
            // Clearing the time makes checkBtnState false, so submit stays disabled until a time
            // is picked, as set on the next lines.
            mDatabind.tvReminderTime.text = ""
            curPeriodIndex = 0
            // The time roller's preselection falls back to the current clock time.
            initRemindTime(DateUtils.get24Hour(), DateUtils.getMinute())
            mDatabind.btnCommit.isEnabled = checkBtnState()
            // Defaults to the first event in the list; with an empty list, mRemindEvent and the
            // frequency text keep their earlier values.
            if (CollectionUtils.isNotEmpty(deviceRemindEventBean.remindEventList)) {
                mDatabind.tvFrequency.text = deviceRemindEventBean.remindEventList?.get(0)?.frequencyName
                mRemindEvent = deviceRemindEventBean.remindEventList?.get(0)
            }
            // "-" is reported because no time has been chosen in the setup state.
            exposurePageData(mDatabind.tvFrequency.text.toString(), "-")
        }
    }

    override fun onResume() {
        super.onResume()
        // Forces a report on every resume. On the first resume the rows may still be empty before
        // the network result, and then nothing is sent.
        if (StringUtils.isNotEmpty(mDatabind.tvFrequency.text.toString())) {
            // 曝光
            exposurePageData(mDatabind.tvFrequency.text.toString(), "-", true)
        }

        if (StringUtils.isNotEmpty(mDatabind.tvReminderTime.text.toString())) {
            // 曝光
            exposurePageData("-", mDatabind.tvReminderTime.text.toString(), true)
        }
    }

    /**
     * 校验按钮状态
     */
    private fun checkBtnState(): Boolean {
        // Submit is allowed only when the time text is non-blank after trimming; the frequency is
        // not checked here.
        return StringUtils.isNotEmpty(mDatabind.tvReminderTime.text.toString().trim())
    }

    /**
     * 自定义/重新设置 消息提醒
     */
    private fun clickCustomizedRemind() {
        // The button label tells the two modes apart, since only the edit branch sets it to
        // d_remind_23.
        if (mDatabind.btnCommit.text.toString() == getString(R.string.d_remind_23)) {
            //重新设置 清空提醒时间/频率（只显示一个）
            DataAcquisitionUtil.instance.recustomizationClick()
            mDeviceRemindEventBean?.let {
                changeRemindView(it, true)
            }
        } else {
            //自定义提醒
            isToCustomize = true
            showFirstPermissionsDialog()
        }
    }

    /**
     * 提醒频率点击
     */
    private fun clickDeviceRemindRule() {
        mDeviceRemindEventBean?.let {
            // The dialog needs a non-empty list; otherwise the click is ignored.
            if (CollectionUtils.isEmpty(it.remindEventList)) {
                return
            }
            CustomDialogUtils.showDeviceRemindRuleDialogView(
                getString(R.string.d_remind_9),
                curPeriodIndex,
                this,
                it.remindEventList!!,
                object : DeviceRemindRuleViewHolder.IDialogClickListener {
                    override fun onPositiveButtonClick(
                        position: Int, content: RemindEvent, dialog: IDialog
                    ) {
                        // The picked position becomes the preselection the next time the dialog
                        // opens.
                        curPeriodIndex = position
                        mRemindEvent = content
                        mDatabind.tvFrequency.text = content.frequencyName
                        // 提醒频率选择
                        DataAcquisitionUtil.instance.frequencySetting(
                            mDatabind.tvFrequency.text.toString()
                        )
                    }
                }
            )
        }
    }

    /**
     * 消息提醒反馈
     */
    private fun clickFeedback() {
        DataAcquisitionUtil.instance.clickDeviceReminderFeedback("设备使用提醒")
        RouteUtil.toUserFeedbackPage(getString(R.string.d_remind_16))
    }

    /**
     * 提醒时间点击
     */
    private fun clickRemindTime() {
        // Preselects the current clock time each time, not the time picked earlier, because this
        // call overwrites curHour and curMinute.
        initRemindTime(DateUtils.get24Hour(), DateUtils.getMinute())
        CustomDialogUtils.showSelectHourMinDialogView(
            getString(R.string.d_remind_13),
            this,
            curHour,
            curMinute,
            listener = object : SelectHourMinViewHolder.IDialogClickListener {
                override fun onPositiveButtonClick(
                    selHour: SelectHourMinRollerBean, selMinute: SelectHourMinRollerBean
                ) {
                    curHour = selHour
                    curMinute = selMinute
                    // The string built from the hourStr of both roller beans is what gets sent to
                    // the server and used for the calendar entry.
                    mDatabind.tvReminderTime.text = "${selHour.hourStr}:${selMinute.hourStr}"
                    mDatabind.btnCommit.isEnabled = checkBtnState()
                    // 设置提醒时间
                    DataAcquisitionUtil.instance
                        .reminderTimeSetting(mDatabind.tvReminderTime.text.toString())
                }
            }
        )
    }

    /**
     * 关闭消息提醒
     */
    private fun closeRemind() {
        // Reported as soon as the close button is pressed, even when no event is selected and no
        // dialog appears.
        DataAcquisitionUtil.instance.closeDeviceReminder()
        // The dialog cannot be cancelled, so the user must pick one of its two buttons.
        mRemindEvent?.let {
            DialogUtils.showDialogTip(
                context = this,
                title = getString(R.string.d_remind_25),
                content = getString(R.string.d_remind_19),
                contentColor = R.color.color_575E66,
                leftText = getString(R.string.d_remind_20),
                leftTextColor = R.color.text_red,
                isCancelable = false,
                leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    // The left button only records that the user kept the reminder; nothing is
                    // sent to the server.
                    override fun onClick(content: String, dialog: IDialog) {
                        // 再想想
                        DataAcquisitionUtil.instance.closeDeviceReminder(
                            mDatabind.tvFrequency.text.toString(),
                            mDatabind.tvReminderTime.text.toString(), true
                        )
                    }
                },
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        // 继续关闭
                        DataAcquisitionUtil.instance.closeDeviceReminder(
                            mDatabind.tvFrequency.text.toString(),
                            mDatabind.tvReminderTime.text.toString(), false
                        )
                        // Closes by the selected event's id; the result is handled in the
                        // closeDeviceUseRemindResult observer.
                        mViewModel.closeDeviceUseRemind(it.eventId)
                    }
                }
            )
        }
    }

    /**
     * 删除日历定时
     */
    fun deleteSchedule() {
        isToCustomize = false
        // Runs only when a stored reminder exists; the stored JSON is replaced with an empty
        // string after the calendar entry is deleted.
        oldRemindEvent?.let {
            DeviceUseRemindUtil.deleteSchedule(it.localEventId)
            DeviceUseRemindUtil.setLocalDeviceUsrRemind("")
        }
    }

    /**
     * Each report sends two events, one for the frequency and one for the time; isMust bypasses
     * the one-time isFirst guard.
     */
    private fun exposurePageData(exposureFrequency: String, exposureRemindTime: String, isMust: Boolean = false) {
        if (isFirst || isMust) {
            isFirst = false
            // 设备使用提醒-提醒频率页面展示
            DataAcquisitionUtil.instance.useReminderView(
                "设备使用提醒", "提醒频率", exposureFrequency
            )
            // 设备使用提醒-提醒时间页面展示
            DataAcquisitionUtil.instance.useReminderView(
                "设备使用提醒", "提醒时间", reminderTime = exposureRemindTime
            )
        }
    }

    /**
     * 初始化提醒时间
     * ———内部方法
     * */
    private fun initRemindTime(hour: Int, minute: Int) {
        // Pads single digits to two characters, e.g. 7 becomes "07" and 12 stays "12"; the same
        // rule is used for the minute below.
        val mHour = if (hour < 10) {
            "0${hour}"
        } else {
            hour.toString()
        }
        // The second argument is always the current clock hour, whatever hour was passed in.
        curHour = SelectHourMinRollerBean(
            mHour,
            DateUtils.get24Hour()
        )
        val mMinute = if (minute < 10) {
            "0${minute}"
        } else {
            minute.toString()
        }
        curMinute = SelectHourMinRollerBean(
            mMinute,
            DateUtils.getMinute()
        )
    }

    /**
     * 设置标题
     */
    private fun setTitle(isShowRightBtn: Boolean = false) {
        val customToolBarBean = CustomToolBarBean()
        customToolBarBean.apply {
            isNeedBackImg = true
            titleBackgroundColor = R.color.transparent
            titleResource = getString(R.string.d_remind_16)
            rightTextSize = 14
            // The right-hand close button appears only in the edit state; otherwise its text and
            // click are cleared so a button left over from the edit state disappears.
            if (isShowRightBtn) {
                rightResource = getString(R.string.d_remind_22)
                rightClick = object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        closeRemind()
                    }
                }
            } else {
                rightResource = ""
                rightClick = null
            }
        }
        setToolbar(customToolBarBean)
    }

    /**
     * 显示设置日历权限弹框
     */
    private fun showFirstPermissionsDialog() {
        // When calendarPermiss is not granted, setPermissions runs before submitting.
        // Otherwise the reminder is submitted right away.
        if (!XXPermissions.isGranted(
                this,
                DeviceUseRemindUtil.calendarPermiss
            )
        ) {
            setPermissions()
        } else {
            // With permission already granted, the reminder is submitted right away, but only if
            // the submit button set isToCustomize.
            if (isToCustomize) {
                toCustomizedRemind()
            }
        }
    }

    /**
     * 设置日历权限
     */
    private fun setPermissions() {
        // The callback runs after the permission flow and submits only when isToCustomize is set.
        DeviceUseRemindUtil.setPermissions(this, false) {
            if (isToCustomize) {
                toCustomizedRemind()
            }
        }
    }

    private fun toCustomizedRemind() {
        // Needs a selected event; the result arrives in customizedDeviceUseReminderResult, which
        // then writes the calendar entry.
        mRemindEvent?.let {
            // 重新设置提醒
            DataAcquisitionUtil.instance
                .customizeClick(
                    mDatabind.tvFrequency.text.toString(), mDatabind.tvReminderTime.text.toString()
                )
            mViewModel.setDeviceUseReminder(
                it.eventId,
                mDatabind.tvReminderTime.text.toString().trim()
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from the OPEN_CALENDAR request the permission is checked again; if granted,
        // setPermissions runs again, and its callback submits only when isToCustomize is set.
        if (requestCode == DeviceUseRemindUtil.OPEN_CALENDAR) {
            if (XXPermissions.isGranted(
                    this,
                    DeviceUseRemindUtil.calendarPermiss
                )
            ) {
                setPermissions()
            } else {
                showToast(getString(R.string.d_remind_18))
            }
        }
    }
}
