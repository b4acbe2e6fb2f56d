package com.landanex.device.massager.devices.fragment

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.app.dialog.AppDialog
import com.king.bluetooth.r6.event.ConnectStateEvent
import com.king.bluetooth.r6.utils.R6CacheUtil
import com.king.bluetooth.utils.BlePermissionUtils
import com.landanex.audio.AudioPlayerManager
import com.landanex.business.adapter.AdBannerAdapter
import com.landanex.business.bean.AdInfo
import com.landanex.business.bean.AdInfoBean
import com.landanex.business.bean.AdPageType
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.business.utils.DeviceUseRemindUtil
import com.landanex.business.utils.FunctionJumpUtil
import com.landanex.business.utils.ad.AdHandleUtil
import com.landanex.common.base.fragment.BaseListRefreshFragment
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.common.enums.LoginOutType
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.NewArchitectureUtil
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.ProductAddType
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.exdevice.viewmodel.ExDeviceViewModel
import com.landanex.device.gather.DeviceBurialPointUploadManage
import com.landanex.device.gather.enums.BleConnectDeviceReasonType
import com.landanex.device.gather.enums.BleDisconnectDeviceReasonType
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.adapter.ChinaDeviceListAdapter
import com.landanex.device.massager.bean.DeviceUnbindBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.activity.DeviceSearchPlusActivity
import com.landanex.device.massager.devices.activity.DeviceUseRemindActivity
import com.landanex.device.massager.devices.cooperation.util.DeviceEventUtil
import com.landanex.device.massager.devices.useDuration.BowHeadChallengeAccumulateSecond
import com.landanex.device.massager.devices.viewmodel.ChinaDeviceListViewModel
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.ext.dismissBleLoadingDialog
import com.landanex.device.massager.ext.showBleLoadingDialog
import com.landanex.device.massager.util.DeviceUtils
import com.landanex.device.massager.util.SnUtils
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePainDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearWatchDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.wear.watch.S7WearDeviceControl
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.data.util.HealthyDataSyncAndUploadUtil
import com.landanex.device.module.conversiondata.business.device.event.ConnectionStatusDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.gather.DeviceInfoCollectManage
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.dataConversion.bean.BtStatusInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ShutDownCommonBean
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.RunStatusType
import com.landanex.device.watch.r6.activity.WatchControllerR6Activity
import com.landanex.device.watch.r6.viewmodel.R6ControlViewModel
import com.landanex.third.sdk.constants.SdkSwitch
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * 描述：设备列表页面
 */
class ChinaDeviceListFragment : BaseListRefreshFragment<ChinaDeviceListViewModel, UserDeviceBean>() {
    //腕带设备
    private val mR6ControlViewModel: R6ControlViewModel by viewModels()

    //按摩仪及AOJ-30B设备
    private val mExDeviceControlViewModel: ExDeviceViewModel by viewModels()

    /**
     * Starts with no items. setAdList later replaces its data, and the footer banner built in
     * addFootContainer is bound to this same instance, so the field is never reassigned.
     */
    private var adBannerAdapter = AdBannerAdapter(ArrayList())
    /**
     * Created on first use and handed to the base class by getChildAdapter. Observers change its
     * data list in place (sorting, removeAt, assigning by index) and then call
     * notifyDataSetChanged themselves, because those edits do not notify the adapter.
     */
    private val mBleBindAdapter: ChinaDeviceListAdapter by lazy {
        ChinaDeviceListAdapter()
    }
    /**
     * Stays null until addFootContainer inflates the footer, so every use goes through a safe
     * call.
     */
    private var adDeviceBanner: Banner<AdInfo, AdBannerAdapter>? = null
    /**
     * Wrapper around the banner. setAdList shows or hides it together with the footer container.
     */
    private var llAdvertisementBanner: LinearLayout? = null

    //底部容器（广告）
    private val bottomContainer: View?
        get() = view?.findViewById(R.id.footContainer)
    /**
     * Passed to getAdList on every load and used as the page label in banner exposure events.
     */
    private var adPageType = AdPageType.DEVICE_LIST//广告所属页面
    /**
     * onActivityResult acts on this code and OPEN_LOCATION_REQUEST_CODE. The two permission codes
     * below are only passed to startActivityForResult from showPermissionsDialog.
     */
    private val OPEN_BLUETOOTH_REQUEST_CODE = 100
    private val OPEN_LOCATION_REQUEST_CODE = 101
    private val BLE_CONNECT_PERMISSION_REQUEST_CODE = 1985
    private val BLE_SCAN_PERMISSION_REQUEST_CODE = 1986
    /**
     * Checked with XXPermissions.isGranted before each connection attempt and requested by
     * setBleScanPermissions. Both this array and bleConnectPermission list the same two runtime
     * permission strings.
     */
    private val bleScanPermission: Array<String> = arrayOf(
        "android.permission.BLUETOOTH_SCAN",
        "android.permission.BLUETOOTH_CONNECT"
    )
    private val bleConnectPermission: Array<String> = arrayOf(
        "android.permission.BLUETOOTH_SCAN",
        "android.permission.BLUETOOTH_CONNECT"
    )
    /**
     * Set on every child click, before the click is handled. The unbind observer handles a
     * successful result only while this index is still below the adapter's item count.
     */
    private var curPosition = 0//当前选中的item
    /**
     * Set when the user taps a device on the list-ViewModel path or the business-layer path.
     * liveDataBleConnectSuccess compares it with the callback MAC before opening the controller
     * page, and the connection-failure branches act only when it is set. It is cleared on success,
     * failure, disconnect, on opening device search, and when a settings screen returns a non-OK
     * result.
     */
    private var bleMacForUser: String? = null //记录用户当前点击连接的MAC地址
    /**
     * R6 counterpart of bleMacForUser. hardwareInfoResult opens the watch controller only when the
     * connected bean's MAC equals it, and connectResult shows the failure dialog only while it is
     * non-empty.
     */
    private var bleR6MacForUser: String? = null //r6记录用户当前点击连接的MAC地址
    /**
     * Counterpart for the massager path. The connectResultSuccess and connectResultFail observers
     * act only when the callback MAC equals it, and both clear it afterwards.
     */
    private var bleExDeviceMacForUser: String? = null //exDevice记录用户当前点击连接的MAC地址
    /**
     * Found in the empty view inflated by addEmptyView; its click leads to device search.
     */
    private var flAddDevice: FrameLayout? = null // 添加设备
    /**
     * Holds the most recent unbind result received by liveDataUnbindDeviceResult, whether it
     * succeeded or not.
     */
    private var unbindDeviceBean: DeviceUnbindBean? = null//解绑设备Bean
    /**
     * Set to true by devicePolymorphicConnect when a business-layer connection starts.
     * receiveEvent opens the controller page on CONNECTED, shows a failure dialog on
     * CONNECT_STATE_ERROR, and resets the flag on CONNECTED, DISCONNECTED and error, so only one
     * outcome acts on it.
     */
    private var isNeedGotoControllerPage = false//是否需要打开控制器页面
    /**
     * Holds -1 until initView computes it as 30 dp in pixels minus the status bar height.
     */
    private var toolGradualHeight = -1//toolBar高度
    /**
     * Lets onResume skip the visible-row report on the first resume and send it on every later
     * one.
     */
    private var isFirstLoad: Boolean = true//是否是第一次加载

    companion object {
        /**
         * Returns a new fragment on every call; no instance is cached.
         */
        fun getInstance(): ChinaDeviceListFragment {
            return ChinaDeviceListFragment()
        }
    }


    /**
     * 点击添加设备
     */
    private fun clickAddDevice() {
        // Auto-connect is stopped on all three connection paths before search opens. Only a later
        // device-list load that returns a non-empty list restarts them, with no delay.
        mViewModel.stopBleAutoConnect()
        mR6ControlViewModel.stopBleAutoConnect()
        mExDeviceControlViewModel.stopBleAutoConnect()
        val intent = Intent(context, DeviceSearchPlusActivity::class.java)
        // The search screen's result reaches onActivityResult. A non-OK result there clears
        // mViewModel.userDeviceBean and bleMacForUser; an OK result with this request code changes
        // nothing.
        startActivityForResult(intent, ActivityRequestCode.OPEN_DEVICE_SEARCH_REQUEST_CODE.code)
        // Drops any pending tap, so a later connect success for that MAC does not open the
        // controller page.
        bleMacForUser = null
    }

    /**
     * Records the click, hides the reminder text, stores that the reminder was clicked and opens
     * the reminder page. lazyLoadData also hides the same text.
     */
    private fun clickDeviceUseRemind() {
        DataAcquisitionUtil.instance.clickDeviceReminderEvent()
        requireView().findViewById<TextView>(R.id.tvDeviceRemind).visibility = View.GONE
        //用户点击了设备使用提醒按钮
        DeviceUseRemindUtil.setDeviceUseRemindClick(true)
        activity?.startActivity<DeviceUseRemindActivity>()
    }

    /**
     * Gives the base list class the single adapter that every observer in this class edits.
     */
    override fun getChildAdapter(): BaseQuickAdapter<UserDeviceBean, BaseViewHolder>? {
        return mBleBindAdapter
    }

    /**
     * Called by the base class to register every observer with this fragment as lifecycle owner.
     * The list ViewModel and the R6 ViewModel get their own onObserve calls first; the observers
     * below then react to what they publish.
     */
    override fun createObserver() {
        // 订阅设备事件（连接、心跳、各项修改的返回）
        mViewModel.onObserve(this)
        mR6ControlViewModel.onObserve(this)
        //R6腕带硬件版本号返回
        mR6ControlViewModel.hardwareInfoResult.observe(this) {
            dismissBleLoadingDialog()
            if (bleR6MacForUser != null) {
                //记录用户当前点击连接的MAC地址
                val device = mR6ControlViewModel.userDeviceBean
                if (device != null) {
                    val deviceMac = device.deviceMac
                    if (bleR6MacForUser == deviceMac) {
                        // connectTime is stamped before resetDeviceList because the sort is
                        // newest-first. For example, times 5000 and 1000 put this device, now
                        // stamped with the current time, ahead of both.
                        device.connectTime = System.currentTimeMillis()
                        resetDeviceList(mBleBindAdapter.data)
                        DeviceHelper.nowDeviceModel = device.deviceModel
                        mViewModel.deviceUseTimeReport(
                            device.deviceMac,
                            device.deviceId.toString(),
                            device.deviceType.toString(),
                            device.bluetoothName,
                            device.deviceModel
                        )
                        mR6ControlViewModel.connectSuccess(device)
                        mBleBindAdapter.notifyDataSetChanged()
                        activity?.startActivity<WatchControllerR6Activity>()
                        bleR6MacForUser = null
                    } else {
                        mR6ControlViewModel.connectSuccess(device)
                        mBleBindAdapter.notifyDataSetChanged()
                    }
                } else {
                    mR6ControlViewModel.userDeviceBean?.let { mR6ControlViewModel.connectSuccess(it) }
                    mBleBindAdapter.notifyDataSetChanged()
                }
            } else {
                mR6ControlViewModel.userDeviceBean?.let { mR6ControlViewModel.connectSuccess(it) }
                mBleBindAdapter.notifyDataSetChanged()
            }
        }

        //R6腕带BLE连接 结果
        mR6ControlViewModel.connectResult.observe(this) {
            // A state of 1 closes the loading dialog. Any other state does nothing at all when the
            // R6 bean is null; otherwise it may show the failure dialog, which appears only when
            // the user tapped an R6 device, and then clears that tap.
            if (it.state == 1) {//连接成功
                dismissBleLoadingDialog()
            } else {
                mR6ControlViewModel.userDeviceBean?.run {
                    //除了重复绑定的过程不关闭加载窗口,其他过程都应该关闭加载窗口
                    if (!isRepeatBound) {
                        dismissBleLoadingDialog()
                    }
                    if (StringUtils.isNotEmpty(bleR6MacForUser)) {
                        deviceConnectionFailedDialog()
                        bleR6MacForUser = null
                    }
                }
            }
            mBleBindAdapter.notifyDataSetChanged()
        }

        //R6腕带解绑
        mR6ControlViewModel.unBindDeviceResult.observe(this) {
            // On success the tapped R6 MAC is cleared and ConnectStateEvent(3) is posted on the
            // "connect_r6_state" bus key. The list unbind observer forwards results here when the
            // unbound MAC matches R6CacheUtil.deviceMac.
            if (it.isSuccess) {
                bleR6MacForUser = null
                LiveEventBus.get<ConnectStateEvent>("connect_r6_state")
                    .post(ConnectStateEvent(3))
            }
        }

        //BLE连接 结果
        mExDeviceControlViewModel.connectResultSuccess.observe(this) { bean ->
            // 连接成功
            CommonLogUtil.d("ChinaDeviceListFragment", "mExDeviceControlViewModel connectResultSuccess")
            // Rows are refreshed on every success. The controller page opens only when the
            // callback MAC equals the tapped massager MAC and DeviceHelper still holds a bound
            // bean for it. The tapped MAC is cleared after any match, even when no bound bean is
            // found.
            dismissBleLoadingDialog()
            mBleBindAdapter.notifyDataSetChanged()
            //判断是否是当前需要处理的连接设备的回调
            bleExDeviceMacForUser?.let { deviceMacBle ->
                bean?.mac?.let { deviceMacBean ->
                    if (deviceMacBean == deviceMacBle) {
                        val masterDevice = DeviceHelper.getBoundDevice(deviceMacBean)
                        masterDevice?.let {
                            DeviceHelper.nowDeviceModel = masterDevice.deviceModel
                            masterDevice.connectTime = System.currentTimeMillis()
                            resetDeviceList(mBleBindAdapter.data)
                            mViewModel.deviceUseTimeReport(
                                masterDevice.deviceMac,
                                masterDevice.deviceId.toString(),
                                masterDevice.deviceType.toString(),
                                masterDevice.bluetoothName,
                                masterDevice.deviceModel
                            )
                            gotoWearControllerPage("connectResultSuccess", masterDevice)
                        }
                        bleExDeviceMacForUser = null
                    }
                }
            }
        }

        //BLE连接 结果
        mExDeviceControlViewModel.connectResultFail.observe(this) { pair ->
            // 连接失败
            CommonLogUtil.d("ChinaDeviceListFragment", "mExDeviceControlViewModel connectResultFail")
            dismissBleLoadingDialog()
            mBleBindAdapter.notifyDataSetChanged()
            //判断是否是当前需要处理的连接设备的回调
            bleExDeviceMacForUser?.let { deviceMacBle ->
                pair.first?.mac?.let { deviceMacBean ->
                    if (deviceMacBean == deviceMacBle) {
                        // Error codes are sent to handlers as follows: 112 asks for scan
                        // permission, 113 asks for connect permission, 104 offers to turn
                        // Bluetooth on, 103 offers to turn location on, and any other code shows
                        // the generic failure dialog. A null error code takes the else branch.
                        when (pair.second?.code) {
                            112 -> {
                                setBleScanPermissions()
                            }

                            113 -> {
                                setBleConnectPermissions()
                            }

                            104 -> {
                                showBluetoothDialog()
                            }

                            103 -> {
                                showLocationDialog()
                            }

                            else -> {
                                deviceConnectionFailedDialog()
                            }
                        }
                        bleExDeviceMacForUser = null
                    }
                }
            }
            // Runs whether or not the failure matched the tap, so the massager path always resumes
            // auto-connect, with a delay of 6 s (6000 ms).
            mExDeviceControlViewModel.autoConnectDevice(TimeUnit.SECONDS.toMillis(6))
        }

        //断开连接 结果
        mExDeviceControlViewModel.disconnectResult.observe(this) {
            //收到断开连接的回调  则将状态改为未连接
            CommonLogUtil.d("ChinaDeviceListFragment", "mExDeviceControlViewModel disconnectResult")
            // A disconnect refreshes the rows and resumes massager auto-connect after 6000 ms. No
            // MAC is checked here.
            dismissBleLoadingDialog()
            mBleBindAdapter.notifyDataSetChanged()
            mExDeviceControlViewModel.autoConnectDevice(TimeUnit.SECONDS.toMillis(6))
        }

        mViewModel.liveDataCharge.observe(this) {
            // A charge update only refreshes the rows; the charge values themselves live in the
            // beans the adapter already holds.
            mBleBindAdapter.notifyDataSetChanged()
        }

        //断开连接 返回
        mViewModel.liveDataBleDisconnectSuccess.observe(this) {
            //C端业务层断开连接成功回调
            CommonLogUtil.d("ChinaDeviceListFragment", "mViewModel liveDataBleDisconnectSuccess")
            // A disconnect on the list-ViewModel path resumes that path's auto-connect after 6000
            // ms.
            mBleBindAdapter.notifyDataSetChanged()
            mViewModel.autoConnectDevice(TimeUnit.SECONDS.toMillis(6))
        }

        //BLE连接 结果
        mViewModel.liveDataBleConnectSuccess.observe(this) {
            //C端业务层连接成功回调
            CommonLogUtil.d("ChinaDeviceListFragment", "mViewModel liveDataBleConnectSuccess")
            // Handles a successful connection on the list-ViewModel path. The controller page
            // opens only for the tapped MAC. After that the rows are re-sorted and refreshed, and
            // mViewModel.userDeviceBean is replaced by the connected bean from DeviceHelper, which
            // onActivityResult and the permission callbacks later use for retries.
            dismissBleLoadingDialog()
            //此处 判断是否是当前需要处理的连接设备的回调
            bleMacForUser?.let { deviceMacBle ->
                if (deviceMacBle == it.mac) {
                    skipControllerActivity(it.mac)
                    bleMacForUser = null
                }
            }
            //设备列表排序
            resetDeviceList(mBleBindAdapter.data)
            mBleBindAdapter.notifyDataSetChanged()
            mViewModel.userDeviceBean = DeviceHelper.getConnectDevice(it.mac)
            mViewModel.userDeviceBean?.let { bean ->
                bean.connectDeviceEndTime = System.currentTimeMillis()
                // An RSSI of -999 is not stored. Any other value clears the history and keeps only
                // this reading, so the signal list sent below then holds a single value.
                if (it.rssi != -999) {
                    bean.rssiList.clear()
                    bean.rssi = it.rssi
                    bean.rssiList.add(it.rssi)
                }
                // Only jump pages 8 and 13 get the bow-head challenge callback, which reports
                // accumulated challenge time through the ViewModel.
                if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_8.key
                    || bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_13.key
                ) {
                    bean.bowHeadChallengeAccumulateSecond?.bowHeadChallengeCallBack =
                        bowHeadChallengeCallBack
                }
                DeviceHelper.nowDeviceModel = bean.deviceModel
                mViewModel.deviceUseTimeReport(bean.deviceMac, bean.deviceId.toString(), bean.deviceType.toString(), bean.bluetoothName, bean.deviceModel)
                // The reason is the auto-connect value when mViewModel.autoMac is non-empty, and
                // the manual-connect value otherwise.
                val key = if (StringUtils.isNotEmpty(mViewModel.autoMac)) {
                    BleConnectDeviceReasonType.APP_AUTO_CONNECT_DEVICE_REASON_1.key
                } else {
                    BleConnectDeviceReasonType.APP_MANUAL_CONNECT_DEVICE_REASON_4.key
                }
                val params = HashMap<String, Any?>()
                params["actionId"] = DeviceBurialPointActionId.ACTION_BLUETOOTH_ON.key
                params["changeType"] = "app"
                params["reason"] = key
                params["deviceId"] = bean.deviceId.toString()
                params["deviceName"] = bean.deviceName
                params["deviceModel"] = bean.deviceModel
                params["deviceMac"] = bean.deviceMac
                params["deviceType"] = bean.deviceType.toString()
                params["bluetoothName"] = bean.bluetoothName
                // Elapsed connect time in milliseconds. connectDeviceEndTime was stamped above;
                // the start time is set outside this class.
                params["connectTime"] = (bean.connectDeviceEndTime - bean.connectDeviceStartTime)
                // Takes at most the last 10 readings. With 14 values this is subList(4, 14); with
                // 3 values max(-7, 0) gives subList(0, 3).
                val subList = bean!!.rssiList.subList(
                    max(bean!!.rssiList.size - 10, 0),
                    bean!!.rssiList.size
                )
                val json = GsonUtils.toJson(subList)

                params["deviceSignal"] = json
                // The success record goes through updateDelay, while the failure and disconnect
                // records in this class go through updateRightNow.
                bean!!.mDeviceBurialPointCollectManage?.updateDelay(params)
            }

        }

        //BLE连接 异常
        mViewModel.liveDataBleConnectFailException.observe(this) {
            //C端业务层连接失败回调
            dismissBleLoadingDialog()
            //此处 判断是否是当前需要处理的连接设备的回调
            bleMacForUser?.let { deviceMacBle ->
                if (deviceMacBle == it.bleDevice?.mac) {
                    // Runs only when the failing device's MAC equals the tapped MAC. That equality
                    // also means bleDevice is non-null, so the !! below cannot throw here. A
                    // failure with no bound bean skips the record but still runs the error-code
                    // handling.
                    val device = DeviceHelper.getBoundDevice(deviceMacBle)
                    device?.let { deviceBean ->
                        deviceBean.connectDeviceEndTime = System.currentTimeMillis()
                        if (it.bleDevice!!.rssi != -999) {
                            deviceBean.rssiList.clear()
                            deviceBean.rssi = it.bleDevice!!.rssi
                            deviceBean.rssiList.add(it.bleDevice!!.rssi)
                        }
                        val params = HashMap<String, Any?>()
                        params["actionId"] = DeviceBurialPointActionId.ACTION_CONNECT_FAILED.key
                        params["changeType"] = "app"
                        params["deviceId"] = deviceBean.deviceId.toString()
                        params["deviceName"] = deviceBean.deviceName
                        params["deviceModel"] = deviceBean.deviceModel
                        params["bluetoothName"] = deviceBean.bluetoothName
                        params["deviceMac"] = deviceBean.deviceMac
                        params["deviceType"] = deviceBean.deviceType.toString()
                        params["connectTime"] = (deviceBean.connectDeviceEndTime - deviceBean.connectDeviceStartTime)
                        params["errorMsg"] = it.exception?.description.toString()
                        params["errCode"] = it.exception?.code.toString()
                        val subList = deviceBean.rssiList.subList(
                            max(deviceBean.rssiList.size - 10, 0),
                            deviceBean.rssiList.size
                        )
                        val json = GsonUtils.toJson(subList)

                        params["deviceSignal"] = json
                        device.mDeviceBurialPointCollectManage?.updateRightNow(params)

                    }

                    // Same code mapping as the massager failure observer, except that each case
                    // also uploads an error message. Unknown codes show the failure dialog and
                    // upload a disconnect error entry.
                    when (it.exception?.code) {
                        112 -> {
                            BuriedErrorMsgUtils.uploadDeviceConnectErrorMsg(it.exception?.code
                                .toString(), "没有蓝牙搜索权限", BuriedErrorMsgUtils.printMethodPath() + "："
                                    + BuriedErrorMsgType.TYPE_ERROR_10019.desc)
                            setBleScanPermissions()
                        }

                        113 -> {
                            BuriedErrorMsgUtils.uploadDeviceConnectErrorMsg(it.exception?.code
                                .toString(), "没有蓝牙连接权限", BuriedErrorMsgUtils.printMethodPath() + "："
                                    + BuriedErrorMsgType.TYPE_ERROR_10019.desc)
                            setBleConnectPermissions()
                        }

                        104 -> {
                            BuriedErrorMsgUtils.uploadDeviceConnectErrorMsg(it.exception?.code
                                .toString(), "没有开启蓝牙", BuriedErrorMsgUtils.printMethodPath() + "："
                                    + BuriedErrorMsgType.TYPE_ERROR_10015.desc)
                            showBluetoothDialog()
                        }

                        103 -> {
                            BuriedErrorMsgUtils.uploadDeviceConnectErrorMsg(it.exception?.code
                                .toString(), "没有开启定位", BuriedErrorMsgUtils.printMethodPath() + "："
                                    + BuriedErrorMsgType.TYPE_ERROR_10020.desc)
                            showLocationDialog()
                        }

                        else -> {
                            deviceConnectionFailedDialog()
                            BuriedErrorMsgUtils.uploadDeviceDisconnectErrorMsg(null, null, null, BuriedErrorMsgType.TYPE_ERROR_10022.type,
                                BuriedErrorMsgType.TYPE_ERROR_10022.desc, BuriedErrorMsgUtils.printMethodPath()
                                    + "：" + BuriedErrorMsgType.TYPE_ERROR_10022.desc)
                        }
                    }
                    // Clearing the tap here means later failures for the same MAC, such as those
                    // from auto-connect, show no dialog.
                    bleMacForUser = null
                }
            }
            // Runs for every failure, matched or not, so list-ViewModel auto-connect always
            // resumes after 6000 ms.
            mViewModel.autoConnectDevice(TimeUnit.SECONDS.toMillis(6))
        }


        //网络返回设备列表
        mViewModel.liveDataNetUserDeviceList.observe(this) {
            CommonLogUtil.d("ChinaDeviceListFragment", "liveDataNetUserDeviceList:" + GsonUtils.toJson(it))
            // When the list is non-empty and nothing is connected, the first row's model becomes
            // the current model and the help page is told to refresh after one second. Otherwise
            // the current model is cleared, though the loop below sets it again for any row that
            // is connected.
            if (CollectionUtils.isNotEmpty(it.listData) && (DeviceHelper.getConnectDevices().size <= 0)) {
                DeviceHelper.nowDeviceModel = (it.listData[0] as UserDeviceBean).deviceModel
                Handler().postDelayed(Runnable {
                    LiveEventBus.get<Boolean>("refreshHelpFeedbackPage").post(true)
                }, 1000)
            } else {
                DeviceHelper.nowDeviceModel = ""
            }
            // loadListData, in the base class, puts the response into the adapter. The
            // bound-device map is then cleared and rebuilt from the adapter's full data, so after
            // a load-more it covers every page loaded so far.
            loadListData(it)
            DeviceHelper.getBoundDevices().clear()
            // Posts true when the request failed and false when it succeeded.
            LiveEventBus.get<Boolean>("loadDeviceError").post(!it.isSuccess)
            // Assigning data[index] is not a structural change, so replacing rows while iterating
            // withIndex does not break the loop.
            for ((index, value) in mBleBindAdapter.data.withIndex()) {
                value.deviceMac = value.deviceMac.trim();//去除MAC两端的空格
                // For a MAC that is already connected, the connected bean takes the row's place,
                // so the live connection state survives the reload. Its deviceStatus is copied
                // from the server row and the connected bean is registered as the bound device.
                if (DeviceHelper.getConnectDevices().keys.contains(value.deviceMac)) {
                    val connectDevice = DeviceHelper.getConnectDevice(value.deviceMac)
                    connectDevice?.run {
                        deviceStatus = value.deviceStatus
                        DeviceHelper.addBoundDevice(value.deviceMac, connectDevice)
                        // When the server's control-mode list differs, the connected bean takes
                        // the new list and its local recipe flag is reset so the recipe is read
                        // again.
                        if (!CollectionUtils.isEqualCollection(
                                connectDevice.controlModeList,
                                value.controlModeList
                            )
                        ) {
                            connectDevice.controlModeList = value.controlModeList
                            connectDevice.isReadLocalRecipe = false //食谱控制模式变化了，这里置为false，重新读取新的食谱数据
                        }
                        mBleBindAdapter.data[index] = connectDevice
                    }
                    value.connectTime = System.currentTimeMillis()
                    DeviceHelper.nowDeviceModel = value.deviceModel
                    LiveEventBus.get<Boolean>("refreshHelpFeedbackPage").post(true)
                } else {
                    DeviceHelper.addBoundDevice(value.deviceMac, value)
                }
            }
            // With at least one row, all three paths start auto-connect with no delay. An empty
            // list starts none of them.
            if (mBleBindAdapter.data.size > 0) {
                //开启自动连接,蓝牙Client
                mViewModel.autoConnectDevice(0)
                mR6ControlViewModel.autoConnectDevice(0)
                mExDeviceControlViewModel.autoConnectDevice(0)
            }
            resetDeviceList(mBleBindAdapter.data)
            mBleBindAdapter.notifyDataSetChanged()
            // Cleared after each load. onStart reloads only while this is true, and a
            // business-layer CONNECTED event sets it again.
            DeviceHelper.isRefToNet = false
        }

        //解绑设备返回
        mViewModel.liveDataUnbindDeviceResult.observe(this) {
            CommonLogUtil.d(
                "ChinaDeviceListFragment",
                "liveDataUnbindDeviceResult unbindDeviceBean:" + GsonUtils.toJson(it)
            )
            unbindDeviceBean = it
            // The success branch needs curPosition to be below itemCount; otherwise, or on
            // failure, only the failure toast is shown.
            if (curPosition < mBleBindAdapter.itemCount && it.isSuccess) {
                //如果是r6就调用r6的解绑
                if (R6CacheUtil.deviceMac == it.deviceMac) {
                    mR6ControlViewModel.unBindDeviceResult.value = it
                }
                // Looks up the stored Bluetooth MAC for the device ID, using an empty ID when none
                // is given, and falls back to the row MAC when the stored one is empty. The result
                // is used to unpair, and the stored MAC is then cleared.
                var deviceMac = DeviceHelper.getDeviceBtMac(it.deviceID ?: "");
                if (TextUtils.isEmpty(deviceMac)) {
                    deviceMac = it.deviceMac
                }
                if (!TextUtils.isEmpty(it.deviceID)) DeviceBusinessManager.getDeviceById(it.deviceID!!)
                    ?.unpair(deviceMac ?: "");
                DeviceHelper.setDeviceBtMac(it.deviceID.toString(), "");
                val connectDevice = DeviceHelper.getConnectDevice(it.deviceMac)
                // For a connected device: business-layer pain devices get an unbind burial-point
                // record, sleep devices pause audio and wear devices get setUnBind. Older devices
                // get the record through the bean's own manager.
                connectDevice?.run {
                    val device = DeviceBusinessManager.getDeviceById(connectDevice.deviceId.toString())
                    if (NewArchitectureUtil.isGoToNewArchitecture(factoryProtocolManagerList)) {
                        //解绑开关
                        if (device != null) {
                            if (device is IBasePainDeviceControl) {
                                val params = HashMap<String, Any?>()
                                params["actionId"] = DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
                                params["changeType"] = "app"
                                params["reason"] = BleDisconnectDeviceReasonType.USER_UNBIND_DEVICE.key
                                device.getDeviceBurialPointCollectManage()?.updateRightNow(params)
                            } else if (device is IBaseSleepDeviceControl) {
                                AudioPlayerManager.pause()
                            } else if (device is IBaseWearDeviceControl) {
                                device.setUnBind()
                            }
                        }
                    } else {
                        val params = HashMap<String, Any?>()
                        params["actionId"] = DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
                        params["changeType"] = "app"
                        params["reason"] = BleDisconnectDeviceReasonType.USER_UNBIND_DEVICE.key
                        mDeviceBurialPointCollectManage?.updateRightNow(params)
                    }

                    // Jump pages 26 and 27 unbind through the massager ViewModel. Jump page 29 is
                    // not disconnected here, and every other page is disconnected through the list
                    // ViewModel.
                    if (jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_26.key
                        || jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_27.key
                    ) {
                        mExDeviceControlViewModel.unBind(this)
                    } else {
                        if (jumpPage != DeviceJumpPageType.JUMP_PAGE_TYPE_29.key) {
                            mViewModel.disconnectDevice(connectDevice.deviceMac)
                        }
                    }
                }
                // Devices whose business instance is S7WearDeviceControl keep their entries in the
                // connected and bound maps here; all others are removed from both.
                if (DeviceBusinessManager.getDeviceById(it.deviceID.toString()) !is S7WearDeviceControl) {
                    CommonLogUtil.d("断开连接-设备页面-移除MAC：${it.deviceMac}")
                    DeviceHelper.removeConnectedDevice(it.deviceMac.toString())
                    DeviceHelper.removeBoundDevice(it.deviceMac)
                }

                // The loop keeps the last matching index, so if the same MAC appeared twice only
                // the later row would be removed.
                var index = -1
                for ((position, value) in mBleBindAdapter.data.withIndex()) {
                    if (value.deviceMac == it.deviceMac) {
                        index = position
                    }
                }
                if (index >= 0) {
                    mBleBindAdapter.data.removeAt(index)
                    // A list that still has rows is refreshed in place. An emptied list goes
                    // through setList so the adapter rebuilds and can show the empty view from
                    // addEmptyView.
                    if (CollectionUtils.isNotEmpty(mBleBindAdapter.data)) {
                        mBleBindAdapter.notifyDataSetChanged()
                    } else {
                        mBleBindAdapter.setList(mBleBindAdapter.data)
                    }
                }
                // With rows left, the first remaining row's model becomes the current model and
                // the help page is refreshed. With none left the current model is not changed
                // here.
                if (CollectionUtils.isNotEmpty(mBleBindAdapter.data)) {
                    DeviceHelper.nowDeviceModel = mBleBindAdapter.data[0].deviceModel
                    LiveEventBus.get<Boolean>("refreshHelpFeedbackPage").post(true)
                }
                showToast(R.string.d_bind_8)
            } else {
                showToast(R.string.d_bind_9)
            }
        }

        //设备断开连接
        LiveEventBus.get("disconnect_device", Int::class.java).observe(this) {
            // 注销登录或账号注销时的断开蓝牙埋点
            loginOutDisconnectionDeviceDataGather(it)
            //注销登录或账号注销时，断开蓝牙
            mViewModel.disconnectAllDevice()
            // Clearing the connected map and destroying the business layer must come after
            // loginOutDisconnectionDeviceDataGather, which reads both to send the logout records.
            DeviceHelper.removeAllConnectedDevice()
            //注销登录或账号注销时，销毁所有设备业务类
            DeviceBusinessManager.destroy();
            //注销登录或账号注销时，关闭所有数据上传
            HealthyDataSyncAndUploadUtil.stopAllHealthyDataUploadTask()
        }

        //刷新设备列表
        LiveEventBus.get("refreshDevicePage", Boolean::class.java).observe(this) {
            // Any post on this bus key reloads the first page and the ads.
            refreshData()
        }

        //广告列表返回
        mViewModel.adListResultLiveData.observe(this) {
            // Ad responses arrive here from the getAdList call made on each load.
            setAdList(it)
        }

        //设备超过连接上限了，需要主动断开连接
        LiveEventBus.get(
            "more_connect_max_count",
            UserDeviceBean::class.java
        ).observe(this) {
            // A device beyond the connection limit is disconnected through the same split
            // bleConnectForUser uses. The two massager names go to the massager ViewModel, the
            // wristband is told to drop by posting ConnectStateEvent(2), and everything else uses
            // the business layer or the list ViewModel.
            when (it.bluetoothName) {
                "SKG_BK3805" -> {//BLE按摩仪
                    mExDeviceControlViewModel.disconnect(it)
                }

                "SKG_AOJ-30B" -> {//按摩仪
                    mExDeviceControlViewModel.disconnect(it)
                }

                "SKG-R6" -> {//腕带设备 直接发消息去更新
                    LiveEventBus.get<ConnectStateEvent>("connect_r6_state")
                        .post(ConnectStateEvent(2))

                }

                else -> {
                    if (NewArchitectureUtil.isGoToNewArchitecture(it.factoryProtocolManagerList)) {
                        val device = DeviceBusinessManager.getDeviceById(it.deviceId.toString())
                        // When no business instance exists for the ID, the device is left
                        // connected and the observer stops.
                        if (device == null) return@observe
                        device.disConnDevice(null)
                    } else {
                        mViewModel.disconnectDevice(it.deviceMac)
                    }
                }
            }
        }
    }

    override fun initListener() {
        // The three views share one repeat-guarded handler. Both add buttons report the top-area
        // add type; the empty view's button reports the device-area type instead.
        setOnclickNoRepeat(
            requireView().findViewById<ImageView>(R.id.ivAddDevice),
            requireView().findViewById<ImageView>(R.id.ivStickyAddDevice),
            requireView().findViewById<ImageView>(R.id.ivDeviceRemind)
        ) {
            when (it.id) {
                R.id.ivAddDevice, R.id.ivStickyAddDevice -> {
                    clickAddDevice()
                    DataAcquisitionUtil.instance.clickAddDeviceEvent(ProductAddType.PRODUCT_ADD_TYPE_TOP_AREA)
                }

                R.id.ivDeviceRemind -> {
                    clickDeviceUseRemind()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The base initView runs first. Then the two extra ViewModels are added as lifecycle
        // observers, so they receive the fragment's lifecycle callbacks before refreshData starts
        // the first device and ad load.
        super.initView(savedInstanceState)
        setIsNoScroll(true)
        // The result depends on screen density and status bar height, and it is kept in
        // toolGradualHeight.
        toolGradualHeight = DensityUtils.dip2px(
            context, 30.0f) - BarUtils.getStatusBarHeight()
        lifecycle.addObserver(mR6ControlViewModel)
        lifecycle.addObserver(mExDeviceControlViewModel)
        refreshData()
    }

    override fun isRegisterEventBus(): Boolean {
        // Returns true so the base class registers this fragment for MessageEvent delivery; the
        // events are handled in receiveEvent.
        return true
    }

    override fun isTileBarEnabled(): Boolean {
        return false
    }

    override fun isInvisibleUnEventBus(): Boolean {
        return false
    }

    override fun addHeadContainer(): View? {
        // Inflated with no parent; the base class decides where the header goes.
        return LayoutInflater.from(activity)
            .inflate(R.layout.view_china_device_list_head, null)
    }


    override fun addEmptyView(): View? {
        // The add-device click is acted on only when AntiShakeUtils.isFastClick() returns true,
        // the same gate clickItem uses.
        val emptyView = LayoutInflater.from(activity)
            .inflate(R.layout.include_device_empty, null)
        flAddDevice = emptyView.findViewById(R.id.fl_AddDevice)
        flAddDevice?.setOnClickListener {
            if (AntiShakeUtils.isFastClick()) {
                DataAcquisitionUtil.instance.clickAddDeviceEvent(ProductAddType.PRODUCT_ADD_TYPE_DEVICE_AREA)
                clickAddDevice()
            }
        }
        return emptyView
    }

    override fun addFootContainer(): View? {
        // Builds the ad banner footer. The banner follows the fragment lifecycle, uses the shared
        // adBannerAdapter, and reports clicks and page exposures along with whether the
        // bound-device map is empty.
        val bannerView = LayoutInflater.from(activity)
            .inflate(R.layout.include_advertisement_banner, null)
        bannerView?.run {
            adDeviceBanner = findViewById(R.id.advertisementBanner)
            llAdvertisementBanner = findViewById(R.id.llAdvertisementBanner)
            //需要使用生命周期管理监听
            adDeviceBanner?.addBannerLifecycleObserver(this@ChinaDeviceListFragment)
            adDeviceBanner?.setIndicator(RectangleIndicator(bannerView.context))
            adDeviceBanner?.setAdapter(adBannerAdapter)
            adDeviceBanner?.setOnBannerListener { data, _ ->
                val deviceListState = if (DeviceHelper.getBoundDevices().isEmpty())
                    "设备列表是空" else "设备列表不是空"
                DataAcquisitionUtil.instance.itemClick(
                    AdPageType.DEVICE_LIST.desc, data.positionCode
                        ?: "-", data.adInfoId ?: "-", "广告ID-$deviceListState"
                )
                // The ad is handled only while the activity is not finishing.
                if (null != requireActivity() && !requireActivity().isFinishing) {
                    AdHandleUtil.handleClickAd(data, requireActivity())

                }
            }
            adDeviceBanner?.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Exposure is reported only while the page counts as visible. The position
                    // must also be inside the adapter's current range, because the data can be
                    // replaced by setAdList between page changes.
                    if (this@ChinaDeviceListFragment.isVisibleToUser
                        && this@ChinaDeviceListFragment.adBannerAdapter.itemCount > 0
                        && position < this@ChinaDeviceListFragment.adBannerAdapter.itemCount
                    ) {
                        val data = adBannerAdapter.getData(position)
                        val deviceListState = if (DeviceHelper.getBoundDevices().isEmpty())
                            "设备列表是空" else "设备列表不是空"
                        DataAcquisitionUtil.instance.adBannerView(
                            this@ChinaDeviceListFragment.adPageType.desc, data?.positionCode
                                ?: "-", data?.adInfoId ?: "-", "广告ID-$deviceListState"
                        )
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
        return bannerView
    }


    /**
     * 设置广告列表
     */
    private fun setAdList(it: List<AdInfoBean>?) {
        // Null or empty input hides the footer. Otherwise only ads for the "device_banner_1"
        // position are kept; if that lookup returns null, isSet stays false and the footer is
        // hidden as well.
        if (it.isNullOrEmpty()) {
            bottomContainer?.visibility = View.GONE
            llAdvertisementBanner?.visibility = View.GONE
        } else {
            var isSet = false
            val adList = AdHandleUtil.getCurrentPageAdInfo(
                "device_banner_1", it.toMutableList()
            )
            adList?.run {
                adBannerAdapter.setDatas(adInfoList)
                adBannerAdapter.notifyDataSetChanged()
                bottomContainer?.visibility = View.VISIBLE
                llAdvertisementBanner?.visibility = View.VISIBLE
                isSet = true
            }
            if (!isSet) {
                bottomContainer?.visibility = View.GONE
                llAdvertisementBanner?.visibility = View.GONE
            }
        }
    }


    override fun lazyLoadData() {
        // Only hides the reminder text; the list itself is loaded by initView and onStart.
        requireView().findViewById<TextView>(R.id.tvDeviceRemind).visibility = View.GONE
    }

    fun loadData(isRefresh: Boolean = true) {
        // Uses the configured page size when it is positive and 10 otherwise. A configured 0 gives
        // 10; a configured 20 gives 20.
        val pageSize =
            if (ParamsUtils.get().appUserDevicePageSize > 0) ParamsUtils.get().appUserDevicePageSize else 10
        mViewModel.getDeviceList(pageSize, isRefresh)
        // Ads are requested on every load, load-more included.
        mViewModel.getAdList(adPageType)
    }


    override fun loadMoreData() {
        // Passes false so the ViewModel fetches the next page instead of starting over.
        loadData(false)
    }

    override fun refreshData() {
        loadData()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_OK from the bluetooth screen, or any result from the location screen, retries the
        // connect only if the switch is really on now. Any other result, for any other request
        // code, drops the pending device and tap.
        if (resultCode == Activity.RESULT_OK || requestCode == OPEN_LOCATION_REQUEST_CODE) {
            if (requestCode == OPEN_BLUETOOTH_REQUEST_CODE) {//请求打开蓝牙
                // The retry uses whatever bean mViewModel.userDeviceBean holds. bleConnectForUser
                // stores a bean there only on the business-layer path, and
                // liveDataBleConnectSuccess replaces it with the connected device, so a retry
                // after the massager or wristband prompts may have no bean or a different one.
                if (mViewModel.isBlueEnable()) {
                    mViewModel.userDeviceBean?.run {
                        bleConnectForUser(this)
                    }
                }
            } else if (requestCode == OPEN_LOCATION_REQUEST_CODE) {//请求打开定位
                if (mViewModel.isLocationEnable()) {
                    mViewModel.userDeviceBean?.run {
                        bleConnectForUser(this)
                    }
                }
            }
        } else {
            mViewModel.userDeviceBean = null
            bleMacForUser = null
        }
    }

    /**
     * 检查连接的设备
     */
    override fun onResume() {
        // If the R6 ViewModel has no bean, the connected bean cached under R6CacheUtil.deviceMac
        // is restored. An empty list reports the "no device" item with index -1.
        super.onResume()
        if (ObjectUtils.isEmpty(mR6ControlViewModel.userDeviceBean)) {
            mR6ControlViewModel.userDeviceBean =
                DeviceHelper.getConnectDevice(R6CacheUtil.deviceMac)
        }
        val data = mBleBindAdapter.data
        if (data.size == 0) {
            //无设备
            DataAcquisitionUtil.instance.showDeviceItemEvent(-1, "-")
        }
        if (!isFirstLoad) {
            sendDeviceInfoToGio()
        } else {
            isFirstLoad = false

        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the visibility flag stops banner exposure events, and it stops receiveEvent
        // from resuming auto-connect after a business-layer error. After a disconnect,
        // auto-connect still resumes for watch devices.
        isVisibleToUser = false
    }

    override fun onStart() {
        super.onStart()
        // Reloads only when a business-layer connection has set isRefToNet since the last load.
        if (DeviceHelper.isRefToNet) {
            loadData()
        }
    }

    /**
     * 设备列表排序
     */
    private fun resetDeviceList(list: MutableList<UserDeviceBean>) {
        // Sorts in place with newer connectTime first. The sort is stable, so [a:100, b:300,
        // c:100] becomes [b, a, c]. Callers must call notifyDataSetChanged afterwards.
        Collections.sort(list, object : Comparator<UserDeviceBean> {
            override fun compare(o1: UserDeviceBean, o2: UserDeviceBean): Int {
                //最近连接的设备排在前面
                return o2.connectTime.compareTo(o1.connectTime)
            }
        })
    }

    /**
     * 向gio发送当前展示的页面设备信息
     */
    private fun sendDeviceInfoToGio() {
        (recyclerView.layoutManager as? LinearLayoutManager)?.run {
            // Nothing is sent when the layout manager is not a LinearLayoutManager or no row is
            // visible, in which case the first position is -1.
            val firstVisibleItem = findFirstVisibleItemPosition()
            val lastVisibleItem = findLastVisibleItemPosition()
            if (firstVisibleItem >= 0) {
                val data = mBleBindAdapter.data
                for ((index, userDeviceBean) in data.withIndex()) {
                    if (firstVisibleItem <= index && index <= lastVisibleItem) {
                        DataAcquisitionUtil.instance
                            .showDeviceItemEvent(
                                index, "${userDeviceBean.brandCategoryName}" +
                                    " ${userDeviceBean.productGeneraVersionName}"
                            )
                    }
                }
            }
        }
    }

    //弹出蓝牙开启窗口
    private fun showBluetoothDialog() {
        // Starts the system enable-Bluetooth request, whose result comes back with code 100. If
        // starting it throws, the adapter fallback is used instead; that path does not return
        // through onActivityResult, so no connection retry follows.
        context?.run {
            DialogUtils.showDialogTip(this, content = ResourceUtils.getString(R.string.c_permiss_5),
                listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        try {
                            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                            startActivityForResult(intent, OPEN_BLUETOOTH_REQUEST_CODE)
                        } catch (e: Exception) {
                            BlePermissionUtils.openBleByAdapter(activity)
                        }
                    }
                })
        }
    }

    //弹出GPS定位开启窗口
    private fun showLocationDialog() {
        context?.run {
            DialogUtils.showDialogTip(this, content = ResourceUtils.getString(R.string.c_permiss_3),
                listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        // Opens location settings with code 101. onActivityResult retries with any
                        // result code, provided location is then on.
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(intent, OPEN_LOCATION_REQUEST_CODE)
                    }
                })
        }
    }

    //检查是否开启蓝牙搜索权限
    private fun setBleScanPermissions() {
        // On a full grant, connecting is retried with mViewModel.userDeviceBean. A partial grant
        // shows the c_permiss_14 prompt, and any denial shows the c_permiss_15 prompt; both
        // prompts lead to the app's settings page.
        XXPermissions.with(this)
            .permission(bleScanPermission)//设置ble搜索权限
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        //权限已全部授予，继续连接
                        mViewModel.userDeviceBean?.run {
                            bleConnectForUser(this)
                        }
                    } else {
                        showPermissionsDialog(
                            getString(R.string.c_permiss_14),
                            BLE_SCAN_PERMISSION_REQUEST_CODE
                        )
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    if (never) {
                        showPermissionsDialog(
                            getString(R.string.c_permiss_15),
                            BLE_SCAN_PERMISSION_REQUEST_CODE
                        )
                    } else {
                        showPermissionsDialog(
                            getString(R.string.c_permiss_15),
                            BLE_SCAN_PERMISSION_REQUEST_CODE
                        )
                    }

                }
            })
    }

    //检查是否开启蓝牙连接权
    private fun setBleConnectPermissions() {
        // Same flow as setBleScanPermissions, but for the connect-permission array and its own
        // request code.
        XXPermissions.with(this)
            .permission(bleConnectPermission)//设置ble连接权限
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        //权限已全部授予，继续连接
                        mViewModel.userDeviceBean?.run {
                            bleConnectForUser(this)
                        }
                    } else {
                        showPermissionsDialog(
                            getString(R.string.c_permiss_14),
                            BLE_CONNECT_PERMISSION_REQUEST_CODE
                        )
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    if (never) {
                        showPermissionsDialog(
                            getString(R.string.c_permiss_15),
                            BLE_CONNECT_PERMISSION_REQUEST_CODE
                        )
                    } else {
                        showPermissionsDialog(
                            getString(R.string.c_permiss_15),
                            BLE_CONNECT_PERMISSION_REQUEST_CODE
                        )
                    }

                }
            })
    }


    /**
     * 弹窗提示打开权限窗口
     *
     * @param title 权限名称
     * @param code  权限标识
     */
    private fun showPermissionsDialog(title: String, code: Int) {
        activity?.let {
            // The prompt's button opens this app's detail settings page. The request code travels
            // with it, but onActivityResult does not handle the permission codes.
            DialogUtils.showDialogTip(it, content = title,
                listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        //跳转到应用详情页开启权限
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", it.packageName, null)
                        )
                        startActivityForResult(intent, code)
                    }
                })
        }
    }

    /**
     * 设备连接弹窗
     */
    private fun deviceConnectionFailedDialog() {
        // Generic failure dialog with title d_bind_5 and body d_bind_6. It is used by every path
        // except the business-layer watch error.
        context?.let {
            val title = ResourceUtils.getString(R.string.d_bind_5)
            val hint: Int = R.string.d_bind_6
            DialogUtils.showDialogTip(it, title, ResourceUtils.getString(hint))
        }
    }


    /**
     * 设备连接弹窗
     */
    private fun deviceConnectionFailedDialogForWatch(isFakeConnect: Boolean = false) {
        // Used when a connect error happens on a S7WearDeviceControl instance. The body is
        // d_bind_30 when the device reports a fake connection and d_bind_29 otherwise.
        context?.let {
            val title = ResourceUtils.getString(R.string.d_bind_5)
            val hint: Int = if (isFakeConnect) {
                R.string.d_bind_30
            } else {
                R.string.d_bind_29
            }
            DialogUtils.showDialogTip(it, title, ResourceUtils.getString(hint))
        }
    }


    /**
     * 删除设备Click
     */
    private fun deleteDeviceDialog(bean: UserDeviceBean) {
        context?.let {
            // For T5 sleep device types with a stored Bluetooth MAC, the confirm title ends with
            // the MAC's tail. "AA:BB:CC:DD:EE:FF" loses its colons to become 12 characters, and
            // substring(8) gives "EEFF". A shorter MAC keeps the default title.
            var btMac = DeviceHelper.getDeviceBtMac(bean.deviceId.toString())
            var titleStr: String = ResourceUtils.getString(R.string.d_details_6)
            if (StringUtils.isNotEmpty(btMac) && WearConstants.SKG_DEVICETYPE_SLEEP_BLINDFOLD_T5.contains(bean.deviceType)) {
                btMac = btMac!!.replace(":", "")
                if (btMac.length >= 12) {
                    btMac =
                        btMac.substring(8);
                    titleStr = ResourceUtils.getString(R.string.d_details_39, btMac)
                }
            }
            DialogUtils.showDialogTip(it, content = titleStr,
                listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    // Confirming calls unBindDevice; the result is handled by the
                    // liveDataUnbindDeviceResult observer.
                    override fun onClick(content: String, dialog: IDialog) {
                        //确认后解绑设备
                        mViewModel.unBindDevice(bean)
                    }
                })
        }
    }

    /**
     * 注销登录或账号注销时，断开设备时间埋点处理
     */
    private fun loginOutDisconnectionDeviceDataGather(city: Int) {
        // Sends one disconnect record for each connected device. The reason is the cancellation
        // key or the logout key, chosen from the city value; any other value sends 0.
        // Business-layer devices without an instance or manager are skipped, and the loop upload
        // task is stopped after each record sent. Info collection is shut down once at the end.
        val connectDevices = DeviceHelper.getConnectDevices()
        for (connectData in connectDevices) {
            val value = connectData.value
            var key = 0
            if (city == LoginOutType.TYPE_CANCEL_ACCOUNT.type) {
                //注销账号
                key = BleDisconnectDeviceReasonType.USER_ACCOUNT_CANCELLATION.key
            } else if (city == LoginOutType.TYPE_ACCOUNT_EXIT.type) {
                //退出登录
                key = BleDisconnectDeviceReasonType.USER_ACCOUNT_LOGOUT.key
            }
            val params = HashMap<String, Any?>()
            params["actionId"] = DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
            params["changeType"] = "app"
            params["reason"] = key
            if (NewArchitectureUtil.isGoToNewArchitecture(value.factoryProtocolManagerList)) {
                val device = DeviceBusinessManager.getDeviceById(value.deviceId.toString())
                if (device == null || device.getDeviceBurialPointCollectManage() == null) continue
                device.getDeviceBurialPointCollectManage()?.updateRightNow(params)
                DeviceBurialPointUploadManage.get().stopLoopUploadTask()
            } else {
                if (value.mDeviceBurialPointCollectManage == null) continue
                value.mDeviceBurialPointCollectManage?.updateRightNow(params)
            }
        }
        DeviceInfoCollectManage.get().unInit()
    }

    /**
     * 点击列表item
     */
    override fun childClickItem(view: View, position: Int, data: UserDeviceBean) {
        // The row is read again from the adapter at this position; the passed data argument is not
        // used.
        curPosition = position
        when (view.id) {
            R.id.rlContent -> {
                clickItem(position, mBleBindAdapter.getItem(position))
            }

            R.id.tvDelete -> {
                deleteDeviceDialog(mBleBindAdapter.getItem(position))
            }
        }
    }

    /**
     * 点击设备列表Item
     */
    override fun clickItem(position: Int, userDeviceBean: UserDeviceBean) {
        // Reports the click with a 1-based position, so row 0 is sent as "1". Tracking runs before
        // the repeat-click gate, so a suppressed click is still counted.
        DataAcquisitionUtil.instance.itemClick(
            "设备页面", "设备列表", (position + 1).toString(),
            userDeviceBean.productGeneraVersionName
        )
        if (AntiShakeUtils.isFastClick()) {
            // A fake device is not connected. The dialog's result 1 opens customer service, and
            // the dialog is dismissed whatever the result.
            if (userDeviceBean.isFake) {
                activity?.let {
                    SnUtils.showIsFake(it) {
                        if (it == 1) {
                            goToContactServicePage()
                        }
                        AppDialog.INSTANCE.dismissDialog()
                    }
                }
                return
            }
            userDeviceBean.isCheckAntiFake = false
            bleConnectForUser(userDeviceBean)
        }
    }

    private fun goToContactServicePage() {
        // The tag is set before the service screen starts.
        SdkSwitch.tag = "设备列表进入"

        FunctionJumpUtil.startQiYuServiceDefaultActivity(
            mActivity,
            UserInfoUtils.get().userInfo.avatarUrl
        )
    }

    /**
     * ble连接,C端用户连接设备
     */
    private fun bleConnectForUser(bean: UserDeviceBean) {
        // Business-layer devices are stored as the list ViewModel's bean so that permission and
        // settings retries can find them again. All other devices are sent by Bluetooth name.
        if (NewArchitectureUtil.isGoToNewArchitecture(bean.factoryProtocolManagerList)) {
            mViewModel.userDeviceBean = bean
            deviceConnectForUserByNewArch(bean)
        } else {
            when (bean.bluetoothName) {
                "SKG_BK3805" -> {//BLE按摩仪
                    activity?.run {
                        // isRepeatBound is set on every tap, whether or not the device is
                        // connected.
                        bean.isRepeatBound = true
                        // An already connected massager skips permission and switch checks and
                        // opens its controller page directly.
                        if (bean.connectState != WearConstants.ConnectState.CONNECTED) {//未连接
                            if (!XXPermissions.isGranted(this, bleScanPermission)) {
                                setBleScanPermissions()
                            } else if (!XXPermissions.isGranted(
                                    this,
                                    bleConnectPermission
                                )
                            ) {
                                setBleConnectPermissions()
                            } else {
                                if (mExDeviceControlViewModel.isBlueEnable()) {
                                    this@ChinaDeviceListFragment.showBleLoadingDialog()
                                    bleExDeviceMacForUser = bean.deviceMac
                                    mExDeviceControlViewModel.userDeviceBean = bean
                                    mExDeviceControlViewModel.connect(bean)
                                } else {
                                    showBluetoothDialog()
                                }
                            }
                        } else {
                            gotoWearControllerPage(
                                "老架构的逻辑==>state=${bean.connectState}" +
                                    " name=${bean.bluetoothName}",
                                bean
                            )
                        }
                    }
                }

                "SKG_AOJ-30B" -> {//按摩仪
                    activity?.run {
                        bean.isRepeatBound = true
                        if (bean.connectState != WearConstants.ConnectState.CONNECTED) {//未连接
                            if (!XXPermissions.isGranted(this, bleScanPermission)) {
                                setBleScanPermissions()
                            } else if (!XXPermissions.isGranted(
                                    this,
                                    bleConnectPermission
                                )
                            ) {
                                setBleConnectPermissions()
                            } else {
                                if (mExDeviceControlViewModel.isBlueEnable()) {
                                    this@ChinaDeviceListFragment.showBleLoadingDialog()
                                    bleExDeviceMacForUser = bean.deviceMac
                                    mExDeviceControlViewModel.userDeviceBean = bean
                                    mExDeviceControlViewModel.connect(bean)
                                } else {
                                    showBluetoothDialog()
                                }
                            }
                        } else {
                            gotoWearControllerPage(
                                "老架构的逻辑==>state=${bean.connectState}" +
                                    " name=${bean.bluetoothName}",
                                bean
                            )
                        }
                    }
                }

                "SKG-R6" -> {//腕带设备
                    // Same permission and switch order as the massager path, except that the
                    // Bluetooth check uses the R6 ViewModel's own method.
                    activity?.run {
                        if (bean.connectState != WearConstants.ConnectState.CONNECTED) {//未连接
                            if (!XXPermissions.isGranted(this, bleScanPermission)) {
                                setBleScanPermissions()
                            } else if (!XXPermissions.isGranted(
                                    this,
                                    bleConnectPermission
                                )
                            ) {
                                setBleConnectPermissions()
                            } else {
                                if (mR6ControlViewModel.isEnabledBluetooth()) {
                                    this@ChinaDeviceListFragment.showBleLoadingDialog()
                                    // When a wristband is already connected, its bean is marked as
                                    // repeat-bound, which keeps the loading dialog open through
                                    // its failure callback. ConnectStateEvent(2) is posted, and
                                    // the new connection starts one second later. The tapped MAC
                                    // is set only inside that delayed block, so the drop of the
                                    // old wristband cannot show the failure dialog.
                                    if (mR6ControlViewModel.isConnected()) {
                                        mR6ControlViewModel.userDeviceBean?.isRepeatBound = true
                                        LiveEventBus.get<ConnectStateEvent>("connect_r6_state")
                                            .post(ConnectStateEvent(2))
                                        //延时1秒后再进行新的连接
                                        Handler().postDelayed({
                                            bleR6MacForUser = bean.deviceMac
                                            val connect = mR6ControlViewModel.connect(bean)
                                            // A false return from connect closes the loading
                                            // dialog at once, because no result callback will
                                            // come.
                                            if (!connect) {
                                                dismissBleLoadingDialog()
                                            }
                                        }, 1000)
                                    } else {
                                        bleR6MacForUser = bean.deviceMac
                                        val connect = mR6ControlViewModel.connect(bean)
                                        if (!connect) {
                                            dismissBleLoadingDialog()
                                        } else {
                                            CommonLogUtil.i("R6 watch wear click connect success")
                                        }
                                    }
                                } else {
                                    showBluetoothDialog()
                                }
                            }
                        } else {
                            // A connected wristband opens its controller without any permission or
                            // switch check.
                            startActivity<WatchControllerR6Activity>()
                        }
                    }
                }

                else -> {//BLE
                    activity?.run {
                        // Unlike the massager and wristband paths, this path does not check
                        // connectState. Every permitted tap with Bluetooth on requests a
                        // connection, and liveDataBleConnectSuccess opens the controller when the
                        // tapped MAC reports back.
                        if (!XXPermissions.isGranted(this, bleScanPermission)) {
                            setBleScanPermissions()
                        } else if (!XXPermissions.isGranted(this, bleConnectPermission)) {
                            setBleConnectPermissions()
                        } else {
                            if (mViewModel.isBlueEnable()) {
                                bean.isRepeatBound = true
                                this@ChinaDeviceListFragment.showBleLoadingDialog()
                                bleMacForUser = bean.deviceMac
                                mViewModel.connect(bean)
                            } else {
                                showBluetoothDialog()
                            }
                        }
                    }
                }
            }
        }
    }

    //新架构连接设备
    private fun deviceConnectForUserByNewArch(bean: UserDeviceBean) {
        activity?.let {

            // The business instance is created before the permission checks, so a tap that only
            // triggers a permission prompt still adds it. The retry afterwards comes back through
            // bleConnectForUser with mViewModel.userDeviceBean.
            val deviceByFactoryProtocol = DeviceBusinessManager.createAndAddDevice(
                InitProtocolMappingBean(
                    bean.deviceId.toString(),
                    bean.factoryProtocolManagerList, bean.deviceType,
                    bean.jumpPage
                )
            )

            if (!XXPermissions.isGranted(it, bleScanPermission)) {
                setBleScanPermissions()
            } else if (!XXPermissions.isGranted(it, bleConnectPermission)) {
                setBleConnectPermissions()
            } else {
                if (mViewModel.isBlueEnable()) {
                    bleMacForUser = bean.deviceMac
                    devicePolymorphicConnect(deviceByFactoryProtocol, bean)
                } else {
                    showBluetoothDialog()
                }
            }
        }
    }

    /**
     * 设备ble连接
     */
    private fun devicePolymorphicConnect(device: IBaseDeviceControl, userBean: UserDeviceBean) {
        // A connected device, other than S7WearDeviceControl, opens its controller directly. An S7
        // watch always goes through connDevice. Before connecting, list-ViewModel auto-connect is
        // stopped and isNeedGotoControllerPage is set; receiveEvent then handles the outcome.
        if (device.getConnectionStatus() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key && device !is S7WearDeviceControl) {
            gotoWearControllerPage(
                "devicePolymorphicConnect==>state=${device.getConnectionStatus()}",
                userBean
            )
        } else {
            mViewModel.stopBleAutoConnect()
            showBleLoadingDialog()
            isNeedGotoControllerPage = true
            device.connDevice(null)
        }
    }


    /**
     * 当前进度 跳转 控制页 -连接成功
     * @param mac 设备MAC
     */
    private fun skipControllerActivity(mac: String) {
        // Does nothing when the MAC is not in DeviceHelper's connected map.
        val connectDevice = DeviceHelper.getConnectDevice(mac)
        connectDevice?.run {
            gotoWearControllerPage("liveDataBleConnectSuccess==>skipControllerActivity", this)
        }
    }

    //低头挑战时长回调，上报挑战时长
    private val bowHeadChallengeCallBack =
        object : BowHeadChallengeAccumulateSecond.BowHeadChallengeCallBack {
            // This property is declared after the observers that use it, but property initializers
            // run at construction, before createObserver, so it is set by the time a connection
            // attaches it.
            override fun onChallengeCallback(roleType: Int, totalDuration: Long) {
                mViewModel.reportExtendChallengeDuration(roleType, totalDuration, UserInfoUtils.get().phonenNmber)
            }
        }

    //成功连接设备跳转到控制页
    private fun gotoWearControllerPage(invokePageModuleDescription: String, bean: UserDeviceBean) {
        activity?.run {
            CommonLogUtil.d("跳转操作页-设备页-进入详情：$invokePageModuleDescription")
            // Jump page 57 while charging-idle shows a toast and opens nothing; return@run leaves
            // the whole block, so the log below is skipped as well.
            if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_57.key && bean.runState == WearConstants.RunState.CHARGING_IDLE) {
                showToast(R.string.device_close_tip)
                return@run
            }
            DeviceUtils.gotoWearControllerPage(this, bean)
            // After navigation, only devices whose bean says CONNECTED are copied into a
            // LinkedHashMap, which keeps the source order, and logged.
            DeviceHelper.getConnectDevices()?.run {
                val connectMap = LinkedHashMap<String, UserDeviceBean>()
                forEach {
                    if (it.value.connectState == WearConstants.ConnectState.CONNECTED) {
                        connectMap[it.key] = it.value
                    }
                }
                connectMap.forEach {
                    CommonLogUtil.d(
                        "跳转操作页-设备连接列表：" + "bluetoothName=${it.value.bluetoothName} , " +
                            "productGeneraVersionName=${it.value.productGeneraVersionName} , " +
                            "deviceMac=${it.value.deviceMac} , " +
                            "deviceType=${it.value.deviceType} , " +
                            "deviceClass=${it.value.deviceClass}"
                    )
                }
            }

        }
    }


    // 接收设备事件
    override fun receiveEvent(event: MessageEvent) {
        // Each event code sets the type of event.data, and the casts depend on that pairing. A
        // data object of the wrong type for its code would throw ClassCastException.
        if (event.code == MessageEventCode.EVENT_CODE_QUERY_BT_STATUS_INFO.code) {
            val eventCallback =
                event.data as CommonDataEvent<BtStatusInfoBean>
            if (eventCallback.isSuccess) {
                // A btConnectStatus of 0 pauses the audio player.
                if (eventCallback.data!!.data.btConnectStatus == 0) {
                    AudioPlayerManager.pause()
                }
            }
        } else if (event.code == MessageEventCode.EVENT_CODE_HEART_BEAT.code) {
            val eventCallback = event.data as CommonDataEvent<BaseBusinessHeartBeat>
            if ((eventCallback.isSuccess) && eventCallback.data != null) {
                val heartBeat = eventCallback.data!!
                val baseBusinessHeartBeat = heartBeat.data as BaseBusinessHeartBeat
                //充电
                if (baseBusinessHeartBeat.deviceRunStatus == RunStatusType.RUN_STATUS_CHARGING.type
                    || baseBusinessHeartBeat.deviceRunStatus == RunStatusType.RUN_STATUS_CHARGE_COMPLETE.type
                    || baseBusinessHeartBeat.deviceRunStatus == RunStatusType.RUN_STATUS_CHARGING_RUNNING.type
                    || baseBusinessHeartBeat.deviceRunStatus == RunStatusType.RUN_STATUS_CHARGED_RUNNING.type
                ) {
                    val iBusinessWrapper =
                        DeviceBusinessManager.getDeviceById(eventCallback.deviceId)
                    handleChargingStatus(iBusinessWrapper?.getDeviceInfo()?.deviceMac)
                } else if (baseBusinessHeartBeat.deviceRunStatus == RunStatusType.RUN_STATUS_RUNNING.type) {
                    val iBusinessWrapper =
                        DeviceBusinessManager.getDeviceById(eventCallback.deviceId)
                    handleRestoreConnectionStatus(iBusinessWrapper?.getDeviceInfo()?.deviceMac)
                } else if (baseBusinessHeartBeat.deviceRunStatus == RunStatusType.RUN_STATUS_CHARGING_IDLE.type
                    || baseBusinessHeartBeat.deviceRunStatus == RunStatusType.RUN_STATUS_CHARGED_IDLE.type
                ) {
                    val iBusinessWrapper =
                        DeviceBusinessManager.getDeviceById(eventCallback.deviceId)
                    handleChargingIdleStatus(iBusinessWrapper?.getDeviceInfo()?.deviceMac)
                }
            }
        } else if (event.code == MessageEventCode.EVENT_CODE_SHUT_DOWN.code) {
            //关机
            val eventCallback = event.data as CommonDataEvent<ShutDownCommonBean>
            // For jump page 57, a shutdown reply with type 1 is followed by a single heartbeat
            // request, and the method returns without marking the device shut down; the heartbeat
            // reply then sets the state. Any other reply goes to handleShutDownStatus.
            val iBusinessWrapper =
                DeviceBusinessManager.getDeviceById(eventCallback.deviceId)
            if (iBusinessWrapper?.getDeviceInfo()?.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_57.key) {
                if (eventCallback.data != null && eventCallback.data!!.data != null && eventCallback.data!!.data?.type == 1) {
                    //关机成功 发查询数据，更新界面
                    if (iBusinessWrapper is IBasePainDeviceControl) {
                        iBusinessWrapper?.sendSingleHeartBeat()
                    }
                    return
                }
            }
            handleShutDownStatus(iBusinessWrapper?.getDeviceInfo()?.deviceMac)
        } else if (event.code == MessageEventCode.EVENT_CODE_CHARGING_STATE.code) {
            val eventCallback = event.data as CommonDataEvent<*>
            if ((eventCallback.isSuccess)) {
                val iBusinessWrapper =
                    DeviceBusinessManager.getDeviceById(eventCallback.deviceId)
                // A successful charging-state event changes the row state as a charging heartbeat
                // does.
                handleChargingStatus(iBusinessWrapper?.getDeviceInfo()?.deviceMac)
            }
        } else if (event.code == MessageEventCode.EVENT_CODE_SET_UNBIND.code) {
            //解绑
            val baseControlData = event.data as CommonDataEvent<*>
            if (baseControlData.isSuccess) {
                // The cached newly-connected MAC is read before the device is disconnected, then
                // cleared if it belongs to this device. An instance with no device info returns
                // from receiveEvent before anything is changed.
                val cacheNewConnectedBluetoothMac = DeviceHelper.getCacheNewConnectedBluetoothMac()
                val device = DeviceBusinessManager.getDeviceById(baseControlData.deviceId)
                device?.let {
                    val userPolymorphicDeviceBean = it.getDeviceInfo() ?: return
                    // Uses the stored Bluetooth MAC for the ID, falling back to the device-info
                    // MAC. It unpairs only when one of them is non-empty and then clears the
                    // stored MAC.
                    var mac = DeviceHelper.getDeviceBtMac(it.getDeviceId())
                    if (TextUtils.isEmpty(mac)) {
                        mac = it.getDeviceInfo()?.deviceMac
                    }
                    if (!TextUtils.isEmpty(mac)) {
                        //解除配对
                        it.unpair(mac!!);
                    }
                    DeviceHelper.setDeviceBtMac(it.getDeviceId(), "");
                    //断开连接
                    it.disConnDevice(null)
                    if (!TextUtils.isEmpty(cacheNewConnectedBluetoothMac) && userPolymorphicDeviceBean.deviceMac == cacheNewConnectedBluetoothMac) {
                        DeviceHelper.setCacheNewConnectedBluetoothMac("")
                    }
                    if (!TextUtils.isEmpty(userPolymorphicDeviceBean.deviceMac)) {
                        CommonLogUtil.d("断开连接-设备页面-receiveEvent-移除MAC：${userPolymorphicDeviceBean.deviceMac}")
                        DeviceHelper.removeConnectedDevice(userPolymorphicDeviceBean.deviceMac)
                    }
                    // After the connection entry is removed, the business instance is dropped as
                    // well, so later events for this ID find no device.
                    DeviceBusinessManager.removeDeviceById(it.getDeviceId())
                }
            }
        } else if (event.code == MessageEventCode.EVENT_CODE_GET_CONNECT_STATUS.code) {
            //设备连接状态变化
            val connectionStatusDataEvent = event.data as ConnectionStatusDataEvent
            // Events with no data end the method here.
            val dataEvent = connectionStatusDataEvent.data ?: return
            CommonLogUtil.d(
                "EVENT_CONNECT_STATUS-->" + "deviceId:=" + connectionStatusDataEvent.deviceId
                    + " status=" + dataEvent.data?.status + " instance=" + this
            )
            if (dataEvent.data?.connectState == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
                val device = DeviceHelper.getBoundDevice(connectionStatusDataEvent.deviceMac)
                // A CONNECTED event for a MAC that is not bound is ignored entirely, which also
                // leaves the loading dialog open.
                if (device != null) {
                    DeviceHelper.setCacheNewConnectedBluetoothMac(device.deviceMac)
                } else {
                    return
                }
                dismissBleLoadingDialog()
                // handleMultipleConnect runs before the bean is marked CONNECTED and added to the
                // connected map.
                DeviceEventUtil.handleMultipleConnect(connectionStatusDataEvent.deviceMac.orEmpty())
                val iBusinessWrapper =
                    DeviceBusinessManager.getDeviceById(device.deviceId.toString())
                iBusinessWrapper?.run {
                    getDeviceInfo()?.run {
                        //连接成功
                        bleMacForUser = null
                        // The record's reason follows the same autoMac rule as the list-ViewModel
                        // success observer and is sent through updateDelay. It is skipped when the
                        // instance has no burial-point manager.
                        if (iBusinessWrapper.getDeviceBurialPointCollectManage() != null) {
                            val key = if (StringUtils.isNotEmpty(mViewModel.autoMac)) {
                                BleConnectDeviceReasonType.APP_AUTO_CONNECT_DEVICE_REASON_1.key
                            } else {
                                BleConnectDeviceReasonType.APP_MANUAL_CONNECT_DEVICE_REASON_4.key
                            }
                            val params = HashMap<String, Any?>()
                            params["actionId"] = DeviceBurialPointActionId.ACTION_BLUETOOTH_ON.key
                            params["changeType"] = "app"
                            params["reason"] = key
                            params["deviceId"] = deviceId
                            params["deviceName"] = deviceName
                            params["deviceModel"] = deviceModel
                            params["deviceMac"] = deviceMac
                            params["deviceType"] = deviceType.toString()
                            params["bluetoothName"] = bluetoothName
                            params["connectTime"] = (connectDeviceEndTime - connectDeviceStartTime)
                            val subList = rssiList.subList(
                                max(rssiList.size - 10, 0),
                                rssiList.size
                            )
                            val json = GsonUtils.toJson(subList)

                            params["deviceSignal"] = json
                            iBusinessWrapper.getDeviceBurialPointCollectManage()?.updateDelay(params)
                        }
                    }
                }
                // Set so that the next onStart reloads the list.
                DeviceHelper.isRefToNet = true

                DeviceHelper.nowDeviceModel = device.deviceModel

                device.connectState = WearConstants.ConnectState.CONNECTED
                DeviceHelper.addConnectedDevice(device.deviceMac, device, "DEVICE_CODE_CONNECTED")
                mBleBindAdapter.notifyDataSetChanged()
                CommonLogUtil.d("连接设备-设备页-MAC:${device.deviceMac}")
                // onAfterConnected is skipped only for an S7 watch whose ID is a temporary device.
                // Every other connected instance receives it.
                if (iBusinessWrapper !is S7WearDeviceControl || !NewArchitectureUtil.isTempDevice(
                        connectionStatusDataEvent.deviceId
                    )
                ) {
                    val iBusinessWrapper =
                        DeviceBusinessManager.getDeviceById(connectionStatusDataEvent.deviceId)
                    iBusinessWrapper?.onAfterConnected()
                }
                // The controller page opens only for a connection started by
                // devicePolymorphicConnect, and the flag is cleared so a later reconnect does not
                // open it again.
                if (isNeedGotoControllerPage) {
                    gotoWearControllerPage("设备连接状态==>设备已连接==>", device)
                    isNeedGotoControllerPage = false
                }
            } else if (dataEvent.data?.connectState == DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key) {
                bleMacForUser = null //连接失败、断开的时候将用户点击的mac清空
                // A status of 0 is counted as an active disconnect. That value decides the
                // background reason below and is included in the uploaded error message.
                val isActiveDisConnected = dataEvent.data?.status == 0
                isNeedGotoControllerPage = false

                // Unbound MACs end the method here. For bound ones, connection and run state are
                // reset, every gear and temperature setting goes back to 0 and the read/check
                // flags are cleared, so the next connection reads versions and recipes again.
                val device = DeviceHelper.getBoundDevice(connectionStatusDataEvent.deviceMac) ?: return
                device.connectState = WearConstants.ConnectState.DISCONNECT
                device.runState = WearConstants.RunState.IDLE_RUN_STATUS
                device.deviceRunParamsInDTO?.pulseGear = 0
                device.deviceRunParamsInDTO?.temperaturePattern = 0
                device.deviceRunParamsInDTO?.infraredGear = 0
                device.deviceRunParamsInDTO?.vibrationGear = 0
                device.deviceRunParamsInDTO?.auxiliaryHeatingGear = 0
                device.isCheckNetVersionInfo = false
                device.isReadLocalVersionInfo = false
                device.isCheckNetRecipe = false
                device.isReadLocalRecipe = false
                device.isReadBowHeadRemindInfo = false
                device.isUpgraded = false

                device.mGetBleDeviceRssiLoopTask?.stopTimer()
                mBleBindAdapter.notifyDataSetChanged()
                val iBusinessWrapper =
                    DeviceBusinessManager.getDeviceById(device.deviceId.toString())
                iBusinessWrapper?.run {
                    if (getDeviceBurialPointCollectManage() != null) {
                        val params = HashMap<String, Any?>()
                        params["actionId"] = DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
                        params["changeType"] = "app"
                        params["reason"] = -1
                        // The reason defaults to -1. Bluetooth being off gives the close-Bluetooth
                        // reason; otherwise -1 is sent unless the case described below applies.
                        if (!mViewModel.isBlueEnable()) {//关闭蓝牙断开连接
                            params["reason"] = BleDisconnectDeviceReasonType.USER_CLOSE_BLUETOOTH.key
                            getDeviceBurialPointCollectManage()?.updateRightNow(params)
                        } else {
                            // When the app is in the background and the disconnect was active, the
                            // record is sent with the recycled reason and the handler returns, so
                            // the record is sent only once.
                            if (!SystemUtil.isAppOnForeground(mActivity)) {
                                //退后台时挂起的主动断开连接
                                if (isActiveDisConnected) {
                                    params["reason"] = BleDisconnectDeviceReasonType.MOBILE_BLE_CONNECT_RECYCLED.key
                                    getDeviceBurialPointCollectManage()?.updateRightNow(params)
                                    return@run
                                }
                            }
                            getDeviceBurialPointCollectManage()?.updateRightNow(params)
                        }
                    }
                }

                // return@run above leaves only that run block, so the audio pause, map removal,
                // onAfterDisConnected, auto-connect and error upload below still run in that case.
                iBusinessWrapper?.run {
                    if (iBusinessWrapper is IBaseSleepDeviceControl) {
                        AudioPlayerManager.pause()
                    }
                }

                CommonLogUtil.d("断开连接-设备页面-receiveEvent-ConnectionStatusDataEvent-DISCONNECTED-移除MAC：${device.deviceMac}")
                DeviceHelper.removeConnectedDevice(device.deviceMac)
                val iBusinessWrapper1 =
                    DeviceBusinessManager.getDeviceById(connectionStatusDataEvent.deviceId)
                iBusinessWrapper1?.onAfterDisConnected()
                // Auto-connect resumes after 6000 ms while the page is visible, and always for
                // instances that are IBaseWearWatchDeviceControl.
                if (isVisibleToUser || DeviceBusinessManager.getDeviceById(
                        connectionStatusDataEvent.deviceId
                    ) is IBaseWearWatchDeviceControl
                ) {
                    mViewModel.autoConnectDevice(
                        TimeUnit.SECONDS.toMillis(
                            6
                        )
                    )
                }

                BuriedErrorMsgUtils.uploadNewConnErrorMsg(
                    BuriedErrorMsgType.TYPE_ERROR_10043.type,
                    "蓝牙断开 -->isActiveDisConnected：${isActiveDisConnected}", BuriedErrorMsgUtils.printMethodPath()
                        + "：" + BuriedErrorMsgType.TYPE_ERROR_10043.desc, device.bluetoothName,
                    BuriedErrorMsgUtils.getDeviceInfo(
                        device.bluetoothName, device.deviceMac,
                        device.deviceStatus, device.jumpPage.toString(),
                        device.deviceClass, device.deviceSn,
                        device.deviceType.toString(), device.brandCategoryName,
                        device.productGeneraVersionName
                    )
                )

            } else if (dataEvent.data?.connectState == DeviceConnectStateCode.DEVICE_CODE_CONNECT_STATE_ERROR.key) { //连接失败
                // 连接错误
                dismissBleLoadingDialog()
                // Unbound MACs end the method here, after the loading dialog has already been
                // closed.
                val device = DeviceHelper.getBoundDevice(connectionStatusDataEvent.deviceMac) ?: return
                device.connectState = WearConstants.ConnectState.DISCONNECT
                mBleBindAdapter.notifyDataSetChanged()
                val iBusinessWrapper =
                    DeviceBusinessManager.getDeviceById(device.deviceId.toString())
                iBusinessWrapper?.run {
                    getDeviceInfo()?.run {
                        // The failure record is sent only while bleMacForUser is non-empty, that
                        // is, for a connection the user started. For that reason the tapped MAC is
                        // cleared at the end of this branch and not before.
                        if (getDeviceBurialPointCollectManage() != null && StringUtils.isNotEmpty(
                                bleMacForUser
                            )
                        ) {
                            val params = HashMap<String, Any?>()
                            params["actionId"] = DeviceBurialPointActionId.ACTION_CONNECT_FAILED.key
                            params["changeType"] = "app"
                            params["deviceId"] = deviceId.toString()
                            params["deviceModel"] = deviceModel
                            params["deviceName"] = deviceName
                            params["bluetoothName"] = bluetoothName
                            params["deviceMac"] = deviceMac
                            params["deviceType"] = deviceType.toString()
                            params["connectTime"] = (connectDeviceEndTime - connectDeviceStartTime)
                            params["errorMsg"] =
                                connectionStatusDataEvent.data?.data?.message.toString()
                            params["errCode"] =
                                connectionStatusDataEvent.data?.data?.status.toString()
                            val subList = rssiList.subList(
                                max(rssiList.size - 10, 0),
                                rssiList.size
                            )
                            val json = GsonUtils.toJson(subList)

                            params["deviceSignal"] = json
                            iBusinessWrapper?.getDeviceBurialPointCollectManage()?.updateRightNow(params)
                        }
                    }
                }
                CommonLogUtil.d("连接失败-设备页面-receiveEvent-ConnectionStatusDataEvent-CONNECT_STATE_ERROR-移除MAC：${device.deviceMac}")
                DeviceHelper.removeConnectedDevice(device.deviceMac)

                // Unlike the disconnect branch, this branch resumes auto-connect only while the
                // page is visible.
                if (isVisibleToUser) {
                    mViewModel.autoConnectDevice(
                        TimeUnit.SECONDS.toMillis(
                            6
                        )
                    )
                }

                CommonLogUtil.e(
                    "连接失败-->" + "failCode：${connectionStatusDataEvent.data?.data?.status}" + "---message：${connectionStatusDataEvent.data?.data?.message}"
                )
                val iBusinessWrapper1 =
                    DeviceBusinessManager.getDeviceById(connectionStatusDataEvent.deviceId)
                iBusinessWrapper1?.onAfterDisConnected()
                // The failure dialog appears only for a connection started by
                // devicePolymorphicConnect. An S7 watch gets the watch dialog, whose text depends
                // on getFakeConnectionState.
                if (isNeedGotoControllerPage) {
                    if (DeviceBusinessManager.getDeviceById(connectionStatusDataEvent.deviceId) is S7WearDeviceControl) {
                        val wearDevice =
                            DeviceBusinessManager.getDeviceById(connectionStatusDataEvent.deviceId) as S7WearDeviceControl
                        deviceConnectionFailedDialogForWatch(wearDevice.getFakeConnectionState())
                    } else {
                        deviceConnectionFailedDialog()
                    }
                    isNeedGotoControllerPage = false
                }
                BuriedErrorMsgUtils.uploadNewConnErrorMsg(
                    BuriedErrorMsgType.TYPE_ERROR_10042.type,
                    "连接失败-->failCode：${connectionStatusDataEvent.data?.data?.status}" + "---message：${connectionStatusDataEvent.data?.data?.message}",
                    BuriedErrorMsgUtils.printMethodPath() + "："
                        + BuriedErrorMsgType.TYPE_ERROR_10042.desc + "\"", device.bluetoothName,
                    BuriedErrorMsgUtils.getDeviceInfo(
                        device.bluetoothName, device.deviceMac,
                        device.deviceStatus, device.jumpPage.toString(),
                        device.deviceClass, device.deviceSn,
                        device.deviceType.toString(), device.brandCategoryName,
                        device.productGeneraVersionName
                    )
                )
                bleMacForUser = null //连接失败、断开的时候将用户点击的mac清空
            } else if (dataEvent.data?.connectState == DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key) { //连接中
                // A CONNECTING event marks the bound device as disconnected and removes it from
                // the connected map, so the row shows as not connected until CONNECTED arrives.
                val device = DeviceHelper.getBoundDevice(connectionStatusDataEvent.deviceMac) ?: return
                device.connectState = WearConstants.ConnectState.DISCONNECT
                mBleBindAdapter.notifyDataSetChanged()
                DeviceHelper.removeConnectedDevice(device.deviceMac)
                CommonLogUtil.d("断开连接-设备页面-receiveEvent-ConnectionStatusDataEvent-DEVICE_CODE_CONNECTING-移除MAC：${device.deviceMac}")
            }
        }
    }

    /**
     * 处理恢复设备连接状态
     */
    private fun handleRestoreConnectionStatus(deviceMac: String?) {
        // Only devices in the connected map change. The rows are refreshed even when the MAC is
        // null or not found.
        val device = DeviceHelper.getConnectDevice(deviceMac)
        device?.run {
            device.runState = WearConstants.RunState.RUNNING_RUN_STATUS
        }
        mBleBindAdapter.notifyDataSetChanged()
    }

    //处理关机状态
    protected fun handleShutDownStatus(deviceMac: String?) {
        // Jump page 39 keeps its gears and states. Every found device, page 39 included, has its
        // business module set to disconnected.
        val device = DeviceHelper.getConnectDevice(deviceMac)
        device?.run {
            if (jumpPage != DeviceJumpPageType.JUMP_PAGE_TYPE_39.key) {
                device.deviceRunParamsInDTO?.pulseGear = 0
                device.deviceRunParamsInDTO?.vibrationGear = 0
                device.deviceRunParamsInDTO?.infraredGear = 0
                device.deviceRunParamsInDTO?.temperaturePattern = 0
                device.deviceRunParamsInDTO?.auxiliaryHeatingGear = 0
                device.runState = WearConstants.RunState.SHUTDOWN_RUN_STATUS// 设备离线状态
                device.connectState = WearConstants.ConnectState.DISCONNECT
            }
            val iBusinessWrapper = DeviceBusinessManager.getDeviceById(deviceId.toString())
            iBusinessWrapper?.setModuleConnState(DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key)

        }
        mBleBindAdapter.notifyDataSetChanged()
    }

    /**
     * 处理充电状态
     */
    private fun handleChargingStatus(deviceMac: String?) {
        // Zeroes every gear and marks the device as charging; unlike shutdown, the connect state
        // is left unchanged.
        val device = DeviceHelper.getConnectDevice(deviceMac)
        device?.run {
            device.deviceRunParamsInDTO?.pulseGear = 0
            device.deviceRunParamsInDTO?.vibrationGear = 0
            device.deviceRunParamsInDTO?.infraredGear = 0
            device.deviceRunParamsInDTO?.temperaturePattern = 0
            device.deviceRunParamsInDTO?.auxiliaryHeatingGear = 0
            device.runState = WearConstants.RunState.CHARGING_RUN_STATUS
        }
        mBleBindAdapter.notifyDataSetChanged()
    }

    /**
     * 处理充电待机状态
     */
    private fun handleChargingIdleStatus(deviceMac: String?) {
        // Same reset as handleChargingStatus, but the run state becomes CHARGING_IDLE, which
        // gotoWearControllerPage uses to block jump page 57.
        val device = DeviceHelper.getConnectDevice(deviceMac)
        device?.run {
            device.deviceRunParamsInDTO?.pulseGear = 0
            device.deviceRunParamsInDTO?.vibrationGear = 0
            device.deviceRunParamsInDTO?.infraredGear = 0
            device.deviceRunParamsInDTO?.temperaturePattern = 0
            device.deviceRunParamsInDTO?.auxiliaryHeatingGear = 0
            device.runState = WearConstants.RunState.CHARGING_IDLE
        }
        mBleBindAdapter.notifyDataSetChanged()
    }

}
