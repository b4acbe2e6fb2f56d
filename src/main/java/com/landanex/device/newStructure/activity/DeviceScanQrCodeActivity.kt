/*
 * Drives device pairing from a scanned QR code. The listener registered in initListener receives
 * either a Bluetooth name or a QrCodeInfoBean. A name is matched against the shared scan result
 * list, and a Bluetooth search starts when it is not there yet. A QrCodeInfoBean is sent to the
 * watch pairing flow. A matched device may first show a precautions dialog, then goes to
 * bindDevice. The view model's connect events are routed either to the DeviceBusinessManager path
 * or to the view model's own connect. The mSearchStatus and observerContinue fields keep repeated
 * scan events from starting duplicate searches or dialogs.
 */
package com.landanex.device.newStructure.activity

import android.content.Intent
import android.os.Bundle
import com.huawei.hms.ml.scan.HmsScanBase
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.r6.event.ConnectStateEvent
import com.landanex.business.activity.BaseScanActivity
import com.landanex.business.activity.WebActivity
import com.landanex.business.enums.EnterWatchPairingType
import com.landanex.business.utils.QrCodeUtils
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.bean.QrCodeInfoBean
import com.landanex.common.constants.Constants
import com.landanex.common.utils.BluetoothConfigsInfoListUtil
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.NewArchitectureUtil
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.massager.base.BaseBluetoothViewModel
import com.landanex.device.massager.bean.AddSearchResult
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.cooperation.util.DeviceEventUtil
import com.landanex.device.massager.devices.viewmodel.DeviceSearchViewModel
import com.landanex.device.massager.ext.dismissBleLoadingDialog
import com.landanex.device.massager.ext.showBleLoadingDialog
import com.landanex.device.massager.util.CustomDialogUtils
import com.landanex.device.massager.util.DeviceUtils
import com.landanex.device.massager.viewHolder.PrecautionsViewHoder
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack
import com.landanex.device.newStructure.activity.wear.watch.WatchConnectionPairingActivity

class DeviceScanQrCodeActivity : BaseScanActivity<DeviceSearchViewModel>() {
    /**
     * Guards the QrCodeInfoBean dialog path. It is set when that dialog opens and cleared on
     * cancel or in gotoS7Pairing, so repeated callbacks cannot stack dialogs.
     */
    private var isShowPrecautionsDialogTip = false
    /**
     * Holds the Bluetooth name from the latest gotoH5Pairing callback. Both scan observers look
     * for a scan result whose bleName equals it exactly.
     */
    private var mBlueName: String = ""

    /**
     * True while a matched device is being handled, from showPrecautionsDialog until cancel, bind
     * failure, connect failure or connect success. While it is true, showPrecautionsDialog and
     * bleSearch return at once.
     */
    var observerContinue = false

    /**
     * Set to 1 while a search is running or scan events keep arriving, and back to 0 on scan
     * finish, bind failure or connect outcome. bleSearch only starts a search from 0.
     */
    var mSearchStatus = 0

    /**
     * Configures the scanner screen: the right button opens the FAQ page, the tap-able tip text
     * leads back to the search tab, and the photo and floodlight buttons are hidden.
     */
    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        setLeftBtnResources(R.drawable.btn_back_white)
        setRightBtnResources(R.drawable.ic_info_white_40)
        setRightBtnVisibility(true)
        setScanTipUnderline(true)
        setScanTip(getString(R.string.d_search_26))
        setPhotoBtnVisibility(false)
        setFloodlightBtnVisibility(false)
    }

    override fun onRightClick() {
        // Opens the FAQ web page with an empty title string while still asking for the title bar
        // to be shown.
        startActivity(
            Intent(this@DeviceScanQrCodeActivity, WebActivity::class.java).putExtras(
                "h5Url" to ParamsUtils.get().getAppDeviceQrFaqUrl(),
                "title" to "",
                "isShowTitle" to true
            )
        )
    }


    override fun createObserver() {
        // Each scanning-progress event searches the whole scan list again, so the target can be
        // acted on before the scan finishes. The observerContinue check inside
        // showPrecautionsDialog keeps later events from opening a second dialog.
        LiveEventBus.get<Any>("live_data_ble_scanning")
            .observe(this@DeviceScanQrCodeActivity) {
                CommonLogUtil.d("LIVE_DATA_BLE_SCANNING")
                var resultEntity: AddSearchResult? = null
                for (item in DeviceHelper.getScanResultList()) {
                    if (item.bleName == mBlueName) {
                        resultEntity = item
                        break
                    }
                }
                if (resultEntity != null) {
                    showPrecautionsDialog(resultEntity)
                }
                // This status is set even when the search was not started by bleSearch, so any
                // scan activity blocks a new search from here.
                mSearchStatus = 1
            }


        // The finish event gives one last chance to match the target, then resets the status to 0
        // so the next QR callback can search again.
        LiveEventBus.get<Any>("live_data_ble_scan_finish")
            .observe(this@DeviceScanQrCodeActivity) {
                CommonLogUtil.d("LIVE_DATA_BLE_SCAN_FINISH")
                var resultEntity: AddSearchResult? = null
                for (item in DeviceHelper.getScanResultList()) {
                    if (item.bleName == mBlueName) {
                        resultEntity = item
                        break
                    }
                }
                if (resultEntity != null) {
                    showPrecautionsDialog(resultEntity!!)
                }
                mSearchStatus = 0
            }

        // Only failed binds are handled here. Resetting both flags lets the same QR code trigger a
        // fresh search and dialog, and names containing SKG-R6 also post state 2 on
        // connect_r6_state.
        mViewModel.liveDataBleBind.observe(
            this@DeviceScanQrCodeActivity
        ) {
            if (!it.result) {
                dismissBleLoadingDialog()
                mSearchStatus = 0
                observerContinue = false
                if (it.bluetoothName.contains("SKG-R6")) {
                    LiveEventBus.get<ConnectStateEvent>("connect_r6_state")
                        .post(ConnectStateEvent(2))
                }
                showToast(it.message)
            }
        }

        (mViewModel as DeviceSearchViewModel).liveDataBleConnect.observe(this) { it ->
            showBleLoadingDialog()
            // When the device's protocol manager list qualifies for the new architecture,
            // connection goes through DeviceBusinessManager and the view model's connect is
            // skipped.
            if (NewArchitectureUtil.isGoToNewArchitecture(it.factoryProtocolManagerList)) {
                CommonLogUtil.d("NewArchitectureUtil.isGoToNewArchitecture(it.factoryProtocolManagerList)")
                newStructureConnectDevice(it)
                return@observe
            }
            CommonLogUtil.d("mViewModel.connect(it)")
            (mViewModel as BaseBluetoothViewModel).connect(it)
        }

        // 订阅设备事件（连接、心跳、各项修改的返回）
        mViewModel.onObserve(this)
        // The legacy connect's success: only the device this page bound opens its controller page.
        mViewModel.liveDataBleConnectSuccess.observe(this) { bleDevice ->
            val bean = mViewModel.userDeviceBean?.takeIf { it.deviceMac == bleDevice.mac } ?: return@observe
            dismissBleLoadingDialog()
            DeviceHelper.nowDeviceModel = bean.deviceModel
            DeviceUtils.gotoWearControllerPage(this@DeviceScanQrCodeActivity, bean)
            mSearchStatus = 0
            observerContinue = false
            finish()
        }
    }

    override fun initListener() {
        super.initListener()
        QrCodeUtils.setIQrCodeListener(object : QrCodeUtils.IQrCodeListener {
            // Looks in the already collected scan results first, so that a device seen in an
            // earlier scan skips a new Bluetooth search.
            override fun gotoH5Pairing(blueToothName: String) {
                mBlueName = blueToothName
                var item: AddSearchResult? = null
                for (data in DeviceHelper.getScanResultList()) {
                    if (data.bleName == mBlueName) {
                        item = data
                        break
                    }
                }
                if (item == null) {
                    bleSearch(mBlueName)
                } else {
                    showPrecautionsDialog(item)
                }
            }

            // A QrCodeInfoBean goes straight to the watch precautions dialog, with no Bluetooth
            // search here.
            override fun gotoS7Pairing(bean: QrCodeInfoBean) {
                showPrecautionsDialog(bean)
            }
        })
    }

    /**
     * A null result shows qr_code_1. A value that fails isSkgUrl, or an SKG URL that
     * qrCodeAnalysis rejects, shows qr_code_2.
     */
    override fun onScanResult(result: HmsScanBase?) {
        if (result == null) {
            showToast(getString(R.string.qr_code_1))
            return
        }
        val originalValue = result.originalValue
        if (!QrCodeUtils.isSkgUrl(originalValue)) {
            showToast(getString(R.string.qr_code_2))
            return
        }
        if (!QrCodeUtils.qrCodeAnalysis(originalValue)) {
            showToast(getString(R.string.qr_code_2))
        }
    }

    /**
     * Posts tab index 0 on selectDeviceSearchTabMenu and closes, so the user can pick the device
     * from the search list instead.
     */
    override fun onScanTipClick() {
        LiveEventBus.get<Int>("selectDeviceSearchTabMenu").post(0)
        finish()
    }

    /**
     * Clears the dialog guard, routes to the watch pairing page with the QR-code entry type, and
     * returns RESULT_OK with key_is_close_window set to true before finishing.
     */
    private fun gotoS7Pairing(bean: QrCodeInfoBean) {
        isShowPrecautionsDialogTip = false
        RouteUtil.toWatchConnectionPairingPage(
            EnterWatchPairingType.ENTER_TYPE_QR_CODE.type,
            bean
        )
        val intent = Intent()
        intent.putExtra("key_is_close_window", true)
        setResult(RESULT_OK, intent)
        finish()
    }


    private fun bleSearch(blueToothName: String) {
        CommonLogUtil.d("bleSearch blueToothName:$blueToothName ,mSearchStatus:$mSearchStatus ,observerContinue:$observerContinue")
        // Skips the search when one is already running or a device is already being handled. This
        // stops rapid repeat QR callbacks from calling search() more than once.
        if (mSearchStatus != 0 || observerContinue)
            return
        mSearchStatus = 1
        mViewModel.search()
    }

    /**
     * Sets observerContinue before anything else so concurrent scan events are rejected. If the
     * result has a tipsUrl, clickItem runs only on confirm, and cancel reopens the gate; without a
     * tipsUrl, clickItem runs at once.
     */
    private fun showPrecautionsDialog(addSearchResult: AddSearchResult) {
        CommonLogUtil.d("showPrecautionsDialog observerContinue:$observerContinue")
        if (observerContinue)
            return
        observerContinue = true

        if (StringUtils.isNotEmpty(addSearchResult.tipsUrl)) {
            CustomDialogUtils.showPrecautionsDialogView(
                this,
                addSearchResult.tipsUrl,
                object : PrecautionsViewHoder.IDialogClickListener {
                    override fun onDefineClick() {
                        clickItem(addSearchResult)
                    }

                    override fun onCancelClick() {
                        observerContinue = false
                    }
                })
        } else {
            clickItem(addSearchResult)
        }
    }

    private fun showPrecautionsDialog(bean: QrCodeInfoBean) {
        if (!isShowPrecautionsDialogTip) {
            isShowPrecautionsDialogTip = true
            // The precautions page is looked up by the fixed name SKG WATCH S7 plus the bean's
            // deviceType converted to a string. If no config or no tipsUrl is found, pairing
            // starts without a dialog.
            val configsInfo = BluetoothConfigsInfoListUtil.getBluetoothConfigsInfo(
                "SKG WATCH S7",
                "${bean.deviceType}"
            )
            if (configsInfo != null && StringUtils.isNotEmpty(configsInfo.tipsUrl)) {
                CustomDialogUtils.showPrecautionsDialogView(
                    this,
                    configsInfo.tipsUrl,
                    object : PrecautionsViewHoder.IDialogClickListener {
                        override fun onDefineClick() {
                            gotoS7Pairing(bean)
                        }

                        override fun onCancelClick() {
                            // Clearing the guard on cancel lets the next scan of the same code
                            // show the dialog again.
                            isShowPrecautionsDialogTip = false
                        }
                    })
            } else {
                gotoS7Pairing(bean)
            }
        }
    }


    private fun clickItem(result: AddSearchResult) {
        // The RSSI is stored globally before the null checks, so it is updated even when the
        // result is then rejected.
        Constants.nowScanDeviceRssiForUser = result.rssi
        if (result.deviceMac == null || result.bleName == null)
            return

        if (NewArchitectureUtil.isGoToNewArchitecture(result.factoryProtocolManagerList)) {
            // On the new architecture, any name containing SKG WATCH S7 goes to
            // WatchConnectionPairingActivity with the result as entity, using request code 0.
            // Every other device binds directly.
            if (result.bleName.indexOf("SKG WATCH S7") != -1) {
                val intent = Intent(
                    this@DeviceScanQrCodeActivity,
                    WatchConnectionPairingActivity::class.java
                )
                intent.putExtra("entity", result)
                startActivityForResult(intent, 0)
            } else {
                bindDevice(result.deviceMac, result.bleName, result.deviceType)
            }
        } else {
            bindDevice(result.deviceMac, result.bleName, result.deviceType)
        }

    }

    /**
     * 连接设备
     */
    private fun bindDevice(mac: String?, bluetoothName: String?, bluetoothType: String?) {
        // Binding needs both location and Bluetooth enabled. A null mac or name is passed on as an
        // empty string, and when either service is off nothing happens.
        if (mViewModel.isLocationEnable() && mViewModel.isBlueEnable()) {
            mViewModel.bindDeviceV2(mac ?: "", bluetoothName ?: "", bluetoothType)
        } else {
            if (!mViewModel.isBlueEnable()) {
                //蓝牙是否开启
            } else if (!mViewModel.isLocationEnable()) {
                //位置服务是否开启
            }
        }
    }

    /**
     * Shows the bind-failure dialog. Its single button shows the loading dialog and binds the same
     * device again with its stored mac, Bluetooth name and type.
     */
    internal fun deviceConnectionFailedDialog(userDeviceBean: UserDeviceBean) {
        DialogUtils.showDialogTip(
            this,
            ResourceUtils.getString(R.string.d_bind_5),
            ResourceUtils.getString(R.string.d_bind_6),
            null,
            0,
            false,
            false,
            0,
            null,
            null,
            ResourceUtils.getString(R.string.d_search_1),
            0,
            0,
            0,
            object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(
                    content: String,
                    dialog: IDialog
                ) {
                    showBleLoadingDialog()
                    bindDevice(
                        userDeviceBean.deviceMac,
                        userDeviceBean.bluetoothName,
                        userDeviceBean.deviceType
                    )
                }
            }, null, null, null, false
        )
    }

    private fun newStructureConnectDevice(userDeviceBean: UserDeviceBean) {
        CommonLogUtil.d("newStructureConnectDevice userDeviceBean:${GsonUtils.toJson(userDeviceBean)}")
        // Registers a device control keyed by the deviceId as a string, built from the bean's
        // protocol manager list, type and jump page. The connect start time is stamped before
        // connDevice so the end time in onConnSuccess measures the whole connection.
        val control = DeviceBusinessManager.createAndAddDevice(
            InitProtocolMappingBean(
                "${userDeviceBean.deviceId}",
                userDeviceBean.factoryProtocolManagerList,
                userDeviceBean.deviceType,
                userDeviceBean.jumpPage
            )
        )
        control.getDeviceInfo()?.apply {
            connectDeviceStartTime = System.currentTimeMillis()
        }

        control.connDevice(object : IConnStateCallBack {

            // The success path closes the loading dialog, stamps the end time and reports device
            // use time. It then marks the cached bound device connected and registers it,
            // refreshes the help page and caches the MAC. After that it handles multi-device
            // connections, runs the device's after-connect hook, opens the controller page and
            // finishes.
            override fun onConnSuccess(code: Int, deviceId: String, moduleId: String) {
                dismissBleLoadingDialog()
                control.getDeviceInfo()?.apply {
                    connectDeviceEndTime = System.currentTimeMillis()
                }
                mViewModel.deviceUseTimeReport(
                    userDeviceBean.deviceMac,
                    "${userDeviceBean.deviceId}",
                    "${userDeviceBean.deviceType}",
                    userDeviceBean.bluetoothName,
                    userDeviceBean.deviceModel
                )
                DeviceHelper.nowDeviceModel = userDeviceBean.deviceModel
                val boundDevice = DeviceHelper.getBoundDevice(userDeviceBean.deviceMac)
                // The connected state is only recorded when DeviceHelper already knows this MAC as
                // a bound device.
                if (boundDevice != null) {
                    boundDevice.connectState = WearConstants.ConnectState.CONNECTED
                    DeviceHelper.addConnectedDevice(
                        boundDevice.deviceMac,
                        boundDevice,
                        "newStructureConnectDevice automatic"
                    )
                    CommonLogUtil.d("连接设备-AutomaticSearch-MAC:${boundDevice.deviceMac}")
                }
                LiveEventBus.get<Boolean>("refreshHelpFeedbackPage").post(true)
                // 标记连接后是否请求设备详情数据
                DeviceHelper.isRefToNet = true
                // 缓存新连接设备的MAC
                DeviceHelper.setCacheNewConnectedBluetoothMac(userDeviceBean.deviceMac)
                // 处理多端连接
                DeviceEventUtil.handleMultipleConnect(userDeviceBean.deviceMac)
                // The hook is looked up by the deviceId passed to this callback, not by the bean's
                // deviceId.
                DeviceBusinessManager.getDeviceById(deviceId)?.onAfterConnected()
                CommonLogUtil.d("success")
                DeviceUtils.gotoWearControllerPage(this@DeviceScanQrCodeActivity, userDeviceBean)
                mSearchStatus = 0
                observerContinue = false
                finish()
            }

            override fun onStartConn(deviceId: String, moduleId: String) {

            }

            // On failure, both flags are reset so scanning can retry, the device is unbound with
            // the false flag, and the retry dialog is shown.
            override fun onConnFail(
                errorCode: Int,
                subCode: Int,
                errorMsg: String?,
                deviceId: String,
                moduleId: String
            ) {
                dismissBleLoadingDialog()
                CommonLogUtil.d("onConnFail")
                mSearchStatus = 0
                observerContinue = false
                mViewModel.unBindDevice(userDeviceBean, false)
                deviceConnectionFailedDialog(userDeviceBean)
            }

            // A disconnect only closes the loading dialog and leaves the flags as they are.
            override fun onDisConnected(deviceId: String, moduleId: String, isInitiative: Boolean) {
                dismissBleLoadingDialog()
                CommonLogUtil.d("onDisConnected")
            }
        })

    }

}
