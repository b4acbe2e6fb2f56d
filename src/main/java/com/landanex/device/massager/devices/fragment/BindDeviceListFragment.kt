/*
 * Shows the user's bound devices below a banner and connects to one over Bluetooth when its row is
 * tapped. Loading is chained: requestData fetches the banner, and either banner result then
 * fetches the device list. The device list result rebuilds the DeviceHelper bound-device registry
 * and starts auto-connecting. A tap stores the device MAC in bleMacForUser before connecting, so
 * the connect observers can tell the user's attempt from auto-connect. The user's attempt opens
 * the controller page or a permission, Bluetooth or location prompt, and other attempts only
 * refresh rows or schedule a retry.
 */
package com.landanex.device.massager.devices.fragment

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.app.dialog.AppDialog
import com.king.bluetooth.utils.BlePermissionUtils
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.business.utils.FunctionJumpUtil
import com.landanex.common.base.appContext
import com.landanex.common.base.fragment.BaseRefreshFragment
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.ext.init
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.ext.showEmpty
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.ChannelUtil
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.ProductAddType
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.massager.adapter.BindDeviceListAdapter
import com.landanex.device.massager.adapter.DerviceBannerAdapter
import com.landanex.device.massager.bean.DerviceListBannerBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.activity.DeviceSearchActivity
import com.landanex.device.massager.devices.activity.DeviceWebActivity
import com.landanex.device.massager.devices.viewmodel.BindDeviceListViewModel
import com.landanex.device.massager.ext.dismissBleLoadingDialog
import com.landanex.device.massager.ext.showBleLoadingDialog
import com.landanex.device.massager.util.DeviceUtils
import com.landanex.device.massager.util.SnUtils
import com.landanex.third.sdk.constants.SdkSwitch
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import java.util.concurrent.TimeUnit

/**
 * Connecting, unbinding and loading all go through mViewModel, and their LiveData results are
 * handled in createObserver.
 */
class BindDeviceListFragment : BaseRefreshFragment<BindDeviceListViewModel>() {

    companion object {
        fun newInstance() = BindDeviceListFragment()
    }


    /**
     * Attached to the banner in addContent and filled by the banner result observer.
     */
    private val mBannerAdapter: DerviceBannerAdapter by lazy { DerviceBannerAdapter() }

    /**
     * Set by the banner result before the device list is requested, and read when that list
     * arrives. For example, no banners and no devices gives the empty page, while banners with no
     * devices stay on the success state.
     */
    var isBannerEmpty = false

    private val mBleBindAdapter: BindDeviceListAdapter by lazy { BindDeviceListAdapter() }

    /**
     * bleMacForUser is set before connect so the success and failure observers handle only this
     * attempt. Both of those observers dismiss the loading dialog.
     */
    private fun bleConnectForUser(bean: UserDeviceBean) {
        showBleLoadingDialog(this)
        bleMacForUser = bean.deviceMac
        mViewModel.connect(bean)
    }

    /**
     * Logs the click and then opens DeviceWebActivity with the banner url and title as the "h5Url"
     * and "title" extras. Nothing opens while the fragment is detached.
     */
    private fun clickBanner(bean: DerviceListBannerBean) {
        DataAcquisitionUtil.instance.clickBannerEvent(bean.pkId.toString(),bean.title.orEmpty(),"设备列表页banner")
        activity?.let {
            it.startActivity(
                Intent(it, DeviceWebActivity::class.java).putExtras(
                    "h5Url" to bean.url,
                    "title" to bean.title
                )
            )
        }
    }

    /**
     * Acts only when isFastClick returns true.
     */
    private fun clickItem(bean: UserDeviceBean) {
        if (AntiShakeUtils.isFastClick()) {
            // A device marked fake is never connected. A dialog result flag of 1 opens the contact
            // page, and the dialog is dismissed in every case.
            if (bean.isFake) { //假设备无法连接
                activity?.run {
                    SnUtils.showIsFake(this) { flag ->
                        if (flag == 1) {
                            goToContactServicePage()
                        }
                        AppDialog.INSTANCE.dismissDialog()
                    }
                }
                return
            }
            bleConnectForUser(bean)
        }
    }


    /**
     * Unbinding starts only when the dialog is confirmed, and its result arrives in the
     * liveDataUnbindDeviceResult observer.
     */
    private fun deleteDeviceDialog(bean: UserDeviceBean) {
        context?.run {
            DialogUtils.showDialogTip(this,
                content = ResourceUtils.getString(R.string.d_details_6),
                listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        mViewModel.unBindDevice(bean)
                    }
            }
            )
        }
    }

    /**
     * Shown for failure codes on the user's own attempt that the failure observer does not map to
     * a prompt.
     */
    private fun deviceConnectionFailedDialog() {
        context?.run {
            DialogUtils.showDialogTip(
                this,
                title = ResourceUtils.getString(R.string.d_bind_5),
                content = ResourceUtils.getString(R.string.d_bind_6)
            )
        }
    }

    /**
     * Inflates the banner and the device list. The RecyclerView with id swipe_target gets a
     * vertical LinearLayoutManager and the bound-device adapter.
     */
    override fun addContent(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_bind_device_list, null)
        val banner = view.findViewById<Banner<DerviceListBannerBean, DerviceBannerAdapter>>(R.id.banner)
        banner.setIndicator(CircleIndicator(banner.context))
        banner.setAdapter(mBannerAdapter)
        banner.setOnBannerListener { item, _ ->
            if (item.type != 999) {
                clickBanner(item)
            }
        }
        // Binds the banner to the host activity's lifecycle.
        banner.addBannerLifecycleObserver(activity)
        view.findViewById<RecyclerView>(R.id.swipe_target).apply {
            init(
                LinearLayoutManager(context),
                mBleBindAdapter
            )
        }
        return view
    }

    /**
     * Overseas channel builds get a filled theme-coloured button with no stroke, and other builds
     * get a transparent one with a 1-width black stroke.
     */
    override fun addFootContainer(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.foot_add_device, null)
        val rbAddDevice = view.findViewById<ButtonView>(R.id.rbAddDevice)
        if (ChannelUtil.getChannelIntNum(appContext) == ChannelType.OVERSEAS.key) {
            rbAddDevice.setTextColor(ResourceUtils.getColor(R.color.white))
            rbAddDevice.setSolidColor(ResourceUtils.getColor(R.color.text_theme))
            rbAddDevice.setStrokeColorAndWidth(0, ResourceUtils.getColor(R.color.trans))
        } else {
            rbAddDevice.setTextColor(ResourceUtils.getColor(R.color.black))
            rbAddDevice.setSolidColor(ResourceUtils.getColor(R.color.trans))
            rbAddDevice.setStrokeColorAndWidth(1, ResourceUtils.getColor(R.color.black))
        }
        return view
    }

    override fun createObserver() {
        // 订阅设备事件（连接、心跳、各项修改的返回）
        mViewModel.onObserve(this)
        // 电量改变
        mViewModel.liveDataCharge.observe(this) {
            // Rows read their state from the device beans, so a redraw is enough to show the new
            // charge.
            mBleBindAdapter.notifyDataSetChanged()
        }

        // 蓝牙断开成功
        mViewModel.liveDataBleDisconnectSuccess.observe(this) {
            mBleBindAdapter.notifyDataSetChanged()
            // After a disconnect, auto-connect is tried again after 1000 ms.
            mViewModel.autoConnectDevice(TimeUnit.SECONDS.toMillis(1))
        }
        // 蓝牙连接成功
        mViewModel.liveDataBleConnectSuccess.observe(this) {
            dismissBleLoadingDialog()
            // Only the user's own attempt opens the controller page. Clearing the MAC keeps a
            // later auto-reconnect of the same device from reopening it.
            if ((bleMacForUser != null) && (bleMacForUser == it.mac)) {
                skipControllerActivity(it.mac)
                bleMacForUser = null
            }
            mBleBindAdapter.notifyDataSetChanged()
        }

        // 蓝牙连接失败
        mViewModel.liveDataBleConnectFailException.observe(this) { e ->
            dismissBleLoadingDialog()
            // The let block ends in an assignment, so it yields Unit and the elvis branch runs
            // only when there is no user attempt or the MAC differs. Example: the user tapped AA
            // and AA fails with 104, so the Bluetooth dialog shows and nothing is retried. If BB
            // fails instead, auto-connect retries after 6000 ms.
            bleMacForUser?.takeIf { mac -> mac == e.bleDevice?.mac }?.let {
                when (e.exception?.code) {
                    112 -> setBleScanPermissions()
                    113 -> setBleConnectPermissions()
                    104 -> showBluetoothDialog()
                    103 -> showLocationDialog()
                    else -> {
                        deviceConnectionFailedDialog()
                    }
                }
                // Cleared so the next failure is treated as an auto-connect failure.
                bleMacForUser = null
            } ?: mViewModel.autoConnectDevice(TimeUnit.SECONDS.toMillis(6))
        }

        // banner监听
        mViewModel.liveDataBannerListResult.observe(this) {
            // Both branches request the device list, so a failed banner load still loads devices
            // and is treated as an empty banner.
            parseState(it, { list: List<DerviceListBannerBean>? ->
                isBannerEmpty = list.isNullOrEmpty()
                mBannerAdapter.setDatas(list)
                mViewModel.getDeviceList()
            }, {
                isBannerEmpty = true
                mViewModel.getDeviceList()
            })
        }

        // 设备列表监听
        mViewModel.liveDataNetUserDeviceList.observe(this) {
            smartRefreshLayout.finishRefresh()
            parseState(it, { list: List<UserDeviceBean>? ->
                mBleBindAdapter.setList(list)
                // The registry is rebuilt from scratch on each load, so devices no longer returned
                // drop out.
                DeviceHelper.getBoundDevices().clear()
                if (CollectionUtils.isNotEmpty(list)) {
                    loadsir?.showSuccess()
                    mBleBindAdapter.data.forEachIndexed { index, bean ->
                        bean.deviceMac = bean.deviceMac.trim()
                        // For a device that is already connected, the server status is copied onto
                        // the live connected object. That object then replaces the fresh bean in
                        // both the registry and the adapter, so the row shows live connection
                        // data.
                        if (DeviceHelper.getConnectDevices().keys.contains(bean.deviceMac)) {
                            // 已连接的设备沿用连接中的对象
                            DeviceHelper.getConnectDevice(bean.deviceMac)?.let { connectDevice ->
                                connectDevice.deviceStatus = bean.deviceStatus
                                DeviceHelper.addBoundDevice(bean.deviceMac, connectDevice)
                                mBleBindAdapter.data[index] = connectDevice
                            }
                        } else {
                            DeviceHelper.addBoundDevice(bean.deviceMac, bean)
                        }
                    }
                    if (mBleBindAdapter.data.size > 0) {
                        // A delay of 0 ms starts auto-connecting immediately.
                        mViewModel.autoConnectDevice(0L)
                    }
                } else if (isBannerEmpty) {
                    loadsir?.showEmpty(getString(R.string.c_data_4))
                } else {
                    loadsir?.showSuccess()
                }
                // Lowered so onStart does not refetch the list until the flag is raised again.
                DeviceHelper.isRefToNet = false
                mBleBindAdapter.notifyDataSetChanged()
            }, {
                // A failed list load still shows the success state rather than an error page.
                loadsir?.showSuccess()
            })
        }

        // 解绑监听
        mViewModel.liveDataUnbindDeviceResult.observe(this) {
            // On success, a connected device is disconnected, removed from the registry and
            // removed from the list.
            if (it.isSuccess) {
                DeviceHelper.getConnectDevice(it.deviceMac)?.run {
                    //断开设备连接 免得死连
                    mViewModel.disconnectDevice(deviceMac)
                }
                DeviceHelper.removeBoundDevice(it.deviceMac)
                // Holds the index of the last row whose MAC matches, or -1 when no row matches.
                var index = -1
                mBleBindAdapter.data.forEachIndexed { i, bean ->
                    if (bean.deviceMac == it.deviceMac) index = i
                }
                if (index >= 0) {
                    mBleBindAdapter.removeAt(index)
                }
                showToast(R.string.d_bind_8)
            } else {
                showToast(R.string.d_bind_9)
            }
        }

        // LiveDataBus监听
        LiveEventBus.get("disconnect_device", String::class.java).observe(this) {
            // Clears the stored MAC under "key_new_connected_bluetooth_mac" and then disconnects
            // every device.
            MmkvUtil.setParam("key_new_connected_bluetooth_mac", "")
            mViewModel.disconnectAllDevice()
        }
    }

    override fun initListener() {
        // Uses view!!, so this must run only after the fragment's view exists.
        setOnclickNoRepeat(view!!.findViewById<ButtonView>(R.id.rbAddDevice)) {
            when (it.id) {
                R.id.rbAddDevice -> {
                    DataAcquisitionUtil.instance
                        .clickAddDeviceEvent(ProductAddType.PRODUCT_ADD_TYPE_DEVICE_AREA)
                    // Auto-connect is stopped before the search page opens.
                    mViewModel.stopBleAutoConnect()
                    startActivity(Intent(context, DeviceSearchActivity::class.java))
                }

            }

        }
        //子控件点击监听
        mBleBindAdapter.setOnItemChildClickListener { _, view, position ->
            curPosition = position
            when (view.id) {
                R.id.rlContent -> {
                    clickItem(mBleBindAdapter.getItem(position))
                }

                R.id.tvDelete -> {
                    deleteDeviceDialog(mBleBindAdapter.getItem(position))
                }
            }
        }

    }

    /**
     * Only the banner is requested here, and the device list follows from the banner observer.
     */
    override fun requestData() {
        mViewModel.getBanner()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setToolbar(CustomToolBarBean(isNeedBackImg = false, leftResource = R.drawable.sign_logo))
        // The usage-time report is also sent again on every network state change.
        mViewModel.deviceUseTimeReport()
    }

    override fun onStart() {
        super.onStart()
        // Refetches the list on start only while DeviceHelper.isRefToNet is true.
        if (DeviceHelper.isRefToNet) mViewModel.getDeviceList()
    }

    override fun onResume() {
        super.onResume()
        mBleBindAdapter.notifyDataSetChanged()
        // Each resume redraws the rows and starts the heartbeat.
        mViewModel.heartBeatStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The location settings screen always returns RESULT_CANCELED, so its return retries too.
        when {
            // An OK result from the Bluetooth request, or any return from location settings,
            // retries mViewModel.userDeviceBean when it is non-null. The retry happens only if the
            // service is now enabled.
            resultCode == Activity.RESULT_OK || requestCode == OPEN_LOCATION_REQUEST_CODE -> when (requestCode) {
                OPEN_BLUETOOTH_REQUEST_CODE -> { // 蓝牙
                    if (mViewModel.isBlueEnable()) mViewModel.userDeviceBean?.run { // 连接已经绑定设备
                        bleConnectForUser(this)
                    }
                }
                OPEN_LOCATION_REQUEST_CODE ->  // 位置
                    if (mViewModel.isLocationEnable()) mViewModel.userDeviceBean?.run { // 连接已经绑定设备
                        bleConnectForUser(this)
                    }
            }
            else -> { // 拒绝授权or未开启
                // Any other result clears both pending targets, so a later failure goes to the
                // auto-connect retry instead of a prompt. This includes a non-OK return from the
                // app details screen opened with the scan or connect permission request codes.
                mViewModel.userDeviceBean = null//给的蓝牙授权弹窗，用户拒绝授权
                bleMacForUser = null
            }
        }
    }

    /**
     * Set by bleConnectForUser and cleared after the user's attempt succeeds, fails or is
     * cancelled.
     */
    private var bleMacForUser: String? = null
    private var curPosition = 0
    /**
     * Request codes for onActivityResult. The two permission codes are passed to the app details
     * screen, and onActivityResult matches neither of them by value.
     */
    private val OPEN_BLUETOOTH_REQUEST_CODE = 100 // 打开蓝牙
    private val OPEN_LOCATION_REQUEST_CODE = 101 // 打开位置信息
    private val BLE_CONNECT_PERMISSION_REQUEST_CODE = 1985 // 蓝牙连接权限请求码
    private val BLE_SCAN_PERMISSION_REQUEST_CODE = 1986 // 蓝牙扫描权限请求码

    /**
     * Requested by setBleScanPermissions.
     */
    private val bleScanPermission = arrayOf(
        Permission.BLUETOOTH_SCAN,
        Permission.BLUETOOTH_CONNECT,
    )
    /**
     * Requested by setBleConnectPermissions.
     */
    private val bleConnectPermission = arrayOf(
        Permission.BLUETOOTH_SCAN,
        Permission.BLUETOOTH_CONNECT,
    )

    override fun isTileBarEnabled() = true

    override fun onNetworkStateChanged(isConnected: Boolean) {
        mViewModel.deviceUseTimeReport()
    }

    /******************************************** 权限申请 ********************************************/


    private fun showBluetoothDialog() {
        // Confirming asks the system to enable Bluetooth, and the result returns under
        // OPEN_BLUETOOTH_REQUEST_CODE.
        context?.run {
            DialogUtils.showDialogTip(this,
                content = ResourceUtils.getString(R.string.c_permiss_5),
                listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        // If starting the enable-request activity throws, Bluetooth is turned on
                        // through BlePermissionUtils.openBleByAdapter instead.
                        try {
                            startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), OPEN_BLUETOOTH_REQUEST_CODE)
                        } catch (e: Exception) {
                            // 如果没有处理这个 Intent 的应用程序，就兼容蓝牙适配器的开启
                            BlePermissionUtils.openBleByAdapter(activity)
                        }
                    }
                })
        }
    }

    private fun showLocationDialog() {
        // Opens the system location settings, whose return is handled under
        // OPEN_LOCATION_REQUEST_CODE.
        context?.run {
            DialogUtils.showDialogTip(this,
                content = ResourceUtils.getString(R.string.c_permiss_3),
                listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), OPEN_LOCATION_REQUEST_CODE)
                    }
                })
        }
    }

    /**
     * 权限提示弹窗，确认后前往应用设置页
     */
    private fun showPermissionsDialog(message: String, requestCode: Int) {
        activity?.run {
            DialogUtils.showDialogTip(this,
                content = message,
                listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        // Qualified with the fragment so that the result returns to this
                        // fragment's onActivityResult with the given requestCode. packageName
                        // comes from the activity.
                        this@BindDeviceListFragment.startActivityForResult(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            ),
                            requestCode
                        )
                    }
                })
        }
    }

    /**
     * 扫描权限
     */
    private fun setBleScanPermissions() {
        XXPermissions.with(this).permission(bleScanPermission).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // Full grant retries the pending device from mViewModel.userDeviceBean, while a
                // partial grant offers the app settings page instead.
                if (all) { // 获取所有权限
                    mViewModel.userDeviceBean?.let { bleConnectForUser(it) }
                } else { // 根据禁止的权限跳转到应用详情页
                    showPermissionsDialog(getString(R.string.c_permiss_14), BLE_SCAN_PERMISSION_REQUEST_CODE)
                }
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                super.onDenied(permissions, never)
                // Both branches show the same settings dialog, so every denial leads there.
                if (never) { // 具有强制性的权限会弹出通知引导到设置中心开启
                    showPermissionsDialog(getString(R.string.c_permiss_15), BLE_SCAN_PERMISSION_REQUEST_CODE)
                } else { // 具备弹窗权限的会弹出tip提示
                    showPermissionsDialog(getString(R.string.c_permiss_15), BLE_SCAN_PERMISSION_REQUEST_CODE)
                }
            }
        })
    }

    private fun setBleConnectPermissions() {
        // Follows the same grant and deny flow as setBleScanPermissions, under its own settings
        // request code.
        XXPermissions.with(this).permission(bleConnectPermission).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                if (all) {
                    mViewModel.userDeviceBean?.let { bleConnectForUser(it) }
                } else {
                    showPermissionsDialog(getString(R.string.c_permiss_14), BLE_CONNECT_PERMISSION_REQUEST_CODE)
                }
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                super.onDenied(permissions, never)
                if (never) {
                    showPermissionsDialog(getString(R.string.c_permiss_15), BLE_CONNECT_PERMISSION_REQUEST_CODE)
                } else {
                    showPermissionsDialog(getString(R.string.c_permiss_15), BLE_CONNECT_PERMISSION_REQUEST_CODE)
                }
            }
        })
    }

    /******************************************** 跳转页面 ********************************************/
    private fun skipControllerActivity(mac: String) {
        // Navigates only if the MAC is in the connected-device map and the fragment is attached.
        DeviceHelper.getConnectDevice(mac)?.let {
            activity?.let { a -> DeviceUtils.gotoWearControllerPage(a, it) }
        }
    }

    /**
     * 前往在线联系页
     */
    private fun goToContactServicePage() {
        // SdkSwitch.tag is set before the contact page opens, and the current user's avatar URL is
        // passed to it.
        SdkSwitch.tag = "设备列表页进入"
        FunctionJumpUtil.startQiYuServiceDefaultActivity(mActivity, UserInfoUtils.get().userInfo.avatarUrl)
    }
}
