/*
 * A debug screen for a sleep device. Buttons read their input from the single edtData box, usually
 * as two integers written "a|b". They wrap the values in parameter beans, serialize them with
 * GsonUtils and send the JSON through mViewModel.mDeviceControl. The device's replies come back as
 * LiveData events on the view model, and createObserver writes each one into TextViews. One
 * ProgressBar serves both the firmware upgrade and the offline-data sync, driven by
 * liveDataUpgradeVisibility and liveDataUpgradeProgress. The offline sync runs as a loop:
 * btnGetOffLineRecords requests the first packet, and each packet reply requests the next until
 * the frame count from the last offline-data query is reached.
 */
package com.landanex.device.newStructure.activity.sleep

import android.annotation.SuppressLint
import android.app.Activity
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
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.R
import com.landanex.device.databinding.ActivitySleepDebugBinding
import com.landanex.device.massager.devices.activity.DebugFileListActivity
import com.landanex.device.module.conversiondata.business.device.business.sleep.DebugSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.bean.QueryOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.SyncOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeviceNameBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTypeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayIndexBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayLimitStateBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayStateBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.DeviceRunLogType
import com.landanex.device.newStructure.activity.base.BaseDeviceNativeControlActivity
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory
import com.landanex.device.newStructure.viewmodel.sleep.BaseSleepDeviceControlViewModel

import java.io.File

/**
 * The generic arguments bind the base activity to DebugSleepDeviceControl, the sleep view model
 * typed on it, and the binding generated for activity_sleep_debug.
 */
class DebugSleepDeviceControlActivity :
    BaseDeviceNativeControlActivity<DebugSleepDeviceControl,
            BaseSleepDeviceControlViewModel<DebugSleepDeviceControl>, ActivitySleepDebugBinding>() {

    override fun layoutId(): Int = R.layout.activity_sleep_debug

    /**
     * True shows the shared progress bar and false hides it. It is set to true when an OTA upgrade
     * or an offline sync starts, and to false when either one finishes; the observer is registered
     * at the end of createObserver.
     */
    val liveDataUpgradeVisibility by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * The percentage pushed into the progress bar. The OTA observer and the offline sync observer
     * both write it, so only one of the two operations should run at a time.
     */
    val liveDataUpgradeProgress by lazy {
        MutableLiveData<Int>()
    }

    var stateFragment: Fragment? = null
    var communicationFragment: Fragment? = null

    /**
     * The packet index from the latest sync reply. The sync observer compares it with
     * offLineDataTotalFrameNum to decide whether to request another packet.
     */
    var offLineDataCurrentFrameIndex = 0
    /**
     * The frame count from the most recent offline-data query reply. The sync observer divides by
     * it and uses it to find the last packet, so a query must be answered before a sync starts.
     */
    var offLineDataTotalFrameNum = 0
    var packageIndex = 0
    var totalIndex = 0

    /**
     * onActivityResult checks this request code, so only a result from the firmware file list
     * starts an upgrade.
     */
    private val REQUEST_CODE_FIRMWARE = 1986

    /**
     * 跳转固件文件列表
     */
    private fun skipFirmwareFileListActivity() {
        // The file list opens only when u0_2.h() is true; otherwise a toast appears and nothing is
        // launched. The list receives the directory u0_2.g() followed by SKG/FirmwareSleepList,
        // the suffix bin, and a title.
        if (u0_2.h()) {
            //跳转传递文件路径，文件后缀
            startActivityForResult(
                Intent(this, DebugFileListActivity::class.java)
                    .putExtra(
                        "file_path_extra",
                        u0_2.g()
                                + File.separator
                                + "SKG"
                                + File.separator
                                + "FirmwareSleepList"
                    )
                    .putExtra("file_suffix_extra", "bin")
                    .putExtra("key_title", "OTA文件列表"),
                REQUEST_CODE_FIRMWARE
            )
        } else {
            showToast("SDCard not Enable")
        }
    }

    /**
     * The result from the firmware list starts an upgrade only when the request code matches, the
     * result is RESULT_OK and a path came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // data is null when the list closes without a result, so fileName stays null and the
        // upgrade is skipped.
        var fileName = data?.getStringExtra("file_path_extra")
        if (fileName != null && requestCode == REQUEST_CODE_FIRMWARE && resultCode == Activity.RESULT_OK) {
            // The progress bar is shown before the upgrade call. The OTA observer hides it again
            // once current equals total.
            liveDataUpgradeVisibility.value = true

            val upgradeProgressInfoBean = UpgradeProgressInfoBean()
            upgradeProgressInfoBean.filePath = fileName
            // The chosen path travels as the JSON of an UpgradeProgressInfoBean with only filePath
            // set. The safe calls skip the upgrade when the view model or mDeviceControl is null.
            mViewModel?.mDeviceControl?.otaUpgrade(GsonUtils.toJson(upgradeProgressInfoBean))
        }

    }


    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        // super runs first, and one observer per device reply is added after it. Every observer
        // reads it.data!!.data, the payload wrapped by the event.
        super.createObserver()
        mViewModel.getQueryBtMacAddressLiveData().observe(this) {
            findViewById<TextView>(R.id.tvBtMac).text = it.data!!.data.macAddress.toString()
        }
        // Each of the three flags shows connected or playing only when it equals 1; any other
        // value shows disconnected or stopped.
        mViewModel.getQueryBtStatusLiveData().observe(this) {
            findViewById<TextView>(R.id.tvBtConnectStatus).text =
                if (it.data!!.data.btConnectStatus == 1) "已连接" else "已断开"
            findViewById<TextView>(R.id.tvStreamMediaStatus).text =
                if (it.data!!.data.streamMediaStatus == 1) "播放" else "停止"
            findViewById<TextView>(R.id.tvLocalMediaStatus).text =
                if (it.data!!.data.localMediaStatus == 1) "播放" else "停止"
        }
        // The query reply fills the offline-data summary labels. It also stores totalFrameLength,
        // which the sync observer needs to compute progress and to detect the last packet.
        mViewModel.getQueryOfflineDataLiveData().observe(this) {
            findViewById<TextView>(R.id.tvOffLineDataType).text = it.data!!.data.dataType.toString()
            findViewById<TextView>(R.id.tvOffLineDataVersion).text =
                it.data!!.data.dataVersion.toString()
            findViewById<TextView>(R.id.tvOffLineDataTotalLength).text =
                it.data!!.data.totalDataLength.toString()
            findViewById<TextView>(R.id.tvOffLineDataTotalFrameLength).text =
                it.data!!.data.totalFrameLength.toString()
            findViewById<TextView>(R.id.tvOffLineDataCheckSum).text = it.data!!.data.crc16.toString()
            offLineDataTotalFrameNum = it.data!!.data.totalFrameLength!!
        }
        // Each packet reply records its index, updates the progress and then either requests the
        // next packet or ends the sync.
        mViewModel.getSyncOfflineDataLiveData().observe(this) {
            offLineDataCurrentFrameIndex = it.data!!.data.packIndex
            // Indexes start at zero, so 1 is added. Example: packIndex 4 with 10 frames gives (4 +
            // 1) * 100.0 / 10 = 50, and the last index, 9, gives 100.
            liveDataUpgradeProgress.value =
                ((offLineDataCurrentFrameIndex + 1) * 100.0 / offLineDataTotalFrameNum).toInt()
            // Packets remain while the index is below total - 1. With 10 frames, index 8 requests
            // one more packet and index 9 hides the bar.
            if (offLineDataCurrentFrameIndex < offLineDataTotalFrameNum - 1) {
                // The next request is built from the text box, not from packIndex. For example,
                // the box "2|5" is rewritten to "2|6" and packet 6 of content 2 is requested, so
                // the box keeps the current sync position. An empty box ends the loop without a
                // message.
                val data = findViewById<EditText>(R.id.edtData).text.toString()
                if (StringUtils.isNotEmpty(data)) {
                    val list = data.split("|")
                    if (list.size == 2) {
                        val first = Integer.parseInt(list[0])
                        val second = Integer.parseInt(list[1])
                        findViewById<EditText>(R.id.edtData).setText(
                            "${first}|${
                                +second + 1
                            }"
                        )
                        val syncOfflineDataParameter =
                            SyncOfflineDataParameter(first, second + 1)
                        mViewModel.mDeviceControl?.getOffLineRecords(GsonUtils.toJson(syncOfflineDataParameter))
                    } else {
                        // When the box does not split into two parts, the loop stops here with a
                        // hint and the bar stays visible.
                        showToast("请输入参数，内容标识|包序，例如【2|0】")
                    }
                }
            } else {
                liveDataUpgradeVisibility.value = false
            }
        }
        // The heartbeat refreshes volume, play mode, play minutes, music index and the same three
        // status labels as the BT status reply, so whichever reply arrives last decides what they
        // show.
        mViewModel.getHeartBeatLiveData().observe(this) {
            //喇叭音量
            findViewById<TextView>(R.id.tvMediaVolume).text = it.data!!.data.mediaVolume.toString()
            // Modes outside 0..2 leave the label's previous text unchanged.
            when (it.data!!.data.musicPlayMode) {
                //音乐播放模式：
                //0 单曲播放
                //1 顺序播放
                //2 随机播放
                0 -> {
                    findViewById<TextView>(R.id.tvMusicPlayMode).text = "单曲播放"
                }
                1 -> {
                    findViewById<TextView>(R.id.tvMusicPlayMode).text = "顺序播放"
                }
                2 -> {
                    findViewById<TextView>(R.id.tvMusicPlayMode).text = "随机播放"
                }
                else -> {}
            }
            //当前播放音乐持续播放的分钟数
            findViewById<TextView>(R.id.tvMusicPlayLastMin).text =
                it.data!!.data.musicPlayLastMin.toString()
            //播放列表中音乐索引
            findViewById<TextView>(R.id.tvLocalMusicIndex).text =
                it.data!!.data.localMusicIndex.toString()
            //bt连接状态 1：已连接
            findViewById<TextView>(R.id.tvBtConnectStatus).text =
                if (it.data!!.data.btConnectStatus == 1) "已连接" else "已断开"
            //流媒体播放状态   1 播放
            findViewById<TextView>(R.id.tvStreamMediaStatus).text =
                if (it.data!!.data.streamMediaStatus == 1) "播放" else "停止"
            //本地媒体播放状态 1 播放
            findViewById<TextView>(R.id.tvLocalMediaStatus).text =
                if (it.data!!.data.localMediaStatus == 1) "播放" else "停止"
            // Only true shows the limited text; every other value shows not limited.
            findViewById<TextView>(R.id.tvMusicLimitState).text =
                if (it.data!!.data.musicLimitStatus == true) "限制" else "不限制"
        }
        // The run-log reply fills the total run time and the power-on count.
        mViewModel.getDeviceRunLogInfoLiveData().observe(this) {
            findViewById<TextView>(R.id.tvSysRunTime).text =
                it.data!!.data.sysRunTotalTime.toString()
            findViewById<TextView>(R.id.tvPowerOnCount).text =
                it.data!!.data.powerOnCount.toString()
        }
        // The set-index reply writes to the same tvLocalMusicIndex label that the heartbeat
        // updates.
        mViewModel.getSetMusicIndexLiveData().observe(this) {
            findViewById<TextView>(R.id.tvLocalMusicIndex).text =
                it.data!!.data.playIndex.toString()
        }
        // playMode uses the same 0/1/2 labels as the heartbeat, and playControl writes
        // tvLocalMediaStatus. Values outside 0..2 leave the matching label unchanged.
        mViewModel.getSetMusicStateLiveData().observe(this) {
            when (it.data!!.data.playMode) {
                //音乐播放模式：
                //0 单曲播放
                //1 顺序播放
                //2 随机播放
                0 -> {
                    findViewById<TextView>(R.id.tvMusicPlayMode).text = "单曲播放"
                }
                1 -> {
                    findViewById<TextView>(R.id.tvMusicPlayMode).text = "顺序播放"
                }
                2 -> {
                    findViewById<TextView>(R.id.tvMusicPlayMode).text = "随机播放"
                }
                else -> {}
            }

            when (it.data!!.data.playControl) {
                //本地媒体播放状态
                //0 不控制
                //1 播放
                //2 停止
                0 -> {
                    findViewById<TextView>(R.id.tvLocalMediaStatus).text = "不控制"
                }
                1 -> {
                    findViewById<TextView>(R.id.tvLocalMediaStatus).text = "播放"
                }
                2 -> {
                    findViewById<TextView>(R.id.tvLocalMediaStatus).text = "停止"
                }
                else -> {}
            }
        }
        // State 0 and state 1 each show a toast naming the dataType; any other state shows
        // nothing.
        mViewModel.getSyncOffLineResultLiveData().observe(this) {
            when (it.data!!.data.state) {
                //同步离线数据
                //0 同步成功
                //1 同步失败
                0 -> {
                    showToast("离线数据内容:" + it.data!!.data.dataType + " 接收成功！")
                }
                1 -> {
                    showToast("离线数据内容:" + it.data!!.data.dataType + " 接收失败！")
                }
                else -> {}
            }

        }

        // Shows the minutes confirmed by the device after btnSetTimer.
        mViewModel.getSetChiropracticTimeLiveData().observe(this) {
            findViewById<TextView>(R.id.tvTimer).text = it.data!!.data.min.toString()
        }
        // The limit type goes to its own label. A limitState of 1 shows limited, and any other
        // value shows not limited.
        mViewModel.getSetMusicLimitLiveData().observe(this) {
            findViewById<TextView>(R.id.tvMusicLimitType).text = it.data!!.data.type.toString()
            findViewById<TextView>(R.id.tvMusicLimitState).text =
                if (it.data!!.data.limitState == 1) "限制" else "不限制"
        }

        // The level goes to the same tvMediaVolume label that the heartbeat writes.
        mViewModel.getSetVoiceStateLiveData().observe(this) {
            findViewById<TextView>(R.id.tvMediaVolume).text = it.data!!.data.level.toString()
        }
        mViewModel.getOtaUpgradeInfoLiveData().observe(this) {
            // Example: current 30 of total 120 gives 30 * 100.0 / 120 = 25.0, which is shown as
            // 25.
            val progress =
                (it.data!!.data.progress.current) * 100.0 / it.data!!.data.progress.total
            liveDataUpgradeProgress.value = progress.toInt()
            // The bar hides only when current equals total exactly; a reply that stops short
            // leaves it visible.
            if (it.data!!.data.progress.current == it.data!!.data.progress.total) {
                liveDataUpgradeVisibility.value = false
            }
        }

        // The four version strings are copied into their labels as received.
        mViewModel.getDeviceVersionInfoLiveData().observe(this) {
            findViewById<TextView>(R.id.tvHardVersion).text = it.data!!.data.hardVersion
            findViewById<TextView>(R.id.tvFirmwareVersion).text = it.data!!.data.firmwareVersionInfo
            findViewById<TextView>(R.id.tvDeviceModel).text = it.data!!.data.deviceModel
            findViewById<TextView>(R.id.tvProtocolVersion).text = it.data!!.data.protocolVersion
        }

        // GONE removes the bar from the layout rather than only hiding it, so the space it took is
        // freed.
        liveDataUpgradeVisibility.observe(this) {
            if (it) {
                findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
            } else {
                findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
            }
        }
        // Feeds each percentage from OTA or offline sync straight into the shared bar.
        liveDataUpgradeProgress.observe(this) {
            findViewById<ProgressBar>(R.id.progress).progress = it
        }
    }

    /**
     * Only delegates; the layout comes from layoutId and setup happens in the overridden base
     * hooks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Each button maps to one device-control call. Buttons that need input parse edtData, and
     * every call goes through mDeviceControl?., so nothing is sent while it is null.
     */
    override fun initListener() {
        super.initListener()
        findViewById<Button>(R.id.btnQueryBtMacAddress).setOnClickListener {
            mViewModel.mDeviceControl?.getBtMacAddress()
        }
        findViewById<Button>(R.id.btnStopCycleHeartBeat).setOnClickListener {
            mViewModel.mDeviceControl?.stopLoopHeartBeat()
        }
        findViewById<Button>(R.id.btnStartMusicPlayLimit).setOnClickListener {
            mViewModel.mDeviceControl?.startLoopMusicLimitStatus("")
        }
        findViewById<Button>(R.id.btnStopMusicPlayLimit).setOnClickListener {
            mViewModel.mDeviceControl?.stopLoopMusicLimitStatus()
        }
        // Two values become a MusicPlayLimitStateBean. An empty box shows the hint; a box that
        // does not split into two parts sends nothing and shows no message.
        findViewById<Button>(R.id.btnSetMusicLimit).setOnClickListener {
            val data = findViewById<EditText>(R.id.edtData).text.toString()
            if (StringUtils.isNotEmpty(data)) {
                val list = data.split("|")
                if (list.size == 2) {
                    val first = Integer.parseInt(list[0])
                    val second = Integer.parseInt(list[1])
                    val musicPlayLimitStateBean =
                        MusicPlayLimitStateBean(first, second)
                    mViewModel.mDeviceControl?.setMusicLimitStatus(
                        GsonUtils.toJson(
                            musicPlayLimitStateBean
                        )
                    )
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
        // Sends the content id and a second value. The reply supplies the frame count that the
        // sync loop depends on, so this query comes before btnGetOffLineRecords.
        findViewById<Button>(R.id.btnQueryOffLineRecords).setOnClickListener {
            val data = findViewById<EditText>(R.id.edtData).text.toString()
            if (StringUtils.isNotEmpty(data)) {
                val list = data.split("|")
                if (list.size == 2) {
                    val first = Integer.parseInt(list[0])
                    val second = Integer.parseInt(list[1])
                    val queryOfflineDataParameter =
                        QueryOfflineDataParameter(first, second)
                    mViewModel.mDeviceControl?.queryOffLineRecords(
                        GsonUtils.toJson(
                            queryOfflineDataParameter
                        )
                    )
                } else {
                    showToast("请输入参数，例如【2|100】")
                }
            }
        }
        // Starts the sync loop. The bar is reset to 0 and shown, then the packet given in the box
        // is requested, and the sync observer continues from there.
        findViewById<Button>(R.id.btnGetOffLineRecords).setOnClickListener {
            val data = findViewById<EditText>(R.id.edtData).text.toString()
            if (StringUtils.isNotEmpty(data)) {
                val list = data.split("|")
                if (list.size == 2) {
                    liveDataUpgradeVisibility.value = true
                    liveDataUpgradeProgress.value = 0
                    val first = Integer.parseInt(list[0])
                    val second = Integer.parseInt(list[1])
                    val syncOfflineDataParameter =
                        SyncOfflineDataParameter(first, second)
                    mViewModel.mDeviceControl?.getOffLineRecords(
                        GsonUtils.toJson(
                            syncOfflineDataParameter
                        )
                    )
                } else {
                    showToast("请输入参数，内容标识|包序，例如【2|100】")
                }
            }
        }
        // Reports the receive result for a content id as "id|state" so the device learns whether
        // the offline data arrived.
        findViewById<Button>(R.id.btnSyncOffLineResult).setOnClickListener {
            val data = findViewById<EditText>(R.id.edtData).text.toString()
            if (StringUtils.isNotEmpty(data)) {
                val list = data.split("|")
                if (list.size == 2) {
                    val first = Integer.parseInt(list[0])
                    val second = Integer.parseInt(list[1])
                    val resultOfflineDataParameter =
                        ResultOfflineDataParameter(first, second)
                    mViewModel.mDeviceControl?.syncOffLineDataResult(
                        GsonUtils.toJson(
                            resultOfflineDataParameter
                        )
                    )
                } else {
                    showToast("请输入参数，内容标识|状态，例如【2|0】")
                }
            }
        }
        // Pairing uses the MAC shown in tvBtMac, which the btnQueryBtMacAddress reply fills, so
        // that query must be answered first.
        findViewById<Button>(R.id.btnBtConnect).setOnClickListener {
            val macAddress = findViewById<TextView>(R.id.tvBtMac).text.toString()
            if (StringUtils.isNotEmpty(macAddress)) {
                mViewModel.mDeviceControl?.pair(macAddress)
            } else {
                showToast("请先查询经典蓝牙地址信息")
            }
        }
        // Always asks for the DEFAULT_ALL log type, serialized to JSON; the reply fills the run
        // time and power-on labels.
        findViewById<Button>(R.id.btnQueryDeviceRunLog).setOnClickListener {
            mViewModel.mDeviceControl?.queryDeviceRunLog(GsonUtils.toJson(DeviceRunLogType.DEFAULT_ALL))
        }
        // Sends "play mode|play control". The setMusicState observer shows the confirmed mode and
        // control.
        findViewById<Button>(R.id.btnMediaModeControl).setOnClickListener {
            val data = findViewById<EditText>(R.id.edtData).text.toString()
            if (StringUtils.isNotEmpty(data)) {
                val list = data.split("|")
                if (list.size == 2) {
                    val first = Integer.parseInt(list[0])
                    val second = Integer.parseInt(list[1])
                    val musicPlayStateBean = MusicPlayStateBean(first, second)
                    mViewModel.mDeviceControl?.setMusicPlayState(
                        GsonUtils.toJson(
                            musicPlayStateBean
                        )
                    )
                } else {
                    showToast("请输入参数，播放模式|播放控制，例如【1|0】")
                }
            }
        }
        // The whole box is parsed as one integer for the music index.
        findViewById<Button>(R.id.btnMediaIndex).setOnClickListener {
            val data = findViewById<EditText>(R.id.edtData).text.toString()
            if (StringUtils.isNotEmpty(data)) {
                val musicPlayIndexBean = MusicPlayIndexBean(Integer.parseInt(data))
                mViewModel.mDeviceControl?.setMusicPlayIndex(GsonUtils.toJson(musicPlayIndexBean))
            } else {
                showToast("请输入参数，音乐索引，例如【1】")
            }
        }
        findViewById<Button>(R.id.btnOTAUpgrade).setOnClickListener {
            skipFirmwareFileListActivity()
        }
        // The whole box is parsed as one integer for the Bluetooth type and wrapped in a
        // SetTypeCommonBean.
        findViewById<Button>(R.id.btnQueryBtName).setOnClickListener {

            val data = findViewById<EditText>(R.id.edtData).text.toString()
            if (StringUtils.isNotEmpty(data)) {
                val setTypeCommonBean = SetTypeCommonBean(Integer.parseInt(data))
                mViewModel.mDeviceControl?.getBluetoothNameV2(GsonUtils.toJson(setTypeCommonBean))
            } else {
                showToast("请输入参数，蓝牙类型，例如【1】")
            }
        }

        // The whole box is parsed as minutes; the confirmed value appears in tvTimer.
        findViewById<Button>(R.id.btnSetTimer).setOnClickListener {
            val data = findViewById<EditText>(R.id.edtData).text.toString()
            if (StringUtils.isNotEmpty(data)) {
                val setTimeCommonBean = SetTimeCommonBean((Integer.parseInt(data)))
                mViewModel.mDeviceControl?.setChiropracticTime(GsonUtils.toJson(setTimeCommonBean))
            } else {
                showToast("请输入参数，时间(分钟)，例如【30】")
            }

        }
        findViewById<Button>(R.id.btnGetVersionInfo).setOnClickListener {
            mViewModel.mDeviceControl?.getVersionInfo()
        }
        // Two integers, mode and size, go into a SetStateCommonBean. Unlike most two-value buttons
        // here, an empty box also shows the hint.
        findViewById<Button>(R.id.btnSetVoiceState).setOnClickListener {
            val data = findViewById<EditText>(R.id.edtData).text.toString()
            if (StringUtils.isNotEmpty(data)) {
                // Input must split into two parts. Otherwise the hint toast is shown.
                val list = data.split("|")
                if (list.size == 2) {
                    val setStateCommonBean =
                        SetStateCommonBean(Integer.parseInt(list[0]), Integer.parseInt(list[1]))
                    mViewModel.mDeviceControl?.setVoiceState(GsonUtils.toJson(setStateCommonBean))
                } else {
                    showToast("请输入参数，语音模式|语音大小，例如【1|0】")
                }
            } else {
                showToast("请输入参数，语音模式|语音大小，例如【1|0】")
            }
        }
    }

    /**
     * get receives a raw class literal, so its result has no type argument and is cast to the
     * DebugSleepDeviceControl form. The factory builds the instance, and the provider keeps the
     * same instance across configuration changes.
     */
    override fun createViewModel(): BaseSleepDeviceControlViewModel<DebugSleepDeviceControl> {
        return ViewModelProvider(
            this,
            DeviceViewModelFactory()
        ).get(BaseSleepDeviceControlViewModel::class.java) as BaseSleepDeviceControlViewModel<DebugSleepDeviceControl>
    }

    /**
     * Writes the name into tvDeviceName before delegating to the base handler.
     */
    override fun handleGetDeviceNameLiveData(it: CommonDataEvent<DeviceNameBean>) {
        findViewById<TextView>(R.id.tvDeviceName).text = it.data!!.data.name
        super.handleGetDeviceNameLiveData(it)
    }

    /**
     * The V2 reply writes to the same label, so whichever name reply arrives last is the one
     * shown.
     */
    override fun handleGetDeviceNameV2LiveData(it: CommonDataEvent<DeviceNameBean>) {
        findViewById<TextView>(R.id.tvDeviceName).text = it.data!!.data.name
        super.handleGetDeviceNameV2LiveData(it)
    }

}
