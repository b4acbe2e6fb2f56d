/*
 * Runs a massager device details screen: device name, firmware version and upgrade hint, FAQ,
 * smart massage settings, remote-control pairing and device unbinding. initView picks the visible
 * rows from the view model's userDeviceBean and the theme extra. createObserver connects the view
 * model's LiveData to the version labels, the upgrade progress dialog and the remote-control row.
 * onStart refills the version labels and starts whichever of the Bluetooth version read or the
 * remote version check is still missing. A firmware upgrade goes clickDeviceUpgrade →
 * showFirmwareUpgradeDialog → upgrade → downloadFile, and then mViewModel.upgradeFirmware, whose
 * started, progress, finished and failed LiveData drive the same dialog views that upgrade
 * captured. remoteControlMac, filled from the remote-control list, is the MAC that the unbind
 * confirmation sends.
 */
package com.landanex.device.massager.devices.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.liulishuo.okdownload.DownloadTask
import com.landanex.business.constants.BusinessConstants
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.databinding.ActivityWearDeviceInfoBinding
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.DeviceFirmwareVersion
import com.landanex.device.massager.bean.OperateRemoteControlBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.viewmodel.DeviceInfoViewModel
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.enums.FunctionType
import com.landanex.device.massager.util.CustomDialogUtils
import com.landanex.device.massager.util.DownloadManager
import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.newStructure.util.DevicePageLog

/**
 *Describe: 按摩仪
 */
class DeviceInfoActivity : BaseControllerActivity<DeviceInfoViewModel, ActivityWearDeviceInfoBinding>() {
    var progressBar: ProgressBar? = null
    var tvDialogContent: TextView? = null
    var progressText: TextView? = null
    /**
     * Set by downloadFile and cancelled and cleared in onDestroy, so a running download does not
     * outlive the screen.
     */
    var downloadTask: DownloadTask? = null
    lateinit var deviceName:String
    var deviceId=0L
    /**
     * First MAC of the latest non-empty remote-control list; stays null until such a list arrives,
     * and while null the unbind confirmation does nothing.
     */
    var remoteControlMac:String?=null

    /** 远控信息 */
    var mDeviceFunctionPairRemoteControlBean: DeviceFunctionBean? = null

    /**
     * Gives the status bar and navigation bar the same gray as the toolbar background, with dark
     * status icons, and resizes the window for the soft keyboard.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).navigationBarColor(R.color.gray_F4F6F7)
            .keyboardEnable(true)
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .statusBarColor(R.color.gray_F4F6F7)
            .statusBarDarkFont(true, 0.2f).init()


    }

    override fun initListener() {
        super.initListener()
        // btnDelete and llDelete both lead to the same delete flow; initView shows only one of
        // them, depending on the theme.
        setOnclickNoRepeat(
            findViewById<View>(R.id.llDeviceUpgrade),
            findViewById<View>(R.id.llFAQ),
            findViewById<View>(R.id.btnDelete),
            findViewById<View>(R.id.llDelete),
            findViewById<View>(R.id.ll_smartMassage),
            findViewById<View>(R.id.llPairRemoteControl)
        ) {
            when (it.id) {
                R.id.llDeviceUpgrade -> clickDeviceUpgrade()
                R.id.llFAQ -> clickQuestion()
                R.id.btnDelete -> clickDeviceDelete()
                R.id.llDelete -> clickDeviceDelete()
                R.id.ll_smartMassage -> clickSmartMassage()
                R.id.llPairRemoteControl -> clickPairRemoteControl()
            }
        }

    }



    /**
     * Rows are shown or hidden from userDeviceBean; when the bean is null, every row keeps its
     * layout default visibility.
     */
    override fun initView(savedInstanceState: Bundle?) {
        customToolBarBean.titleResource =
            getString(R.string.d_details_1)
        customToolBarBean.isNeedBackImg = true
        customToolBarBean.titleBackgroundColor = R.color.gray_F4F6F7

        // When no theme extra is passed, deviceInfoThemeType defaults to the FOOT_RED ordinal, so
        // the full-width btnDelete shows and llDelete is hidden; any other theme value leaves both
        // at their layout defaults.
        if (deviceInfoThemeType == WearConstants.DeviceInfoThemeType.DEVICE_INFO_THEME_TYPE_GENERAL.ordinal) {
            findViewById<View>(R.id.llDelete).visibility = View.VISIBLE
            findViewById<ButtonView>(R.id.btnDelete).visibility = View.GONE
        } else if (deviceInfoThemeType == WearConstants.DeviceInfoThemeType.DEVICE_INFO_THEME_TYPE_FOOT_RED.ordinal) {
            findViewById<View>(R.id.llDelete).visibility = View.GONE
            findViewById<ButtonView>(R.id.btnDelete).visibility = View.VISIBLE
        }


        val bond = mViewModel.userDeviceBean
        bond?.let {
            // Uses productGeneraVersionName when it is set and falls back to deviceName when it is
            // empty.
            findViewById<TextView>(R.id.tvDeviceName).text = if(StringUtils.isEmpty(it.productGeneraVersionName)) it.deviceName else it.productGeneraVersionName

            //腰椎按摩支持 OTA 升级, 显示升级相关的内容
            findViewById<View>(R.id.llDeviceUpgrade).visibility =
                if (it.isSupportOTA) View.VISIBLE else View.GONE

            //按摩仪底部首次/弹窗提醒
            val isShowSmartReminder =
               (it.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_8.key)
               || (it.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_13.key)

            // The smart massage entry appears only for jump pages 8 and 13.
            findViewById<View>(R.id.ll_smartMassage).visibility = if(isShowSmartReminder) View.VISIBLE else View.GONE
            //腰椎按摩配对遥控器
            val functionList: List<DeviceFunctionBean>?=it.functionList
            // A null functionList is treated as empty. The lookup result decides whether the
            // pairing row shows, and onStart queries the remote-control list only when it is
            // non-null.
            mDeviceFunctionPairRemoteControlBean =
                DeviceHelper.getFunctionGear(
                    FunctionType.FUNCTION_TYPE_REMOTE_CONTROL.key,
                    functionList ?: emptyList()
                )
            if (mDeviceFunctionPairRemoteControlBean == null) {
                findViewById<View>(R.id.llPairRemoteControl).visibility = View.GONE
            } else {
                findViewById<View>(R.id.llPairRemoteControl).visibility = View.VISIBLE
            }
        }

        // Called after the customToolBarBean fields above are set, so the title, back icon and
        // background are applied together.
        setToolbar(customToolBarBean)
    }
    override fun createObserver() {
        super.createObserver()
        //显示本地缓存的版本信息
        mViewModel.liveDataLocalFirmwareVersion.observe(this) {
            // A true value means the local version has been read over Bluetooth. If the server
            // version is already checked, the labels are filled; if not, the server check is
            // requested, and its result arrives through liveDataNetFirmwareVersion.
            if (it) {
                val userDeviceBean = mViewModel.userDeviceBean
                /**
                 * 非K7：
                 * 1. 如果本地固件版本与服务端检查的固件版本相同， 则显示固件最新版本号
                 * 2. 如果本地固件版本与服务端检查的固件版本不相同， 则显示检测到新的固件版本，点击前往升级
                 */
                if (userDeviceBean != null) {
                    if(userDeviceBean.checkNetVersionInfo){
                        val deviceFirmwareVersion = userDeviceBean.deviceRemoteVersionInfo
                        if (deviceFirmwareVersion == null) {
                            findViewById<TextView>(R.id.tvUpgradeText).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tvDeviceUpgrade).text =
                                userDeviceBean.deviceVersionInfo!!.softwareVersion
                        } else {
                            findViewById<TextView>(R.id.tvDeviceUpgrade).text =
                                userDeviceBean.deviceVersionInfo!!.softwareVersion
                            // The hint shows only when the versions differ. For example, local
                            // "1.0.2" against remote "1.0.3" gives VISIBLE; equal strings give
                            // GONE.
                            findViewById<TextView>(R.id.tvUpgradeText).visibility =
                                if (userDeviceBean.deviceVersionInfo!!.softwareVersion != deviceFirmwareVersion.firmwareVersion) View.VISIBLE else View.GONE
                        }
                    }else{
                        // Passes the locally read version to the server check. The labels are
                        // filled later by the net-version observer below.
                        mViewModel.getRemoteVersionInfo(userDeviceBean.deviceVersionInfo)
                    }
                }
            }
        }

        //显示远程服务端的版本信息
        mViewModel.liveDataNetFirmwareVersion.observe(this) {
            if (it) {
                val userDeviceBean = mViewModel.userDeviceBean
                /**
                 * 非K7：
                 * 1. 如果本地固件版本与服务端检查的固件版本相同， 则显示固件最新版本号
                 * 2. 如果本地固件版本与服务端检查的固件版本不相同， 则显示检测到新的固件版本，点击前往升级
                 */
                if (userDeviceBean != null && ( userDeviceBean.readLocalVersionInfo)) {

                    // Runs only once the local version has been read, because both labels depend
                    // on deviceVersionInfo. A null remote version hides the upgrade hint and shows
                    // only the current version.
                    val deviceFirmwareVersion = userDeviceBean.deviceRemoteVersionInfo
                    if (deviceFirmwareVersion == null) {
                        findViewById<TextView>(R.id.tvUpgradeText).visibility =
                            View.GONE
                        findViewById<TextView>(R.id.tvDeviceUpgrade).text =
                            userDeviceBean.deviceVersionInfo!!.softwareVersion
                    } else {
                        findViewById<TextView>(R.id.tvDeviceUpgrade).text =
                            userDeviceBean.deviceVersionInfo!!.softwareVersion
                        findViewById<TextView>(R.id.tvUpgradeText).visibility =
                            if (userDeviceBean.deviceVersionInfo!!.softwareVersion != deviceFirmwareVersion.firmwareVersion) View.VISIBLE else View.GONE
                    }

                }
            }
        }


        /***
         * 开始升级
         */
        mViewModel.liveDataFirmwareUpgradeStarted.observe(this) {
            // When the Bluetooth upgrade starts, the progress dialog opened by upgrade() is reset
            // to 0%. These helpers write only to views that upgrade() captured.
            updateUpgradeContent(ResourceUtils.getString(R.string.d_upgrade_17))
            updateUpgradeTips("0%")
            updateUpgradeProgressBar(0)
        }
        /**
         * 升级失败
         */
        mViewModel.liveDataFirmwareUpgradeFailed.observe(this) {
            // On failure the progress dialog closes first. A non-cancelable tip then offers a
            // retry button.
            dismissUpgradeDialog()
            val bond = mViewModel.userDeviceBean
            if (bond != null) {
                val title: String = getString(R.string.d_upgrade_30)
                DialogUtils.showDialogTip(
                    this,
                    content = title,
                    rightText = getString(R.string.d_search_1),
                    isCancelable = false,
                    rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                        override fun onClick(content: String, dialog: IDialog) {
                            // Retry reopens the upgrade dialog with the cached remote version,
                            // which leads to a new download. When no remote version is cached, the
                            // tap does nothing more.
                            bond.deviceRemoteVersionInfo?.let { showFirmwareUpgradeDialog(it) }
                        }
                    }
                )
            }

        }
        /**
         * 升级完成
         */
        mViewModel.liveDataFirmwareUpgradeFinished.observe(this) {
            // Closes the progress dialog. showFirmwareUpgradeSuccessDialog guards against showing
            // a second success dialog.
            dismissUpgradeDialog()
            val userDeviceBean = mViewModel.userDeviceBean
            if (userDeviceBean != null) {
                showFirmwareUpgradeSuccessDialog()
            }
        }


        mViewModel.liveDataFirmwareUpgradeProgress.observe(this) {
            val progress = it
            // The same integer drives the text and the bar; for example, 45 becomes "45%" and bar
            // position 45.
            updateUpgradeTips("$progress%")
            updateUpgradeProgressBar(progress)
        }


        mViewModel.liveDataRemoteControlList.observe(this) {
            // The data update comes before the view update. An empty list switches the row to the
            // pairing state but leaves any earlier remoteControlMac in place.
            updateRemoteControlData(it)
            updateRemoteControlView(it)
        }

        mViewModel.liveDataUnbindRemoteControl.observe(this) {
            // The unbind result decides between a success toast that resets the row to the pairing
            // state and an error dialog.
            updateUnbindRemoteControlData(it)
        }



    }




    /**
     * 点击 删除设备
     */
    private fun clickDeviceDelete() {
        val userDeviceBean = mViewModel.userDeviceBean
        userDeviceBean?.apply {
            // A non-cancelable confirmation; only the red right button unbinds.
            DialogUtils.showDialogTip(
                this@DeviceInfoActivity,
                getString(R.string.d_details_4),
                getString(R.string.d_bind_7),
                isCancelable = false,
                rightText = getString(R.string.d_upgrade_20),
                rightTextColor = R.color.red_FF4D4D,
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        // this@apply is the userDeviceBean captured when the dialog opened, not
                        // whatever the view model holds at click time.
                        mViewModel.unBindDevice(this@apply)
                    }
                })
        }

    }

    /**
     * 点击 固件升级
     */
    private fun clickDeviceUpgrade() {
        val userDeviceBean = mViewModel.userDeviceBean
        userDeviceBean?.apply {
            // Device types in the K7 set open a firmware information web page instead of the OTA
            // flow.
            when (deviceType) {
                in WearConstants.SKG_DEVICETYPE_K7_MFB71A -> {//跳转更新日志
                    clickFirmwareInfo()
                }
                else -> {//按摩仪腰带固件升级
                    // Devices without OTA support do nothing here.
                    if (isSupportOTA) {
                        // Decision order: with both versions known, compare them. If the local
                        // read is missing, read over Bluetooth first. If only the server check is
                        // missing, run it. Each missing step fills the state for the next tap.
                        if (isReadLocalVersionInfo && isCheckNetVersionInfo) {
                            val fm = this.deviceRemoteVersionInfo
                            if (fm != null) {
                                // Equal versions, or a null remote version, show the d_details_8
                                // toast. A differing remote version (for example "2.1" against
                                // "2.0") opens the upgrade dialog.
                                if (fm.firmwareVersion == this.deviceVersionInfo?.softwareVersion) {
                                    showToast(R.string.d_details_8)
                                } else {
                                    showFirmwareUpgradeDialog(fm)
                                }
                            } else {
                                showToast(R.string.d_details_8)
                            }
                        } else if (!isReadLocalVersionInfo) {
                            mViewModel.readDeviceInfoToBt()

                        } else {
                            mViewModel.getRemoteVersionInfo(this.deviceVersionInfo)
                        }
                    }
                }
            }
        }
    }

    /**
     * K7 - 跳转固件详情
     */
    private fun clickFirmwareInfo() {
        val bond = mViewModel.userDeviceBean
        bond?.let {
            // The page URL is FIRMWARE_INFO_URL with the device model substituted by
            // String.format.
            val url = String.format(BusinessConstants.H5Url.FIRMWARE_INFO_URL, it.deviceModel)
            startActivity(
                Intent(
                    this,
                    DeviceWebActivity::class.java
                ).putExtras(
                    "h5Url" to url,
                    "title" to getString(R.string.d_details_3)
                )
            )
        }
    }

    /**
     * 配对/取关 遥控器
     */
    private fun clickPairRemoteControl() {
        // The row's state is read back from its hint text. setRemoteControlView(true) sets that
        // text to d_details_28, meaning no remote is paired, so that text opens the pairing
        // introduction and any other text opens the unbind confirmation.
        val content: String =
            findViewById<TextView>(R.id.tvRemoteControlHint).text.toString()
        if (content == ResourceUtils.getString(R.string.d_details_28)) {
            val bond = mViewModel.userDeviceBean
            bond?.let {
                // Devices with jump page 31 get a separate pairing introduction page; all others
                // get the K52 one.
                if (bond.jumpPage== DeviceJumpPageType.JUMP_PAGE_TYPE_31.key){//G7单路新功能配对介绍
                    startActivity(
                        Intent(
                            this,
                            DeviceWebActivity::class.java
                        ).putExtras(
                            "title" to getString(R.string.d_details_28),
                            "h5Url" to BusinessConstants.H5Url.WAIST_G7_ONE_GENER_PAIRING_INTRODUCE
                        )
                    )
                }else{//配对介绍
                    startActivity(
                        Intent(
                            this,
                            DeviceWebActivity::class.java
                        ).putExtras(
                            "title" to getString(R.string.d_details_28),
                            "h5Url" to BusinessConstants.H5Url.WAIST_K52_SECOND_GENER_PAIRING_INTRODUCE
                        )
                    )
                }

            }
        } else {
            DialogUtils.showDialogTip(
                this@DeviceInfoActivity,
                title = ResourceUtils.getString(R.string.d_details_29),
                content = ResourceUtils.getString(R.string.d_details_30),
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        // Unbinding needs the MAC from the last non-empty remote-control list;
                        // without it the confirmation only closes.
                        remoteControlMac?.apply {
                            mViewModel.unbindRemoteControl(this)
                        }

                    }
                },
                rightText = getString(R.string.d_details_32),
                rightTextColor = R.color.red_FF4D4D,
            )
        }
    }

    /**
     * 点击 常见问题
     */
    private fun clickQuestion() {
        // url地址*
        val url = ParamsUtils.get().getParamsQuestionUrl() + "?type=${1}"
        // The FAQ page is the configured question URL with the query type=1 appended.
        startActivity(
            Intent(
                this,
                DeviceWebActivity::class.java
            ).putExtras(
                "h5Url" to url,
                "title" to getString(R.string.d_details_7)
            )
        )
    }

    /**
     * 点击 智能按摩
     */
    private fun clickSmartMassage() {
        // Passes the Bluetooth MAC to the smart massage settings screen and waits for a result.
        // onActivityResult may close this screen as well.
        val intent = Intent(this,BowHeadRemindSettingActivity::class.java )
        intent.putExtra("key_bluetooth_mac",bleMac)
        startActivityForResult(intent,ActivityRequestCode.OPEN_BOW_HEAD_REMIND_SETTING_REQUEST_CODE.code)


    }



    override fun layoutId(): Int {
        return R.layout.activity_wear_device_info
    }
    //设备信息主题类型
    var deviceInfoThemeType by extraAct("key_device_info_theme",WearConstants.DeviceInfoThemeType.DEVICE_INFO_THEME_TYPE_FOOT_RED.ordinal)


    /**
     * Downloads the firmware to "firmware.upgrade" inside the app's external files subfolder
     * "SKG/", while the progress dialog shows the download share. When the folder is unavailable,
     * no download starts and downloadTask is cleared.
     */
    private fun downloadFile(url: String) {
        // Turns on OkDownload's console logging for this download.
        Util.enableConsoleLog()
        val downloadPath = getExternalFilesDir("SKG/")?.absolutePath
        if (downloadPath != null) {
            downloadTask = DownloadManager.download(
                url,
                "firmware.upgrade",
                downloadPath,
                object : DownloadListener1() {
                    override fun taskStart(
                        task: DownloadTask,
                        model: Listener1Assist.Listener1Model
                    ) {

                    }

                    override fun connected(
                        task: DownloadTask,
                        blockCount: Int,
                        currentOffset: Long,
                        totalLength: Long
                    ) {
                        // Percent is computed in float and then truncated; for example, 512 of
                        // 2048 bytes gives 25.
                        val percent: Int =
                            (100.0f * currentOffset / totalLength).toInt()
                        // runOnUiThread posts to the main thread, or runs at once when already on
                        // it, so the dialog views are touched only from the UI thread.
                        runOnUiThread {
                            updateUpgradeTips("$percent%")
                            updateUpgradeProgressBar(percent)
                        }

                    }

                    override fun progress(
                        task: DownloadTask,
                        currentOffset: Long,
                        totalLength: Long
                    ) {
                        val percent: Int =
                            (100.0f * currentOffset / totalLength).toInt()
                        runOnUiThread {
                            updateUpgradeTips("$percent%")
                            updateUpgradeProgressBar(percent)
                        }
                    }

                    override fun retry(
                        task: DownloadTask,
                        cause: ResumeFailedCause
                    ) {

                    }

                    override fun taskEnd(
                        task: DownloadTask,
                        cause: EndCause,
                        realCause: Exception?,
                        model: Listener1Assist.Listener1Model
                    ) {
                        runOnUiThread {
                            // The download can end after the screen is finishing or destroyed, for
                            // example through the cancel in onDestroy. Its result is then ignored.
                            if (isFinishing || isDestroyed) return@runOnUiThread
                            // Only EndCause.COMPLETED leads to flashing. Every other cause closes
                            // the dialog, uploads an error record and shows a tip.
                            if (cause == EndCause.COMPLETED) {
                                val firmwareFile = task.file
                                if (firmwareFile != null) {
                                    val bond = mViewModel.userDeviceBean
                                    if (bond != null) {
                                        // Flashing needs a live connection. The same dialog is
                                        // reused: its text switches and the bar returns to 0
                                        // before upgradeFirmware starts reporting through
                                        // LiveData.
                                        if (bond.connectState == WearConstants.ConnectState.CONNECTED) {
                                            updateUpgradeContent(ResourceUtils.getString(R.string.d_upgrade_17))
                                            updateUpgradeTips(ResourceUtils.getString(R.string.d_upgrade_13))
                                            updateUpgradeProgressBar(0)
                                            mViewModel.upgradeFirmware(firmwareFile)
                                        } else {
                                            dismissUpgradeDialog()
                                            showToast(R.string.d_upgrade_14)
                                        }
                                    } else {
                                        dismissUpgradeDialog()
                                        showToast(R.string.d_upgrade_11)
                                    }
                                } else {
                                    dismissUpgradeDialog()
                                    showToast(R.string.d_upgrade_11)
                                }
                            } else {
                                dismissUpgradeDialog()
                                val bond = mViewModel.userDeviceBean
                                if(bond!=null){
                                    // Reports error type 10031 with the device's identifying
                                    // fields and the calling method path. It is sent only when the
                                    // bean is present.
                                    BuriedErrorMsgUtils.uploadFirmwareUpdateErrorMsg(
                                        bond.bluetoothName,
                                        bond.deviceVersionInfo!!.hardwareVersion,
                                        BuriedErrorMsgUtils.getDeviceInfo(
                                            bond.bluetoothName,
                                            bond.deviceMac,
                                            bond.deviceStatus,
                                            "${bond.jumpPage}",
                                            bond.deviceClass,
                                            bond.deviceSn,
                                            "${bond.deviceType}",
                                            bond.brandCategoryName,
                                            bond.productGeneraVersionName
                                        ),
                                        "${BuriedErrorMsgType.TYPE_ERROR_10031.type}",
                                        "按摩仪读取设备处方信息",
                                        BuriedErrorMsgUtils.printMethodPath() +"："+ BuriedErrorMsgType.TYPE_ERROR_10031.desc
                                    )
                                }
                                val title = getString(R.string.d_details_9)
                                DialogUtils.showDialogTip(
                                    this@DeviceInfoActivity,
                                    title =title
                                )
                            }
                        }
                    }
                }
            )
        } else {
            // No storage folder means there is no task to cancel later.
            downloadTask = null
        }
    }

    fun updateUpgradeContent(data: String) {
        // The safe call makes this a no-op until upgrade() has captured the dialog's text view;
        // the same holds for the two helpers below.
        upgradeContent?.text = data
    }

    fun updateUpgradeTips(data: String) {
        upgradeTips?.text = data
    }

    fun updateUpgradeProgressBar(progress: Int) {
        upgradeProgressBar?.progress = progress
    }

    /**
     *  升级信息
     */
    private fun showFirmwareUpgradeDialog(version: DeviceFirmwareVersion) {
        val title = getString(R.string.d_upgrade_10)
        val content = version.upgradeContent
        val textBtnExtraTxt=getString(R.string.d_details_17)
        val btnTxt = getString(R.string.d_upgrade_1)
        // Shows the remote version's upgrade notes. The right button starts the upgrade; the left
        // button has no listener here.
        DialogUtils.showDialogTip(
            this,
            title = title,
            content = content,
            rightText = btnTxt,
            leftText = textBtnExtraTxt,
            contentGravity = 3,
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    val firmwareFilePath = version.upgradeFilePath
                    // A missing download path is only logged, and the dialog leaves no other
                    // trace.
                    if (firmwareFilePath == null) {
                        DevicePageLog.d(
                            "showFirmwareUpgradeDialog--->升级文件路径为空"
                        )
                    } else {
                        upgrade(firmwareFilePath)
                    }

                }
            }

        )
    }




    /**
     * 固件升级
     */
    fun upgrade(filePath: String?) {
        // Checks in order: a bean exists, the device is connected and the path is non-empty, then
        // the battery is not low. Only then does the progress dialog open and the download start.
        // A null bean does nothing.
        val bond = mViewModel.userDeviceBean
        if (bond != null) {
            if (bond.connectState == WearConstants.ConnectState.CONNECTED && StringUtils.isNotEmpty(filePath)) {
                if (bond.isBatteryLow) {//检查电量
                    showToast(getString(R.string.d_upgrade_31))
                    return
                }
                isShowUpgradeDialogTip = true
                // The callback stores the dialog and its content, tip and progress views. Every
                // later update goes through these views.
                CustomDialogUtils.showDeviceUpgradeDialogView(
                    this@DeviceInfoActivity,
                    ResourceUtils.getString(R.string.d_upgrade_10),
                    ResourceUtils.getString(R.string.d_upgrade_18),
                    ResourceUtils.getString(R.string.d_upgrade_13),
                ) { dialog, bodys, tips, bar ->
                    upgradeDialog = dialog
                    upgradeContent = bodys
                    upgradeTips = tips
                    upgradeProgressBar = bar
                }
                // The !! is reached only after the StringUtils.isNotEmpty check on filePath above.
                downloadFile(filePath!!)
            } else {
                showToast(R.string.d_upgrade_14)
            }
        }

    }

    private fun showFirmwareUpgradeSuccessDialog() {
        // The flag keeps a repeated finished event from stacking a second success dialog. It is
        // cleared only when the user confirms.
        if(!isShowUpgradeSuccessDialogTip){
            isShowUpgradeSuccessDialogTip=true
            //升级成功
            val title="${getString(R.string.d_details_10)}"
            DialogUtils.showDialogTip(
                this,
                content = title,
                isCancelable = false,
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        isShowUpgradeSuccessDialogTip=false
                        // Returns RESULT_OK with key_is_close_window set to true, the same result
                        // this screen forwards in onActivityResult, and then closes.
                        setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("key_is_close_window", true)
                        )
                        finish()
                    }
                }
            )
        }

    }

    private fun updateRemoteControlData(datas: ArrayList<String>) {
        // Only the first MAC is kept; an empty list leaves the previous value.
        if (datas.isNotEmpty()) {
            remoteControlMac = datas[0]
        }
    }


    /**手动配对和解绑 控制器(自动配对) 按钮 UI 控制 */
    private fun updateRemoteControlView(datas: ArrayList<String>) {
        // An empty or missing list counts as no remote paired and selects the pairing state.
        setRemoteControlView(CollectionUtils.isEmpty(datas))
    }

    /**
     * 腰椎按摩的遥控器配对功能
     */
    private fun setRemoteControlView(flag: Boolean) {
        // A true flag selects the pairing state: green d_details_28 hint with a question icon. A
        // false flag selects the red d_details_29 unbind hint with no icon. clickPairRemoteControl
        // compares against the d_details_28 text, so these strings also decide what a tap does.
        if (flag) {
            findViewById<TextView>(R.id.tvRemoteControlTitle).text =
                getString(R.string.d_details_26)
            findViewById<TextView>(R.id.tvRemoteControlHint).text =
                getString(R.string.d_details_28)
            findViewById<TextView>(R.id.tvRemoteControlHint).setTextColor(
                ResourceUtils.getColor(R.color.green_42D7C8)
            )
            val drawable: Drawable =
                ResourceUtils.getDrawable(R.drawable.icon_question_remote_control)!!
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to
            // its minimum size; without this the icon would not show.
            drawable.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            findViewById<TextView>(R.id.tvRemoteControlHint).setCompoundDrawables(
                null,
                null,
                drawable,
                null
            )
        } else {
            findViewById<TextView>(R.id.tvRemoteControlTitle).text =
                getString(R.string.d_details_27)
            findViewById<TextView>(R.id.tvRemoteControlHint).text =
                getString(R.string.d_details_29)
            findViewById<TextView>(R.id.tvRemoteControlHint).setTextColor(
                ResourceUtils.getColor(R.color.red_FF4D4D)
            )
            findViewById<TextView>(R.id.tvRemoteControlHint).setCompoundDrawables(
                null,
                null,
                null,
                null
            )
        }
    }

    private fun updateUnbindRemoteControlData(dto: OperateRemoteControlBean) {
        // A successful unbind resets the row to the pairing state; remoteControlMac is not
        // cleared.
        if (dto.result) {
            showToast(getString(R.string.d_details_33))
            setRemoteControlView(true)
        } else {
            DialogUtils.showDialogTip(
                this@DeviceInfoActivity,
                title = getString(R.string.d_details_34),
                content = getString(R.string.d_controller_154),
                isCancelable = false,
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    // The button only serves to close the dialog; no further action runs.
                    override fun onClick(content: String, dialog: IDialog) {
                    }
                },
                rightText = getString(R.string.c_dialog_2)
            )
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //最终打开页面的RequestCode
        if (requestCode == ActivityRequestCode.OPEN_BOW_HEAD_REMIND_SETTING_REQUEST_CODE.code) {
            // Closes this screen too when the smart massage screen returned key_is_close_window,
            // and passes the same flag up with RESULT_OK.
            if (data != null) {
                val isClosePage = data.getBooleanExtra("key_is_close_window", false)
                if (isClosePage) {
                    setResult(Activity.RESULT_OK, Intent().putExtra("key_is_close_window", true))
                    finish()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        //如果全部信息都获取完成，不再进行获取和显示
        val bond =
            mViewModel.userDeviceBean
        // Runs on every return to the screen. It first fills the labels from cached state, then
        // requests the next missing step.
        if (bond != null) {
            // Before the local read finishes, the labels keep whatever they already show.
            if (bond.isReadLocalVersionInfo) {
                val remoteVersion = bond.deviceRemoteVersionInfo
                if (remoteVersion == null) {
                    findViewById<TextView>(R.id.tvUpgradeText).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.tvDeviceUpgrade).text =
                        bond.deviceVersionInfo?.softwareVersion
                } else {
                    findViewById<TextView>(R.id.tvDeviceUpgrade).text =
                        bond.deviceVersionInfo?.softwareVersion
                    //本地版本与远程版本不相同，则显示检测到新的固件版本，点击前往升级
                    if (bond.isCheckNetVersionInfo) {
                        // The upgrade hint shows only when the server check is done and its
                        // version differs from the local one.
                        findViewById<TextView>(R.id.tvUpgradeText).visibility =
                            if (remoteVersion.firmwareVersion != bond.deviceVersionInfo?.softwareVersion) View.VISIBLE else View.GONE
                    } else {
                        findViewById<TextView>(R.id.tvUpgradeText).visibility =
                            View.GONE
                    }
                }
            }
            //返回页面时，需要重新获取并显示信息
            if (!bond.isReadLocalVersionInfo) {
                // The Bluetooth read comes first. The server check runs only after the local
                // version is known, and its results arrive through the observers in
                // createObserver.
                mViewModel.readDeviceInfoToBt()
            } else if (!bond.isCheckNetVersionInfo) {
                mViewModel.getRemoteVersionInfo(bond.deviceVersionInfo)
            }
        }

        //获取控制器列表
        if (mDeviceFunctionPairRemoteControlBean != null) {
            // The remote-control list is refreshed on each start, but only for devices that have
            // the remote-control function found in initView.
            mViewModel.queryRemoteControl()
        }
    }

    override fun onDestroy() {
        // Cancelling before super.onDestroy stops the download. Its taskEnd callback then returns
        // early through the isFinishing/isDestroyed check.
        downloadTask?.cancel()
        downloadTask = null
        super.onDestroy()
    }



}
