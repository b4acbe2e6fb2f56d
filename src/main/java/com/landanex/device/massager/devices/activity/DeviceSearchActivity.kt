/*
 * Drives the add-device screen. Each time it starts, it shows a loading dialog and asks the view
 * model to scan for Bluetooth devices, then refills the list from DeviceHelper's scan results as
 * bus events arrive. It binds and connects the device the user taps. Checks on Bluetooth
 * permissions, Bluetooth state and (below API 31) location decide which of six panels
 * showSearchBluetooth reveals, and failures lead to permission requests, enable prompts or
 * settings pages. Settings pages are started for a result, so returning runs
 * updateSearchBluetoothUI, which starts a fresh scan once every check passes. A successful
 * connection feeds liveDataStartControlActivity, whose observer opens the controller page and
 * finishes this screen.
 */
package com.landanex.device.massager.devices.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.app.dialog.AppDialog
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.king.bluetooth.utils.BlePermissionUtils
import com.landanex.business.utils.FunctionJumpUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclick
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.common.widget.divider.DividerItemDecoration
import com.landanex.device.R
import com.landanex.device.databinding.ActivityWearLoadingDeviceBinding
import com.landanex.device.massager.adapter.SearchResultListAdapter
import com.landanex.device.massager.bean.AddSearchResult
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.viewmodel.DeviceSearchViewModel
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.ext.dismissBleLoadingDialog
import com.landanex.device.massager.ext.showBleLoadingDialog
import com.landanex.device.massager.util.CustomDialogUtils
import com.landanex.device.massager.util.DeviceUtils
import com.landanex.device.massager.util.SnUtils
import com.landanex.device.massager.viewHolder.PrecautionsViewHoder
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.third.sdk.constants.SdkSwitch

/**
 * 添加设备页面
 */
class DeviceSearchActivity : TopBarBaseActivity<DeviceSearchViewModel, ActivityWearLoadingDeviceBinding>() {

    //开启蓝牙
    private val OPEN_BLUETOOTH_REQUEST_CODE = 100

    //开启位置信息服务
    private val OPEN_LOCATION_REQUEST_CODE = 101

    //开启位置信息权限
    private val OPEN_LOCATION_PERMISSION_REQUEST_CODE = 102

    //开启附近列表
    private val OPEN_DEVICE_TYPE_LIST_REQUEST_CODE = 7

    //开启连接附近设备
    private val BLE_CONNECT_PERMISSION_REQUEST_CODE = 1985

    //开启扫描附近设备
    private val BLE_SCAN_PERMISSION_REQUEST_CODE = 1986

    //蓝牙权限
    private val bleScanPermission = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    //连接蓝牙
    private val bleConnectPermission = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    //适配器
    val mBleSearchAdapter: SearchResultListAdapter by lazy { SearchResultListAdapter() }

    override fun layoutId(): Int {
        return R.layout.activity_wear_loading_device
    }

    /**
     * Sets up the toolbar and the result list, and adds the footer whose tv_no_equipment text is
     * wired up later in initListener.
     */
    override fun initView(savedInstanceState: Bundle?) {

        // The left close icon goes through doRight, which is just onBackPressed.
        setToolbar(
            CustomToolBarBean(
                titleResource = getString(R.string.d_bind_4),
                leftResource = R.drawable.nav_close_1,
                leftClick = object : NoDoubleClickListener() {
                    override fun onNoDoubleClick(view: View?) {
                        doRight()
                    }
                }
            )
        )

        // Gives the result list a linear layout, turns nested scrolling off, attaches the shared
        // adapter and adds a divider drawn from line_space_divider_xh.
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv).adapter = mBleSearchAdapter
        findViewById<RecyclerView>(R.id.rv).addItemDecoration(
            DividerItemDecoration(
                this@DeviceSearchActivity,
                1,
                R.drawable.line_space_divider_xh
            )
        )
        //至底布局
        mBleSearchAdapter.addFooterView(View.inflate(this, R.layout.foot_search_device, null))
    }

    /**
     * Binds every observer to this activity's lifecycle, so the scan, bind and connect results
     * that the view model and the bus deliver reach the handlers below.
     */
    override fun createObserver() {
        // 订阅设备事件（连接、心跳、各项修改的返回）
        mViewModel.onObserve(this)
        //假机
        mViewModel.liveDataIsFakeDialog.observe(this) {
            // Only a true value acts. Whatever the user picks, the screen finishes and the global
            // dialog is dismissed; operate == 1 first opens the contact-service page.
            if (it) {
                SnUtils.showIsFake(this) { operate ->
                    if (operate == 1) {
                        //跳转联系客服
                        goToContactServicePage()
                    }
                    finish()
                    //关闭弹窗
                    AppDialog.INSTANCE.dismissDialog()
                }
            }
        }
        //绑定监听
        mViewModel.liveDataBleBind.observe(this) {
            // Only a failed bind is shown, as a toast of its message. A successful bind goes on
            // through the connect observers.
            if (!it.result) {
                showToast(it.message)
            }
        }

        //监听连接蓝牙成功
        mViewModel.liveDataBleConnectSuccess.observe(this) {
            // Navigation is not done here. The view model's userDeviceBean is posted to
            // liveDataStartControlActivity, and that observer opens the controller page.
            dismissBleLoadingDialog()
            mViewModel.liveDataStartControlActivity.value = mViewModel.userDeviceBean
        }

        //连接蓝牙异常
        mViewModel.liveDataBleConnectFailException.observe(this) {
            // The loading dialog is always closed first. A null exception or an unlisted code
            // falls through to the else branch.
            dismissBleLoadingDialog()
            //根据异常码申请权限或提示开启蓝牙、位置服务
            when (it.exception?.code) {
                // Code 112 re-requests the scan permissions, 113 the connect permissions, 104 asks
                // to turn Bluetooth on and 103 asks to turn location service on.
                112 -> {
                    setBleScanPermissions()
                }
                113 -> {
                    setBleConnectPermissions()
                }
                104 -> {
                    showOpenBleDialog()
                }
                103 -> {
                    showOpenLocationDialog()
                }
                else -> {
                    // For any other code, a retry dialog appears only when the failing device's
                    // mac equals the bean being bound. Its confirm button shows the loader again
                    // and calls bindDevice with the same mac, name and type.
                    val userBindVoBean = mViewModel.userDeviceBean
                    if (userBindVoBean != null && userBindVoBean.deviceMac == it.bleDevice?.mac) {
                        DialogUtils.showDialogTip(
                            this,
                            ResourceUtils.getString(R.string.d_bind_5),
                            ResourceUtils.getString(R.string.d_bind_6),
                            rightText = ResourceUtils.getString(R.string.d_search_1),
                            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                                override fun onClick(content: String?, dialog: IDialog?) {
                                    //重新连接
                                    showBleLoadingDialog(this@DeviceSearchActivity)
                                    bindDevice(
                                        userBindVoBean.deviceMac,
                                        userBindVoBean.bluetoothName,
                                        userBindVoBean.deviceType
                                    )
                                }
                            }
                        )
                    }
                }
            }
            // This runs after every branch above. A bean whose isRepeatBound is false is passed to
            // unBindDevice with false; a null bean or a true flag is left alone.
            val userBindVoBean = mViewModel.userDeviceBean
            if (userBindVoBean?.isRepeatBound == false) {
                mViewModel.unBindDevice(userBindVoBean, false)
            }
        }

        // The loader shown here is closed later by the connect-success or connect-failure
        // observer.
        mViewModel.liveDataBleConnect.observe(this) {
            showBleLoadingDialog(this)
            mViewModel.connect(it)
        }
        //蓝牙扫描异常监听
        mViewModel.liveDataBleScanFail.observe(this) {
            // A scan failure closes the loader and hands its fail code to a dialog that can route
            // it to setAllScanPermissions.
            dismissBleLoadingDialog()
            showFirstPermissionsDialog(it)
        }
        //蓝牙扫描中
        LiveEventBus.get<Any>("live_data_ble_scanning").observe(this) {
            // Each scanning event replaces the whole list with DeviceHelper's current results, not
            // just the newest device.
            dismissBleLoadingDialog()
            mBleSearchAdapter.setList(DeviceHelper.getScanResultList())
        }
        //蓝牙扫描结束
        LiveEventBus.get<Any>("live_data_ble_scan_finish").observe(this) {
            dismissBleLoadingDialog()
            mBleSearchAdapter.setList(DeviceHelper.getScanResultList())
            // If the finished scan found nothing, the user is sent straight to the full device
            // type list.
            if (DeviceHelper.getScanResultList().size == 0) {
                skipDeviceTypeListActivity()
            }
        }
        //录入成功开始进入控制页面
        mViewModel.liveDataStartControlActivity.observe(this) {
            // An empty mac is ignored. Otherwise the screen finishes even when
            // skipControllerActivity finds no connected device and opens nothing.
            if (StringUtils.isNotEmpty(it.deviceMac)) {
                skipControllerActivity(it.deviceMac)
                finish()
            }
        }
    }

    /**
     * The footer text and three panel buttons share one click handler that dispatches by view id.
     */
    override fun initListener() {
        //服务未开启显示的页面点击
        setOnclick(arrayOf(
            mBleSearchAdapter.footerLayout?.findViewById<TextView>(R.id.tv_no_equipment),
            findViewById<Button>(R.id.btnBluetooth),
            findViewById<Button>(R.id.btnLocation),
            findViewById<Button>(R.id.btnLocationService)
        )) {
            when (it.id) {
                //不是我的设备
                R.id.tv_no_equipment -> skipDeviceTypeListActivity()
                //开启蓝牙
                R.id.btnBluetooth -> showOpenBleDialog()
                //开启定位
                R.id.btnLocation -> {
                    //申请定位权限
                    checkLocationPermission()
                }
                //跳转打开位置信息服务页面
                R.id.btnLocationService -> {
                    // Opened for a result, so coming back re-checks the page in onActivityResult.
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, OPEN_LOCATION_REQUEST_CODE)
                }
            }
        }

        //搜索列表点击绑定
        mBleSearchAdapter.setOnItemClickListener { _, _, position ->
            if (AntiShakeUtils.isFastClick()) {
                // Bluetooth is checked before location. With both off, only the Bluetooth prompt
                // appears; with both on, the precautions dialog starts binding.
                if (mViewModel.isLocationEnable() && mViewModel.isBlueEnable()) {
                    //开启连接流程
                    showPrecautionsDialog(position)
                } else if (!mViewModel.isBlueEnable()) {
                    //蓝牙未开启
                    showOpenBleDialog()
                } else if (!mViewModel.isLocationEnable()) {
                    //位置服务未开启
                    showOpenLocationDialog()
                }
            }
        }
    }

    /**
     * Every return to the foreground starts a new scan behind the loading dialog.
     */
    override fun onStart() {
        super.onStart()
        bleSearch()
    }

    /**
     * 搜索
     */
    private fun bleSearch() {
        // The dialog is closed by the scanning, scan-finish or scan-fail observer.
        showBleLoadingDialog(this)
        mViewModel.search()
    }

    /**
     * 更新蓝牙页面布局
     */
    private fun updateSearchBluetoothUI() {
        // The first failing check wins, in this order: scan permission, connect permission,
        // Bluetooth on, then location service and location permission (those two only below API
        // 31). Example: on API 30 with Bluetooth on and location service off, the location-service
        // panel shows and no scan starts. On API 31 the location checks are skipped, and the
        // result list and scan follow.
        if (!mViewModel.isBleScanPermission()) {
            showSearchBluetooth(WearConstants.SearchPageType.SEARCH_PAGE_TYPE_BLE_SCAN_NOT_PERMISSION)
        } else if (!mViewModel.isBleConnectPermission()) {
            showSearchBluetooth(WearConstants.SearchPageType.SEARCH_PAGE_TYPE_BLE_CONNECT_NOT_PERMISSION)
        } else if (!mViewModel.isBlueEnable()) {
            //蓝牙未开启
            showSearchBluetooth(WearConstants.SearchPageType.SEARCH_PAGE_TYPE_BLE_NOT_ENABLE)
        } else if (Build.VERSION.SDK_INT < 31 && !mViewModel.isLocationEnable()) {
            //结果列表+位置服务未开启
            showSearchBluetooth(WearConstants.SearchPageType.SEARCH_PAGE_TYPE_LOCATION_NOT_ENABLE)
        } else if (Build.VERSION.SDK_INT < 31 && !mViewModel.isLocationPermission()) {
            //结果列表+位置信息权限未开启
            showSearchBluetooth(WearConstants.SearchPageType.SEARCH_PAGE_TYPE_LOCATION_NOT_PERMISSION)
        } else {
            //结果列表
            showSearchBluetooth(WearConstants.SearchPageType.SEARCH_PAGE_TYPE_RESULT_LIST)
            bleSearch()
            // The list is emptied after the new search starts. Later scanning events refill it
            // from DeviceHelper.getScanResultList().
            mBleSearchAdapter.setList(arrayListOf())
        }
    }

    /**
     * 根据扫描失败原因处理
     */
    private fun setAllScanPermissions(code:CmdUtils.FailCode) {
        // Maps a scan fail code to one remedy. Any other code does nothing, so the dialog's
        // confirm has no effect.
        when (code) {
            CmdUtils.FailCode.FAIL_CODE_BLUE_TOOTH_NOT_ENABLE -> {
                showOpenBleDialog()
            }
            CmdUtils.FailCode.FAIL_CODE_GPS_NOT_ENABLE -> {
                showOpenLocationDialog()
            }
            CmdUtils.FailCode.FAIL_CODE_GPS_NOT_PERMISSION -> {
                //申请定位权限
                checkLocationPermission()
            }
            CmdUtils.FailCode.FAIL_CODE_BLE_SCAN_NOT_PERMISSION-> {
                setBleScanPermissions()
            }
            CmdUtils.FailCode.FAIL_CODE_BLE_CONNECT_NOT_PERMISSION -> {
                setBleConnectPermissions()
            }
            else -> {

            }
        }
    }

    /**
     * Each panel compares against a different page type, so at most one panel is visible. The
     * result list is shown only for SEARCH_PAGE_TYPE_RESULT_LIST, and every other type hides it.
     */
    private fun showSearchBluetooth(type: WearConstants.SearchPageType) {
        val llBluetoothSearch = findViewById<LinearLayout>(R.id.llBluetoothSearch)
        llBluetoothSearch.setVisibility(if (type == WearConstants.SearchPageType.SEARCH_PAGE_TYPE_RESULT_LIST) View.VISIBLE else View.GONE)
        val llPermissionBluetooth = findViewById<LinearLayout>(R.id.llPermissionBluetooth)
        llPermissionBluetooth.setVisibility(if (type == WearConstants.SearchPageType.SEARCH_PAGE_TYPE_BLE_NOT_ENABLE) View.VISIBLE else View.GONE)
        val llPermissionLocation = findViewById<LinearLayout>(R.id.llPermissionLocation)
        llPermissionLocation.setVisibility(if (type == WearConstants.SearchPageType.SEARCH_PAGE_TYPE_LOCATION_NOT_PERMISSION) View.VISIBLE else View.GONE)
        val llPermissionLocationService = findViewById<LinearLayout>(R.id.llPermissionLocationService)
        llPermissionLocationService.setVisibility(if (type == WearConstants.SearchPageType.SEARCH_PAGE_TYPE_LOCATION_NOT_ENABLE) View.VISIBLE else View.GONE)
        val llBleScanPermission = findViewById<LinearLayout>(R.id.llBleScanPermission)
        llBleScanPermission.setVisibility(if (type == WearConstants.SearchPageType.SEARCH_PAGE_TYPE_BLE_SCAN_NOT_PERMISSION) View.VISIBLE else View.GONE)
        val llBleConnectPermission = findViewById<LinearLayout>(R.id.llBleConnectPermission)
        llBleConnectPermission.setVisibility(if (type == WearConstants.SearchPageType.SEARCH_PAGE_TYPE_BLE_CONNECT_NOT_PERMISSION) View.VISIBLE else View.GONE)
    }

    /**
     * 跳转到控制器页面
     */
    private fun skipControllerActivity(sn: String?) {
        // Navigation happens only if DeviceHelper reports a connected device under this mac;
        // otherwise the call is a no-op.
        DeviceHelper.getConnectDevice(sn)?.let {
            DeviceUtils.gotoWearControllerPage(this,it)
        }
     }

    /**
     * 跳转全部设备列表
     */
    private fun skipDeviceTypeListActivity() {
        // Started for a result. If the list returns key_is_close_window as true, onActivityResult
        // finishes this screen as well.
        startActivityForResult(
            Intent(this, DeviceTypeListActivity::class.java), OPEN_DEVICE_TYPE_LIST_REQUEST_CODE
        )
    }

    /**
     * 请求开启蓝牙
     */
    private fun showOpenBleDialog() {
        // From Android 12 (S) the enable prompt requires BLUETOOTH_CONNECT, so a missing grant
        // triggers the permission request instead. Any exception while building or starting the
        // intent falls back to BlePermissionUtils.openBleByAdapter, which is not started for a
        // result.
        try {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //检查蓝牙权限
                if (ContextCompat.checkSelfPermission(
                        this,Manifest.permission.BLUETOOTH_CONNECT
                    )
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    setBleConnectPermissions()
                } else {
                    startActivityForResult(
                        enableBtIntent, ActivityRequestCode.OPEN_BLUETOOTH_REQUEST_CODE.code
                    )
                }
            } else {
                startActivityForResult(
                    enableBtIntent, ActivityRequestCode.OPEN_BLUETOOTH_REQUEST_CODE.code
                )
            }
        } catch (e: Exception) {
            BlePermissionUtils.openBleByAdapter(this)
        }
    }

    /**
     * 显示开启位置信息服务
     */
    private fun showOpenLocationDialog() {
        // Confirm opens location settings for a result. Cancel only switches to the
        // location-service panel and starts no scan.
        DialogUtils.showDialogTip(
            context = this,
            content = getString(R.string.c_permiss_3),
            leftText = getString(R.string.c_dialog_21),
            rightText = getString(R.string.c_dialog_22),
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String?, dialog: IDialog?) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, OPEN_LOCATION_REQUEST_CODE)
                }
            },
            leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String?, dialog: IDialog?) {
                    showSearchBluetooth(WearConstants.SearchPageType.SEARCH_PAGE_TYPE_LOCATION_NOT_ENABLE)
                }
            }
        )
    }

    /**
     * The left button leaves the screen. The right button passes the original fail code on to
     * setAllScanPermissions.
     */
    private fun showFirstPermissionsDialog(code:CmdUtils.FailCode) {
        DialogUtils.showDialogTip(
            context = this,
            content = getString(R.string.permissions_5),
            rightText = getString(R.string.c_dialog_30),
            leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String?, dialog: IDialog?) {
                    finish()
                }

            },
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String?, dialog: IDialog?) {
                    setAllScanPermissions(code)
                }
            }
        )
    }

    /**
     * 申请蓝牙连接权限
     */
    private fun setBleConnectPermissions() {
        // Asks for BLUETOOTH_SCAN and BLUETOOTH_CONNECT together. When isGranted is true the page
        // is rebuilt; when it is false, or on any denial, a dialog offers the app's settings page,
        // opened under BLE_CONNECT_PERMISSION_REQUEST_CODE.
        XXPermissions.with(this).permission(bleConnectPermission).request(object :
            OnPermissionCallback {
            override fun onGranted(permission: MutableList<String>, isGranted: Boolean) {
                if (isGranted) {
                    //更新UI
                    updateSearchBluetoothUI()
                } else {
                    showPermissionsDialog(
                        getString(R.string.c_permiss_14),
                        BLE_CONNECT_PERMISSION_REQUEST_CODE
                    )
                }
            }

            override fun onDenied(permission: MutableList<String>, quick: Boolean) {
                super.onDenied(permission, quick)
                if (quick) {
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
     * 蓝牙扫描、连接权限重新申请
     */
    private fun setBleScanPermissions() {
        // Requests the same two permissions as the connect request, with the same outcomes, but
        // settings are opened under BLE_SCAN_PERMISSION_REQUEST_CODE.
        XXPermissions.with(this).permission(bleScanPermission).request(object :
            OnPermissionCallback {
            override fun onGranted(permission: MutableList<String>, isGranted: Boolean) {
                if (isGranted) {
                    //更新UI
                    updateSearchBluetoothUI()
                } else {
                    showPermissionsDialog(
                        getString(R.string.c_permiss_14),
                        BLE_SCAN_PERMISSION_REQUEST_CODE
                    )
                }
            }

            override fun onDenied(permission: MutableList<String>, quick: Boolean) {
                super.onDenied(permission, quick)
                if (quick) {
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


    /**
     * 显示设置权限弹窗
     */
    private fun showPermissionsDialog(title: String, requestCode: Int) {
        // Opens this app's details page in system settings. onActivityResult treats every request
        // code alike, so the page is re-checked on return unless key_is_close_window is set.
        DialogUtils.showDialogTip(
            this, content = title,
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String?, dialog: IDialog?) {
                    val intent = Intent()
                    intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data =
                        Uri.parse("package:" + AppUtils.getInstance(this@DeviceSearchActivity).packageName)
                    startActivityForResult(intent, requestCode)
                }
            }
        )
    }

    /**
     * 检查定位权限
     */
    private fun checkLocationPermission() {
        // Any grant, even with isGranted false, rebuilds the page. A permanent denial leads to the
        // settings dialog, and an ordinary denial shows the location-permission panel.
        XXPermissions.with(this).permission(Manifest.permission.ACCESS_FINE_LOCATION).request(object :
            OnPermissionCallback {
            override fun onGranted(permission: MutableList<String>, isGranted: Boolean) {
                updateSearchBluetoothUI()
            }

            override fun onDenied(permission: MutableList<String>, never: Boolean) {
                super.onDenied(permission, never)
                if (never) {
                    //被永久拒绝时提示去系统设置页面开启
                    onBluetoothNeverAskAgain()
                } else {
                    showSearchBluetooth(WearConstants.SearchPageType.SEARCH_PAGE_TYPE_LOCATION_NOT_PERMISSION)
                }
            }
        })
    }

    /**
     * The right button opens the app details settings for a result under
     * OPEN_LOCATION_PERMISSION_REQUEST_CODE. The left button finishes the screen.
     */
    fun onBluetoothNeverAskAgain() {
        DialogUtils.showDialogTip(
            this, content = ResourceUtils.getString(R.string.c_permiss_2_cn),
            leftText = "暂不",
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String?, dialog: IDialog?) {
                    val intent = Intent()
                    intent.action = ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data =
                        Uri.parse("package:" + AppUtils.getInstance(this@DeviceSearchActivity).packageName)
                    startActivityForResult(
                        intent,
                        OPEN_LOCATION_PERMISSION_REQUEST_CODE
                    )
                }
            },
            leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String?, dialog: IDialog?) {
                    finish()
                }
            },
            rightText = "去设置"
        )
    }


    /**
     * 注意事项弹窗
     */
    private fun showPrecautionsDialog(position: Int) {
        // With a tipsUrl, binding waits for the precautions dialog's confirm, and cancel does
        // nothing. Without one, binding starts at once. In the dialog case the item is read again
        // by position when confirm is tapped.
        val item = mBleSearchAdapter.getItem(position)
        if (StringUtils.isNotEmpty(item.tipsUrl)) {
            CustomDialogUtils.showPrecautionsDialogView(
                this,
                item.tipsUrl,
                object : PrecautionsViewHoder.IDialogClickListener {
                    override fun onDefineClick() {
                        clickItem(mBleSearchAdapter.getItem(position))
                    }

                    override fun onCancelClick() {

                    }
                })
        } else {
            clickItem(mBleSearchAdapter.getItem(position))
        }
    }

    /**
     * 项目列表点击
     */
    private fun clickItem(result: AddSearchResult?) {
        // Items lacking a mac or bleName are skipped without notice. deviceType may be null and is
        // passed through.
        result?.apply {
           if(result.deviceMac!=null&&result.bleName!=null)
            bindDevice(result.deviceMac!!,result.bleName!!,result.deviceType)
        }
    }

    /**
     * 绑定设备
     */
    private fun bindDevice(deviceMac:String,bleName:String,deviceType:String?){
        // Repeats the Bluetooth and location checks because the retry button in the
        // connect-failure observer calls this method directly, bypassing the list click.
        if (mViewModel.isLocationEnable() && mViewModel.isBlueEnable()) {
            mViewModel.bindDeviceV2(deviceMac, bleName, deviceType)
        } else if (!mViewModel.isBlueEnable()) {
            //蓝牙未开启
            showOpenBleDialog()
        } else if (!mViewModel.isLocationEnable()) {
            //位置服务未开启
            showOpenLocationDialog()
        }
    }

    /**
     * 跳转到联系客服页面
     */
    fun goToContactServicePage() {
        // SdkSwitch.tag is set before the jump, and the current user's avatar URL is passed to the
        // service page.
        SdkSwitch.tag = "设备搜索页进入"
        FunctionJumpUtil.startQiYuServiceDefaultActivity(this,UserInfoUtils.get().userInfo.avatarUrl)
    }

    /**
     * 右上角触发
     */
    private fun doRight() {
        onBackPressed()
    }

    /**
     * Every activity result lands here, whatever its request or result code. A true
     * key_is_close_window extra finishes the screen; anything else, including a null intent,
     * rebuilds the page state and may start another scan.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data?.getBooleanExtra("key_is_close_window", false) == true) {
            finish()
        } else {
            //更新页面状态
            updateSearchBluetoothUI()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any scan still running when the screen is destroyed. Both the view model and
        // bleNeckService are reached through safe calls.
        mViewModel?.bleNeckService?.cancelScan()
    }

}
