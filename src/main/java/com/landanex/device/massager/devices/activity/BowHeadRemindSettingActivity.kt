/*
 * Shows and edits the device's head-down reminder. onStart asks the view model to query the
 * device, and both LiveData answers redraw the two switches and the time and angle text from
 * userDeviceBean.mBowHeadRemindInfo. A tap on either switch sends both checked states together
 * with the stored time and angle, so the values the user did not touch go back as the device last
 * reported them.
 */
package com.landanex.device.massager.devices.activity

import android.os.Bundle
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.device.R
import com.landanex.device.databinding.ActivityWearBowHeadRemindSettingBinding
import com.landanex.device.massager.base.BaseControllerViewModel

/**
 * 低头提醒设置（设备详情“智能提醒设置”进入，jumpPage 8/13 的按摩仪）：进入时向设备查询低头提醒状态，
 * 切换提醒 / 智能提醒开关时把新状态发给设备，时间与角度沿用设备上报的值
 */
class BowHeadRemindSettingActivity :
    BaseControllerActivity<BaseControllerViewModel, ActivityWearBowHeadRemindSettingBinding>() {

    override fun layoutId(): Int = R.layout.activity_wear_bow_head_remind_setting

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        customToolBarBean.titleResource = getString(R.string.d_bow_head_1)
        // Clears the right-hand toolbar item for this page.
        customToolBarBean.rightResource = null
        setToolbar(customToolBarBean)
        // First draw uses whatever reminder info is already cached; the answer to onStart's query
        // redraws it.
        updateRemindView()
    }

    override fun initListener() {
        super.initListener()
        // A Switch flips its checked state before its click listener runs, so changeRemind reads
        // the new state of the tapped switch.
        setOnclickNoRepeat(mDatabind.switchBowHeadRemind, mDatabind.switchBowHeadRemindSmart) {
            changeRemind()
        }
    }

    override fun createObserver() {
        super.createObserver()
        // 设备的应答先记入设备的 mBowHeadRemindInfo，再通知页面
        mViewModel.liveDataQueryBowHeadRemindInfo.observe(this) { updateRemindView() }
        mViewModel.liveDataChangeBowHeadRemindStatus.observe(this) { updateRemindView() }
    }

    override fun onStart() {
        super.onStart()
        // Placed in onStart, so the state is queried again each time the page comes back to the
        // foreground.
        mViewModel.queryBowHeadRemindInfo()
    }

    private fun changeRemind() {
        // Without cached info nothing is sent, and the tapped switch keeps its new look until a
        // later update redraws it.
        val info = mViewModel.userDeviceBean?.mBowHeadRemindInfo ?: return
        mViewModel.changeBowHeadRemindStatus(
            mDatabind.switchBowHeadRemind.isChecked,
            mDatabind.switchBowHeadRemindSmart.isChecked,
            info.time,
            info.angle
        )
    }

    private fun updateRemindView() {
        val info = mViewModel.userDeviceBean?.mBowHeadRemindInfo ?: return
        mDatabind.switchBowHeadRemind.isChecked = info.switchState
        mDatabind.switchBowHeadRemindSmart.isChecked = info.smart
        // The format arguments are time then angle, and their order must match the placeholders of
        // d_bow_head_4.
        mDatabind.tvBowHeadRemindTime.text = getString(R.string.d_bow_head_4, info.time, info.angle)
    }
}
