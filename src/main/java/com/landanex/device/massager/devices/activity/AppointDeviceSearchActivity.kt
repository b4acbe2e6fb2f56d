/*
 * Scans for Bluetooth devices matching the name passed in the launch intent, lists them, and
 * carries a tapped device through binding and connecting. initView calls initData, which starts
 * bleSearch. Scan events from LiveEventBus refill mBleSearchAdapter from the filtered deviceList.
 * A tap runs showPrecautionsDialog, then clickItem, then either bindDevice or the watch pairing
 * screen. View-model LiveData then drives one of four connect paths (R6, extension module, new
 * architecture, legacy), and each success opens the controller page and finishes with
 * key_is_close_window. Missing permissions, Bluetooth or location lead to dialogs and showView
 * panels, and updateSearchBluetoothUI re-checks everything when a settings screen returns.
 */
package com.landanex.device.massager.devices.activity

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.king.bluetooth.r6.event.ConnectStateEvent
import com.king.bluetooth.r6.utils.R6CacheUtil
import com.king.bluetooth.utils.BlePermissionUtils
import com.landanex.business.bean.OpenDeviceBean
import com.landanex.business.utils.FunctionJumpUtil
import com.landanex.common.constants.Constants
import com.landanex.common.ext.init
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.NewArchitectureUtil
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.device.R
import com.landanex.device.databinding.ActivityAppointDeviceSearchBinding
import com.landanex.device.exdevice.viewmodel.ExDeviceViewModel
import com.landanex.device.gather.enums.BleConnectDeviceReasonType
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.adapter.AutomaticSearchAdapter
import com.landanex.device.massager.bean.AddSearchResult
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.viewmodel.DeviceSearchViewModel
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.enums.DeviceCustomIntentPutCode
import com.landanex.device.massager.ext.dismissBleLoadingDialog
import com.landanex.device.massager.ext.showBleLoadingDialog
import com.landanex.device.massager.util.CustomDialogUtils
import com.landanex.device.massager.util.DeviceUtils
import com.landanex.device.massager.util.SnUtils
import com.landanex.device.massager.viewHolder.PrecautionsViewHoder
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.newStructure.activity.wear.watch.WatchConnectionPairingActivity
import com.landanex.device.watch.r6.activity.R6PairingFailedActivity
import com.landanex.device.watch.r6.viewmodel.R6ControlViewModel
import com.landanex.third.sdk.constants.SdkSwitch

/**
 * 指定设备搜索界面
 */
class AppointDeviceSearchActivity :
    BaseAddDeviceActivity<DeviceSearchViewModel, ActivityAppointDeviceSearchBinding>() {

    /**
     * Filled in initView with a back button and an empty title, then handed to setToolbar.
     */
    private val customToolBarBean = CustomToolBarBean()

    //打开设备的引导信息（标题、描述、图片）
    private var deviceOpenInfo: OpenDeviceBean? = null

    //当前点击的搜索结果
    private var mAddSearchResult: AddSearchResult? = null

    //是否是模糊搜索
    private var isVagueSearch = true

    //需要扫描的蓝牙设备名称
    private val deviceName by extraAct<String?>("name")

    //需要筛选的蓝牙设备类型
    private val deviceTypeList by extraAct<Array<String>?>("type")

    //为true时只显示deviceTypeList中的设备类型，否则排除这些类型
    private val filterType by extraAct<Boolean?>("param")

    //搜索前已连接的r6设备
    private var mBeforeUserDeviceBean: UserDeviceBean? = null

    /**
     * Activity-scoped and registered as a lifecycle observer in initView. Its userDeviceBean holds
     * the device currently being connected, and the hardwareInfoResult and connectResult observers
     * read it back to decide whether to bind or show the retry dialog.
     */
    private val mR6ControlViewModel: R6ControlViewModel by viewModels()
    /**
     * Used only for the two extension-module Bluetooth names in liveDataBleConnect. Its
     * userDeviceBean is set before connect so the success and failure observers can match results
     * by MAC.
     */
    private val mExDeviceControlViewModel: ExDeviceViewModel by viewModels()

    /**
     * 去设置页开启蓝牙连接/扫描权限的请求码
     */
    private val BLE_CONNECT_PERMISSION_REQUEST_CODE = 1985
    /**
     * Both codes reach onActivityResult through showPermissionsDialog. There they get no special
     * branch: unless the returned intent carries key_is_close_window, they end in
     * updateSearchBluetoothUI like any other code except 110.
     */
    private val BLE_SCAN_PERMISSION_REQUEST_CODE = 1986

    /**
     * 蓝牙扫描需要申请的权限
     */
    private val bleScanPermission = arrayOf(
        "android.permission.BLUETOOTH_SCAN",
        "android.permission.BLUETOOTH_CONNECT"
    )

    /**
     * 蓝牙连接需要申请的权限
     */
    private val bleConnectPermission = arrayOf(
        "android.permission.BLUETOOTH_SCAN",
        "android.permission.BLUETOOTH_CONNECT"
    )

    /**
     * 添加设备时检索到的设备的 Adapter
     */
    val mBleSearchAdapter: AutomaticSearchAdapter by lazy { AutomaticSearchAdapter() }

    /**
     * 添加FooterView
     */
    private fun addDeviceFooterView() {
        // Inflated with no parent and attached as the adapter footer. initListener finds
        // tv_no_equipment through mBleSearchAdapter.footerLayout, so the help click only works
        // once this footer has been added.
        val foot = LayoutInflater.from(this).inflate(R.layout.foot_search_device, null)
        foot.findViewById<TextView>(R.id.tv_no_equipment).run {
            // Assigning flags replaces every existing Paint flag, including anti-aliasing, which
            // is why isAntiAlias is switched back on after it.
            paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
            paint.isAntiAlias = true // 抗锯齿
        }
        mBleSearchAdapter.addFooterView(foot)
    }

    /**
     * 绑定设备 + 判断是否需要连接 r6设备
     * @param mac String
     * @param name String
     */
    internal fun bindDevice(mac: String, name: String, deviceType: String?) {
        // Binding needs both the location service and Bluetooth to be on. Names containing the R6
        // tag connect first and bind later: the hardwareInfoResult observer calls bindDeviceV2
        // once the serial number is read. Every other name binds first through bindDeviceV2, and
        // its results come back through liveDataIsFakeDialog, liveDataBleBind and
        // liveDataBleConnect.
        if (mViewModel.isLocationEnable() && mViewModel.isBlueEnable()) {
            // This is a substring test on the Bluetooth name, unlike the exact "SKG-R6" match in
            // the liveDataBleConnect observer.
            if (name.contains("SKG-R6")) {
                showBleLoadingDialog()
                // Keeps the R6 device looked up by the cached MAC, if any, so the liveDataBleBind
                // observer can reconnect it one second after a failed bind of the new device.
                mBeforeUserDeviceBean = DeviceHelper.getConnectDevice(R6CacheUtil.deviceMac)
                //如果r6已是连接状态，先标记为重复绑定，再延时连接新的r6
                if (ObjectUtils.isNotEmpty(mBeforeUserDeviceBean) && mR6ControlViewModel.isConnected()) {
                    //是重复绑定r6
                    mBeforeUserDeviceBean?.let {
                        // With isRepeatBound set, the hardwareInfoResult and connectResult
                        // observers ignore this bean, and both connect-failure observers skip
                        // unbinding it.
                        it.isRepeatBound = true
                        mR6ControlViewModel.userDeviceBean = it
                    }
                    // Broadcasts ConnectStateEvent(2) on the connect_r6_state channel before the
                    // switch. The liveDataBleBind observer posts the same event when an R6 bind
                    // fails.
                    LiveEventBus.get<ConnectStateEvent>(
                        "connect_r6_state"
                    ).post(ConnectStateEvent(2))

                    // The new connect runs 1000 ms after the broadcast. It gets a fresh
                    // UserDeviceBean built from the scan values, so it does not inherit
                    // isRepeatBound from the previous device.
                    Handler().postDelayed({
                        val userDeviceBean = UserDeviceBean()
                        userDeviceBean.deviceMac = mac
                        userDeviceBean.deviceName = name
                        userDeviceBean.bluetoothName = name
                        userDeviceBean.deviceType = deviceType
                        mR6ControlViewModel.connect(userDeviceBean)
                    }, 1000)
                } else {
                    // With no R6 already connected, the same bean is built and connected at once,
                    // without the delay or the broadcast.
                    val userDeviceBean = UserDeviceBean()
                    userDeviceBean.deviceMac = mac
                    userDeviceBean.deviceName = name
                    userDeviceBean.bluetoothName = name
                    userDeviceBean.deviceType = deviceType
                    mR6ControlViewModel.connect(userDeviceBean)
                }
            } else {
                mViewModel.bindDeviceV2(mac, name, deviceType)
            }
        } else {
            // Only one prompt is shown per call, and Bluetooth is checked before location. If
            // Bluetooth is off and location is also off, the location dialog waits for a later
            // attempt.
            if (!mViewModel.isBlueEnable()) {
                showOpenBleDialog()
            } else if (!mViewModel.isLocationEnable()) {
                showOpenLocationDialog()
            }
        }
    }

    /**
     *  蓝牙检索
     */
    private fun bleSearch() {
        // The loading panel appears only when the version-specific prerequisites hold: before
        // Android 12 that means Bluetooth, the location service and the location permission; from
        // Android 12 it means Bluetooth and the scan and connect permissions. The search below
        // runs either way, and a failure to start it comes back through liveDataBleScanFail.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            //检索
            if (mViewModel.isBlueEnable() && mViewModel.isLocationEnable() && mViewModel.isLocationPermission()) {
                showView(loading = true)
            }
        } else {
            //检索
            if (mViewModel.isBlueEnable() && mViewModel.isBleScanPermission() && mViewModel.isBleConnectPermission()) {
                showView(loading = true)
            }
        }
        val name = deviceName
        // The first matching branch wins. A null name searches unfiltered. The two paired model
        // names both search for both models, so either one shows up whichever was requested. For
        // the R6 and watch branches, "name in literal" is the literal's contains(name), so it also
        // matches when the requested name is only part of that literal, and those searches always
        // run in vague mode.
        when {
            name == null -> mViewModel.search()
            name == "SKG_K5-3" || name == "SKG_K5 Pro" -> {
                mViewModel.search(
                    isVagueSearch,
                    arrayOf("SKG_K5-3", "SKG_K5 Pro")
                )
            }
            name in "SKG-R6" -> {
                mViewModel.search(true, arrayOf("SKG-R6"))
            }
            name in "SKG WATCH S7" -> {
                mViewModel.search(
                    true,
                    arrayOf("SKG WATCH S7")
                )
            }
            // Names recognised by DeviceUtils.equalsHiG72DeviceName search with the name set in
            // Constants.Hi_G7_22MJZ00, always in vague mode.
            DeviceUtils.equalsHiG72DeviceName(name) -> mViewModel.search(
                true,
                Constants.Hi_G7_22MJZ00
            )

            // Any name that is in this list searches for the whole list, using the vagueness flag
            // taken from the intent.
            name in WearConstants.SKG_4098_LIST_MERGE_SEARCH -> {
                mViewModel.search(
                    isVagueSearch,
                    WearConstants.SKG_4098_LIST_MERGE_SEARCH.toTypedArray()
                )
            }

            else -> mViewModel.search(isVagueSearch, arrayOf(name))
        }
    }

    /**
     * 检测定位权限是否申请了
     */
    private fun checkLocationPermission() {
        // The permissionTypeLocation message is queued 400 ms ahead of the system request. Both
        // callbacks call removeCallbacksAndMessages(null), which drops it if it is still pending,
        // together with any other message waiting on this handler.
        handler.sendMessageDelayed(Message().apply {
            what = permissionTypeLocation
        }, 400)
        XXPermissions.with(this).permission(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
        ).request(object : OnPermissionCallback {
            override fun onDenied(permissions: MutableList<String>, neverAskAgain: Boolean) {
                super.onDenied(permissions, neverAskAgain)
                // A permanent denial opens the settings dialog, which can close the page. An
                // ordinary denial only shows the location-permission panel, whose button calls
                // this method again.
                if (neverAskAgain) onBluetoothNeverAskAgain() else showView(locationPermission = true)
                dismissPopupWindow()
                handler.removeCallbacksAndMessages(null)
            }

            override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                // This runs even when only some of the permissions were granted, and it re-checks
                // every prerequisite in order instead of starting the search directly.
                updateSearchBluetoothUI()
                dismissPopupWindow()
                handler.removeCallbacksAndMessages(null)
            }
        })
    }

    /**
     * 点击了某条Item 连接
     */
    private fun clickItem(result: AddSearchResult) {
        //记录用户点击设备时的信号强度
        Constants.nowScanDeviceRssiForUser = result.rssi
        // If either the MAC or the Bluetooth name is null, the tap does nothing and shows no
        // message.
        val mac = result.deviceMac
        val bleName = result.bleName
        if (mac != null && bleName != null) {
            // Only devices whose factoryProtocolManagerList selects the new architecture can take
            // the watch route. A name containing the watch literal opens
            // WatchConnectionPairingActivity with the whole scan result as "entity", under request
            // code 0. If that screen returns key_is_close_window, onActivityResult finishes this
            // page.
            if (NewArchitectureUtil.isGoToNewArchitecture(result.factoryProtocolManagerList)) {
                //新架构结构
                when {
                    //智能手表
                    bleName.indexOf("SKG WATCH S7") != -1 -> {
                        val intent =
                            Intent(this, WatchConnectionPairingActivity::class.java)
                        intent.putExtra("entity", result)
                        startActivityForResult(intent, 0)
                    }

                    else -> {
                        bindDevice(mac, bleName, result.deviceType)
                    }
                }
            } else {
                //老架构结构
                bindDevice(mac, bleName, result.deviceType)
            }
        }
    }

    /**
     * 点击了帮助
     */
    private fun clickQuestion() {
        // The help target depends on whether the requested name is part of the R6 literal. A null
        // deviceName makes let return null, which is not true, so it opens the web help page. The
        // R6 pairing-failed screen uses request code 110, and onActivityResult restarts the search
        // only when it returns RESULT_OK.
        when {
            deviceName?.let { "SKG-R6".contains(it) } == true -> {
                showActivityForResult(
                    R6PairingFailedActivity::class.java,
                    110
                )
            }
            else -> startActivity(
                Intent(
                    this@AppointDeviceSearchActivity,
                    DeviceWebActivity::class.java
                ).putExtras(
                    "h5Url" to ParamsUtils.get().appDeviceQuestionUrl
                )
            )
        }
    }

    /**
     * 连接失败的时候弹窗
     * @param bean 设备信息
     */
    internal fun deviceConnectionFailedDialog(bean: UserDeviceBean) {
        // Only the left button gets a listener. It retries through bindDevice with the bean's
        // Bluetooth name, so a retry passes the same enabled checks and R6 split as the first
        // attempt.
        DialogUtils.showDialogTip(
            this,
            ResourceUtils.getString(R.string.d_bind_5),
            ResourceUtils.getString(R.string.d_bind_6),
            null,
            leftText = ResourceUtils.getString(
                R.string.d_search_1
            ),
            leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    //重新连接该设备
                    bindDevice(bean.deviceMac, bean.bluetoothName, bean.deviceType)
                }
            }
        )
    }

    /**
     * 获取设备列表
     */
    private val deviceList: List<AddSearchResult>
        get() {
            // Recomputed from DeviceHelper.getScanResultList on every read, so each access
            // reflects the latest scan. When filterType is true, results whose deviceType is in
            // deviceTypeList are kept; when it is false or null, they are dropped. For example,
            // with types ["3"] and filterType null, a type-"3" result is dropped and a type-"5"
            // one is kept. A null deviceType is never contained in the list, so it is dropped only
            // when filterType is true.
            return if (deviceTypeList.isNullOrEmpty()) {
                DeviceHelper.getScanResultList()
            } else {
                val deviceList: MutableList<AddSearchResult> = mutableListOf()
                if (filterType == true) {
                    DeviceHelper.getScanResultList().map { result ->
                        if (deviceTypeList?.contains(result.deviceType) == true) {
                            deviceList.add(result)
                        }
                    }
                } else {
                    DeviceHelper.getScanResultList().map { result ->
                        if (deviceTypeList?.contains(result.deviceType) != true) {
                            deviceList.add(result)
                        }
                    }
                }
                deviceList
            }
        }

    /**
     * 进入客服页面
     */
    internal fun goToContactServicePage() {
        // Sets SdkSwitch.tag before the customer-service screen opens, passing the user's avatar
        // URL. It is reached from the confirm choice of the liveDataIsFakeDialog prompt.
        SdkSwitch.tag = "设备搜索页进入"
        FunctionJumpUtil.startQiYuServiceDefaultActivity(
            this,
            UserInfoUtils.get().userInfo.avatarUrl
        )
    }

    /**
     * 初始化UI
     */
    private fun initData() {
        // deviceOpenInfo is filled by initIntentData from the "entity" extra. When it is null, the
        // title, description and picture keep whatever the layout defines.
        deviceOpenInfo?.run {
            findViewById<TextView>(R.id.tvTitle).text = title
            findViewById<TextView>(R.id.tvDesc).text = desc
            val ivDevicePic = findViewById<ImageView>(R.id.ivDevicePic)
            ImageLoadUtils.loadImage(
                this@AppointDeviceSearchActivity,
                ivDevicePic,
                pic
            )
        }
        // Inside with, init is called on the RecyclerView, while addDeviceFooterView resolves to
        // this activity's method and attaches the footer to the same adapter.
        with(findViewById<RecyclerView>(R.id.rvDevice)) {
            init(
                LinearLayoutManager(this@AppointDeviceSearchActivity),
                mBleSearchAdapter
            )
            // Adds the help footer as soon as the list is set up.
            addDeviceFooterView()
        }
        //设置 TextView 中的文本具有下划线且文本为抗锯齿
        findViewById<TextView>(R.id.tvErrorHint).paint.run {
            flags = Paint.UNDERLINE_TEXT_FLAG //下划线
            isAntiAlias = true // 抗锯齿
        }
        //开始检索
        bleSearch()
    }

    /**
     * 新架构连接方式
     * @param bean UserDeviceBean
     */
    private fun newStructureConnectDevice(bean: UserDeviceBean) {
        // userDeviceBean is stored first because the liveDataBleConnectSuccess and
        // liveDataBleConnectFailException observers read mViewModel.userDeviceBean to navigate,
        // match failures and unbind.
        mViewModel.userDeviceBean = bean
        val deviceStructure = DeviceBusinessManager.createAndAddDevice(
            InitProtocolMappingBean(
                bean.deviceId.toString(),
                bean.factoryProtocolManagerList,
                bean.deviceType,
                bean.jumpPage
            )
        )
        // The start time stamped here is subtracted from connectDeviceEndTime in the success and
        // failure observers to give the reported connectTime.
        deviceStructure.getDeviceInfo()?.connectDeviceStartTime = System.currentTimeMillis()
        // Only these two exact Bluetooth names get a reconnect count of 3. Every other device
        // keeps the structure's own setting.
        if (bean.bluetoothName == "S4868AZ" || bean.bluetoothName == "EC9841-LE") {
            deviceStructure.setReConnectCount(3)
        }
        // The callback receives the structure, this activity and the bean. onDestroy clears the
        // state callback on every structure DeviceBusinessManager holds.
        deviceStructure.connDevice(NewStructureConnectCallback(deviceStructure, this, bean))
    }

    /**
     * 永久拒绝权限显示的弹窗，
     * 需要手动去设置页面允许权限
     */
    private fun onBluetoothNeverAskAgain() {
        // The left button ("暂不") closes the page. The right button ("去设置") opens this app's system
        // settings and returns under OPEN_LOCATION_PERMISSION_REQUEST_CODE, which onActivityResult
        // handles by calling updateSearchBluetoothUI.
        val body = ResourceUtils.getString(R.string.c_permiss_2_cn)
        DialogUtils.showDialogTip(this,
            null, body, null, 0, false, false, 0, "暂不",
            object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    //关闭页面
                    finish()
                }
            }, "去设置", 0, 0, 0,
            object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data =
                        Uri.parse("package:" + AppUtils.getInstance(this@AppointDeviceSearchActivity).getPackageName())
                    startActivityForResult(
                        intent,
                        ActivityRequestCode.OPEN_LOCATION_PERMISSION_REQUEST_CODE.code
                    )
                }
            }, null, null, null, false
        )
    }

    /**
     * 申请蓝牙连接权限
     */
    private fun setBleConnectPermissions() {
        // This follows the same pending-message pattern as checkLocationPermission, with
        // permissionTypeBleConnect queued 400 ms before the request and cleared in both callbacks.
        handler.sendMessageDelayed(Message().apply {
            what = permissionTypeBleConnect
        }, 400)
        XXPermissions.with(this)
            .permission(
                bleConnectPermission
            )
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, neverAskAgain: Boolean) {
                    super.onDenied(permissions, neverAskAgain)
                    // Both kinds of denial show the same c_permiss_15 dialog with the connect
                    // request code, so permanent and one-time denials look the same to the user.
                    if (neverAskAgain) {
                        val body = getString(R.string.c_permiss_15)
                        showPermissionsDialog(body, BLE_CONNECT_PERMISSION_REQUEST_CODE)
                    } else {
                        val body = getString(R.string.c_permiss_15)
                        showPermissionsDialog(body, BLE_CONNECT_PERMISSION_REQUEST_CODE)
                    }
                    dismissPopupWindow()
                    handler.removeCallbacksAndMessages(null)
                }

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {

                    // A partial grant shows the c_permiss_14 dialog instead of re-checking. Only a
                    // full grant goes back to updateSearchBluetoothUI, which starts the search if
                    // nothing else is missing.
                    if (allGranted) {
                        updateSearchBluetoothUI()
                    } else {
                        val body = getString(R.string.c_permiss_14)
                        showPermissionsDialog(body, BLE_CONNECT_PERMISSION_REQUEST_CODE)
                    }
                    dismissPopupWindow()
                    handler.removeCallbacksAndMessages(null)
                }
            })
    }

    /**
     * 申请蓝牙扫描权限
     */
    private fun setBleScanPermissions() {
        // This mirrors setBleConnectPermissions, using permissionTypeBleScan and
        // BLE_SCAN_PERMISSION_REQUEST_CODE.
        handler.sendMessageDelayed(Message().apply {
            what = permissionTypeBleScan
        }, 400)
        XXPermissions.with(this)
            .permission(
                bleScanPermission
            )
            .request(object : OnPermissionCallback {
                override fun onDenied(permissions: MutableList<String>, neverAskAgain: Boolean) {
                    super.onDenied(permissions, neverAskAgain)
                    // Both denial branches show the same c_permiss_15 dialog with the scan request
                    // code.
                    if (neverAskAgain) {
                        val body = getString(R.string.c_permiss_15)
                        showPermissionsDialog(body, BLE_SCAN_PERMISSION_REQUEST_CODE)
                    } else {
                        val body = getString(R.string.c_permiss_15)
                        showPermissionsDialog(body, BLE_SCAN_PERMISSION_REQUEST_CODE)
                    }
                    dismissPopupWindow()
                    handler.removeCallbacksAndMessages(null)
                }

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // A partial grant shows the c_permiss_14 dialog. A full grant re-checks
                    // through updateSearchBluetoothUI.
                    if (allGranted) {
                        updateSearchBluetoothUI()
                    } else {
                        val body = getString(R.string.c_permiss_14)
                        showPermissionsDialog(body, BLE_SCAN_PERMISSION_REQUEST_CODE)
                    }
                    dismissPopupWindow()
                    handler.removeCallbacksAndMessages(null)
                }
            })
    }


    /**
     * 展示开启蓝牙的弹窗，结果回调在 onActivityResult
     */
    private fun showOpenBleDialog() {
        // Queues what = 4 with a 200 ms delay on the shared handler. This method does not remove
        // it; a later permission callback's removeCallbacksAndMessages(null) drops it if it is
        // still pending.
        handler.sendMessageDelayed(Message().apply {
            what = 4
        }, 200)
        // Any exception while building or starting the enable request falls back to
        // BlePermissionUtils.openBleByAdapter.
        try {
            val bluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // From Android 12, asking to enable the adapter needs BLUETOOTH_CONNECT. Without it,
            // the method requests permissions and returns without prompting, and a later tap or
            // the permission callback's re-check continues the flow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //没有蓝牙连接权限时先申请权限
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    setBleConnectPermissions()
                    return
                }
            }
            // The answer to this request arrives in onActivityResult under
            // OPEN_BLUETOOTH_REQUEST_CODE and leads to updateSearchBluetoothUI.
            startActivityForResult(
                bluetoothIntent,
                ActivityRequestCode.OPEN_BLUETOOTH_REQUEST_CODE.code
            )
        } catch (e: Exception) {
            BlePermissionUtils.openBleByAdapter(this)
        }
    }

    /**
     * 展示开启定位的弹窗
     */
    private fun showOpenLocationDialog() {
        // The left button only shows the location-service panel and does not search. The right
        // button opens the system location settings under OPEN_LOCATION_REQUEST_CODE, and the
        // return goes through updateSearchBluetoothUI.
        val body = getString(R.string.c_permiss_3)
        val leftButtonText = getString(R.string.c_dialog_21)
        val rightButtonText = getString(R.string.c_dialog_22)
        DialogUtils.showDialogTip(this, null, body, null, 0, false, false, 0, leftButtonText,
            object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    //显示没有开启定位服务的布局
                    showView(locationServicePermission = true)
                }
            }, rightButtonText,
            0, 0, 0,
            object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, ActivityRequestCode.OPEN_LOCATION_REQUEST_CODE.code)
                }
            },
            null, null, null, false
        )

    }

    /**
     * 展示去设置里打开权限的弹窗
     * @param s 弹窗内容
     * @param requestCode 跳转设置页的请求码
     */
    private fun showPermissionsDialog(s: String, requestCode: Int) {
        // The left button re-checks prerequisites, so the panel for whatever is still missing
        // appears. The right button opens this app's settings with the caller's request code, and
        // onActivityResult then calls updateSearchBluetoothUI.
        DialogUtils.showDialogTip(this, null, s, null, 0, false, false, 0, null,
            object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    updateSearchBluetoothUI()
                }
            }, null, 0, 0, 0,
            object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data =
                        Uri.parse("package:" + AppUtils.getInstance(this@AppointDeviceSearchActivity).getPackageName())
                    startActivityForResult(
                        intent,
                        requestCode
                    )
                }
            }, null, null, null, false
        )
    }

    /**
     * 展示注意事项弹窗
     * @param position Int
     */
    private fun showPrecautionsDialog(position: Int) {
        // The tapped result is kept in mAddSearchResult because the liveDataIsFakeDialog observer
        // binds from that field when the user passes over the warning. An empty tipsUrl skips the
        // dialog and connects straight away.
        mAddSearchResult = mBleSearchAdapter.getItem(position)
        mAddSearchResult?.let {
            if (StringUtils.isNotEmpty(it.tipsUrl)) {
                //注意事项提示的Url
                val webUrl = it.tipsUrl
                //展示弹窗
                CustomDialogUtils.showPrecautionsDialogView(this@AppointDeviceSearchActivity,
                    webUrl,
                    object : PrecautionsViewHoder.IDialogClickListener {
                        override fun onDefineClick() {
                            // Uses the item read when the dialog opened, even if the list has
                            // changed since.
                            val result = it
                            //连接点击的设备
                            clickItem(result)
                        }

                        override fun onCancelClick() {}
                    })
            } else clickItem(it)
        }
    }

    /**
     * 根据权限显示不同的UI
     * @param loading Boolean 是否显示正常的加载布局
     * @param error Boolean 是否显示错误的加载布局
     * @param bluetoothPermission Boolean 是否显示没有开启蓝牙
     * @param locationPermission Boolean 是否显示没有位置权限
     * @param locationServicePermission Boolean 是否显示没有开启定位服务
     * @param bleScanPermission Boolean 是否显示没有蓝牙扫描权限
     * @param bleConnectPermission Boolean 是否显示没有蓝牙连接权限
     */
    private fun showView(
        loading: Boolean = false,
        error: Boolean = false,
        bluetoothPermission: Boolean = false,
        locationPermission: Boolean = false,
        locationServicePermission: Boolean = false,
        bleScanPermission: Boolean = false,
        bleConnectPermission: Boolean = false
    ) {
        // Every panel is hidden first, and only the first true flag in parameter order takes
        // effect. For example, showView(error = true, loading = true) shows the loading panel.
        // With no flags set, which is how the scanning event calls it, the completed panel and the
        // open guide are shown.
        val llLoad = findViewById<RelativeLayout>(R.id.llLoad)
        val llError = findViewById<LinearLayout>(R.id.llError)
        val llPermissionBluetooth = findViewById<LinearLayout>(R.id.llPermissionBluetooth)
        val llPermissionLocation = findViewById<LinearLayout>(R.id.llPermissionLocation)
        val llPermissionLocationService = findViewById<LinearLayout>(R.id.llPermissionLocationService)
        val llComplete = findViewById<LinearLayout>(R.id.llComplete)
        val llOpenGuide = findViewById<LinearLayout>(R.id.llOpenGuide)
        val llBleConnectPermission = findViewById<LinearLayout>(R.id.llBleConnectPermission)
        val llBleScanPermission = findViewById<LinearLayout>(R.id.llBleScanPermission)
        llLoad.visibility = View.GONE
        llError.visibility = View.GONE
        llPermissionBluetooth.visibility = View.GONE
        llPermissionLocation.visibility = View.GONE
        llPermissionLocationService.visibility = View.GONE
        llComplete.visibility = View.GONE
        llOpenGuide.visibility = View.GONE
        llBleConnectPermission.visibility = View.GONE
        llBleScanPermission.visibility = View.GONE
        when {
            loading -> {
                llLoad.visibility = View.VISIBLE
                llOpenGuide.visibility = View.VISIBLE
            }
            // Each time the error, Bluetooth, scan-permission or connect-permission panel is
            // shown, a report is uploaded, so repeated calls upload repeatedly. The Bluetooth and
            // scan-permission panels both report TYPE_ERROR_10015.
            error -> {
                llError.visibility = View.VISIBLE
                llOpenGuide.visibility = View.VISIBLE

                BuriedErrorMsgUtils.run {
                    uploadDeviceNoSearchErrorMsg(
                        BuriedErrorMsgType.TYPE_ERROR_10018.type.toString(),
                        BuriedErrorMsgType.TYPE_ERROR_10018.desc.toString(),
                        "${printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10018.desc}"
                    )
                }
            }

            bluetoothPermission -> {
                llPermissionBluetooth.visibility = View.VISIBLE

                BuriedErrorMsgUtils.run {
                    uploadDeviceScanErrorMsg(
                        errorCode = BuriedErrorMsgType.TYPE_ERROR_10015.type.toString(),
                        desc = BuriedErrorMsgType.TYPE_ERROR_10015.desc.toString(),
                        errorMsg = "${printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10015.desc}"
                    )
                }
            }

            locationPermission -> {
                llPermissionLocation.visibility = View.VISIBLE
            }

            locationServicePermission -> {
                llPermissionLocationService.visibility = View.VISIBLE
            }

            bleScanPermission -> {
                llBleScanPermission.visibility = View.VISIBLE

                BuriedErrorMsgUtils.run {
                    uploadDeviceScanErrorMsg(
                        errorCode = BuriedErrorMsgType.TYPE_ERROR_10015.type.toString(),
                        desc = BuriedErrorMsgType.TYPE_ERROR_10015.desc.toString(),
                        errorMsg = "${printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10015.desc}"
                    )
                }
            }

            bleConnectPermission -> {
                llBleConnectPermission.visibility = View.VISIBLE

                BuriedErrorMsgUtils.run {
                    // Unlike the two other scan-error uploads, this one passes a leading
                    // positional 1 before the error code.
                    uploadDeviceScanErrorMsg(
                        1,
                        BuriedErrorMsgType.TYPE_ERROR_10016.type.toString(),
                        BuriedErrorMsgType.TYPE_ERROR_10016.desc.toString(),
                        "${printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10016.desc}"
                    )
                }
            }

            else -> {
                llComplete.visibility = View.VISIBLE
                llOpenGuide.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 跳转已连接设备的控制页面
     * @param mac String
     */
    private fun skipControllerActivity(mac: String) {
        // If no connected device has this MAC, no controller page opens. The
        // liveDataStartControlActivity observer still sets the result and finishes.
        DeviceHelper.getConnectDevice(mac)?.let {
            DeviceUtils.gotoWearControllerPage(this, it)
        }
    }

    /**
     * 更新搜索UI
     */
    private fun updateSearchBluetoothUI() {
        // Checks run in a fixed order, and the first one that fails picks the panel. The scan and
        // connect permissions are checked on every Android version, while the location checks run
        // only below Android 12. When everything passes, the search starts and the list is emptied
        // until the next scanning event refills it.
        if (!mViewModel.isBleScanPermission()) {
            showView(bleScanPermission = true)
        } else if (!mViewModel.isBleConnectPermission()) {
            showView(bleConnectPermission = true)
        } else if (!mViewModel.isBlueEnable()) {
            showView(bluetoothPermission = true)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !mViewModel.isLocationEnable()) {
            showView(locationServicePermission = true)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !mViewModel.isLocationPermission()) {
            showView(locationPermission = true)
        } else {
            bleSearch()
            mBleSearchAdapter.setList(mutableListOf())
        }
    }

    /**
     * Wires every result source for this page: the view models' LiveData, the two device view
     * models, and the LiveEventBus scan events. Together they carry a tapped device from bind to
     * connect to the controller page or a failure prompt.
     */
    override fun createObserver() {
        // 订阅设备事件（连接、心跳、各项修改的返回）
        mViewModel.onObserve(this)
        mR6ControlViewModel.onObserve(this)
        //假一赔十弹窗
        mViewModel.liveDataIsFakeDialog.observe(this) {
            if (it) {
                SnUtils.showIsFake(this@AppointDeviceSearchActivity) { clickType ->
                        // 1: 联系客服（确认）, 2: 取消
                        val isDismiss = clickType == 1
                            if (!isDismiss) {
                                mViewModel.bindDeviceV2(
                                    mAddSearchResult!!.deviceMac,
                                    mAddSearchResult!!.bleName,
                                    mAddSearchResult!!.deviceType
                                )
                            } else {
                                goToContactServicePage()
                            }
                    }
            }
        }

        //绑定失败的回调（在连接BLE设备之前判断该设备有没有被别人绑定）
        mViewModel.liveDataBleBind.observe(this) {
            // Only failed binds are handled here. For R6 names, the device remembered in
            // bindDevice is reconnected after 1000 ms, and nothing is reconnected if none was
            // connected before. The server message is then shown as a toast.
            if (!it.result) {
                dismissBleLoadingDialog()
                //r6绑定失败时，重新连接之前的r6设备
                if (it.bluetoothName.contains("SKG-R6")) {
                    LiveEventBus.get<ConnectStateEvent>(
                        "connect_r6_state"
                    ).post(ConnectStateEvent(2))
                    mBeforeUserDeviceBean?.let { beforeDevice ->
                        Handler().postDelayed({
                            mR6ControlViewModel.connect(beforeDevice)
                        }, 1000)
                    }
                }
                showToast(it.message)
            }
        }

        //连接BLE
        mViewModel.liveDataBleConnect.observe(this) { authBean ->
            //未绑定的设备开始连接
            showBleLoadingDialog()
            // The match is on the exact Bluetooth name. A name that merely contains the R6 tag
            // falls through to the else branch.
            when (authBean.bluetoothName) {
                "SKG_AOJ-30B" -> {
                    // userDeviceBean is set before connect so connectResultSuccess and
                    // connectResultFail can compare the result's MAC against this device.
                    mExDeviceControlViewModel.userDeviceBean = authBean
                    mExDeviceControlViewModel.connect(authBean)
                }

                "SKG_BK3805" -> {
                    mExDeviceControlViewModel.userDeviceBean = authBean
                    mExDeviceControlViewModel.connect(authBean)
                }

                "SKG-R6" -> {
                    //连接前先自己把loading关闭掉
                    dismissBleLoadingDialog()
                    // For R6 the link already exists, because bindDevice connected first and
                    // hardwareInfoResult then bound it. So this branch reports use time, clears
                    // isRepeatBound, and marks the connection done.
                    mViewModel.deviceUseTimeReport(
                        authBean.deviceMac, authBean.deviceId.toString(),
                        authBean.deviceType.toString(), authBean.bluetoothName, authBean.deviceModel
                    )
                    authBean.isRepeatBound = false  //是否是r6重新连接
                    mR6ControlViewModel.userDeviceBean = authBean
                    mR6ControlViewModel.connectSuccess(authBean)
                    // Setting this LiveData makes its observer open the controller page and
                    // finish.
                    mViewModel.liveDataStartControlActivity.value = authBean
                }

                else -> {
                    // Non-special names choose between the new-architecture structure and the
                    // legacy view-model connect, based on factoryProtocolManagerList.
                    if (NewArchitectureUtil.isGoToNewArchitecture(authBean.factoryProtocolManagerList)) {
                        //新架构结构
                        newStructureConnectDevice(authBean)
                    } else {
                        //连接BLE设备
                        mViewModel.connect(authBean)
                    }

                }
            }
        }

        mExDeviceControlViewModel.run {
            //扩展模块连接成功
            connectResultSuccess.observe(this@AppointDeviceSearchActivity) { bleDevice ->
                dismissBleLoadingDialog()
                // The loading dialog is closed for any success, but navigation only happens when
                // the connected MAC matches the pending bean. Results for other devices are
                // ignored.
                val connectDevice = userDeviceBean
                if (connectDevice != null && connectDevice.deviceMac == bleDevice.mac) {
                    mViewModel.deviceUseTimeReport(
                        connectDevice.deviceMac,
                        connectDevice.deviceId.toString(),
                        connectDevice.deviceType.toString(),
                        connectDevice.bluetoothName,
                        connectDevice.deviceModel
                    )
                    DeviceHelper.nowDeviceModel = connectDevice.deviceModel
                    DeviceUtils.gotoWearControllerPage(this@AppointDeviceSearchActivity, connectDevice)
                    // key_is_close_window tells the caller, which handles the same extra as this
                    // page does in onActivityResult, to close as well.
                    setResult(Activity.RESULT_OK, Intent().putExtra("key_is_close_window", true))
                    finish()
                }
            }

            //扩展模块连接失败
            connectResultFail.observe(this@AppointDeviceSearchActivity) {
                // The failure's first element carries the MAC. Only a matching device gets the
                // retry dialog and the disconnect report, and the version-specific details are
                // sent only when deviceVersionInfo is present.
                val connectDevice = userDeviceBean
                if (connectDevice != null && connectDevice.deviceMac == it.first.mac) {
                    dismissBleLoadingDialog()
                    deviceConnectionFailedDialog(connectDevice)

                    if (ObjectUtils.isNotEmpty(connectDevice.deviceVersionInfo)) {
                        BuriedErrorMsgUtils.run {
                            uploadDeviceDisconnectErrorMsg(
                                connectDevice.bluetoothName,
                                connectDevice.deviceVersionInfo!!.hardwareVersion,
                                getDeviceInfo(
                                    connectDevice.bluetoothName,
                                    connectDevice.deviceMac,
                                    connectDevice.deviceStatus,
                                    connectDevice.jumpPage.toString(),
                                    connectDevice.deviceClass,
                                    connectDevice.deviceSn,
                                    connectDevice.deviceType.toString(),
                                    connectDevice.brandCategoryName,
                                    connectDevice.productGeneraVersionName,
                                ),
                                BuriedErrorMsgType.TYPE_ERROR_10022.type,
                                BuriedErrorMsgType.TYPE_ERROR_10022.desc,
                                "${printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10022.desc}"
                            )
                        }
                    } else {
                        BuriedErrorMsgUtils.run {
                            uploadDeviceDisconnectErrorMsg(
                                null, null, null,
                                errorType = BuriedErrorMsgType.TYPE_ERROR_10022.type,
                                errorReason = BuriedErrorMsgType.TYPE_ERROR_10022.desc,
                                errorMsg = "${printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10022.desc}"
                            )
                        }
                    }

                }

                // The device was bound before connecting, since liveDataBleConnect follows a
                // successful bind, so a failed link removes that binding. Repeat-bound devices
                // keep theirs.
                val failDevice = userDeviceBean
                if (failDevice != null && !failDevice.isRepeatBound && failDevice.deviceMac == it.first.mac) {
                    //如果连接失败，直接解绑设备
                    mViewModel.unBindDevice(failDevice, false)
                }
            }
        }

        mR6ControlViewModel.run {
            //获取设备硬件信息后，进行绑定，连接R6
            hardwareInfoResult.observe(this@AppointDeviceSearchActivity) {
                // Once hardware info is read from a newly connected R6, the bind runs with its
                // serial number. The bind outcome returns through liveDataBleBind or
                // liveDataBleConnect. Repeat-bound beans are skipped.
                val connectDevice = userDeviceBean
                if (connectDevice != null && !connectDevice.isRepeatBound)
                    mViewModel.bindDeviceV2(
                        connectDevice.deviceMac,
                        connectDevice.bluetoothName,
                        connectDevice.deviceType,
                        it.deviceSn.toString()
                    )
            }

            //r6连接结果
            connectResult.observe(this@AppointDeviceSearchActivity) {
                // Any state other than 1 counts as a failure. For a bean that is not repeat-bound,
                // it closes the loading dialog and offers a retry.
                if (it.state != 1) {
                    val connectDevice = userDeviceBean
                    if (connectDevice != null && !connectDevice.isRepeatBound) {
                        dismissBleLoadingDialog()
                        deviceConnectionFailedDialog(connectDevice)
                    }
                }
            }
        }


        //连接成功
        mViewModel.liveDataBleConnectSuccess.observe(this) {
            dismissBleLoadingDialog()
            // The device is looked up among connected devices by the reported MAC. If none is
            // found, the metrics are skipped but navigation below still happens.
            var boundDevice: UserDeviceBean? = DeviceHelper.getConnectDevice(it.mac)
            boundDevice?.let { device ->
                DeviceHelper.nowDeviceModel = device.deviceModel

                device.connectDeviceEndTime = System.currentTimeMillis()

                // The value -999 is never stored. Otherwise the list is cleared first, so it holds
                // exactly this one reading.
                if (it.rssi != -999) {
                    device.rssiList.clear()
                    device.rssi = it.rssi
                    device.rssiList.add(it.rssi)
                }
                val map = HashMap<String, Any?>().apply {
                    put("actionId", DeviceBurialPointActionId.ACTION_BLUETOOTH_ON.key)
                    put("changeType", "app")
                    put(
                        "reason",
                        BleConnectDeviceReasonType.APP_MANUAL_CONNECT_DEVICE_REASON_3.key
                    )

                    put("deviceId", device.deviceId.toString())
                    put("deviceName", device.deviceName)
                    put("deviceModel", device.deviceModel)
                    put("deviceMac", device.deviceMac)
                    put("deviceType", device.deviceType.toString())
                    put("bluetoothName", device.bluetoothName)
                    put(
                        "connectTime",
                        device.connectDeviceEndTime - device.connectDeviceStartTime
                    )
                    // The sublist keeps at most the last ten readings: from max(size − 10, 0) up
                    // to size. With 25 readings that is indices 15 to 24; with the single reading
                    // stored above, it is just index 0.
                    put(
                        "deviceSignal",
                        GsonUtils.toJson(
                            device.rssiList
                                .subList(
                                    Math.max(device.rssiList.size - 10, 0),
                                    device.rssiList.size
                                )
                        )
                    )
                }

                // The record is queued through updateDelay. If the device has no collect manager,
                // it is skipped.
                device.mDeviceBurialPointCollectManage?.updateDelay(map)
            }


            // Navigation uses mViewModel.userDeviceBean, the bean set when the connect started,
            // rather than the looked-up device.
            mViewModel.liveDataStartControlActivity.value = mViewModel.userDeviceBean
        }

        //连接失败的回调
        mViewModel.liveDataBleConnectFailException.observe(this) { failException ->
            dismissBleLoadingDialog()

            // Uses getBoundDevice instead of getConnectDevice, because a device that failed to
            // connect is not among the connected ones.
            var boundDevice: UserDeviceBean? = null
            failException.bleDevice?.let { bleDevice ->
                boundDevice = DeviceHelper.getBoundDevice(bleDevice.mac)
                boundDevice?.let { device ->
                    device.connectDeviceEndTime = System.currentTimeMillis()
                    if (bleDevice.rssi != -999) {
                        device.rssiList.clear()
                        device.rssi = bleDevice.rssi
                        device.rssiList.add(bleDevice.rssi)
                    }
                    val map = HashMap<String, Any?>().apply {
                        put("actionId", DeviceBurialPointActionId.ACTION_CONNECT_FAILED.key)
                        put("changeType", "app")

                        put("deviceId", device.deviceId.toString())
                        put("deviceModel", device.deviceModel)
                        put("deviceName", device.deviceName)
                        put("bluetoothName", device.bluetoothName)
                        put("deviceMac", device.deviceMac)

                        put("deviceType", device.deviceType.toString())

                        put(
                            "connectTime",
                            device.connectDeviceEndTime - device.connectDeviceStartTime
                        )
                        put(
                            "deviceSignal",
                            GsonUtils.toJson(
                                device.rssiList
                                    .subList(
                                        Math.max(device.rssiList.size - 10, 0),
                                        device.rssiList.size
                                    )
                            )
                        )
                        // When exception is null, these become the text "null", since toString on
                        // a null receiver returns that.
                        put("errorMsg", failException.exception?.description.toString())
                        put("errCode", failException.exception?.code.toString())
                    }
                    // Unlike the success path, the failure record goes out through updateRightNow.
                    device.mDeviceBurialPointCollectManage?.updateRightNow(map)

                }
            }

            //112没有蓝牙搜索权限，113没有蓝牙连接权限，104没有开启蓝牙，103没有开启定位
            when (failException.exception?.code) {
                // Each permission or enable failure is reported and then sends the user to the
                // matching request or dialog. Only unlisted codes show the retry dialog.
                112 -> {
                    BuriedErrorMsgUtils.run {
                        uploadDeviceConnectErrorMsg(
                            failException.exception?.code.toString(),
                            "没有蓝牙搜索权限",
                            "${printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10019.desc}"
                        )
                    }
                    //连接蓝牙需要权限
                    setBleScanPermissions()
                }

                113 -> {
                    BuriedErrorMsgUtils.run {
                        uploadDeviceConnectErrorMsg(
                            failException.exception?.code.toString(),
                            "没有蓝牙连接权限",
                            "${printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10019.desc}"
                        )
                    }

                    //连接蓝牙需要权限
                    setBleConnectPermissions()
                }

                104 -> {
                    BuriedErrorMsgUtils.run {
                        uploadDeviceConnectErrorMsg(
                            failException.exception?.code.toString(),
                            "没有开启蓝牙",
                            "${printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10015.desc}"
                        )
                    }

                    //连接蓝牙需要开启蓝牙
                    showOpenBleDialog()
                }

                103 -> {
                    BuriedErrorMsgUtils.run {
                        uploadDeviceConnectErrorMsg(
                            failException.exception?.code.toString(),
                            "没有开启定位",
                            "${printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10020.desc}"
                        )
                    }

                    //连接蓝牙需要开启定位
                    showOpenLocationDialog()
                }
                else -> {
                    // The retry dialog appears only if the failure's MAC equals the pending bean's
                    // MAC.
                    mViewModel.userDeviceBean?.let { userDevice ->
                        if (userDevice.deviceMac == failException.bleDevice?.mac) {
                            deviceConnectionFailedDialog(userDevice)
                        }
                    }
                }
            }

            // This runs after every failure, including the permission and enable codes, and it
            // does not compare MACs. Any pending bean that is not repeat-bound is unbound.
            val userDevice = mViewModel.userDeviceBean
            if (userDevice != null && !userDevice.isRepeatBound) {
                //如果连接失败，直接解绑设备
                mViewModel.unBindDevice(userDevice, false)
            }
        }

        //蓝牙扫描失败
        mViewModel.liveDataBleScanFail.observe(this) {
            // Each scan failure code leads to the prompt that fixes it. Unlisted codes are
            // ignored.
            when (it) {
                CmdUtils.FailCode.FAIL_CODE_BLUE_TOOTH_NOT_ENABLE -> {
                    //展示开启蓝牙的弹窗
                    showOpenBleDialog()
                }
                CmdUtils.FailCode.FAIL_CODE_GPS_NOT_ENABLE -> {
                    //展示开启定位的弹窗
                    showOpenLocationDialog()
                }
                CmdUtils.FailCode.FAIL_CODE_GPS_NOT_PERMISSION -> {
                    //校验定位权限
                    checkLocationPermission()
                }
                CmdUtils.FailCode.FAIL_CODE_BLE_SCAN_NOT_PERMISSION -> {
                    //申请蓝牙扫描权限
                    setBleScanPermissions()
                }
                CmdUtils.FailCode.FAIL_CODE_BLE_CONNECT_NOT_PERMISSION -> {
                    //申请蓝牙连接权限
                    setBleConnectPermissions()
                }
                else -> {}
            }
        }

        //蓝牙扫描中
        LiveEventBus.get<Any>("live_data_ble_scanning")
            .observe(this) {
                // Each scanning event switches to the completed panel and re-reads the filtered
                // list, so results show up while the scan is still running.
                showView()
                mBleSearchAdapter.setList(deviceList)
            }

        //蓝牙扫描结束
        LiveEventBus.get<Any>("live_data_ble_scan_finish")
            .observe(this) {
                //更新数据
                mBleSearchAdapter.setList(deviceList)
                // The error panel appears when the filtered list is empty, even if the raw scan
                // found devices that the type filter removed.
                if (deviceList.isEmpty()) {
                    showView(error = true)
                }
            }

        //跳转控制界面
        mViewModel.liveDataStartControlActivity.observe(this) {
            // A null bean or an empty MAC is ignored. Otherwise the page returns RESULT_OK with
            // key_is_close_window and finishes.
            if (null != it && StringUtils.isNotEmpty(it.deviceMac)) {
                skipControllerActivity(it.deviceMac)
                setResult(Activity.RESULT_OK, Intent().putExtra("key_is_close_window", true))
                finish()
            }
        }
    }

    override fun initIntentData() {
        // When the extra is missing, vague search stays on.
        isVagueSearch = intent.getBooleanExtra(
            DeviceCustomIntentPutCode.IS_VAGUE_SEARCH_INTENT_PUT_CODE.nameStr,
            true
        )
        // The same "entity" key is later used to pass a scan result to the watch pairing screen.
        deviceOpenInfo = intent.getParcelableExtra<OpenDeviceBean>(
            "entity"
        )
    }

    /**
     * Every button, the error area and both help links share one handler. The footer link is
     * looked up through footerLayout and may be null if no footer is attached.
     */
    override fun initListener() {
        //各按钮的点击事件
        setOnclickNoRepeat(
            mBleSearchAdapter.footerLayout?.findViewById<TextView>(R.id.tv_no_equipment),
            findViewById<Button>(R.id.btnBluetooth),
            findViewById<Button>(R.id.btnLocation),
            findViewById<Button>(R.id.btnLocationService),
            findViewById<LinearLayout>(R.id.llError),
            findViewById<TextView>(R.id.tvErrorHint),
            findViewById<Button>(R.id.btnScanPermission),
            findViewById<Button>(R.id.btnConnectPermission)
        ) {
            // Tapping the error area retries with bleSearch directly, without first re-checking
            // permissions through updateSearchBluetoothUI.
            when (it.id) {
                //开启蓝牙
                R.id.btnBluetooth -> showOpenBleDialog()
                //开启定位
                R.id.btnLocation -> checkLocationPermission()
                //开启位置服务
                R.id.btnLocationService -> {
                    //跳转系统定位服务设置界面
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    // Returns under OPEN_LOCATION_REQUEST_CODE, which onActivityResult handles by
                    // re-checking.
                    startActivityForResult(
                        intent,
                        ActivityRequestCode.OPEN_LOCATION_REQUEST_CODE.code
                    )
                }
                //开启蓝牙连接权限
                R.id.btnConnectPermission -> setBleConnectPermissions()
                //开启蓝牙扫描权限
                R.id.btnScanPermission -> setBleScanPermissions()

                //点击以重试
                R.id.llError -> bleSearch()

                //点击帮助
                R.id.tv_no_equipment,
                R.id.tvErrorHint -> {
                    clickQuestion()
                }
            }
        }

        //列表点击事件
        mBleSearchAdapter.setOnItemClickListener { adapter, view, position ->
            if (AntiShakeUtils.isFastClick()) {
                // The click is handled only when AntiShakeUtils.isFastClick() returns true. It
                // uses the same enabled checks as bindDevice, with Bluetooth prompted before
                // location.
                if (mViewModel.isLocationEnable() && mViewModel.isBlueEnable()) {
                    //绑定设备
                    showPrecautionsDialog(position)
                } else {
                    if (!mViewModel.isBlueEnable()) {
                        //展示开启蓝牙的弹窗
                        showOpenBleDialog()
                    } else if (!mViewModel.isLocationEnable()) {
                        //展示开启定位的弹窗
                        showOpenLocationDialog()
                    }
                }
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Sets an empty title and a back button. initData then starts the first search, and the
        // two device view models are added as lifecycle observers.
        customToolBarBean.isNeedBackImg = true
        customToolBarBean.titleResource = ""
        setToolbar(customToolBarBean)
        initData()
        lifecycle.addObserver(mR6ControlViewModel)
        lifecycle.addObserver(mExDeviceControlViewModel)
    }

    override fun layoutId(): Int {
        return R.layout.activity_appoint_device_search
    }

    /**
     * 页面返回及权限回调
     * @param requestCode The request code passed in [.startActivityForResult]
     * @param resultCode The integer result code returned by the child activity
     *                       through its [.setResult].
     * @param data An Intent, which can return result data to the caller
     *               (various data can be attached to Intent "extras").
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 110 restarts the search only on RESULT_OK. Any other return carrying
        // key_is_close_window finishes this page. Everything else, including cancelled settings
        // screens, re-checks prerequisites.
        super.onActivityResult(requestCode, resultCode, data)
        //更新搜索UI
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                bleSearch()
            }
        } else if (data != null && data.getBooleanExtra("key_is_close_window", false)) {
            finish()
        } else {
            updateSearchBluetoothUI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the state callback on every structure DeviceBusinessManager holds, not only the
        // ones created here, so no connection callback that references this activity fires after
        // it is destroyed.
        for (stru in DeviceBusinessManager.getDeviceList()) {
            stru.setCurrentConnStateCallBack(null)
        }
        // The scan is cancelled only if the view model has a bleNeckService.
        mViewModel.bleNeckService?.cancelScan()
    }
}
