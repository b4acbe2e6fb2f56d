/*
 * Shows the watch's health monitoring screen, with links to the sports-target and blood-pressure
 * calibration pages and an editor for a sedentary reminder. On start, initView builds an
 * all-checked week list, then loads the reminder saved for the view model's device MAC, or falls
 * back to defaults. The period dialog, the week dialog and the two switches each write into the
 * shared nowSedentaryReminderBean and then call setSedentaryReminder. That call saves the reminder
 * locally and sends it through the view model, or clears both copies when the reminder switch is
 * off.
 */
package com.landanex.device.watch.r6.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclick
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.device.R
import com.landanex.device.databinding.ActivityHealthMonitoringBinding
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.bean.R6WeekBean
import com.landanex.device.watch.r6.bean.SedentaryReminderBean
import com.landanex.device.watch.r6.bean.SedentaryReminderRollerBean
import com.landanex.device.watch.r6.util.AlarmClockUtil
import com.landanex.device.watch.r6.util.SedentaryReminderUtil
import com.landanex.device.watch.r6.util.WatchR6CustomDialogUtils
import com.landanex.device.watch.r6.viewholder.R6SedentaryReminderViewHolder
import com.landanex.device.watch.r6.viewholder.R6WeekViewHolder
import com.landanex.device.watch.r6.viewmodel.HealthMonitoringViewModel
import kotlinx.android.synthetic.main.activity_health_monitoring.*
import kotlin.experimental.and

class HealthMonitoringActivity :
    BaseControllerR6Activity<HealthMonitoringViewModel, ActivityHealthMonitoringBinding>() {

    //当前 久坐提醒实体类
    private var nowSedentaryReminderBean: SedentaryReminderBean? = null

    /**
     * Week entries handed to the week dialog; reassigned from AlarmClockUtil.getWeekList()
     * whenever defaults or saved data are applied, after which their isChecked flags are set.
     */
    private var weekList = mutableListOf<R6WeekBean>()

    //久坐提醒时间段：开始、结束时间
    private var startHour =
        SedentaryReminderRollerBean(hourStr = "08:00", hour = 8)
    /**
     * With startHour, the preselection passed to the period dialog; each confirmed pick overwrites
     * it, but saved data never reloads it, so after a restart the dialog opens at 08:00 - 18:00.
     */
    private var endHour =
        SedentaryReminderRollerBean(hourStr = "18:00", hour = 18)


    private fun gotoBloodPressureCalibrationPage() {
        startActivity(Intent(this, BloodPressureCalibrationActivity::class.java).putExtras())
    }

    //跳到运动目标界面，是否存在用户信息
    private fun gotoSportsTargetPage() {
        // isEmptyUserInfo comes from the base class; without user info, a dialog asking to
        // complete it is shown instead of the target page.
        if (isEmptyUserInfo())
            showCompleteInfoDialog()
        else
            startActivity(Intent(this, SportsTargetActivity::class.java).putExtras())
    }

    //初始化久坐提醒数据
    private fun initSedentaryReminderData() {
        val userDeviceBean = mViewModel.userDeviceBean
        userDeviceBean?.let { device ->
            //获取保存的久坐提醒
            nowSedentaryReminderBean =
                SedentaryReminderUtil.getSedentaryReminderData(deviceMac = device.getDeviceMac())
            // True both when nothing was saved (null) and when the saved bean reports isEmpty, so
            // either case takes the default path.
            if (nowSedentaryReminderBean?.isEmpty() != false) {
                //默认状态
                setDefaultSedentaryReminder()
            } else {
                //根据保存的星期字符串重新设置星期选中状态
                weekList = AlarmClockUtil.getWeekList()//组装默认周全集
                weekList.forEach {
                    // Substring match of each day's name against the comma-joined weekStr; entries
                    // whose names are not found keep the isChecked value getWeekList gave them.
                    if (nowSedentaryReminderBean!!.weekStr.contains(it.name))
                        it.isChecked = true
                }
                tvPeriod.text = nowSedentaryReminderBean?.name
                tvWeek.text = nowSedentaryReminderBean?.weekFormat
                tbSedentaryReminder.isChecked = nowSedentaryReminderBean!!.isOpen
                // The detail rows are visible only while the saved reminder is open.
                llSedentaryReminder.visibility =
                    if (nowSedentaryReminderBean!!.isOpen) View.VISIBLE else View.GONE
                switchNotDisturb.isChecked = nowSedentaryReminderBean!!.isDisturb
            }
        }
    }

    //初始化星期默认数据
    private fun initWeek() {
        weekList = AlarmClockUtil.getWeekList()//组装默认周全集
        weekList.forEach {
            it.isChecked = true
        }
    }

    //设置当为空时的久坐提醒默认设置：周日到周六，startHour - endHour
    private fun setDefaultSedentaryReminder() {
        // Every day is checked, to agree with the weekStr and weekCmd written below.
        weekList = AlarmClockUtil.getWeekList()//组装默认周全集
        weekList.forEach {
            it.isChecked = true
        }
        // The ?. calls write only when a bean exists; with the defaults this gives startHour 8,
        // endHour 18 and the label "08:00 - 18:00".
        nowSedentaryReminderBean?.startHour = startHour.hour
        nowSedentaryReminderBean?.endHour = endHour.hour
        nowSedentaryReminderBean?.name = "${startHour.hourStr} - ${endHour.hourStr}"
        nowSedentaryReminderBean?.weekFormat = getString(R.string.alarm_12)
        nowSedentaryReminderBean?.weekStr = "周日,周一,周二,周三,周四,周五,周六"
        // 127 is 0x7F with all seven low bits set, the same mask applied to the week dialog's
        // result.
        nowSedentaryReminderBean?.weekCmd = 127
        //默认免打扰关闭
        switchNotDisturb.isChecked = false
        nowSedentaryReminderBean?.isDisturb = false
        tvPeriod.text = nowSedentaryReminderBean?.name
        tvWeek.text = nowSedentaryReminderBean?.weekFormat
    }

    //设置新的久坐提醒：isUpdateHour 为 true 时保存并下发当前久坐提醒，为 false 时清除久坐提醒
    private fun setSedentaryReminder(isUpdateHour: Boolean = true) {
        // Nothing is saved, sent or cleared unless the view model holds a device, since its MAC
        // keys the local store.
        val userDeviceBean = mViewModel.userDeviceBean
        userDeviceBean?.let { device ->
            //开关打开，则更新对应的值，没有打开则默认删除
            if (isUpdateHour) {
                // The bean is stored under the device MAC first, then the same fields are passed
                // to the view model in this order.
                nowSedentaryReminderBean?.let {
                    //保存或更新最新数据
                    SedentaryReminderUtil.saveOrUpdateSedentaryReminder(
                        device.getDeviceMac(),
                        it
                    )

                    mViewModel.setSedentaryReminder(
                        it.repeat,
                        it.hash,
                        it.weekCmd,
                        it.startHour,
                        it.endHour,
                        it.duration,
                        it.threshold,
                        it.isDisturb
                    )
                }
            } else {
                //当前久坐提醒未开启，则清除数据
                //清除当前久坐提醒
                SedentaryReminderUtil.clearSedentaryReminder(device.getDeviceMac())
                //清除设备上的久坐提醒
                mViewModel.clearSedentaryReminder()
            }

        }


    }

    //选择久坐提醒时间段
    private fun showR6SedentaryReminderDialog() {
        // Opens with the last confirmed startHour and endHour as the initial picks.
        WatchR6CustomDialogUtils.showR6SedentaryReminderDialogView(
            this, startHour, endHour,
            object : R6SedentaryReminderViewHolder.IDialogClickListener {
                override fun onPositiveButtonClick(
                    mRollerBean1: SedentaryReminderRollerBean,
                    mRollerBean2: SedentaryReminderRollerBean
                ) {
                    tvPeriod.text = "${mRollerBean1.hourStr} - ${mRollerBean2.hourStr}"
                    startHour = mRollerBean1
                    endHour = mRollerBean2
                    // Only the hour numbers go into the bean; the label joins both hourStr values,
                    // e.g. "09:00 - 17:00".
                    nowSedentaryReminderBean?.startHour = mRollerBean1.hour
                    nowSedentaryReminderBean?.endHour = mRollerBean2.hour
                    nowSedentaryReminderBean?.name = "${startHour.hourStr} - ${endHour.hourStr}"
                    // Uses the default isUpdateHour = true, so the edited reminder is saved and
                    // sent right away.
                    setSedentaryReminder()
                }
            }
        )
    }

    private fun showR6WeekDialog() {
        WatchR6CustomDialogUtils.showR6WeekDialogView(
            this, weekList,
            object : R6WeekViewHolder.IDialogClickListener {
                override fun onPositiveButtonClick(
                    count: Int,
                    weekStr: String,
                    weekFormat: String,
                    cmdWeek: Byte,
                    selR6WeekList: MutableList<R6WeekBean>
                ) {
                    tvWeek.text = weekFormat
                    nowSedentaryReminderBean?.weekFormat = tvWeek.text.toString()
                    nowSedentaryReminderBean?.weekStr = weekStr
                    // The mask keeps only the low seven bits, so after toInt the value is 0..127
                    // and never negative; e.g. a byte of -1 (0xFF) becomes 127.
                    nowSedentaryReminderBean?.weekCmd = (cmdWeek and 0x7F.toByte()).toInt()
                    setSedentaryReminder()
                }
            }
        )
    }

    private fun tbNotDisturb() {
        // Reads the switch state after the click and pushes the whole reminder again.
        nowSedentaryReminderBean?.isDisturb = switchNotDisturb.isChecked
        setSedentaryReminder()
    }

    private fun tbSedentaryReminderView() {
        // Turning the reminder off first resets the days and labels to their defaults, so the next
        // switch-on starts from them.
        if (!tbSedentaryReminder.isChecked)
            setDefaultSedentaryReminder()
        llSedentaryReminder.visibility =
            if (tbSedentaryReminder.isChecked) View.VISIBLE else View.GONE
        nowSedentaryReminderBean?.isOpen = tbSedentaryReminder.isChecked
        // Passing true saves and sends the reminder; passing false clears it from local storage
        // and from the device.
        setSedentaryReminder(tbSedentaryReminder.isChecked)
    }


    override fun initListener() {
        //监听点击事件
        setOnclick(tbSedentaryReminder, switchNotDisturb) {
            when (it.id) {
                R.id.tbSedentaryReminder -> tbSedentaryReminderView() //状态开关
                R.id.switchNotDisturb -> tbNotDisturb()  //状态免打扰
            }
        }
        setOnclickNoRepeat(cvSportsTarget, cvBloodPressureCalibration, llSelPeriod, llWeek) {
            when (it.id) {
                R.id.cvSportsTarget -> gotoSportsTargetPage()
                R.id.cvBloodPressureCalibration -> gotoBloodPressureCalibrationPage()
                R.id.llSelPeriod -> showR6SedentaryReminderDialog()
                R.id.llWeek -> showR6WeekDialog()
            }
        }

    }


    override fun createObserver() {

    }


    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                isNeedBackImg = true,
                titleResource = getString(R.string.hm_r6_1)
            )
        )
        // initWeek runs first so weekList is filled even when there is no device and
        // initSedentaryReminderData does nothing.
        initWeek()
        initSedentaryReminderData()//初始化久坐提醒数据
    }

    override fun layoutId(): Int {
        return R.layout.activity_health_monitoring
    }

}
