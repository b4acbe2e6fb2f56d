package com.landanex.device.massager.base

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.a0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.protocol.neck.BleNeckService
import com.king.bluetooth.protocol.neck.bean.DeviceConfigData
import com.king.bluetooth.protocol.neck.bean.VoiceVibrateInfo
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.device.massager.bean.AngleValue
import com.landanex.device.massager.bean.DeviceVolumeInfoBean
import com.landanex.device.massager.bean.SensorCollectResultBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import java.math.BigDecimal
import java.math.RoundingMode

open class BaseBluetoothViewModel : BaseViewModel() {
    /** 当前连接的是哪个设备 */
    private var userDeviceBean: UserDeviceBean? = null


    /**
     * 记录当前更新配置的时间
     */
    private var updateRegisterTime = 0L

    private var sensorCollectMode = 0
    private var sensorFilePath: String? = null

    /** 基准角度采集值 */
    private var baseSensorAngle: AngleValue? = null

    /** 自然角度采集值 */
    private var natureSensorAngle: AngleValue? = null

    /**
     * Each LiveData holder in this class is created lazily on first access, so observers and
     * posters share the same instance per view model.
     */
    private val liveDataBleConnectSuccess by lazy { InterfaceLiveData<Boolean>() }

    private val liveDataBleDisconnectSuccess by lazy { InterfaceLiveData<Boolean>() }

    private val liveDataCharge by lazy { InterfaceLiveData<ChargeStatusResponseBean>() }

    private val liveDataBtNeckHeartBeat by lazy { InterfaceLiveData<Int?>() }
    private val liveDataBtNeckHeartBeat2 by lazy { InterfaceLiveData<DeviceStatusResponseBean>() }

    private val liveDataBtNeckChangePulseGare by lazy { InterfaceLiveData<Int?>() }

    private val liveDataAuxiliaryHeatingGear by lazy { InterfaceLiveData<Int?>() }

    private val liveDataChangeWorkTimeGare by lazy { InterfaceLiveData<Int?>() }

    private val liveDataChangePause by lazy { InterfaceLiveData<Boolean?>() }

    private val liveDataBtNeckChangeTemperature by lazy { InterfaceLiveData<Boolean?>() }

    private val liveDataBtNeckChangePulseMode by lazy { InterfaceLiveData<Int?>() }

    private val liveDataBtNeckShutDown by lazy { InterfaceLiveData<Boolean?>() }

    private val liveDataNetFirmwareVersion by lazy {
        InterfaceObStickyLiveData<BluetoothFirmwareVersionModel?>()
    }
    private val liveDataLocalFirmwareVersion by lazy {
        InterfaceLiveData<BluetoothFirmwareVersionModel?>()
    }
    private val liveDataLocalRecipeInfo by lazy { InterfaceLiveData<List<RecipeInfoBean>?>() }

    private val liveDataRemoteRecipeInfo by lazy { InterfaceLiveData<RecipeInfoBean?>() }

    private val liveDataDeviceVolumeInfo by lazy { InterfaceLiveData<DeviceVolumeInfoBean?>() }

    private val liveDataInfraredInfo by lazy { InterfaceLiveData<InfraredInfoBean?>() }

    private val liveDataStartModeInfo by lazy { InterfaceLiveData<StartModeInfoBean?>() }

    private val liveDataChangeVibrationMode by lazy {
        InterfaceLiveData<Int?>()
    }

    private val liveDataChangeVibrationGear by lazy {
        InterfaceLiveData<Int?>()
    }

    private val liveDataSensorCollectControlInfo by lazy {
        InterfaceLiveData<BluetoothSensorCollectControlData?>()
    }

    private val liveDataQueryOfflineDataInfo by lazy {
        InterfaceLiveData<QueryOfflineDataCommandResponseBean?>()
    }
    private val liveDataSyncOfflineData by lazy {
        InterfaceLiveData<BluetoothOfflineMsgData?>()
    }
    private val liveDataReportOfflineDataSyncResult by lazy {
        InterfaceLiveData<ReportOfflineDataSyncResultBean?>()
    }

    private val liveDataSensorAngleReportData by lazy {
        InterfaceLiveData<SensorCollectResultBean?>()
    }
    private val liveDataChangeBowHeadRemindStatus by lazy {
        InterfaceLiveData<BowHeadRemindStatusChangeData?>()
    }
    private val liveDataQueryBowHeadRemindInfo by lazy {
        InterfaceLiveData<QueryBowRemindInfoData?>()
    }

    private val liveDataChangeSmartMassageSwitch by lazy {
        InterfaceLiveData<SmartMassageSwitchChangeData?>()
    }

    private val liveDataChangeKeyLockSwitch by lazy {
        InterfaceLiveData<KeyLockSwitchChangeData?>()
    }

    private val liveDataChangeActivityAmountInfo by lazy {
        InterfaceLiveData<ChangeActivityAmountInfoData?>()
    }
    private val liveDataQueryActivityAmountInfo by lazy {
        InterfaceLiveData<QueryActivityAmountInfoData?>()
    }

    private val liveDataResetStatus by lazy {
        InterfaceLiveData<BluetoothResetStatusData?>()
    }


    /** 蓝牙服务 */
    private var bleNeckService = BleNeckService.get()

    private val liveDataUnbindDeviceResult by lazy { InterfaceLiveData<Boolean>() }

    /** 读取SN的结果 */
    private val liveDataReadSNResult by lazy { InterfaceLiveData<ReadSNResultBean>() }

    /** 读取激活状态的结果 */
    private val liveDataActiveResult by lazy { InterfaceLiveData<ActiveResultBean>() }

    /** 设置激活状态的结果 */
    private val liveDataSetActiveResult by lazy { InterfaceLiveData<Boolean>() }


    /** 保存基准角度采集开始时间点 */
    private var sensorBaseCollectBeginTime = System.currentTimeMillis()

    private val liveDataBleConnectFailException by lazy {
        InterfaceLiveData<BluetoothConnectFailException?>()
    }

    private val liveDataBtNeckWriteData by lazy {
        InterfaceLiveData<BluetoothWriteData?>()
    }
    private val liveDataBtNeckNotifyData by lazy {
        InterfaceLiveData<BluetoothNotifyData?>()
    }

    private val liveDataDeviceAngleDataList by lazy {
        InterfaceLiveData<List<AngleValue>>()
    }

    /** 采集到的结果 */
    private var sensorCollectResultList: List<AngleValue> = mutableListOf()

    private var sensorCollectTempList: List<AngleValue> = mutableListOf()

    private val liveDataCalcCollectDataFinished by lazy { InterfaceLiveData<String?>() }
    val liveDataSensorCollectCalcDataFinished by lazy { MutableLiveData<SensorCollectResultBean>() }


    private fun getDeviceConfigData(userDeviceBean: UserDeviceBean): DeviceConfigData {
        // The arguments are passed by position as MAC, device type, service flag and Bluetooth
        // name, so their order must match the DeviceConfigData constructor.
        val config = com.king.bluetooth.protocol.neck.bean.DeviceConfigData(
            userDeviceBean.deviceMac,
            userDeviceBean.deviceType,
            userDeviceBean.serviceFlag,
            userDeviceBean.bluetoothName
        )
        return config
    }


    private val liveDataBtNeckChangeColdCompress by lazy {
        InterfaceLiveData<Boolean?>()
    }

    private val liveDataStartUse by lazy {
        InterfaceLiveData<StartUseStatusData?>()
    }

    private val liveDataChangePainToleranceResult by lazy {
        InterfaceLiveData<BluetoothResultData?>()
    }


    private fun getVoiceVibrate(device: DeviceVolumeInfoBean): VoiceVibrateInfo {
        val config = VoiceVibrateInfo()
        var voiceModel = CmdUtils.VoiceModel.VOICE_MODEL_CLOSE
        // Any voice model other than open, middle or high, including an unknown value, is sent to
        // the device as closed.
        when (device.voiceModel) {
            WearConstants.VoiceModel.VOICE_MODEL_OPEN -> {
                voiceModel = CmdUtils.VoiceModel.VOICE_MODEL_OPEN
            }
            WearConstants.VoiceModel.VOICE_MODEL_MIDDLE -> {
                voiceModel = CmdUtils.VoiceModel.VOICE_MODEL_MIDDLE
            }
            WearConstants.VoiceModel.VOICE_MODEL_HIGH -> {
                voiceModel = CmdUtils.VoiceModel.VOICE_MODEL_HIGH
            }
        }
        config.vibrate = device.isVibrate()
        config.voiceModel = voiceModel
        config.isVoiceAdjustable = device.isVoiceMultiGear()
        config.isVoiceFlag = device.isVoice()
        return config
    }




    private val liveDataRemoteControlList by lazy {
        InterfaceLiveData<List<BluetoothMacAddressBean?>?>()
    }

    private val liveDataUnbindRemoteControl by lazy {
        InterfaceLiveData<BluetoothRemoteControlDisconnectData?>()
    }

    /** 采集结束后计算平均角度并通知结果 */
    private fun onObserveSensorCollect(baseBluetoothViewModel: BaseBluetoothViewModel, data: Boolean?) {
        // Mode 1 finishes the base-angle collection and mode 2 the natural-angle collection. Any
        // other mode returns without logging, notifying or stopping detection.
        if (baseBluetoothViewModel.sensorCollectMode == 1) {
            a0_2.W(baseBluetoothViewModel.sensorFilePath, "----------------end--基准角度采集---------------------\n", true)
            val angle = AngleValue()
            // Each axis is summed over all samples and then divided by the sample count. An empty
            // result list gives 0.0 on every axis through calcAverage.
            for (i in 0 until baseBluetoothViewModel.sensorCollectResultList.size) {
                angle.x = angle.x + baseBluetoothViewModel.sensorCollectResultList.get(i).x
                angle.y = angle.y + baseBluetoothViewModel.sensorCollectResultList.get(i).y
                angle.z = angle.z + baseBluetoothViewModel.sensorCollectResultList.get(i).z
            }
            baseBluetoothViewModel.baseSensorAngle = AngleValue()
            baseBluetoothViewModel.baseSensorAngle!!.x =
                baseBluetoothViewModel.calcAverage(
                    angle.x,
                    baseBluetoothViewModel.sensorCollectResultList.size.toDouble()
                )
            baseBluetoothViewModel.baseSensorAngle?.y =
                baseBluetoothViewModel.calcAverage(
                    angle.y,
                    baseBluetoothViewModel.sensorCollectResultList.size.toDouble()
                )
            baseBluetoothViewModel.baseSensorAngle?.z =
                baseBluetoothViewModel.calcAverage(
                    angle.z,
                    baseBluetoothViewModel.sensorCollectResultList.size.toDouble()
                )
            a0_2.W(
                baseBluetoothViewModel.sensorFilePath,
                "\n\n\n基准角度采集值：${baseBluetoothViewModel.baseSensorAngle}.y\n",
                true
            )
            // natureSensorAngle is dereferenced with !!, so a natural-angle collection (mode 2)
            // must have finished before a base collection ends. Otherwise this line throws
            // NullPointerException after the base value has already been stored and logged.
            a0_2.W(
                baseBluetoothViewModel.sensorFilePath,
                "\n\n\n角度差:" + (baseBluetoothViewModel.natureSensorAngle!!.y - baseBluetoothViewModel.baseSensorAngle!!.y) + "\n",
                true
            )
            // LiveData only allows assigning value on the main thread, so this method must run
            // there. The in-class LiveData is updated before the bus post and before detection is
            // stopped.
            baseBluetoothViewModel.liveDataSensorCollectCalcDataFinished.value =
                SensorCollectResultBean(
                    baseBluetoothViewModel.sensorCollectMode,
                    baseBluetoothViewModel.baseSensorAngle!!
                )
            // Both modes post to the same event key, so receivers tell base and natural results
            // apart only by the mode stored in SensorCollectResultBean.
            LiveEventBus.get<Any>("live_data_sensor_collect_base_finish")
                .post(
                    SensorCollectResultBean(
                        baseBluetoothViewModel.sensorCollectMode,
                        baseBluetoothViewModel.baseSensorAngle!!
                    )
                )
            // Detection is stopped only after both notifications have been sent.
            baseBluetoothViewModel.stopAngleDetectionWithSuccess()
        } else if (baseBluetoothViewModel.sensorCollectMode == 2) {
            a0_2.W(
                baseBluetoothViewModel.sensorFilePath,
                "----------------end--自然角度采集---------------------\n",
                true
            )
            val angle = AngleValue()
            for (i in 0 until baseBluetoothViewModel.sensorCollectResultList.size) {
                angle.x = angle.x + baseBluetoothViewModel.sensorCollectResultList.get(i).x
                angle.y = angle.y + baseBluetoothViewModel.sensorCollectResultList.get(i).y
                angle.z = angle.z + baseBluetoothViewModel.sensorCollectResultList.get(i).z
            }
            baseBluetoothViewModel.natureSensorAngle = AngleValue()
            baseBluetoothViewModel.natureSensorAngle?.x =
                baseBluetoothViewModel.calcAverage(
                    angle.x,
                    baseBluetoothViewModel.sensorCollectResultList.size.toDouble()
                )
            baseBluetoothViewModel.natureSensorAngle?.y =
                baseBluetoothViewModel.calcAverage(
                    angle.y,
                    baseBluetoothViewModel.sensorCollectResultList.size.toDouble()
                )
            baseBluetoothViewModel.natureSensorAngle?.z =
                baseBluetoothViewModel.calcAverage(
                    angle.z,
                    baseBluetoothViewModel.sensorCollectResultList.size.toDouble()
                )
            a0_2.W(
                baseBluetoothViewModel.sensorFilePath,
                "\n\n\n自然角度采集值：${baseBluetoothViewModel.natureSensorAngle}.y\n",
                true
            )
            baseBluetoothViewModel.liveDataSensorCollectCalcDataFinished.value =
                SensorCollectResultBean(
                    baseBluetoothViewModel.sensorCollectMode,
                    baseBluetoothViewModel.natureSensorAngle!!
                )
            LiveEventBus.get<Any>("live_data_sensor_collect_base_finish")
                .post(
                    SensorCollectResultBean(
                        baseBluetoothViewModel.sensorCollectMode,
                        baseBluetoothViewModel.natureSensorAngle!!
                    )
                )
            baseBluetoothViewModel.stopAngleDetectionWithSuccess()
        }
    }

    /** 判断传感器数值是否在两个参考值的changeRange波动范围内，超出返回null */
    private fun filterNoisyAngle(
        maxRange: Double,
        minRange: Double,
        item: AngleValue,
        changeRange: Int
    ): AngleValue? {
        // Keeps the sample only if y lies within changeRange of both maxRange and minRange, bounds
        // inclusive. With maxRange 30, minRange 20 and changeRange 5, the allowed bands are 25..35
        // and 15..25, so only y = 25 passes. When the two references are more than 2 * changeRange
        // apart, nothing passes. Only y is checked; x and z never affect the result.
        if (item.y < (maxRange - changeRange) || item.y > (maxRange + changeRange) || item.y < (minRange - changeRange) || item.y > (minRange + changeRange)) {
            return null
        }
        return item
    }

    /**
     * Divides with BigDecimal to two decimals, rounding away from zero: 10.0 / 3 gives 3.34 and
     * -10.0 / 3 gives -3.34. BigDecimal(Double) keeps the exact binary value of the input, so
     * RoundingMode.UP can push a value up a step: 0.1 / 1 gives 0.11, not 0.1.
     */
    private fun calcAverage(value: Double, size: Double): Double {
        // An empty sample set yields 0.0 here. Without this check BigDecimal.divide would throw
        // ArithmeticException on a zero divisor.
        if (0.0 == size) return 0.0
        return BigDecimal(
            value
        ).divide(
            BigDecimal(size),
            2,
            RoundingMode.UP
        ).toDouble()
    }

    private var count = 0


}
