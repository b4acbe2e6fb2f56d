/*
 * Drives the account-cancellation screen, where a debounced Continue button asks the view model to
 * unsubscribe and an observer on the unsubscribe result either tears down local state or reports
 * the error. The stored device-use reminder is read into oldRemindEvent in initView, and it must
 * be loaded before a success result arrives or its cloud and local schedules are not removed. On
 * success the teardown runs in a fixed order: reminders, then a connection-state broadcast, then
 * the sign-out call.
 */
package com.landanex.user.activity

import android.os.Bundle
import androidx.activity.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.r6.event.ConnectStateEvent
import com.landanex.business.bean.LocalDeviceUseRemindBean
import com.landanex.business.utils.DeviceUseRemindUtil
import com.landanex.business.utils.LoginOutUtil
import com.landanex.business.viewmodel.DeviceUseRemindViewModel
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.enums.LoginOutType
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.HealthPlanRemindUtil
import com.landanex.common.widget.button.ButtonView
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.user.R
import com.landanex.user.databinding.ActivityUnsubscribeBinding
import com.landanex.user.viewmodel.request.ConfirmLogoutViewModel

/**
 * Account cancellation confirmation. Continue requests the unsubscribe. Only on success does it
 * clear reminders and sign out with the cancel-account type.
 */
class ConfirmLogoutActivity : TopBarBaseActivity<ConfirmLogoutViewModel, ActivityUnsubscribeBinding>() {

    private val confirmLogoutViewModel: ConfirmLogoutViewModel by viewModels()
    private val mDeviceUseRemindViewModel: DeviceUseRemindViewModel by viewModels()
    /**
     * Filled once in initView from the stored reminder JSON. When it is null, clearLocalReminders
     * skips the device-reminder step and clears only the health-plan schedule.
     */
    private var oldRemindEvent: LocalDeviceUseRemindBean?=null

    /**
     * Reminder cleanup runs only after the unsubscribe request succeeds.
     */
    private fun ClickContinue() {
        mViewModel.ConfirmUnsubscribe()
    }

    /**
     * Closes the cloud-side reminder through the remind view model, deletes the local schedule by
     * its local id, and then blanks the stored record; the health-plan schedule is cleared whether
     * or not a device reminder existed.
     */
    private fun clearLocalReminders() {
        oldRemindEvent?.let {
            //关闭
            mDeviceUseRemindViewModel.closeDeviceUseRemind(it.cloudEventId)
            //删除
            DeviceUseRemindUtil.deleteSchedule(it.localEventId)
            // Overwriting with an empty string drops the stored record, so a later initView finds
            // no reminder to clean up.
            DeviceUseRemindUtil.setLocalDeviceUsrRemind("")
        }
        //清除健康计划闹钟本地提醒
        HealthPlanRemindUtil.clearSchedule()
    }

    override fun createObserver() {
        // On success, shows a toast, clears reminders and then signs out. On failure, uploads an error record with
        // the code and message, and shows the message.
        confirmLogoutViewModel.unsubscribeLiveViewModel.observe(this) {
            parseState(it,{
                showToast(getString(R.string.d_panel_connect_37))
                // Reminder cleanup is started before logoutClean, so the close request for the
                // cloud reminder is issued while the session is still active.
                clearLocalReminders()
                logoutClean()
            },{ err->
                BuriedErrorMsgUtils.apply {
                    uploadUserLogOutErrorMsg(err.errCode.toString(),BuriedErrorMsgType.TYPE_ERROR_10011.desc,printMethodPath()+"："+err.errorMsg)
                }
                showToast(err.errorMsg)
            })
        }
    }

    private fun logoutClean() {
        // Broadcast on the "connect_r6_state" key so subscribers to that channel receive the new
        // connection state before sign-out begins.
        val event=ConnectStateEvent(3)
        LiveEventBus.get<ConnectStateEvent>("connect_r6_state").post(event)

        // Passing the cancel-account type lets LoginOutUtil tell this path apart from an ordinary
        // logout.
        LoginOutUtil.logOut(type = LoginOutType.TYPE_CANCEL_ACCOUNT.type)
    }

    override fun initListener() {
        // setOnclickNoRepeat drops rapid repeat taps, so one press sends a single unsubscribe
        // request.
        setOnclickNoRepeat(findViewById<ButtonView>(R.id.btnContinue)) {
            when(it.id){
                R.id.btnContinue->{
                    ClickContinue()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Ties the loading indicator to confirmLogoutViewModel's request state.
        addLoadingObserve(confirmLogoutViewModel)

        setToolbar(customToolBarBean = CustomToolBarBean(isNeedBackImg = true, titleResource = ""))

        // Registered as a lifecycle observer so the remind view model follows this activity's
        // lifecycle.
        lifecycle.addObserver(mDeviceUseRemindViewModel)

        //获取设备提醒
        oldRemindEvent = GsonUtils.fromJson<LocalDeviceUseRemindBean>(DeviceUseRemindUtil.getLocalDeviceUsrRemind(), LocalDeviceUseRemindBean::class.java)

    }

    override fun layoutId(): Int {
        return R.layout.activity_confirm_logout
    }


}
