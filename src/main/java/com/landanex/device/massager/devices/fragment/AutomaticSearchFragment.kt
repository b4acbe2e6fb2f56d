/*
 * Scans for nearby Bluetooth devices, lists them, and takes the one the user picks through
 * permission and switch checks, binding and connection, then opens its control page and finishes
 * the host activity. lazyLoadData starts bleSearch, and scan events from LiveEventBus refill the
 * adapter. An item tap goes showPrecautionsDialog → clickItem → bindDevice, or opens watch
 * pairing. Each connect request on liveDataBleConnect goes to one of four paths: the
 * external-device view model, the R6 view model, DeviceBusinessManager, or the legacy
 * mViewModel.connect. Result observers dismiss the loading dialog, upload metrics, show the
 * failure dialog and unbind devices that were never bound. showView is the one switch for which
 * status panel is visible.
 */
package com.landanex.device.massager.devices.fragment

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.BLUETOOTH_SCAN
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.king.bluetooth.r6.event.ConnectStateEvent
import com.king.bluetooth.r6.utils.R6CacheUtil
import com.king.bluetooth.utils.BlePermissionUtils
import com.landanex.business.activity.WebActivity
import com.landanex.business.utils.FunctionJumpUtil
import com.landanex.common.constants.Constants
import com.landanex.common.ext.init
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.BluetoothConfigsInfoListUtil
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.NewArchitectureUtil
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.databinding.FragmentAutomaticSearchBinding
import com.landanex.device.exdevice.viewmodel.ExDeviceViewModel
import com.landanex.device.gather.enums.BleConnectDeviceReasonType
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.adapter.AutomaticSearchAdapter
import com.landanex.device.massager.base.BaseBluetoothViewModel
import com.landanex.device.massager.bean.AddSearchResult
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.activity.DeviceWebActivity
import com.landanex.device.massager.devices.viewmodel.DeviceSearchViewModel
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.ext.dismissBleLoadingDialog
import com.landanex.device.massager.ext.showBleLoadingDialog
import com.landanex.device.massager.util.CustomDialogUtils
import com.landanex.device.massager.util.DeviceUtils
import com.landanex.device.massager.util.SnUtils
import com.landanex.device.massager.viewHolder.PrecautionsViewHoder
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.newStructure.activity.wear.watch.WatchConnectionPairingActivity
import com.landanex.device.watch.r6.viewmodel.R6ControlViewModel
import com.landanex.third.sdk.constants.SdkSwitch
import kotlin.math.max

/**
 * 自动搜索
 */
class AutomaticSearchFragment : BaseAddDeviceFragment<DeviceSearchViewModel, FragmentAutomaticSearchBinding>() {

    /**
     * Scoped to this fragment and added as a lifecycle observer in initView. Its userDeviceBean is
     * the bean the R6 result observers read, so it must be set before those results arrive.
     */
    private val mR6ControlViewModel by viewModels<R6ControlViewModel>()

    /**
     * Handles the two peripheral Bluetooth names. Its userDeviceBean is set right before connect,
     * so connectResultSuccess and connectResultFail can compare their MAC against it.
     */
    private val mExDeviceControlViewModel by viewModels<ExDeviceViewModel>()

    /**
     * Captured in bindDevice from the R6 cache MAC. When an R6 bind fails, liveDataBleBind
     * reconnects this device after 1000 ms, so it must still hold the device that was connected
     * before the new attempt.
     */
    private var mBeforeUserDeviceBean: UserDeviceBean? = null

    /**
     * Holds the tapped item between showing the precautions dialog and its confirm callback, which
     * passes it on to clickItem.
     */
    private var mAddSearchResult: AddSearchResult? = null

    /**
     * Public and lazy. initView attaches it to the RecyclerView and adds the footer. The scan
     * events and updateSearchBluetoothUI replace its whole list rather than appending to it.
     */
    val mBleSearchAdapter by lazy { AutomaticSearchAdapter() }

    /**
     * Passed through showPermissionsDialog as the request code of the app-settings screen.
     * onActivityResult does not branch on request codes, so any return re-checks the UI state the
     * same way.
     */
    private val BLE_CONNECT_PERMISSION_REQUEST_CODE = 1985 //跳转到权限申请检查页面 申请绑定权限的请求参数
    private val BLE_SCAN_PERMISSION_REQUEST_CODE = 1986 //跳转到权限申请检查页面 申请扫描和连接权限的请求参数
    /**
     * Runtime permission groups handed to XXPermissions by setBleScanPermissions and
     * setBleConnectPermissions respectively.
     */
    private val bleScanPermission: Array<String> = arrayOf(BLUETOOTH_SCAN, BLUETOOTH_CONNECT)
    private val bleConnectPermission: Array<String> = arrayOf(BLUETOOTH_SCAN, BLUETOOTH_CONNECT)

    companion object {
        // Takes no arguments; initIntent reads nothing either, so every instance starts in the
        // same state.
        fun newInstance() = AutomaticSearchFragment()
    }

    override fun initIntent() {
    }

    override fun layoutId(): Int =
        R.layout.fragment_automatic_search

    /**
     * The RecyclerView, footer and underline are set up only while an activity is attached. The
     * two lifecycle observers are added either way, so both control view models receive this
     * fragment's lifecycle events.
     */
    override fun initView(savedInstanceState: Bundle?) {
        activity?.let {
            requireView().findViewById<RecyclerView>(R.id.rvDevice).init(LinearLayoutManager(it), mBleSearchAdapter)
            addDeviceFooterView()
            // Assigning flags replaces the whole flag set rather than adding to it, which is why
            // anti-aliasing is switched back on in the next statement.
            requireView().findViewById<TextView>(R.id.tvErrorHint).paint.flags = Paint.UNDERLINE_TEXT_FLAG//下划线
            requireView().findViewById<TextView>(R.id.tvErrorHint).paint.isAntiAlias = true//抗锯齿
        }
        lifecycle.addObserver(mR6ControlViewModel)
        lifecycle.addObserver(mExDeviceControlViewModel)
    }

    /**
     * Scanning starts on the first lazy load rather than in initView, so it waits until the base
     * class decides the page is being shown.
     */
    override fun lazyLoadData() {
        bleSearch()
    }

    /**
     * All observers use this fragment as lifecycle owner, so they stop delivering once it is
     * destroyed. Several of them read view-model fields (userDeviceBean) instead of only the
     * emitted value, so those fields must be set before the matching result is posted.
     */
    override fun createObserver() {
        // 订阅设备事件（连接、心跳、各项修改的返回）
        mViewModel.onObserve(this)
        mR6ControlViewModel.onObserve(this)
        // Only a true value opens the fake-device prompt; its callback opens the customer-service
        // page.
        mViewModel.liveDataIsFakeDialog.observe(this) {
            if (it) {
                activity?.let { activity ->
                    SnUtils.showIsFake(activity) {
                        //跳转客服页面
                        goToContactServicePage()
                    }
                }
            }
        }
        // Only failed binds are handled here. For R6 names (a substring match here, unlike the
        // equality check in liveDataBleConnect), a state event is posted and the device captured
        // in mBeforeUserDeviceBean is reconnected after 1000 ms. The failure message is shown as a
        // toast in every failed case.
        mViewModel.liveDataBleBind.observe(this) {
            if (!it.result) {
                dismissBleLoadingDialog()
                if(it.bluetoothName.contains("SKG-R6")) {
                    LiveEventBus.get<ConnectStateEvent>("connect_r6_state").post(ConnectStateEvent(2))
                    mBeforeUserDeviceBean?.let { bean ->
                        Handler().postDelayed({
                            mR6ControlViewModel.connect(bean)
                        }, 1000)
                    }
                }
                showToast(it.message)
            }
        }
        /** SKG_AOJ-30B 与 SKG_BK3805 走外设连接逻辑 */
        mViewModel.liveDataBleConnect.observe(this) {
            // Every connect request opens the loading dialog first. The R6 branch closes it at
            // once; the other paths rely on their result observers to close it.
            showBleLoadingDialog()
            // Exact name match. The bean is stored on the view model before connect so the result
            // observers can match the device by MAC.
            if(it.bluetoothName == "SKG_AOJ-30B" || it.bluetoothName == "SKG_BK3805"){
                val userDeviceBean = it
                mExDeviceControlViewModel.userDeviceBean = userDeviceBean
                mExDeviceControlViewModel.connect(userDeviceBean)
                return@observe
            }

            // Exact name match. Usage time is reported, the bean is marked as not already bound,
            // and it is handed to the R6 view model as connected. Setting
            // liveDataStartControlActivity then makes the observer further down open the control
            // page and finish the activity.
            if (it.bluetoothName == "SKG-R6") {
                DeviceHelper.nowDeviceModel = it.deviceModel
                mViewModel.deviceUseTimeReport(it.deviceMac, it.deviceId.toString(), it.deviceType.toString(), it.bluetoothName,it.deviceModel)
                dismissBleLoadingDialog()
                it.isRepeatBound = false
                mR6ControlViewModel.userDeviceBean = it
                mR6ControlViewModel.connectSuccess(it)
                mViewModel.liveDataStartControlActivity.value = it
                return@observe
            }

            //如果是新架构设备 则进行新结构进行连接操作
            if( NewArchitectureUtil.isGoToNewArchitecture(it.factoryProtocolManagerList) ){
                newStructureConnectDevice(userDeviceBean = it)
                return@observe
            }

            //其他进行原来的逻辑
            mViewModel.connect(it)
        }
        // Results for any MAC other than the stored bean's are ignored, so a late result from
        // another device cannot navigate this page.
        mExDeviceControlViewModel.connectResultSuccess.observe(this) { bleDevice->
            dismissBleLoadingDialog()
            val bean =  mExDeviceControlViewModel.userDeviceBean?: return@observe
            if( bean.deviceMac != bleDevice.mac) return@observe
            mViewModel.deviceUseTimeReport(bean.deviceMac,
                bean.deviceId.toString(),
                bean.deviceType.toString(),
                bean.bluetoothName,
                bean.deviceModel)
            DeviceHelper.nowDeviceModel = bean.deviceModel
            activity?.let {
                DeviceUtils.gotoWearControllerPage(
                    it,
                    bean
                )
                // This finish ends the add-device flow. A further device is then added from the
                // list page, not from this one.
                activity?.finish() //连接成功后，整个操作结束，要再添加一个设备就直接回到对应的列表页面
            }
        }
        // Matched on the MAC of the pair's first element. When version info exists, the disconnect
        // report includes the hardware version and the device details; otherwise it sends nulls
        // with the same error type.
        mExDeviceControlViewModel.connectResultFail.observe(this) {
            val bean =  mExDeviceControlViewModel.userDeviceBean?: return@observe
            if( bean.deviceMac != it.first.mac) return@observe
            dismissBleLoadingDialog()
            deviceConnectionFailedDialog(bean)
            if (ObjectUtils.isNotEmpty(bean.deviceVersionInfo)) {
                BuriedErrorMsgUtils.uploadDeviceDisconnectErrorMsg(
                    bean.bluetoothName,
                    bean.deviceVersionInfo!!.hardwareVersion,
                    BuriedErrorMsgUtils.getDeviceInfo(
                        bean.bluetoothName, bean.deviceMac, bean.deviceStatus,
                        bean.jumpPage.toString(), bean.deviceClass, bean.deviceSn, bean.deviceType.toString(),
                        bean.brandCategoryName, bean.productGeneraVersionName
                    ),
                    BuriedErrorMsgType.TYPE_ERROR_10022.type,
                    BuriedErrorMsgType.TYPE_ERROR_10022.desc,
                    BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10022.desc
                )
            } else {
                BuriedErrorMsgUtils.uploadDeviceDisconnectErrorMsg(
                    null, null, null,
                    BuriedErrorMsgType.TYPE_ERROR_10022.type,
                    BuriedErrorMsgType.TYPE_ERROR_10022.desc,
                    BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10022.desc
                )
            }

            // 连接失败 若设备未绑定过，直接解绑设备
            if( !bean.isRepeatBound &&  bean.deviceMac == it.first.mac)
                mViewModel.unBindDevice(bean,false)
        }

        // After the R6 device reports hardware info, it is bound using the reported serial. A
        // device marked as already bound (the one reconnected by bindDevice) is skipped.
        mR6ControlViewModel.hardwareInfoResult.observe(this){
            val bean = mR6ControlViewModel.userDeviceBean?: return@observe
            if(!bean.isRepeatBound)
                mViewModel.bindDeviceV2(bean.deviceMac, bean.bluetoothName, bean.deviceType, it.deviceSn.toString())
        }

        // Any state other than 1 is handled as a failure, but the dialog is shown only for a bean
        // that is not already bound. Failures of the previously bound R6 device are ignored here.
        mR6ControlViewModel.connectResult.observe(this) {
            if (it.state != 1) {
                val bean = mR6ControlViewModel.userDeviceBean?: return@observe
                if(!bean.isRepeatBound){
                    dismissBleLoadingDialog()
                    deviceConnectionFailedDialog(bean)
                }
            }
        }

        // Handled only while the fragment is visible. The device is looked up among connected
        // devices by MAC. When rssi is not -999, the signal list is reset to that single reading;
        // otherwise the earlier readings are kept. The subList keeps at most the last ten
        // readings: with 15 entries max(5,0)=5 gives indices 5..14; with 3 entries max(-7,0)=0
        // keeps all three.
        mViewModel.liveDataBleConnectSuccess.observe(this) { bleDevice ->
            if(!isVisible) return@observe
            dismissBleLoadingDialog()
            DeviceHelper.getConnectDevice(bleDevice.mac)?.let { bean ->
                DeviceHelper.nowDeviceModel = bean.deviceModel
                bean.connectDeviceEndTime = System.currentTimeMillis()
                if (bleDevice.rssi != -999) {
                    bean.rssiList.clear()
                    bean.rssi = bleDevice.rssi
                    bean.rssiList.add(bleDevice.rssi)
                }
                val params =
                    hashMapOf<String, Any?>(
                        "actionId" to DeviceBurialPointActionId.ACTION_BLUETOOTH_ON.key,
                        "changeType" to "app",
                        "reason" to BleConnectDeviceReasonType.APP_MANUAL_CONNECT_DEVICE_REASON_3.key,
                        "deviceId" to bean.deviceId.toString(),
                        "deviceName" to bean.deviceName,
                        "deviceModel" to bean.deviceModel,
                        "deviceMac" to bean.deviceMac,
                        "deviceType" to bean.deviceType.toString(),
                        "bluetoothName" to bean.bluetoothName,
                        "connectTime" to (bean.connectDeviceEndTime - bean.connectDeviceStartTime),
                        "deviceSignal" to GsonUtils.toJson(
                            bean.rssiList.subList(
                                max(bean.rssiList.size - 10, 0),
                                bean.rssiList.size
                            )
                        )
                    )
                // Queued with updateDelay here, while the failure observer uses updateRightNow.
                bean.mDeviceBurialPointCollectManage?.updateDelay(params)
            }
            //连接成功后进入控制页面
            mViewModel.liveDataStartControlActivity.value = mViewModel.userDeviceBean
        }
        // Metrics use the bound-device lookup, unlike the connected-device lookup on success. The
        // when below then picks a handler by exception code: the four listed codes each prompt for
        // the missing permission or switch, and any other code shows the failure dialog.
        mViewModel.liveDataBleConnectFailException.observe(this) { e ->
            dismissBleLoadingDialog()
            //蓝牙连接失败，上报连接设备耗时
            e.bleDevice?.let { bleDevice ->
                DeviceHelper.getBoundDevice(bleDevice.mac)?.let { bean ->
                    bean.connectDeviceEndTime = System.currentTimeMillis()
                    if (bleDevice.rssi != -999) {
                        bean.rssiList.clear()
                        bean.rssi = bleDevice.rssi
                        bean.rssiList.add(bleDevice.rssi)
                    }
                    val params =
                        hashMapOf<String, Any?>(
                            "actionId" to DeviceBurialPointActionId.ACTION_CONNECT_FAILED.key,
                            "changeType" to "app",
                            "deviceId" to bean.deviceId.toString(),
                            "deviceModel" to bean.deviceModel,
                            "deviceName" to bean.deviceName,
                            "bluetoothName" to bean.bluetoothName,
                            "deviceMac" to bean.deviceMac,
                            "deviceType" to bean.deviceType.toString(),
                            "connectTime" to (bean.connectDeviceEndTime - bean.connectDeviceStartTime),
                            "deviceSignal" to GsonUtils.toJson(
                                bean.rssiList.subList(
                                    max(bean.rssiList.size - 10, 0),
                                    bean.rssiList.size
                                )
                            ),
                            "errorMsg" to e.exception?.description.toString(),
                            "errCode" to e.exception?.code.toString()
                        )
                    bean.mDeviceBurialPointCollectManage?.updateRightNow(params)
                }
            }

            //根据不同异常处理
            when (e.exception?.code) {
                112 -> { //没有蓝牙搜索权限
                    BuriedErrorMsgUtils.uploadDeviceConnectErrorMsg(
                        e.exception?.code.toString(), "没有蓝牙搜索权限", BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10019.desc
                    )
                    setBleScanPermissions()
                }

                113 -> { //没有蓝牙连接权限
                    BuriedErrorMsgUtils.uploadDeviceConnectErrorMsg(
                        e.exception?.code.toString(), "没有蓝牙连接权限", BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10019.desc
                    )
                    setBleConnectPermissions()
                }

                104 -> { //没有开启蓝牙
                    BuriedErrorMsgUtils.uploadDeviceConnectErrorMsg(
                        e.exception?.code.toString(), "没有开启蓝牙", BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10015.desc
                    )
                    showOpenBleDialog()
                }

                103 -> { //没有开启定位
                    BuriedErrorMsgUtils.uploadDeviceConnectErrorMsg(
                        e.exception?.code.toString(), "没有开启定位", BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10020.desc
                    )
                    showOpenLocationDialog()
                }

                else -> {
                    // The failure dialog and disconnect report appear only when the failing MAC is
                    // the current bean's, so a stale failure from another device stays silent.
                    val bean = mViewModel.userDeviceBean
                    bean?.let {
                        //如果是当前设备连接失败 再显示连接失败的弹出
                        if (bean.deviceMac == e.bleDevice?.mac) {
                            deviceConnectionFailedDialog(bean)
                            if (ObjectUtils.isNotEmpty(bean.deviceVersionInfo)) {
                                BuriedErrorMsgUtils.uploadDeviceDisconnectErrorMsg(
                                    bean.bluetoothName,
                                    bean.deviceVersionInfo!!.hardwareVersion,
                                    BuriedErrorMsgUtils.getDeviceInfo(
                                        bean.bluetoothName, bean.deviceMac, bean.deviceStatus,
                                        bean.jumpPage.toString(), bean.deviceClass, bean.deviceSn, bean.deviceType.toString(),
                                        bean.brandCategoryName, bean.productGeneraVersionName
                                    ),
                                    e.exception?.code.toString(),
                                    BuriedErrorMsgType.TYPE_ERROR_10022.desc,
                                    BuriedErrorMsgUtils.printMethodPath() + "：" + GsonUtils.toJson(e.bleDevice)
                                )
                            } else {
                                BuriedErrorMsgUtils.uploadDeviceDisconnectErrorMsg(
                                    null,
                                    null, null,
                                    e.exception?.code.toString(),
                                    BuriedErrorMsgType.TYPE_ERROR_10022.desc,
                                    BuriedErrorMsgUtils.printMethodPath() + "：" + GsonUtils.toJson(e.bleDevice)
                                )
                            }
                        }
                    }
                }
            }

            // Runs after the when for every code, including the permission and switch codes. A
            // never-bound current device whose MAC matches the failure is unbound.
            val bean = mViewModel.userDeviceBean
            // 连接失败 若设备未绑定过，直接解绑设备
            bean?.let {
                if( !bean.isRepeatBound && bean.deviceMac == e.bleDevice?.mac)
                    mViewModel.unBindDevice(bean,false)
            }
        }
        // The scan failure code is turned into the matching permission request or settings prompt.
        mViewModel.liveDataBleScanFail.observe(this) {
            setAllScanPermissions(it)
        }
        LiveEventBus
            .get<Any>("live_data_ble_scanning")
            .observe(this) {
                // With all flags false, showView falls through to the llComplete panel, so
                // scanning shows the list area, not the loading panel.
                showView(false, false, false, false, false, false, false)
                mBleSearchAdapter.setList(DeviceHelper.getScanResultList())
            }
        LiveEventBus
            .get<Any>("live_data_ble_scan_finish")
            .observe(this) {
                mBleSearchAdapter.setList(DeviceHelper.getScanResultList())
                // An empty final result shows the error panel, and showView also uploads the
                // no-device error record each time.
                if (DeviceHelper.getScanResultList().size == 0) {
                    showView(false, true, false, false, false, false, false)
                }
            }

        // Handled only while visible and only for a bean with a non-empty MAC.
        // skipControllerActivity needs that MAC to find the connected bean.
        mViewModel.liveDataStartControlActivity.observe(this) {
            if(!isVisible) return@observe
            if (it == null || !StringUtils.isNotEmpty(it.deviceMac)) return@observe
            skipControllerActivity(it.deviceMac)
            activity?.finish()  //连接成功后，整个操作结束，要再添加一个设备就直接回到对应的列表页面
        }
        // An unbind result triggers a disconnect only when its MAC matches the current bean. This
        // closes the link left over from a failed first-time connection.
        mViewModel.liveDataUnbindDeviceResult.observe(this) {
            val unbindBean = mViewModel.userDeviceBean
            unbindBean?.let { it1 ->
                CommonLogUtil.d("liveDataUnbindDeviceResult unbindDeviceBean:${GsonUtils.toJson(it1)}")
                if (it1.deviceMac == it.deviceMac) {
                    mViewModel.disconnectDevice(it1.deviceMac)
                }
            }

        }
    }

    /** 新结构连接设备 */
    private fun newStructureConnectDevice( userDeviceBean: UserDeviceBean ){

        //创建一个插件对象
        val deviceControl = DeviceBusinessManager.createAndAddDevice(
            InitProtocolMappingBean(
                userDeviceBean.deviceId.toString() ,
                userDeviceBean.factoryProtocolManagerList ,
                 userDeviceBean.deviceType ,
                 userDeviceBean.jumpPage
            )
        )

        //记录开始连接的时间
        val deviceInfo = deviceControl.getDeviceInfo()
        // Called on the new-architecture branch. The device control is created and registered in
        // DeviceBusinessManager from the bean's id, protocol list, type and jump page. The start
        // time is stored on its device info (skipped if that info is null) so a connect duration
        // can be derived later. The control, this fragment and the bean are passed to
        // NewStructureConnectCallback.
        deviceInfo?.connectDeviceStartTime = System.currentTimeMillis()

        //配置重连
        if (userDeviceBean.bluetoothName == "S4868AZ" || userDeviceBean.bluetoothName == "EC9841-LE") {
            // Only these two Bluetooth names get a reconnect count of 3; others keep the control's
            // default.
            deviceControl.setReConnectCount(3)
        }

        //连接设备
        deviceControl.connDevice(NewStructureConnectCallback(deviceControl, this, userDeviceBean))

    }

    /**
     * Both location service and Bluetooth must be on, on every API level. Non-R6 names go straight
     * to bindDeviceV2. For R6, a connected cached device is marked as already bound and kept as
     * the view model's bean. A state event is posted, and a new bean built from the tapped item
     * connects 1000 ms later. Without such a device, it connects immediately.
     */
    private fun bindDevice(deviceMac: String, bleName: String, deviceType: String?) {
        if (mViewModel.isLocationEnable() && mViewModel.isBlueEnable()) {
            if (bleName.contains("SKG-R6")) {
                showBleLoadingDialog()
                mBeforeUserDeviceBean = DeviceHelper.getConnectDevice(R6CacheUtil.deviceMac)
                if (ObjectUtils.isNotEmpty(mBeforeUserDeviceBean) && mR6ControlViewModel.isConnected()) {
                    mBeforeUserDeviceBean?.let {
                        it.isRepeatBound = true
                        mR6ControlViewModel.userDeviceBean = it
                    }
                    LiveEventBus.get<ConnectStateEvent>("connect_r6_state").post(ConnectStateEvent(2))
                    Handler().postDelayed({
                        UserDeviceBean().apply {
                            this.deviceMac = deviceMac
                            this.deviceName = bleName
                            this.bluetoothName = bleName
                            this.deviceType = deviceType
                            mR6ControlViewModel.connect(this)
                        }
                    }, 1000)
                } else {
                    UserDeviceBean().apply {
                        this.deviceMac = deviceMac
                        this.deviceName = bleName
                        this.bluetoothName = bleName
                        this.deviceType = deviceType
                        mR6ControlViewModel.connect(this)
                    }
                }
            } else {
                mViewModel.bindDeviceV2(deviceMac, bleName, deviceType)
            }
        } else {
            // When both switches are off, only the Bluetooth prompt is shown; the location prompt
            // waits for the next attempt.
            if (!mViewModel.isBlueEnable()) {
                showOpenBleDialog()
            } else if (!mViewModel.isLocationEnable()) {
                showOpenLocationDialog()
            }
        }
    }


    private fun addDeviceFooterView() {
        activity?.let {
            // Inflated with no parent and added only while an activity is attached. initListener
            // later finds tv_no_equipment through footerLayout, which is why that lookup is
            // null-safe.
            val foot = LayoutInflater.from(context).inflate(R.layout.foot_search_device, null)
            val tvNoEquipment = foot.findViewById<TextView>(R.id.tv_no_equipment)
            tvNoEquipment.paint.flags = Paint.UNDERLINE_TEXT_FLAG//下划线
            tvNoEquipment.paint.isAntiAlias = true//抗锯齿
            mBleSearchAdapter.addFooterView(foot)
        }
    }

    /**
     * 开始搜索蓝牙
     */
    private fun bleSearch() {
        // Only the loading panel depends on these checks; mViewModel.search() runs in every case.
        // Below API 31 it needs Bluetooth, location service and location permission. From API 31
        // it needs Bluetooth plus scan and connect permissions, and on HarmonyOS the location
        // service as well. A search that cannot start reports through liveDataBleScanFail.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) { //如果系统版本是12以下
            if (mViewModel.isBlueEnable() && mViewModel.isLocationEnable()
                && mViewModel.isLocationPermission()
            ) {
                showView(true, false, false, false, false, false, false)
            }
        } else { //如果系统版本是12以上
            if (SystemUtil.isHarmonyOs()) { //如果是鸿蒙操作系统
                if (mViewModel.isBlueEnable() && mViewModel.isLocationEnable()
                    && mViewModel.isBleScanPermission() && mViewModel.isBleConnectPermission()
                ) {
                    showView(true, false, false, false, false, false, false)
                }
            } else { //不是鸿蒙操作系统
                if (mViewModel.isBlueEnable() && mViewModel.isBleScanPermission() && mViewModel.isBleConnectPermission()) {
                    showView(true, false, false, false, false, false, false)
                }
            }
        }
        mViewModel.search()
    }

    override fun initListener() {
        // The footer view may be null here, in which case that entry gets no listener. Clicks are
        // routed by view id; the two help links share one branch.
        setOnclickNoRepeat(
            mBleSearchAdapter.footerLayout?.findViewById<TextView>(R.id.tv_no_equipment),
            requireView().findViewById<Button>(R.id.btnBluetooth),
            requireView().findViewById<Button>(R.id.btnLocation),
            requireView().findViewById<Button>(R.id.btnLocationService),
            requireView().findViewById<LinearLayout>(R.id.llError),
            requireView().findViewById<TextView>(R.id.tvErrorHint),
            requireView().findViewById<Button>(R.id.btnScanPermission),
            requireView().findViewById<Button>(R.id.btnConnectPermission),
        ) {
            when {
                it.id == R.id.btnBluetooth -> {
                    showOpenBleDialog()
                }

                it.id == R.id.btnLocation -> {
                    checkLocationPermission()
                }

                it.id == R.id.btnLocationService -> {
                    // Opened for a result, so coming back reaches onActivityResult, which
                    // re-checks state and restarts the search if everything is now met.
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(
                        intent,
                        ActivityRequestCode.OPEN_LOCATION_REQUEST_CODE.code
                    )
                }

                it.id == R.id.btnConnectPermission -> {
                    setBleConnectPermissions()
                }

                it.id == R.id.btnScanPermission -> {
                    setBleScanPermissions()
                }


                it.id == R.id.llError -> {
                    // Tapping the error panel retries the search.
                    bleSearch()
                }

                it.id == R.id.tv_no_equipment || it.id == R.id.tvErrorHint -> {
                    clickQuestion()
                }
            }
        }
        // The body runs only when AntiShakeUtils.isFastClick() returns true. For an item with a
        // MAC and name that fails the app/version check, the first Android entry's h5Url is opened
        // with query deviceType=T&bleName=N appended. The method then returns without the
        // precautions dialog; with no Android entry nothing opens.
        mBleSearchAdapter.setOnItemClickListener { _, _, position ->
            if (AntiShakeUtils.isFastClick()) {
                if (mViewModel.isLocationEnable() && mViewModel.isBlueEnable()) {
                    if (mBleSearchAdapter.getItem(position)?.deviceMac != null && mBleSearchAdapter.getItem(position)?.bleName != null) {
                        if (!BluetoothConfigsInfoListUtil.isRightAppAndVersion(
                                mBleSearchAdapter.getItem(position)?.appInfoDtoList
                            )
                        ) { //弹框提示去H5升级
                            val appInfoList =
                                mBleSearchAdapter.getItem(position)?.appInfoDtoList?.filter { it.appType == "Android" }
                            if (CollectionUtils.isNotEmpty(appInfoList)) {
                                startActivity<WebActivity>(
                                    "h5Url" to
                                            appInfoList?.firstOrNull()?.h5Url + "?deviceType=${
                                                mBleSearchAdapter.getItem(
                                                    position
                                                )?.deviceType
                                            }&bleName=${mBleSearchAdapter.getItem(position)?.bleName}"
                                )
                            }
                            return@setOnItemClickListener
                        }
                    }
                    // Items without a MAC or name still reach the dialog; clickItem then logs and
                    // stops.
                    showPrecautionsDialog(position)
                } else {
                    if (!mViewModel.isBlueEnable()) {
                        showOpenBleDialog()
                    } else if (!mViewModel.isLocationEnable()) {
                        showOpenLocationDialog()
                    }
                }
            }
        }
    }

    /**
     * Any returning screen whose data carries key_is_close_window=true finishes the host activity,
     * whatever the request code. Otherwise the popup is dismissed and updateSearchBluetoothUI
     * re-evaluates the panels and may restart scanning.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //如果第一个界面创建了一个设备 直接传递一个状态，通知这个界面关闭activity
        if (data != null && data.getBooleanExtra("key_is_close_window", false)) {
            activity?.finish()
        } else {
            dismissPopupWindow()
            updateSearchBluetoothUI()
        }
    }

    /**
     * 跳转到控制界面
     */
    private fun skipControllerActivity(deviceMac: String) {
        // Nothing happens if DeviceHelper holds no connected bean for this MAC or the fragment is
        // detached.
        val bean = DeviceHelper.getConnectDevice(deviceMac)
        bean?.let {
            activity?.let{
                DeviceUtils.gotoWearControllerPage(
                    it,
                    bean
                )
            }
        }
    }

    /**
     * 点击item
     */
    private fun clickItem(data: AddSearchResult) {
        // The signal strength is stored globally before validation, so it is set even when the
        // item is then rejected.
        Constants.nowScanDeviceRssiForUser = data.rssi
        if (data.deviceMac == null || data.bleName == null) {
            CommonLogUtil.e("clickItem data.deviceMac == null || data.bleName == null")
            return
        }
        //判断设备版本是否超过最低版本
        if (!BluetoothConfigsInfoListUtil.isRightAppAndVersion(data.appInfoDtoList)) {
            //弹框提示去H5升级
            val appInfoList = data.appInfoDtoList?.filter { it.appType == "Android" }
            if (CollectionUtils.isNotEmpty(appInfoList)) {
                startActivity<WebActivity>(
                    "h5Url" to appInfoList?.firstOrNull()?.h5Url + "?deviceType=${data.deviceType}&bleName=${data.bleName}"
                )
            }
            return
        }
        //如果是新架构的 SKG WATCH S7 直接跳转到配对界面
        if(NewArchitectureUtil.isGoToNewArchitecture(data.factoryProtocolManagerList)) {
            // indexOf != -1 is a substring test on the Bluetooth name. That watch opens the
            // pairing screen for result with request code 0; its result comes back through
            // onActivityResult, where key_is_close_window can finish this activity.
            if (data.bleName.indexOf("SKG WATCH S7") != -1) {
                val intent = Intent(activity, WatchConnectionPairingActivity::class.java).apply {
                    putExtra("entity", data)
                }
                startActivityForResult(intent,  0
                )
                return
            }else{
                bindDevice(data.deviceMac, data.bleName, data.deviceType)
            }
        }else{
            bindDevice(data.deviceMac, data.bleName, data.deviceType)
        }
    }

    /**
     * 点击问题说明
     */
    private fun clickQuestion() {
        // The question page URL comes from ParamsUtils.
        startActivity<DeviceWebActivity>("h5Url" to ParamsUtils.get().getAppDeviceQuestionUrl())
    }

    /**
     * 权限被永久拒绝时提示去设置
     */
    private fun onBluetoothNeverAskAgain() {
        // Used when location permission is permanently denied. The left button finishes the host
        // activity. The right one opens app details with startActivity, not for a result, so
        // returning does not go through onActivityResult.
        activity?.let {
            DialogUtils.showDialogTip(
                it,
                content = ResourceUtils.getString(R.string.c_permiss_2_cn),
                isCancelable = false,
                leftText = "暂不",
                leftListener = object :
                    DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        it.finish()
                    }
                },
                rightText = "去设置",
                rightListener = object :
                    DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        //跳转到应用设置页面
                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", it.packageName, null)
                            )
                        )
                    }
                },
            )
        }
    }

    /**
     * 定位不可用或者没有权限的时候 有定位权限申请，打开显示界面 没有定位权限后打开的弹框
     */
    private fun checkLocationPermission() {
        // A message with permissionTypeLocation is posted to the inherited handler with a 400 ms
        // delay. Both callbacks remove every pending message, so if the system answers sooner the
        // message never runs.
        val msg = Message()
        msg.what = permissionTypeLocation
        handler.sendMessageDelayed(msg, 400L)
        XXPermissions.with(this)
            .permission(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    if (never) {
                        onBluetoothNeverAskAgain()
                    } else {
                        // A temporary denial shows the location-permission panel so the user can
                        // try again from the page.
                        showView(false, false, false, true, false, false, false)
                    }
                    dismissPopupWindow()
                    handler.removeCallbacksAndMessages(null)
                }

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // On grant, the panels are re-evaluated, which starts the search once every
                    // other condition holds.
                    updateSearchBluetoothUI()
                    dismissPopupWindow()
                    handler.removeCallbacksAndMessages(null)
                }
            })
    }

    /**
     * 设置需要扫描权限
     */
    private fun setBleScanPermissions() {
        // Same delayed-message pattern as checkLocationPermission, with a 400 ms delay. Denial
        // shows the c_permiss_15 reason dialog; a partial grant (all false) shows c_permiss_14.
        // Both dialogs route to app settings with the scan request code.
        val msg = Message()
        msg.what = permissionTypeBleScan
        handler.sendMessageDelayed(msg, 400L)
        XXPermissions.with(this)
            .permission(
                bleScanPermission
            )
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    if (never) {
                        showPermissionsDialog(getString(R.string.c_permiss_15),BLE_SCAN_PERMISSION_REQUEST_CODE)
                    } else {
                        //没有搜索权限
                        showPermissionsDialog(getString(R.string.c_permiss_15),BLE_SCAN_PERMISSION_REQUEST_CODE)
                    }
                    dismissPopupWindow()
                    handler.removeCallbacksAndMessages(null)
                }

                // all is true only when every requested permission was granted. Only then is the
                // UI refreshed and the search restarted.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        updateSearchBluetoothUI()
                    } else {
                        //搜索权限未开
                        showPermissionsDialog(getString(R.string.c_permiss_14),BLE_SCAN_PERMISSION_REQUEST_CODE)
                    }
                    dismissPopupWindow()
                    handler.removeCallbacksAndMessages(null)
                }
            })
    }

    /**
     * 设置需要连接权限
     */
    private fun setBleConnectPermissions() {
        // Mirrors setBleScanPermissions with the connect request code. It is reached from the
        // connect-permission button, exception code 113 and the matching scan fail code.
        val msg = Message()
        msg.what = permissionTypeBleConnect
        handler.sendMessageDelayed(msg, 400L)
        XXPermissions.with(this)
            .permission(
                bleConnectPermission
            )
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    if (never) {
                        showPermissionsDialog(getString(R.string.c_permiss_15),BLE_CONNECT_PERMISSION_REQUEST_CODE)
                    } else {
                        //没有搜索和连接权限
                        showPermissionsDialog(getString(R.string.c_permiss_15),BLE_CONNECT_PERMISSION_REQUEST_CODE)
                    }
                    dismissPopupWindow()
                    handler.removeCallbacksAndMessages(null)
                }

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        updateSearchBluetoothUI()
                    } else {
                        //只有一个连接权限
                        showPermissionsDialog(getString(R.string.c_permiss_14),BLE_CONNECT_PERMISSION_REQUEST_CODE)
                    }
                    dismissPopupWindow()
                    handler.removeCallbacksAndMessages(null)
                }
            })
    }

    /**
     * 设置权限
     */
    private fun setAllScanPermissions(code: CmdUtils.FailCode) {
        // Each handled fail code maps to one prompt; any other code is ignored.
        when (code) {
            CmdUtils.FailCode.FAIL_CODE_GPS_NOT_PERMISSION -> { //没有定位权限
                checkLocationPermission()
            }

            CmdUtils.FailCode.FAIL_CODE_GPS_NOT_ENABLE -> { //定位不可用
                showOpenLocationDialog()
            }

            CmdUtils.FailCode.FAIL_CODE_BLUE_TOOTH_NOT_ENABLE -> { //蓝牙不可用
                showOpenBleDialog()
            }

            CmdUtils.FailCode.FAIL_CODE_BLE_SCAN_NOT_PERMISSION -> {
                setBleScanPermissions()
            }
            CmdUtils.FailCode.FAIL_CODE_BLE_CONNECT_NOT_PERMISSION -> {
                setBleConnectPermissions()
            }
            else -> {}
        }
    }

    /**
     * 首次权限提示：取消则关闭页面，确定则按失败类型申请权限
     */
    private fun showFirstPermissionsDialog(failCode: CmdUtils.FailCode) {
        // The dialog cannot be dismissed by cancel. The left button finishes the host activity,
        // and the right one runs setAllScanPermissions with the same fail code.
        DialogUtils.showDialogTip(
            mActivity,
            content = getString(R.string.permissions_5),
            isCancelable = false,
            leftListener = object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    activity?.finish()
                }
            },
            rightText = getString(R.string.c_dialog_30),
            rightListener = object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    setAllScanPermissions(failCode)
                }
            },
        )
    }

    /**
     * 根据权限和开关状态更新界面，全部满足时开始搜索
     */
    private fun updateSearchBluetoothUI() {
        // Checks run in fixed priority and the first failing one picks the panel: scan permission,
        // connect permission, Bluetooth, then location service and location permission below API
        // 31 only. Example: on API 30 with both permissions reported, Bluetooth on and location
        // service off, the location-service panel shows.
        if(!mViewModel.isBleScanPermission()){ //没有搜索权限
            showView(false, false, false, false, false, true, false)
        }else if(!mViewModel.isBleConnectPermission()){ //没有连接权限
            showView(false, false, false, false, false, false, true)
        }else if (!mViewModel.isBlueEnable()) {
            //蓝牙不可用
            showView(false, false, true, false, false, false, false)
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            && !mViewModel.isLocationEnable()
        ) {
            //定位不可用
            showView(false, false, false, false, true, false, false)
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            && !mViewModel.isLocationPermission()
        ) {
            //定位权限未开
            showView(false, false, false, true, false, false, false)
        } else {
            // When every check passes, the search starts and the list is cleared. Results from the
            // previous run do not stay visible until the scan events refill it.
            bleSearch()
            mBleSearchAdapter.setList(arrayListOf())
        }
    }

    /**
     * 打开蓝牙
     */
    private fun showOpenBleDialog() {
        // A message with what 4 is posted to the inherited handler after 200 ms. If starting the
        // system enable request throws any Exception, BlePermissionUtils enables Bluetooth through
        // the adapter instead. The normal path returns through onActivityResult.
        val msg = Message()
        msg.what = 4
        handler.sendMessageDelayed(msg, 200L)
        try {
            startActivityForResult(
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                ActivityRequestCode.OPEN_BLUETOOTH_REQUEST_CODE.code
            )
        } catch (e: Exception) {
            BlePermissionUtils.openBleByAdapter(activity)
        }
    }

    /**
     * 打开定位服务
     */
    private fun showOpenLocationDialog() {
        // The dialog cannot be cancelled. The left button leaves the location-service panel
        // showing; the right one opens location settings for a result, so returning refreshes the
        // page.
        activity?.let {
            DialogUtils.showDialogTip(
                it,
                content = getString(R.string.c_permiss_3),
                isCancelable = false,
                leftText = getString(R.string.c_dialog_21),
                leftListener = object :
                    DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        showView(false, false, false, false, true, false, false)
                    }
                },
                rightText = getString(R.string.c_dialog_22),
                rightListener = object :
                    DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivityForResult(
                            intent,
                            ActivityRequestCode.OPEN_LOCATION_REQUEST_CODE.code
                        )
                    }
                },
            )
        }
    }

    /**
     * 进入申请权限页面
     */
    private fun showPermissionsDialog(reasonContent: String, code: Int) {
        // The left button re-evaluates the panels. The right one opens this app's details screen
        // for a result with the given code, so returning also triggers the refresh in
        // onActivityResult.
        activity?.let {
            DialogUtils.showDialogTip(
                it,
                content = reasonContent,
                leftListener = object :
                    DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        updateSearchBluetoothUI()
                    }
                },
                rightListener = object :
                    DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        //跳转到应用设置页面申请权限
                        startActivityForResult(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", it.packageName, null)
                            ),
                            code
                        )
                    }
                },
            )
        }

    }

    /**
     * 点击item后显示温馨提示弹窗
     */
    private fun showPrecautionsDialog(position: Int) {
        // The tapped item is kept in a field so the confirm callback can use it. With a non-empty
        // tipsUrl the precautions dialog opens and only confirm continues to clickItem; otherwise
        // clickItem runs straight away. Nothing happens while detached.
        mAddSearchResult = mBleSearchAdapter.getItem(position)
        activity?.let {
            if (StringUtils.isNotEmpty(mAddSearchResult!!.tipsUrl)) {
                CustomDialogUtils.showPrecautionsDialogView(
                    it,
                    mAddSearchResult!!.tipsUrl,
                    object : PrecautionsViewHoder.IDialogClickListener {
                        override fun onDefineClick() {
                            //继续连接
                            clickItem(mAddSearchResult!!)
                        }

                        override fun onCancelClick() {
                            //什么都不干（保留按钮）
                        }
                    })
            } else {
                clickItem(mAddSearchResult!!)
            }
        }
    }

    /**
     * 页面显示状态：加载/错误/权限等
     *
     * @param b_load 正在加载中
     * @param b_error 数据拉取失败
     * @param b_bluetooth 没有打开蓝牙
     * @param b_location 没有定位权限
     * @param b_location_service 定位服务未开启
     * @param b_ble_scan_permission 没有蓝牙搜索权限
     * @param b_ble_connect_permission 没有蓝牙连接权限
     * 全部为 false 时显示完成界面
     */
    private fun showView(
        b_load: Boolean,
        b_error: Boolean,
        b_bluetooth: Boolean,
        b_location: Boolean,
        b_location_service: Boolean,
        b_ble_scan_permission: Boolean,
        b_ble_connect_permission: Boolean
    ) {

        // All eight panels are hidden first, then at most one is shown: the first true flag in
        // parameter order wins, and all false shows llComplete. Example: showView(false, true,
        // false, false, false, false, false) shows only llError.
        requireView().findViewById<LinearLayout>(R.id.llLoad)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llError)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llPermissionBluetooth)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llPermissionLocation)?.visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.llPermissionLocationService)?.visibility =
            View.GONE

        requireView().findViewById<LinearLayout>(R.id.llBleScanPermission)?.visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.llBleConnectPermission)?.visibility =
            View.GONE

        requireView().findViewById<LinearLayout>(R.id.llComplete)?.visibility = View.GONE

        if (b_load) { //正在加载中
            requireView().findViewById<LinearLayout>(R.id.llLoad)?.visibility = View.VISIBLE
        } else if (b_error) { //数据拉取失败
            requireView().findViewById<LinearLayout>(R.id.llError)?.visibility = View.VISIBLE
            // The error, Bluetooth, scan-permission and connect-permission branches upload a
            // record each time they are shown, so repeated calls send repeated reports.
            var errorMsg = BuriedErrorMsgType.TYPE_ERROR_10018
            BuriedErrorMsgUtils.uploadDeviceNoSearchErrorMsg(
                errorMsg.type.toString(),
                errorMsg.desc.toString(),
                BuriedErrorMsgUtils.printMethodPath() + "：" + errorMsg.desc
            )
        } else if (b_bluetooth) { //没有打开蓝牙
            requireView().findViewById<LinearLayout>(R.id.llPermissionBluetooth)?.visibility =
                View.VISIBLE
            var errorMsg = BuriedErrorMsgType.TYPE_ERROR_10015
            BuriedErrorMsgUtils.uploadDeviceScanErrorMsg(
                errorCode = errorMsg.type.toString(),
                desc = errorMsg.desc.toString(),
                errorMsg = BuriedErrorMsgUtils.printMethodPath() + "：" + errorMsg.desc
            )
        } else if (b_location) { //没有定位权限
            requireView().findViewById<LinearLayout>(R.id.llPermissionLocation)?.visibility =
                View.VISIBLE
        } else if (b_location_service) { // 定位服务不可用
            requireView().findViewById<LinearLayout>(R.id.llPermissionLocationService)?.visibility =
                View.VISIBLE
        }else if (b_ble_scan_permission) { // 蓝牙搜索未开
            requireView().findViewById<LinearLayout>(R.id.llBleScanPermission)?.visibility =
                View.VISIBLE
            var errorMsg = BuriedErrorMsgType.TYPE_ERROR_10015
            BuriedErrorMsgUtils.uploadDeviceScanErrorMsg(
                errorCode = errorMsg.type.toString(),
                desc = errorMsg.desc.toString(),
                errorMsg = BuriedErrorMsgUtils.printMethodPath() + "：" + errorMsg.desc
            )
        }else if (b_ble_connect_permission) { // 蓝牙连接未开
            requireView().findViewById<LinearLayout>(R.id.llBleConnectPermission)?.visibility =
                View.VISIBLE
            var errorMsg = BuriedErrorMsgType.TYPE_ERROR_10016
            // Only the connect-permission report passes type = 1, which the code's own comment
            // marks as a permission problem.
            BuriedErrorMsgUtils.uploadDeviceScanErrorMsg(
                type = 1, //1：权限问题
                errorCode = errorMsg.type.toString(),
                desc = errorMsg.desc.toString(),
                errorMsg = BuriedErrorMsgUtils.printMethodPath() + "：" + errorMsg.desc
            )
        } else { //完成界面
            requireView().findViewById<LinearLayout>(R.id.llComplete)?.visibility = View.VISIBLE
        }
    }

    /**
     * Scanning is cancelled whenever the page pauses; the nullable cast and safe calls make this a
     * no-op when the service is absent.
     */
    override fun onPause() {
        super.onPause()
        (mViewModel as BaseBluetoothViewModel?)?.bleNeckService?.cancelScan()
    }

    /**
     * Scanning is cancelled again. Every device registered in DeviceBusinessManager, not only
     * those created here, has its connection-state callback set to null before the base onDestroy
     * runs.
     */
    override fun onDestroy() {
        (mViewModel as BaseBluetoothViewModel?)?.bleNeckService?.cancelScan()
        // 清空掉
        val list = DeviceBusinessManager.getDeviceList()
        for (mDevice in list){
            mDevice.setCurrentConnStateCallBack(null)
        }
        super.onDestroy()
    }

    /**
     * Public. Shows the title and content strings with a single retry button. Retry reopens the
     * loading dialog and calls bindDevice with the failed bean's MAC, Bluetooth name and type, so
     * it goes through the same switch checks and R6 handling as the first attempt.
     */
    fun deviceConnectionFailedDialog(bean: UserDeviceBean) {
        activity?.let {
            DialogUtils.showDialogTip(
                it,
                ResourceUtils.getString(R.string.d_bind_5),
                ResourceUtils.getString(R.string.d_bind_6),
                rightText = ResourceUtils.getString(R.string.d_search_1),
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        showBleLoadingDialog()
                        bindDevice(bean.deviceMac, bean.bluetoothName, bean.deviceType)
                    }
                },
            )
        }
    }

    /** 跳转客服页面 */
    fun goToContactServicePage(){
        // The tag is set before launching the customer-service screen, which receives the current
        // user's avatar URL.
        SdkSwitch.tag = "设备搜索页进入"
        FunctionJumpUtil.startQiYuServiceDefaultActivity(mActivity, UserInfoUtils.get().getUserInfo().avatarUrl)
    }

}
