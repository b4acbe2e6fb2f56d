/*
 * Serves as a debug screen for a neck pain device. Buttons and the shared edtData field are turned
 * into JSON or bean arguments for the view model's mDeviceControl. Replies come back as LiveData
 * events, and observers write them into TextViews or toasts. sendCmd shows a loading indicator
 * that the reply or exception observers dismiss. liveDataUpgradeVisibility and
 * liveDataUpgradeProgress drive the OTA ProgressBar, and a firmware file picked in
 * DebugFileListActivity returns through onActivityResult to start an upgrade.
 */
package com.landanex.device.newStructure.activity.pain

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.u0_2
import com.landanex.business.enums.UpgradeStateType
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.R
import com.landanex.device.databinding.ActivityPainDebugBinding
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.activity.DebugFileListActivity
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.DebugNeckPainDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.dataConversion.bean.AboutDeviceInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeviceNameBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetModeIdCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTypeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayIndexBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayLimitStateBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayStateBean
import com.landanex.device.newStructure.activity.base.BaseDeviceNativeControlActivity
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory
import com.landanex.device.newStructure.viewmodel.pain.BasePainDeviceControlViewModel
import java.io.File
import kotlinx.coroutines.delay

class DebugPainDeviceControlActivity :
    BaseDeviceNativeControlActivity<DebugNeckPainDeviceControl, BasePainDeviceControlViewModel<DebugNeckPainDeviceControl>, ActivityPainDebugBinding>() {

    var communicationFragment: Fragment? = null
    var offLineDataCurrentFrameIndex = 0
    var offLineDataTotalFrameNum = 0
    var packageIndex = 0
    var stateFragment: Fragment? = null
    var totalIndex = 0

    override fun layoutId(): Int = R.layout.activity_pain_debug

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initIntentData() {
        super.initIntentData()
        // Throws if deviceId is null. userDeviceBean stays null when the manager has no device
        // with that id. It is assigned before initDeviceFunction runs.
        mViewModel.userDeviceBean =
            DeviceBusinessManager.getDeviceById(deviceId!!)?.deviceInfo
        mViewModel.initDeviceFunction()
    }


    /**
     * The factory builds a raw BasePainDeviceControlViewModel, and generic arguments are erased at
     * runtime, so the cast cannot be checked. ViewModelProvider hands back the same instance for
     * this activity's store, so a recreated activity keeps the same view model.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createViewModel(): BasePainDeviceControlViewModel<DebugNeckPainDeviceControl> {
        return ViewModelProvider(
            this,
            DeviceViewModelFactory()
        )[BasePainDeviceControlViewModel::class.java] as BasePainDeviceControlViewModel<DebugNeckPainDeviceControl>
    }

    /** 获取设备名称 */
    override fun handleGetDeviceNameLiveData(it: CommonDataEvent<DeviceNameBean>) {
        // The text is set before super runs, while the V2 handler below sets it after super. Both
        // throw if the event carries no data.
        findViewById<TextView>(R.id.tvDeviceName).text = it.data!!.data.name
        super.handleGetDeviceNameLiveData(it)
    }

    /** 获取设备名称 */
    override fun handleGetDeviceNameV2LiveData(it: CommonDataEvent<DeviceNameBean>) {
        super.handleGetDeviceNameV2LiveData(it)
        findViewById<TextView>(R.id.tvDeviceName).text = it.data!!.data.name
    }

    /**
     * This is switched on in onActivityResult and off once OTA progress reaches its total. It is
     * lazy, so it is created on first use by either the observer or a setter.
     */
    val liveDataUpgradeVisibility by lazy {
        MutableLiveData<Boolean>()
    }
    /**
     * Holds a whole-number percentage computed in the otaUpgradeInfoLiveData observer.
     */
    val liveDataUpgradeProgress by lazy {
        MutableLiveData<Int>()
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()

        mViewModel.queryBtMacAddressLiveData.observe(this) {
            findViewById<TextView>(R.id.tvBtMac).text = it.data!!.data.macAddress.toString()
        }

        // A heartbeat event also fills these three fields below, so the status shown is whichever
        // of the two events arrived last.
        mViewModel.queryBtStatusLiveData.observe(this) {
            findViewById<TextView>(R.id.tvBtConnectStatus).text =
                if (it.data!!.data.btConnectStatus == 1) "已连接" else "已断开"
            findViewById<TextView>(R.id.tvStreamMediaStatus).text =
                if (it.data!!.data.streamMediaStatus == 1) "播放" else "停止"
            findViewById<TextView>(R.id.tvLocalMediaStatus).text =
                if (it.data!!.data.localMediaStatus == 1) "播放" else "停止"
        }

        mViewModel.heartBeatLiveData.observe(this) {
            findViewById<TextView>(R.id.tvMediaVolume).text = it.data!!.data.mediaVolume.toString()
            // Only modes 0, 1 and 2 are mapped. Any other value leaves tvMusicPlayMode showing its
            // previous text.
            when (it.data!!.data.musicPlayMode) {
                0 -> {
                    findViewById<TextView>(R.id.tvMusicPlayMode).text = "单曲播放"
                }

                1 -> {
                    findViewById<TextView>(R.id.tvMusicPlayMode).text = "顺序播放"
                }

                2 -> {
                    findViewById<TextView>(R.id.tvMusicPlayMode).text = "随机播放"
                }
            }

            findViewById<TextView>(R.id.tvMusicPlayLastMin).text =
                it.data!!.data.musicPlayLastMin.toString()
            findViewById<TextView>(R.id.tvLocalMusicIndex).text =
                it.data!!.data.localMusicIndex.toString()
            findViewById<TextView>(R.id.tvBtConnectStatus).text =
                if (it.data!!.data.btConnectStatus == 1) "已连接" else "已断开"
            findViewById<TextView>(R.id.tvStreamMediaStatus).text =
                if (it.data!!.data.streamMediaStatus == 1) "播放" else "停止"
            findViewById<TextView>(R.id.tvLocalMediaStatus).text =
                if (it.data!!.data.localMediaStatus == 1) "播放" else "停止"
            // Comparing with true also covers a null status, which shows as unlimited.
            findViewById<TextView>(R.id.tvMusicLimitState).text =
                if (it.data!!.data.musicLimitStatus == true) "限制" else "不限制"

        }

        mViewModel.deviceRunLogInfoLiveData.observe(this) {
            findViewById<TextView>(R.id.tvSysRunTime).text =
                it.data!!.data.sysRunTotalTime.toString()
            findViewById<TextView>(R.id.tvPowerOnCount).text =
                it.data!!.data.powerOnCount.toString()
        }

        mViewModel.setVoiceStateLiveData.observe(this) {
            findViewById<TextView>(R.id.tvMediaVolume).text = it.data!!.data.level.toString()
        }

        mViewModel.otaUpgradeInfoLiveData.observe(this) {
            val upgradeProgress = it.data!!.data.progress
            // Worked example: current 30 and total 120 give 3000.0 / 120 = 25, so the bar is set
            // to 25. The multiply by 100.0 makes the division floating point, so a small current
            // does not truncate to 0 before scaling.
            liveDataUpgradeProgress.value =
                (upgradeProgress.current * 100.0 / upgradeProgress.total).toInt()
            // Only an exact match hides the bar. A final report whose current never equals total
            // leaves it visible.
            if (upgradeProgress.current == upgradeProgress.total) {
                liveDataUpgradeVisibility.value = false
            }
        }

        mViewModel.deviceVersionInfoLiveData.observe(this) {
            findViewById<TextView>(R.id.tvHardVersion).text = it.data!!.data.hardVersion
            findViewById<TextView>(R.id.tvFirmwareVersion).text =
                it.data!!.data.firmwareVersionInfo
            findViewById<TextView>(R.id.tvDeviceModel).text = it.data!!.data.deviceModel
            findViewById<TextView>(R.id.tvProtocolVersion).text = it.data!!.data.protocolVersion
        }

        liveDataUpgradeVisibility.observe(this) {
            if (it) {
                findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            } else {
                findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            }
        }

        liveDataUpgradeProgress.observe(this) {
            findViewById<ProgressBar>(R.id.progress).progress = it
        }


        // On a successful unbind, the device control is told through setUnBind. On failure, only a
        // toast is shown and the activity stays open.
        mViewModel.liveDataUnbindDeviceResult.observe(this){
            dismissLoading()
            if (it.isSuccess){
                mViewModel.mDeviceControl?.setUnBind()
            }else{
                showToast(getString(R.string.exdevice_normal_2))
            }
        }

        // handleUnbindLiveData closes this screen, so nothing after this event updates the views.
        mViewModel.deviceUnbindLiveData.observe(this) {
            dismissLoading()
            handleUnbindLiveData(it)
        }

        mViewModel.deviceBatteryInfoLiveData.observe(this) {
            dismissLoading()
            val sb = StringBuilder()
            sb.append("电量信息：").appendLine().apply {
                append("百分比：${(it.data?.data)?.level}").appendLine()
                // A missing status falls back to -1, which getBatteryStatus maps to "无". A missing
                // level prints as "null" in the text.
                append("状态：${getBatteryStatus((it.data?.data)?.status ?: -1)}")
            }
            findViewById<TextView>(R.id.tvDeviceBatteryInfo)?.text = sb.toString()
        }

        mViewModel.setPulseModeLiveData.observe(this) {
            dismissLoading()
            showToast("脉冲模式：${it.data?.data?.modeId}")
        }

        mViewModel.setPulseLevelLiveData.observe(this) {
            dismissLoading()
            // A level of 0 means massage is off. A null level goes to the else branch and shows
            // "null" as the gear.
            if (it.data?.data?.level == 0) {
                showToast("按摩关闭")
            } else {
                showToast("按摩档位：${it.data?.data?.level}")
            }
        }

        mViewModel.setChiropracticTimeLiveData.observe(this) {
            dismissLoading()
            showToast("按摩时间：${it.data?.data?.min}")
            findViewById<TextView>(R.id.tvTimer).text = it.data!!.data.min.toString()
        }

        mViewModel.setHotCompressLevelsLiveData.observe(this) {
            dismissLoading()
            // Only the first entry of levelList is reported. Both an empty list and a null list
            // show the unsupported toast. A null first entry gives "热敷档位：null".
            it.data?.data?.levelList?.apply {
                if (isNotEmpty()) {
                    if (this[0]?.level == 0) {
                        showToast("热敷关闭")
                    } else {
                        showToast("热敷档位：${this[0]?.level}")
                    }
                } else {
                    showToast("功能不支持")
                }
            } ?: showToast("功能不支持")
        }

        /**设置声音状态*/
        mViewModel.setVoiceStateLiveData.observe(this) {
            dismissLoading()
            if ((it.data!!.data).state == 1) {
                showToast("音量关闭")
            } else {
                showToast("音量挡位：${it.data!!.data.level}")
            }
        }

        mViewModel.setAmbientLightLevelLiveData.observe(this) {
            dismissLoading()
            // Any non-zero level is reported only as "on", without the level value.
            if ((it.data!!.data).level == 0) {
                showToast("氛围灯关闭")
            } else {
                showToast("氛围灯打开")
            }
        }

        // Every failed command ends here. The loading indicator is dismissed, and the event data
        // and message are written to tvError.
        mViewModel.handleExceptionLiveData.observe(this) {
            dismissLoading()
            findViewById<TextView>(R.id.tvError)?.text = "${it.data?.data}\nerror:${it.message}"
            showToast("命令失败:${it?.message}")
        }
    }

    private fun getBatteryInfo() {
        mViewModel.mDeviceControl?.getBatteryInfo()
    }

    /**
     * The event data is not read. Any unbind event shows the success text and finishes the
     * activity.
     */
    private fun handleUnbindLiveData(it: CommonDataEvent<AboutDeviceInfoBean>) {
        showToast(getString(R.string.exdevice_normal_1))
        finish()
    }

    override fun initListener() {
        super.initListener()

        findViewById<Button>(R.id.btnQueryBtMacAddress).setOnClickListener {
            mViewModel.mDeviceControl?.getBtMacAddress()
        }

        findViewById<Button>(R.id.btnStopCycleHeartBeat).setOnClickListener {
            mViewModel.mDeviceControl?.stopLoopHeartBeat()
        }

        findViewById<Button>(R.id.btnStartMusicPlayLimit).setOnClickListener {
        }
        findViewById<Button>(R.id.btnStopMusicPlayLimit).setOnClickListener {
        }

        findViewById<Button>(R.id.btnSetMusicLimit).setOnClickListener {
            val inputValueStr = findViewById<EditText>(R.id.edtData).text.toString()
            if (StringUtils.isNotEmpty(inputValueStr)) {
                // Input must be two integers separated by "|", as in "1|1". Other input does
                // nothing.
                val list = inputValueStr.split("|")
                if (list.size == 2 && list.all { it.toIntOrNull() != null }) {
                    MusicPlayLimitStateBean(list[0].toInt(), list[1].toInt())
                }

            } else {
                showToast("请输入参数，例如【1|1】")
            }
        }

        findViewById<Button>(R.id.btnStartCycleHeartBeat).setOnClickListener {
            mViewModel.mDeviceControl?.startLoopHeartBeat("")
        }

        findViewById<Button>(R.id.btnStartSingleHeartBeat).setOnClickListener {
            mViewModel.mDeviceControl?.sendSingleHeartBeat()
        }

        findViewById<Button>(R.id.btnQueryBtStatus).setOnClickListener {
            mViewModel.mDeviceControl?.getBtStatus()
        }

        // The MAC address is read back from tvBtMac, which is filled by the
        // queryBtMacAddressLiveData observer, so btnQueryBtMacAddress has to succeed first.
        findViewById<Button>(R.id.btnBtConnect).setOnClickListener {
            val mac = findViewById<TextView>(R.id.tvBtMac).text.toString()
            if (StringUtils.isNotEmpty(mac)) {
                mViewModel.mDeviceControl?.pair(mac)
            } else {
                showToast("请先查询经典蓝牙地址信息")
            }
        }

        findViewById<Button>(R.id.btnMediaModeControl).setOnClickListener {
            val mediaMode = findViewById<EditText>(R.id.edtData).text.toString()
            // Empty input is ignored with no hint. Otherwise the input must be two integers split
            // by "|", such as "1|0", or the hint toast is shown.
            if (StringUtils.isNotEmpty(mediaMode)) {
                val dataList = mediaMode.split("|")
                if (dataList.size == 2 && dataList.all { it.toIntOrNull() != null }) {
                    MusicPlayStateBean(dataList[0].toInt(), dataList[1].toInt())
                } else {
                    showToast("请输入参数，播放模式|播放控制，例如【1|0】")
                }
            }
        }

        /**设置音乐播放序号*/
        findViewById<Button>(R.id.btnMediaIndex).setOnClickListener {
            val mediaIndex = findViewById<EditText>(R.id.edtData).text.toString()
            if (mediaIndex.toIntOrNull() != null) {
                // Non-numeric input gets the hint, as empty input does.
                MusicPlayIndexBean(mediaIndex.toInt())
            } else {
                showToast("请输入参数，音乐索引，例如【1】")
            }
        }


        findViewById<Button>(R.id.btnOTAUpgrade).setOnClickListener {
            // Unlike the file-picker path in onActivityResult, this does not set
            // liveDataUpgradeVisibility to true. The progress observer still updates the bar's
            // value.
            val upgradeProgressInfoBean = UpgradeProgressInfoBean()
            upgradeProgressInfoBean.result.stateCode=UpgradeStateType.STATE_TYPE_UPGRADING.code
            upgradeProgressInfoBean.result.stateMsg=UpgradeStateType.STATE_TYPE_UPGRADING.desc
            upgradeProgressInfoBean.filePath = "/sdcard/Android/data/com.king.skg.test/files/SKG_T7-1_AF_1V0_#F7C5.bin"
            mViewModel.mDeviceControl?.otaUpgrade(GsonUtils.toJson(upgradeProgressInfoBean))
        }

        findViewById<Button>(R.id.btnQueryBtName).setOnClickListener {
            val type = findViewById<EditText>(R.id.edtData).text.toString()
            // The type is sent as an integer: input "1" becomes SetTypeCommonBean(1), which is
            // serialized with GsonUtils before the call.
            if (type.toIntOrNull() != null) {
                val setTypeCommonBean = SetTypeCommonBean(type.toInt())
                mViewModel.mDeviceControl?.getBluetoothNameV2(GsonUtils.toJson(setTypeCommonBean))
            } else {
                showToast("请输入参数，蓝牙类型，例如【1】")
            }
        }

        findViewById<Button>(R.id.btnSetTimer).setOnClickListener {
            var time = findViewById<EditText>(R.id.edtData).text.toString()
            // Input "30" sends SetTimeCommonBean(30). The reply goes to
            // setChiropracticTimeLiveData, which writes the minutes into tvTimer.
            if (time.toIntOrNull() != null) {
                val setTypeCommonBean = SetTimeCommonBean(time.toInt())
                mViewModel.mDeviceControl?.setChiropracticTime(GsonUtils.toJson(setTypeCommonBean))
            } else {
                showToast("请输入参数，时间(分钟)，例如【30】")
            }
        }

        findViewById<Button>(R.id.btnGetVersionInfo).setOnClickListener {
            mViewModel.mDeviceControl?.getVersionInfo()
        }

        findViewById<Button>(R.id.btnSendCmd).setOnClickListener {
            // The command is sent only when AntiShakeUtils.isFastClick() returns true. Otherwise
            // the tap does nothing.
            if (AntiShakeUtils.isFastClick()) {
                sendCmd(findViewById<EditText>(R.id.cmdText).text.toString())
            }
        }

    }

    /**
     * Maps the device's battery status code to display text. Codes 0 to 3 have labels, and any
     * other code, including the -1 fallback, gives "无".
     */
    private fun getBatteryStatus(status: Int): String {
        return when (status) {
            0 -> "正常"
            1 -> "充电中"
            2 -> "充电满"
            3 -> "低电量"
            else -> "无"
        }
    }

    /**
     * Pairs the startActivityForResult call in skipFirmwareFileListActivity with the check in
     * onActivityResult.
     */
    private val REQUEST_CODE_FIRMWARE = 1986

    /**
     * Loading is shown before any command. The observers dismiss it when a reply or an exception
     * event arrives. The early returns in "0" and any unmatched command text dismiss it here, as
     * no reply comes for them.
     */
    private fun sendCmd(cmd: String) {
        showLoading("")
        when (cmd) {
            "0" -> {
                // Dismisses loading and returns when there is no user device or no bound local
                // device for its MAC.
                val userDeviceBean = mViewModel.userDeviceBean ?: run { dismissLoading(); return }
                val localDevice = DeviceHelper.getBoundDevice(userDeviceBean.deviceMac)
                    ?: run { dismissLoading(); return }
                mViewModel.unBindDevice(localDevice)
            }

            "1" -> {
                var betOpenBean = CommBusinessDataParse(cmd, GsonUtils.fromJson("{\"modeId\":1}", SetModeIdCommonBean::class.java))
                // modeId is read as hexadecimal and written back in decimal. "1" and "2" stay the
                // same, but a value such as "1A" would become "26".
                betOpenBean.data.modeId = betOpenBean.data.modeId.toInt(16).toString()
                mViewModel.mDeviceControl?.setPulseMode(GsonUtils.toJson(betOpenBean.data))
                // The second mode is sent 2000 ms later from a coroutine started through the view
                // model's launch. Each reply reaches setPulseModeLiveData, and the first reply
                // already dismisses loading.
                mViewModel.launch {
                    delay(2000)
                    betOpenBean = CommBusinessDataParse(cmd, GsonUtils.fromJson("{\"modeId\":2}", SetModeIdCommonBean::class.java))
                    betOpenBean.data.modeId = betOpenBean.data.modeId.toInt(16).toString()
                    mViewModel.mDeviceControl?.setPulseMode(GsonUtils.toJson(betOpenBean.data))
                }
            }

            "2" -> {
                mViewModel.mDeviceControl?.setChiropracticTime("{\"min\":5}")
            }

            "3" -> {
                // Level 0 is sent first, then level 2 after 2000 ms. The observer reports the
                // first reply as massage off and the second as gear 2.
                mViewModel.mDeviceControl?.setPulseLevel("{\"level\":0}")
                mViewModel.launch {
                    delay(2000)
                    mViewModel.mDeviceControl?.setPulseLevel("{\"level\":2}")
                }
            }

            "4" -> {
                // Only wayId 1 is addressed. Heat is set to level 0 first, then to level 3 after
                // 2000 ms.
                mViewModel.mDeviceControl?.setHotCompressLevels("{\"levelList\":[{\"level\":0,\"wayId\":1}]}")
                mViewModel.launch {
                    delay(2000)
                    mViewModel.mDeviceControl?.setHotCompressLevels("{\"levelList\":[{\"level\":3,\"wayId\":1}]}")
                }
            }

            "5" -> {
                // Turns the ambient light on, then off after 2000 ms.
                mViewModel.mDeviceControl?.setLampLevel("{\"level\":1}")
                mViewModel.launch {
                    delay(2000)
                    mViewModel.mDeviceControl?.setLampLevel("{\"level\":0}")
                }
            }

            "6" -> {
                // State 1 with level "0" is sent first, then state 0 with level "3" after 2000 ms.
                // The level is sent as a JSON string here, not a number.
                mViewModel.mDeviceControl?.setVoiceState("{\"state\":1,\"level\":\"0\"}")
                mViewModel.launch {
                    delay(2000)
                    mViewModel.mDeviceControl?.setVoiceState("{\"state\":0,\"level\":\"3\"}")
                }
            }


            "7" -> {
                // The reply reaches deviceBatteryInfoLiveData, which fills tvDeviceBatteryInfo and
                // dismisses loading.
                mViewModel.mDeviceControl?.getBatteryInfo()
            }

            else -> {
                dismissLoading()
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result uses the same "file_path_extra" key that skipFirmwareFileListActivity uses
        // for the request.
        val path = data?.getStringExtra("file_path_extra")
        // An upgrade starts only when there is a path, the request code matches and the result is
        // OK. A cancelled picker changes nothing.
        if (path != null && requestCode == REQUEST_CODE_FIRMWARE && resultCode == RESULT_OK) {
            // The bar is shown before the upgrade call, so early progress events land on a visible
            // bar.
            liveDataUpgradeVisibility.value = true
            val upgradeProgressInfoBean = UpgradeProgressInfoBean()
            upgradeProgressInfoBean.filePath = path
            mViewModel.mDeviceControl?.otaUpgrade(GsonUtils.toJson(upgradeProgressInfoBean))
        }
    }

    /**
     * Opens DebugFileListActivity only when u0_2.h() returns true. The list path is u0_2.g()
     * followed by SKG and then FirmwareSleepList, and the picker is restricted to files with the
     * "bin" suffix. When u0_2.h() returns false, it shows a toast instead.
     */
    private fun skipFirmwareFileListActivity() {
        if (u0_2.h()) {
            val sdcardPath = u0_2.g()
            val fileListPath =
                "${sdcardPath}${File.separator}SKG${File.separator}FirmwareSleepList"
            val intent = Intent(this, DebugFileListActivity::class.java).apply {
                putExtra("file_path_extra", fileListPath)
                putExtra("file_suffix_extra", "bin")
                putExtra("key_title", "OTA文件列表")
            }
            startActivityForResult(intent, REQUEST_CODE_FIRMWARE)
        } else {
            showToast("SDCard not Enable")
        }
    }

}
