/*
 * Finds nearby massagers over Bluetooth, binds a chosen one to the user's account and reports
 * device use time. search sets a name filter on bleNeckService, clears DeviceHelper's shared scan
 * result list and starts a scan. Each device found is turned into an AddSearchResult, filled in
 * from the Bluetooth configs and stored in that list, which is kept sorted by signal strength,
 * while the raw devices go out on LiveEventBus channels. bindDeviceV2 sends its parameters to the
 * server through requestNoCheck, whose success and error lambdas post results to the LiveData
 * fields below and record bound devices in DeviceHelper.
 */
package com.landanex.device.massager.devices.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.EncryptUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.advertise.util.ScanRecordUtil
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.utils.BleLog
import com.king.bluetooth.protocol.neck.callback.BleNeckScanCallback
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.landanex.common.constants.Constants
import com.landanex.common.ext.request
import com.landanex.common.ext.requestNoCheck
import com.landanex.common.utils.BluetoothConfigsInfoListUtil
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.base.BaseBluetoothViewModel
import com.landanex.device.massager.bean.AddSearchResult
import com.landanex.device.massager.bean.BleBindData
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.useDuration.DeviceUseParamBean
import com.landanex.device.massager.util.DeviceUtils
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.network.apiService
import com.landanex.device.network.bindDeviceV2
import com.landanex.device.network.deviceUseTimeReport
import com.landanex.device.network.request.ApiResponse
import com.landanex.device.massager.bean.DeviceUseTimeBean
import java.util.HashMap

class DeviceSearchViewModel : BaseBluetoothViewModel() {
    private var mDeviceNames: Array<String>? = null
    /**
     * Receives the fail code passed to onScanFailure by the scan that search starts.
     */
    val liveDataBleScanFail: MutableLiveData<CmdUtils.FailCode> by lazy { MutableLiveData<CmdUtils.FailCode>() }
    /**
     * Receives failed bind outcomes. The error lambda in bindDeviceV2 posts only the error
     * message, while bindDeviceV2Success also includes the mac and Bluetooth name.
     */
    val liveDataBleBind: MutableLiveData<BleBindData> by lazy { MutableLiveData<BleBindData>() }
    /**
     * Receives the server's device record after a non-fake bind has succeeded and the device has
     * been added to DeviceHelper's bound devices.
     */
    val liveDataBleConnect: MutableLiveData<UserDeviceBean> by lazy { MutableLiveData<UserDeviceBean>() }
    var times = 10
    /**
     * Set to true when the bind response marks the device as fake. Nothing in this class sets it
     * back to false.
     */
    val liveDataIsFakeDialog: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val liveDataStartControlActivity: MutableLiveData<UserDeviceBean> by lazy { MutableLiveData<UserDeviceBean>() }

    /**
     * Starts from the BleDevice's own name, mac, RSSI and scan record, then adds the type and
     * linkMe flag parsed from the scan record. The name parsed from the record is preferred for
     * the config lookup, and the device's name is used when the parsed name is empty.
     */
    private fun getAddSearchResult(device: BleDevice): AddSearchResult {
        val result = AddSearchResult(device.name, device.mac, device.rssi, device.scanRecord)
        val info = ScanRecordUtil.parseFromBytes(device)
        result.deviceType = info.deviceType.uppercase()
        result.isLinkMe = info.linkMe
        CommonLogUtil.d("getAddSearchResult bleName:${result.bleName}")
        val bleName = if (info.bleName.isEmpty()) result.bleName else info.bleName
        val equalsHiG72DeviceName = DeviceUtils.equalsHiG72DeviceName(bleName)
        // The elvis operator means the config lookup never gets a null name.
        var bleNameEmpty = bleName ?: ""
        // Every name that equalsHiG72DeviceName accepts is replaced by one fixed entry, so all
        // those variants look up the same config.
        if (equalsHiG72DeviceName) {
            bleNameEmpty = Constants.Hi_G7_22MJZ00[0]
        }
        val bluetoothConfigsInfo = BluetoothConfigsInfoListUtil.getBluetoothConfigsInfo(
            bleNameEmpty,
            info.deviceType.uppercase()
        )
        // When no config matches, the result keeps only scanned data and the displayed name is not
        // rewritten.
        if (bluetoothConfigsInfo != null) {
            if (!StringUtils.isEmpty(result.deviceType)) {
                // Config fills an empty type, or replaces a type that equals the ten-zero string
                // when the config type starts with F. For example, parsed "0000000000" with config
                // "F1" becomes "F1", while any other parsed type is kept.
                if (result.deviceType == "0000000000" && bluetoothConfigsInfo.deviceType.startsWith("F")) {
                    result.deviceType = bluetoothConfigsInfo.deviceType
                }
            } else {
                result.deviceType = bluetoothConfigsInfo.deviceType
            }
            result.deviceClass = bluetoothConfigsInfo.deviceClass
            result.brandCategoryName = bluetoothConfigsInfo.brandCategoryName
            result.productGeneraVersionName = bluetoothConfigsInfo.productGeneraVersionName
            result.factoryProtocolManagerList = bluetoothConfigsInfo.factoryProtocolManagerList
            result.appInfoDtoList = bluetoothConfigsInfo.appInfoDtoList
            // The picture and tips URLs default to an empty string rather than to whatever the
            // config holds.
            result.picUrl =
                if (StringUtils.isNotEmpty(bluetoothConfigsInfo.pic)) bluetoothConfigsInfo.pic else ""
            result.tipsUrl =
                if (StringUtils.isNotEmpty(bluetoothConfigsInfo.tipsUrl)) bluetoothConfigsInfo.tipsUrl else ""
            // Only the displayed bleName is rewritten here, after the lookup, so a name such as
            // "SKG_K5-3A" shows as "SKG_K5 Pro".
            if (StringUtils.isNotEmpty(result.bleName)) {
                if (result.bleName.contains("SKG_K5-3")) {
                    result.bleName = "SKG_K5 Pro"
                } else if (DeviceUtils.equalsHiG72DeviceName(result.bleName)) {
                    result.bleName = Constants.Hi_G7_22MJZ00[0]
                }
            }
        }
        BleLog.d("addSearchResult:$result")
        return result
    }

    private fun parseBleScanRecord(bleDevice: BleDevice): Int {
        CommonLogUtil.d("parseBleScanRecord scanRecord:" + HexUtils.toHexString(bleDevice.scanRecord))
        val rssi = bleDevice.scanRecord[bleDevice.scanRecord.size - 2].toInt()
        return rssi
    }

    private fun setSecuredCheck(bleDevice: BleDevice): Boolean {
        if (bleDevice.name == "S4868AZ" || bleDevice.name == "EC9841-LE") {
            val mac = bleDevice.mac?.replace(":", "")
            CommonLogUtil.d("deviceCheck mac:$mac")
            val md5 = EncryptUtils.encryptMD5ToString(mac)
            CommonLogUtil.d("deviceCheck macMd5:$md5")
            val HEX = HexUtils.fromHexString(md5)
            val bytes = ByteArray(HEX.size / 2)

            // 相邻两个字节相加得到一个字节
            for (i in 0..HEX.size - 1 step 2) {
                bytes[i / 2] = ((HEX[i] + HEX[i + 1]) and 0xFF).toByte()
            }
            CommonLogUtil.d("deviceCheck mBleDevice scanRecord:" + HexUtils.toHexString(bleDevice.scanRecord))
            CommonLogUtil.d("deviceCheck bytes:" + HexUtils.toHexString(bytes))

            //扫描广播的data中，是否包含转换后的数据
            if (bleDevice.scanRecord == null) {
                CommonLogUtil.d("bleDevice scanRecord is empty");
                return false
            }
            var pos = 0
            var j = 0
            val secLen = bytes.size
            val dataLen = bleDevice.scanRecord.size
            outer@while (true) {
                j = 0
                while (pos < dataLen && j != secLen) {
                    if (bleDevice.scanRecord[pos++] != bytes[j++]) {
                        continue@outer
                    }
                }
                break
            }
            if (j != secLen) {
                CommonLogUtil.w("secured check failed")
                return false
            }
        }
        return true
    }

    /**
     * The deviceType key is always present in the map. It holds deviceType when
     * StringUtils.isNotEmpty accepts it and an empty string otherwise.
     */
    fun bindDeviceV2(mac: String, bluetoothName: String, deviceType: String?, usn: String = "") {

        CommonLogUtil.d("bindDeviceV2 bluetoothName:" + bluetoothName + " ,deviceType:" + deviceType)
        val paramMap = HashMap<String, Any?>();
        paramMap["mac"] = mac;
        paramMap["bluetoothName"] = bluetoothName;
        if (StringUtils.isNotEmpty(deviceType)) {
            paramMap["deviceType"] = deviceType!!;
        } else {
            paramMap["deviceType"] = "";
        }
        paramMap["usn"] = usn;
        // In the error lambda, the failure is first uploaded under TYPE_ERROR_10021 with the
        // calling method's path, then posted to liveDataBleBind without the mac or name.
        requestNoCheck(bindDeviceV2Block(paramMap), bindDeviceV2Success(mac, bluetoothName, this), {
            BuriedErrorMsgUtils.uploadDeviceBindErrorMsg(
                it.errCode.toString(), BuriedErrorMsgType.TYPE_ERROR_10021.desc,
                "${BuriedErrorMsgUtils.printMethodPath()}：${it.errorMsg}"
            )
            liveDataBleBind.value = BleBindData(false, it.errorMsg)
        }, true)
    }

    /**
     * The timestamp is taken in seconds, and the sign is the lowercase MD5 of timestamp + "0" +
     * deviceId + the user's phone number, in that order. For example, deviceId "D1" gives timeStr
     * + "0D1" + phone.
     */
    fun deviceUseTimeReport(mac: String = "", deviceId: String = "", deviceType: String = "", bluetoothName: String = "", deviceModel: String = "") {
        /**
         * 时间戳必须是秒
         */
        val timeStr: String = DateUtils.getSecondTimestampTwo(System.currentTimeMillis()).toString()
        val random = timeStr + "0" + deviceId + UserInfoUtils.get().phonenNmber;
        /**
         * 转成小写
         */
        val sign: String = EncryptUtils.encryptMD5ToString(random).lowercase();
        val deviceUseParamBean = DeviceUseParamBean(mac = mac, deviceId = deviceId, deviceType = deviceType, deviceModel = deviceModel, timestamp = timeStr, sign = sign, bluetoothName = bluetoothName)
        // request, unlike requestNoCheck, hands the success lambda only the DeviceUseTimeBean
        // payload.
        request(deviceUseTimeReportBlock(deviceUseParamBean), deviceUseTimeReportSuccess)
    }

    /**
     * The default names are handed to setDeviceNameScanRule together with enableNameRule, so
     * passing false changes how that filter is applied.
     */
    fun search(
        enableNameRule: Boolean = true,
        bleNmae: Array<String> = arrayOf("SKG", "Hi-W7", "Hi-G7", "HI-G7", "JH52L", "S4868AZ", "EC9841-LE")

    ) {
        (bleNeckService.setDeviceNameScanRule(enableNameRule, bleNmae))

        // Clearing the shared list first keeps results from an earlier scan out of this one.
        DeviceHelper.getScanResultList().clear()
        bleNeckService.scan(object : BleNeckScanCallback() {
            override fun onScanFailure(failCode: CmdUtils.FailCode?, message: String?) {
                liveDataBleScanFail.value = failCode
            }


            override fun onScanning(result: BleDevice) {
                DeviceHelper.addScanResultList(getAddSearchResult(result))
                // Sorting descending puts the strongest signal first. For example, RSSI values
                // -70, -40 and -55 become -40, -55, -70.
                if (DeviceHelper.getScanResultList().size > 1) {
                    /**
                     *  按信号强度大排到小
                     */
                    DeviceHelper.getScanResultList().sortByDescending { it.rssi }
                }

                // Subscribers get the raw BleDevice, while the enriched result lives only in
                // DeviceHelper's list.
                LiveEventBus.get<BleDevice>("live_data_ble_scanning").post(result)
            }

            // Every device in the final list is passed through getAddSearchResult into the shared
            // list again, and the list is then sorted.
            override fun onScanFinished(scanResultList: List<BleDevice>?) {
                CommonLogUtil.d("onScanFinished")
                // The list is built fresh, so a null scanResultList still posts an empty list on
                // the finish channel.
                val list = arrayListOf<BleDevice>()
                if (scanResultList != null) {
                    list.addAll(scanResultList.toList())
                    for (device in list) {
                        DeviceHelper.addScanResultList(getAddSearchResult(device))
                    }
                }
                if (DeviceHelper.getScanResultList().size > 1) {
                    /**
                     *  按信号强度大排到小
                     */
                    DeviceHelper.getScanResultList().sortByDescending { it.rssi }
                }
                LiveEventBus.get<List<BleDevice>>("live_data_ble_scan_finish").post(list)
            }

            override fun onScanStarted(success: Boolean) {
                CommonLogUtil.d("onScanStarted");
            }
        })
    }


    /**
     * Wraps the API call as a suspend lambda so that requestNoCheck decides when and where to run
     * it.
     */
    private fun bindDeviceV2Block(paramMap: HashMap<String, Any?>): suspend () -> ApiResponse<UserDeviceBean?> =
        { apiService.bindDeviceV2(paramMap) }

    /**
     * 绑定结果：成功（21001 设备已绑定过也算成功）交给连接（liveDataBleConnect），假设备弹出提示，其他失败带上服务端信息
     */
    private fun bindDeviceV2Success(
        mac: String, bluetoothName: String, viewModel: DeviceSearchViewModel
    ): (ApiResponse<UserDeviceBean?>) -> Unit = {
        val device = it.data
        if ((it.code == 0 || it.code == 21001) && device != null) {
            // The mac is trimmed before it becomes the key for addBoundDevice.
            DeviceHelper.isRefToNet = true
            device.deviceMac = device.deviceMac.trim()
            device.connectState = WearConstants.ConnectState.CONNECTED
            // Fake devices are neither added to the bound devices nor posted to
            // liveDataBleConnect.
            if (device.isFake) {
                viewModel.liveDataIsFakeDialog.value = true
            } else {
                // The flag stays true if the server already set it. For example, code 0 with a
                // false flag gives false, while code 21001 always gives true.
                device.isRepeatBound = it.code == 21001 || device.isRepeatBound
                // Bound now: the connection events register it as connected only when it is a bound device.
                DeviceHelper.addBoundDevice(device.deviceMac, device)
                viewModel.liveDataBleConnect.value = device
            }
        } else {
            viewModel.liveDataBleBind.value = BleBindData(false, it.desc, mac, bluetoothName)
        }
    }

    /**
     * Same suspend-lambda wrapping as bindDeviceV2Block, here for the use-time report.
     */
    private fun deviceUseTimeReportBlock(paramBean: DeviceUseParamBean): suspend () -> ApiResponse<DeviceUseTimeBean> =
        { apiService.deviceUseTimeReport(paramBean) }

    /**
     * The server's reply is forwarded unchanged on the "data_after_reporting" channel.
     */
    private val deviceUseTimeReportSuccess: (DeviceUseTimeBean) -> Unit = {
        LiveEventBus.get<DeviceUseTimeBean>("data_after_reporting").post(it)
    }
}
