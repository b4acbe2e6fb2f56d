/*
 * Shows a timed progress bar while the user profile loads, then opens PerfectProfileActivity.
 * initView requests the profile for the self role, starts the progress loop and sends a detection
 * count event. createObserver copies a loaded profile into UserInfoUtils and sets the load flags.
 * LooperHandler advances the bar and, at 100, waits for those flags before going on.
 * onActivityResult passes the profile page's close flag back to the caller and finishes.
 */
package com.landanex.device.massager.devices.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.ProgressBar
import com.blankj.utilcode.util.f1
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.bean.UserProfileBean
import com.landanex.common.ext.parseState
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.databinding.ActivityLoadPersonalinfoBinding
import com.landanex.device.massager.devices.viewmodel.LoadPersonalInfoViewModel
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.enums.DeviceCustomIntentPutCode
import com.landanex.device.massager.enums.RoleType
import java.lang.ref.WeakReference

/**
 * 加载个人档案界面
 * */
class LoadPersonalInfoActivity :
    BaseControllerActivity<LoadPersonalInfoViewModel, ActivityLoadPersonalinfoBinding>() {
    /**
     * These are the what codes for the progress messages. 110 advances the bar and 666 marks
     * completion.
     */
    private val LOAD_ONGOING_CODE = 110
    private val LOAD_COMPLETE_CODE = 666

    /**
     * 当前进度
     */
    private var currProgress = 0

    /**
     * 显示加载进度
     */
    private lateinit var mHandler: LooperHandler

    /**
     * 获取个人信息是否失败
     */
    internal var isPersonalInfoError = false

    /**
     * 个人信息请求是否已成功返回
     */
    private var isProfileLoaded = false

    /**
     * 是否是空的档案 true 是、false 完善过
     * */
    internal var isPersonalInfoEmpty = true

    /**
     * 请求参数
     * */
    internal var requestParams = UserProfileBean()

    /**
     * 检测角色类型
     */
    var role by extraAct("key_detection_role", RoleType.ROLE_TYPE_SELF.ordinal)

    /**
     * 是否是从弹窗进入检测 true-是，false-否
     */
    var isDetectionFromDialog by extraAct("key_is_detection_from_dialog", false)

    /**
     * 是否是更新个人信息
     */
    var isUpdatePersonalInfo by extraAct(DeviceCustomIntentPutCode.IS_UPDATE_PERSONAL_INFO_INTENT_PUT_CODE.nameStr, false)

    override fun showMsg(type: Int, flag: Boolean) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The Handler has no looper argument, so it binds to the looper of the thread running
        // initView.
        mHandler = LooperHandler(this)
        // Only the self role fetches a profile. Other roles never set isProfileLoaded, and
        // LOAD_COMPLETE does not wait for it in that case.
        if (role == RoleType.ROLE_TYPE_SELF.ordinal){
            mViewModel.getUserProfile()
        }
        start()
        val databean = mViewModel.userDeviceBean
        if (databean != null) {
            val isWithScore : String
            val roles : String
            // This maps to the event codes. Entry from a dialog gives isWithScore "1" and roles
            // "0". Otherwise self gives roles "1", other gives "2" and any other role gives "0",
            // each with isWithScore "0".
            if (isDetectionFromDialog){
                isWithScore = "1"
                roles = "0"
            }else{
                when(role){
                    RoleType.ROLE_TYPE_SELF.ordinal ->{
                        roles = "1"
                        isWithScore = "0"
                    }
                    RoleType.ROLE_TYPE_OTHER.ordinal ->{
                        roles = "2"
                        isWithScore = "0"
                    }
                    else ->{
                        roles = "0"
                        isWithScore = "0"
                    }
                }
            }
            val version = databean.deviceVersionInfo
            // The event is sent only when both the device bean and its version info are non-null.
            if (version != null) {
                DataAcquisitionUtil.instance.postureDetectionCountEvent(
                    isWithScore,
                    databean.bluetoothName,
                    version.softwareVersion,
                    databean.deviceClass,
                    f1.Q0(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"),
                    roles
                )
            };
        };
    }

    override fun initListener() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_load_personalinfo
    }

    override fun createObserver() {
        mViewModel.userProfileResult.observe(this) { resultState ->
            parseState(resultState, {
                // This is set before the null check, so a success with no profile still ends the
                // wait in LooperHandler.
                isProfileLoaded = true
                it?.profile?.let { profile ->
                    if (StringUtils.isNotEmpty(profile.birth)) {
                        val age = DateUtils.parseToString(
                            profile.birth,
                            "yyyy-MM-dd",
                            "yyyy"
                        )
                            .toInt()
                        // Age counts only the year: the birth year is subtracted from the current
                        // year, and month and day are ignored.
                        val year = DateUtils.getYear()
                        UserInfoUtils.get().age = (year - age)
                        UserInfoUtils.get().birthday = profile.birth
                    }
                    UserInfoUtils.get().sex = profile.sex
                    UserInfoUtils.get().weight = profile.weight
                    UserInfoUtils.get().height = profile.height
                    UserInfoUtils.get().job = profile.job
                    isPersonalInfoEmpty = profile.checkNotEmpty()
                    if (role == RoleType.ROLE_TYPE_SELF.ordinal) {
                        // For the self role the loaded profile replaces the empty UserProfileBean,
                        // and it is later sent to PerfectProfileActivity.
                        requestParams = profile
                    }
                }
            }, {
                // The error flag stops LOAD_COMPLETE from navigating. Closing the dialog then
                // finishes this page.
                isPersonalInfoError = true
                showFailureDialog(it.errorMsg)
            })
        }
    }

    /**
     * 显示失败弹窗，点击后关闭界面
     */
    internal fun showFailureDialog(text: String) {
        DialogUtils.showDialogTip(
            this,
            content = "\n$text\n",
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    finish()
                }
            }
        )
    }

    /**
     * 开始加载进度
     */
    private fun start() {
        // The first step carries currProgress (0). Each later step adds 10 every 100 ms, so the
        // bar reaches 100 after ten steps, about one second.
        val message = Message.obtain()
        message.what = LOAD_ONGOING_CODE
        message.arg1 = currProgress
        mHandler.sendMessage(message)
    }

    /**
     * The role, the entry source, the profile, the empty flag and the update flag are all
     * forwarded. The reply comes back in onActivityResult under OPEN_PERFECT_PROFILE_REQUEST_CODE.
     */
    private fun goToPerfectProfile() {
        val intent = Intent(
            this,
            PerfectProfileActivity::class.java
        ).apply {
            putExtra("key_bluetooth_mac",bleMac)
            putExtra("key_detection_role",role)
            putExtra("key_is_detection_from_dialog",isDetectionFromDialog)
            putExtra("key_detection_personal_profile", requestParams)
            putExtra("key_personal_profile_is_empty", isPersonalInfoEmpty)
            putExtra(DeviceCustomIntentPutCode.IS_UPDATE_PERSONAL_INFO_INTENT_PUT_CODE.nameStr, isUpdatePersonalInfo)
        }
        startActivityForResult(
            intent,
            ActivityRequestCode.OPEN_PERFECT_PROFILE_REQUEST_CODE.code
        )
    }

    private class LooperHandler(activity: LoadPersonalInfoActivity) : Handler() {
        /**
         * The activity is held weakly, so queued messages don't keep a destroyed activity alive.
         * Messages are dropped once it has been collected.
         */
        private val activityWeakReference: WeakReference<LoadPersonalInfoActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            activityWeakReference.get()?.apply{
                when(msg.what) {
                    LOAD_ONGOING_CODE -> {
                        findViewById<ProgressBar>(R.id.progressBar).progress = msg.arg1
                        // Progress 90 schedules 100. At 100, no further step is scheduled and
                        // completion is posted instead.
                        if (msg.arg1 < 100){
                            val message = Message.obtain()
                            message.what = LOAD_ONGOING_CODE
                            message.arg1 = msg.arg1 + 10
                            this@LooperHandler.sendMessageDelayed(message,100)
                        }else{
                            val message = Message.obtain()
                            message.what = LOAD_COMPLETE_CODE
                            sendMessage(message)
                        }
                    }
                    LOAD_COMPLETE_CODE ->{
                        if (!isPersonalInfoError) {
                            // For the self role it polls every 100 ms until the profile result
                            // arrives. A failure stops the polling through isPersonalInfoError.
                            if (role == RoleType.ROLE_TYPE_SELF.ordinal && !isProfileLoaded) {
                                // A copy is posted because the message being handled is recycled
                                // by the looper after dispatch.
                                this@LooperHandler.sendMessageDelayed(Message.obtain(msg), 100)
                            } else {
                                goToPerfectProfile()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ActivityRequestCode.OPEN_PERFECT_PROFILE_REQUEST_CODE.code -> {
                // The close flag is forwarded only when the profile page returned RESULT_OK with
                // it set to true. In every case this page finishes.
                if (resultCode == RESULT_OK && data?.getBooleanExtra("key_is_close_window", false) == true) {
                    setResult(
                        RESULT_OK,
                        Intent().putExtra("key_is_close_window", true)
                    )
                }
                finish()
            }
        }
    }

    /**
     * This also stops the completion polling, which otherwise keeps reposting while the profile is
     * missing.
     */
    override fun onDestroy() {
        super.onDestroy()
        //移除消息回调，防止内存引用而无法被回收的问题
        mHandler.removeCallbacksAndMessages(null)
    }
}
