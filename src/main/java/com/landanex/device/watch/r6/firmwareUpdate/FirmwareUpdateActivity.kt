/*
 * Runs the watch firmware update screen: it asks the view model for the newest firmware matching
 * the current version, then either re-queries or downloads the package on an IO thread into
 * firmwareFilePath, depending on the update button's label. Once the file is saved it enables the
 * device's DFU notification, waits 3 s, and sends the upgrade command under a 5 s timeout; if the
 * notification fails, a 30 s runnable retries the whole download once. An accepted device reply
 * arrives through firmwareUpdateEventResult and, 3 s later, hands the file to DfuUtils, whose
 * DfuProgressListener callbacks report progress, completion and errors. Every outcome ends in
 * firmwareUpdateResult, which deletes the package and opens the result screen. isUpgrade is the
 * shared flag that hides the back button, keeps key presses from reaching the base handling and
 * suppresses the connection-loss dialog while an update runs.
 */
package com.landanex.device.watch.r6.firmwareUpdate

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.king.bluetooth.fastble.utils.HexUtil
import com.king.bluetooth.r6.log.R6Log
import com.king.bluetooth.r6.receiver.FirmwareUpdateReceiver
import com.king.bluetooth.r6.utils.BleReceiverHelper
import com.king.bluetooth.r6.utils.R6CacheUtil
import com.landanex.business.utils.HuaweiObsUtils
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.NetworkUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.databinding.ActivityR6NotificationBinding
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.bean.HardwareInfoBean
import com.landanex.device.watch.r6.util.HealthySynchronizeUtil
import com.landanex.device.watch.r6.viewmodel.FirmwareUpdateViewModel
import kotlinx.android.synthetic.main.activity_r6_firmware_update.*
import no.nordicsemi.android.dfu.DfuProgressListener

/**
 * 固件升级页面
 */
class FirmwareUpdateActivity : BaseControllerR6Activity<FirmwareUpdateViewModel, ActivityR6NotificationBinding>(), DfuProgressListener {

    private val TAG: String = FirmwareUpdateActivity::class.java.simpleName
    /**
     * Never reset in this class, so each screen instance gets at most RETRY_COUNT retries in
     * total.
     */
    private var curRetryCount: Int = 0//当前重试次数
    /**
     * Set only from a non-empty rawFilePath in the update-info observer; startUpdate downloads
     * from it.
     */
    private var serverDownloadFilePath: String = ""
    private var mHardwareInfoBean: HardwareInfoBean? = null
    private var isUpgrade: Boolean = false
    private lateinit var mHandler: Handler
    /**
     * Evaluated once at construction; with firmwareFileName it forms the single local package path
     * used for download, DFU and deletion.
     */
    val firmwareFilePath = "${PathUtils.getFilesPathExternalFirst()}/r6/firmware/"
    /**
     * Derived from the last path segment of serverDownloadFilePath, e.g. ".../fw/pkg_2.zip" gives
     * "pkg_2.zip".
     */
    var firmwareFileName: String = ""

    private val mFirmwareUpdateReceiver by lazy {
        FirmwareUpdateReceiver()
    }

    /**
     * With a value of 1, the 30 s runnable re-runs startUpdate once: count 0 < 1 retries and
     * becomes 1, then the next timeout sees 1 < 1 false and fails.
     */
    private val RETRY_COUNT=1

    /**
     * 升级指令写入后未应答
     */
    private val mWriteDFUTimeoutRunnable = Runnable {
        R6Log.d( "指令写入失败")
        // Reports failure without retrying; posted 5 s after setUpgrade and cancelled by either
        // accepted reply pattern in createObserver.
        firmwareUpdateResult()
    }

    /**
     * 30s超时，或DFU指令通知允许试用次数内未响应
     */
    private val mWriteDFU30TimeoutRunnable = Runnable {
        if (curRetryCount < RETRY_COUNT) {
            curRetryCount++
            R6Log.d("开始第${curRetryCount}次，重试DFU指令写入")
            // Removes the earlier package so the retried download writes a fresh file at the same
            // path.
            FileUtils.delete("$firmwareFilePath$firmwareFileName")
            startUpdate()
        } else {
            R6Log.d( "开始第${curRetryCount}次，DFU指令写入失败")
            firmwareUpdateResult()
        }
    }

    /**
     * 处理升级结果显示效果
     */
    private fun firmwareUpdateResult(isSuccess: Boolean = false) {
        dismissLoading()
        // Cancels a pending retry so the result screen is not followed by a second download
        // attempt.
        mHandler.removeCallbacks(mWriteDFU30TimeoutRunnable)
        // The package is removed on success and failure alike, so a later update always downloads
        // again.
        FileUtils.delete("$firmwareFilePath$firmwareFileName")
        val intent = Intent(this, FirmwareUpdateResultActivity::class.java)
        if (isSuccess) {
            intent.putExtra("updateResult", 1)
        } else {
            intent.putExtra("updateResult", 0)
        }
        // The result screen gets 1 for success and 0 otherwise under "updateResult".
        startActivityForResult(intent, 101)
    }

    /**
     * 设置标题栏
     */
    private fun setTitleBar() {
        // While upgrading the back arrow and title are hidden, which together with onKeyDown keeps
        // the user on this screen.
        if (isUpgrade) {
            customToolBarBean.isNeedBackImg = false
            customToolBarBean.titleResource = ""
        } else {
            customToolBarBean.isNeedBackImg = true
            customToolBarBean.titleResource = getString(com.landanex.device.R.string.r6_fu_1)
        }
        setToolbar(customToolBarBean)
    }

    /**
     * 设置升级时视图
     */
    private fun setDuringUpgradeView() {
        setTitleBar()
        if (isUpgrade) {
            cvUpdateHint.visibility = View.GONE
            llStartingUpgrade.visibility = View.VISIBLE
            btUpdate.visibility = View.GONE
            cvUpdateMsg.visibility = View.VISIBLE
        } else {
            cvUpdateHint.visibility = View.VISIBLE
            llStartingUpgrade.visibility = View.GONE
            btUpdate.visibility = View.VISIBLE
            cvUpdateMsg.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setProgressView(progress: Int) {
        // Zero or negative percent shows the idle icon; any positive value switches to the numeric
        // text.
        if (progress <= 0) {
            ivUpdate.visibility = View.VISIBLE
            llProgress.visibility = View.GONE
        } else {
            ivUpdate.visibility = View.GONE
            llProgress.visibility = View.VISIBLE
            tvProgress.text = "$progress"
        }
        // The bar is set in both branches because createObserver reads cpProgress.progress to tell
        // whether DFU has already begun.
        cpProgress.setProgress(progress)
    }

    @SuppressLint("SetTextI18n")
    private fun setVersionUpdate(isNewFirmware: Boolean) {
        cvUpdateHint.visibility = View.VISIBLE
        llStartingUpgrade.visibility = View.GONE
        btUpdate.visibility = View.VISIBLE
        cvUpdateMsg.visibility = View.GONE
        // The button label chosen here is the state that startUpdate later compares to decide
        // between downloading and re-querying.
        if (isNewFirmware) {
            tvUpdateMsg.text = getString(com.landanex.device.R.string.r6_fu_3)
            btUpdate.text = getString(com.landanex.device.R.string.r6_fu_10)
            cvNewestVersion.visibility = View.VISIBLE
        } else {
            tvUpdateMsg.text = getString(com.landanex.device.R.string.r6_fu_2)
            btUpdate.text = getString(com.landanex.device.R.string.r6_fu_9)
            cvNewestVersion.visibility = View.GONE
        }
    }

    private fun startUpdate() {
        // Checks run in this order and each stops with a toast: watch connection, network, battery
        // below 25 (24 is rejected, 25 passes), then an ongoing historical-data sync.
        if (!mViewModel.isConnected()) {
            showToast(getString(com.landanex.device.R.string.r6_fu_16))
            return
        }
        if (!NetworkUtils.isConnected(this)) {
            showToast(getString(com.landanex.device.R.string.c_network_1))
            return
        }
        if (R6CacheUtil.deviceBattery < 25) {
            showToast(getString(com.landanex.device.R.string.d_upgrade_31))
            return
        }
        if (HealthySynchronizeUtil.get().getIsSynHistoricalData()) {
            showToast(getString(com.landanex.device.R.string.ecg_60))
            return
        }
        // Only the r6_fu_10 label, set when the server returned a package path, starts a download;
        // any other label just re-requests update info.
        if (btUpdate.text.toString() == getString(com.landanex.device.R.string.r6_fu_10)) {
            isUpgrade = true
            setDuringUpgradeView()

            ThreadUtils.executeByIo(object : ThreadUtils.Task<String>() {
                override fun doInBackground(): String {
                    // Stays empty unless the download callback hands over a stream, which
                    // onSuccess treats as a save failure.
                    var filePath = ""
                    HuaweiObsUtils.downloadR6FirmwareFileString(serverDownloadFilePath) {
                        if (it != null) {
                            FileIOUtils.writeFileFromIS("${firmwareFilePath}${firmwareFileName}", it, null)
                            filePath = "$firmwareFilePath$firmwareFileName"
                        }
                    }
                    return filePath
                }

                override fun onCancel() {
                }

                override fun onFail(t: Throwable?) {
                }

                override fun onSuccess(path: String?) {
                    showLoading(ResourceUtils.getString(com.landanex.device.R.string.r6_fu_18))
                    // Requires both a non-empty path and an existing file; otherwise the failure
                    // page is shown and a 10024 error is uploaded.
                    if (StringUtils.isNotEmpty(path) && FileUtils.isFileExists(path)) {
                        //开启dfu通知
                        val isSuccessNotification = mViewModel.setUpgradeNotification()
                        // The 3 s delay separates enabling the DFU notification from sending the
                        // upgrade command.
                        mHandler.postDelayed({
                        R6Log.d( "打不开dfu通知-->$isSuccessNotification")
                        if (isSuccessNotification) {
                            //发送升级指令，5秒未应答则判定失败
                            mViewModel.setUpgrade()
                            // Removing before posting keeps a single 5 s timeout armed even if
                            // this path runs twice.
                            mHandler.removeCallbacks(mWriteDFUTimeoutRunnable)
                            mHandler.postDelayed(mWriteDFUTimeoutRunnable, 5 * 1000L)
                        } else {
                            //dfu写入指令容错：30秒未响应则重试，重试次数用完后走失败流程
                            mHandler.removeCallbacks(mWriteDFU30TimeoutRunnable)
                            // Instead of failing at once, the 30 s runnable triggers a retry
                            // through startUpdate while retries remain.
                            mHandler.postDelayed(mWriteDFU30TimeoutRunnable, 30 * 1000L)
                            BuriedErrorMsgUtils.uploadFirmwareUpdateErrorMsg(
                                R6CacheUtil.deviceName,
                                null,
                                "",
                                BuriedErrorMsgType.TYPE_ERROR_10025.type.toString(),
                                BuriedErrorMsgType.TYPE_ERROR_10025.desc,
                                BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10025.desc)
                        }
                        }, 3000)
                    } else {
                        R6Log.d( "升级资源包保存失败")
                        // Called before the error upload, so loading is dismissed and the file
                        // path deleted first.
                        firmwareUpdateResult()
                        //TYPE_ERROR_10024
                        BuriedErrorMsgUtils.uploadFirmwareUpdateErrorMsg(
                            R6CacheUtil.deviceName,
                            null,
                            "",
                            BuriedErrorMsgType.TYPE_ERROR_10024.type.toString(),
                            BuriedErrorMsgType.TYPE_ERROR_10024.desc,
                            BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10024.desc)
                    }
                }
            })
        } else {
            // Without hardware info nothing is requested, and the button stays on its current
            // label.
            mHardwareInfoBean?.let { hardwareInfoBean ->
                mViewModel.getFirmwareUpdateInfo(firmwareVersion = "${hardwareInfoBean.firmwareVersion}")
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        mViewModel.firmwareUpdateEventResult.observe(this) { result ->
            mHardwareInfoBean?.let { hardwareInfoBean ->
                if (result != null) {
                    R6Log.d( "DFU指令data：${HexUtil.formatHexString(result!!)}")
                    // Accepted replies are a single byte 1, e.g. [01], or three bytes whose middle
                    // byte is 1, e.g. [00, 01, 00]; the progress check ignores repeat replies once
                    // DFU progress has started.
                    if (result!!.size == 1 && result!![0] == 1.toByte() && cpProgress.progress <= 0) {
                        R6Log.d( "成功写入dfu指令条件1")
                        mHandler.removeCallbacks(mWriteDFUTimeoutRunnable)
                        // DFU starts 3 s after the accepted reply, and the isDestroyed check
                        // prevents starting it for a screen that is already gone.
                        mHandler.postDelayed({
                            if (isDestroyed) {
                                return@postDelayed
                            }
                            DfuUtils.get().startUpdate(this, R6CacheUtil.deviceMac!!, "${hardwareInfoBean.deviceModel}", "${firmwareFilePath}${firmwareFileName}")
                        }, 3000)
                    } else if (result!!.size == 3 && result!![1] == 1.toByte() && cpProgress.progress <= 0) {
                        R6Log.d( "成功写入dfu指令条件2")
                        mHandler.removeCallbacks(mWriteDFUTimeoutRunnable)
                        mHandler.postDelayed({
                            if (isDestroyed) {
                                return@postDelayed
                            }
                            DfuUtils.get().startUpdate(this, R6CacheUtil.deviceMac!!, "${hardwareInfoBean.deviceModel}", "${firmwareFilePath}${firmwareFileName}")
                        }, 3000)
                    }
                }
            }
        }
        mViewModel.firmwareUpdateResult.observe(this) { result ->
            if (result != null) {
                if (StringUtils.isNotEmpty(result.errorMsg)) {
                    showToast(result.errorMsg)
                } else {
                    // A non-empty rawFilePath means a newer package exists; its path and file name
                    // are stored for startUpdate and the button is switched to the download label.
                    if (StringUtils.isNotEmpty(result.rawFilePath)) {
                        tvNewVersion.text =
                            getString(com.landanex.device.R.string.r6_fu_7, result.firmwareVersion)
                        serverDownloadFilePath = result.rawFilePath
                        firmwareFileName = serverDownloadFilePath.substringAfterLast("/")
                        setVersionUpdate(true)
                    } else {
                        setVersionUpdate(false)
                    }
                }
            }
        }
        mViewModel.connectResult.observe(this) {
            // Connection drops during an upgrade are left to the DFU callbacks instead of opening
            // the dialog.
            if (!isUpgrade && it.state != 1) {
                showConnectExceptionDialog()
            }
        }
    }

    override fun initIntentData() {
        super.initIntentData()
        // If "entity" is absent, mHardwareInfoBean stays null, so the version query, the retry
        // query and the DFU reply handling are all skipped.
        mHardwareInfoBean = intent.getParcelableExtra("entity")
    }

    override fun initListener() {
        //注册固件升级相关的广播
        BleReceiverHelper.registerFirmwareUpdateReceiver(this, mFirmwareUpdateReceiver)
        // Registrations made here are undone in onDestroy by dispose and
        // unregisterFirmwareUpdateReceiver.
        DfuUtils.get().setDfuProgressListener(this, this)
        // A DFU scan that ends without starting the update shows the failure page.
        DfuUtils.get().setOnDfuResultListener(object : DfuUtils.OnScanDfuResultListener {
            override fun dfuError() {
                firmwareUpdateResult()
            }
        })
        // The only click target is btUpdate, routed to startUpdate.
        setOnclickNoRepeat(*arrayOf<View>(btUpdate)) { view ->
            when (view.id) {
                com.landanex.device.R.id.btUpdate -> {
                    startUpdate()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Created here and used by every timeout and delayed step, so no handler call may run
        // before initView.
        mHandler = Handler(Looper.myLooper()!!)
        setTitleBar()

        // Shows the installed version and fetches update info, whose observer then sets the button
        // label.
        mHardwareInfoBean?.let { hardwareInfoBean ->
            tvCurVersion.text = getString(
                com.landanex.device.R.string.r6_fu_6,
                hardwareInfoBean.firmwareVersion
            )
            //获取服务器固件版本最新信息
            mViewModel.getFirmwareUpdateInfo(firmwareVersion = "${hardwareInfoBean.firmwareVersion}")
        }
    }

    override fun layoutId(): Int = com.landanex.device.R.layout.activity_r6_firmware_update

    override fun onDestroy() {
        super.onDestroy()
        // Clears the 3 s, 5 s and 30 s callbacks so none fires after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        //注销固件升级相关的广播
        DfuUtils.get().dispose(this, this)
        BleReceiverHelper.unregisterFirmwareUpdateReceiver(this, mFirmwareUpdateReceiver)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning false without calling super keeps key presses from reaching the base handling
        // during an upgrade.
        return if (isUpgrade) {
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onDeviceConnecting(deviceAddress: String) {
        R6Log.d("开始连接")
    }

    override fun onDeviceConnected(deviceAddress: String) {
        R6Log.d("连接成功")
    }

    override fun onDfuProcessStarting(deviceAddress: String) {
        R6Log.d("开始升级")
    }

    override fun onDfuProcessStarted(deviceAddress: String) {
        // Hides the loading dialog shown in onSuccess once the DFU library begins transferring.
        dismissLoading()
        R6Log.d("进度开始")
    }

    override fun onEnablingDfuMode(deviceAddress: String) {
        R6Log.d("onEnablingDfuMode")
    }

    override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
        R6Log.d("onProgressChanged：$percent%")
        // Each percent update also moves cpProgress above zero, which closes the reply gate in
        // createObserver.
        setProgressView(percent)
    }

    override fun onFirmwareValidating(deviceAddress: String) {
        R6Log.d("onFirmwareValidating")
    }

    override fun onDeviceDisconnecting(deviceAddress: String?) {
        R6Log.d("onDeviceDisconnecting")
    }

    override fun onDeviceDisconnected(deviceAddress: String) {
        R6Log.d("onDeviceDisconnected")
    }

    override fun onDfuCompleted(deviceAddress: String) {
        R6Log.d("onDfuCompleted")
        // The only path that reports success to the result screen.
        firmwareUpdateResult(true)
    }

    override fun onDfuAborted(deviceAddress: String) {
        R6Log.d("onDfuAborted")
    }

    override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
        R6Log.d("onError：deviceAddress->$deviceAddress，错误->$error，errorType->$errorType，message->$message")
        // Shows the failure page first, then uploads the error code and message with the firmware
        // version and the serialized hardware info when that info is present.
        firmwareUpdateResult()
        mHardwareInfoBean?.let { hardwareInfoBean ->
            BuriedErrorMsgUtils.uploadFirmwareUpdateErrorMsg(
                    R6CacheUtil.deviceName,
                    "${hardwareInfoBean.firmwareVersion}",
                    GsonUtils.toJson(hardwareInfoBean),
                    "$error",
                    "R6Dfu升级失败",
                    BuriedErrorMsgUtils.printMethodPath() + "：" + message)
        }
    }
}
