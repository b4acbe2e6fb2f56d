/*
 * Holds process-wide device state for the massager module, plus the lookup tables that UI and
 * connection code read from it. A bluetooth name selects a fixed controller layout and a list of
 * mode icons, and a device's function list decides its technique mode type. Bound and connected
 * devices live in two concurrent maps keyed by mac. addBoundDevice classifies a device and then
 * either registers it with DeviceBusinessManager or attaches a DeviceBurialPointCollectManage,
 * depending on its protocol list, while addConnectedDevice limits the number of connected entries
 * by evicting the oldest. The last connected mac and each device's bluetooth mac persist through
 * MmkvUtil; the command and recipe tables, scan results and temporary beans are kept in memory
 * only.
 */
package com.landanex.device.massager.devices

import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.protocol.neck.bean.VoiceVibrateInfo
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.NewArchitectureUtil
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.R
import com.landanex.device.gather.DeviceBurialPointCollectManage
import com.landanex.device.gather.enums.DeviceTechniqueModeType
import com.landanex.device.massager.bean.AddSearchResult
import com.landanex.device.massager.bean.BtVoiceVibrateInfo
import com.landanex.device.massager.bean.DeviceControllerInfo
import com.landanex.device.massager.bean.DeviceRunParamsInDTO
import com.landanex.device.massager.bean.DeviceVolumeInfoBean
import com.landanex.device.massager.bean.ModeInfo
import com.landanex.device.massager.bean.UserDevice
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.enums.FunctionType
import com.landanex.device.massager.util.NewArchitectureDataUtil
import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Single shared instance, so every map and var below is global to the process, and callers see
 * each other's changes at once.
 */
object DeviceHelper {
    /**多连最大数*/
    val MORE_CONNECT_MAX_COUNT = 10

    /**食谱 指令id*/
    val cmdMap: HashMap<Int, Int> by lazy {
        // Filled only through put, which writes this map and recipeMap together; it is keyed by
        // the first argument of put and holds the second.
        HashMap<Int, Int>()
    }

    /**指令id 食谱*/
    val recipeMap: HashMap<Int, Int> by lazy {
        // Reverse of cmdMap: put stores the swapped pair here, so put(3, 7) leaves cmdMap[3] = 7
        // and recipeMap[7] = 3.
        HashMap<Int, Int>()
    }
    var curRecipeId: Int? = null

    /**
     * Durations are written as minutes times 60, giving 1800, 1200 and 900; every controller
     * layout built here uses the 20 variant.
     */
    const val COUNT_DOWN_DURATION_30 = 30 * 60
    const val COUNT_DOWN_DURATION_20 = 20 * 60
    const val COUNT_DOWN_DURATION_15 = 15 * 60

    /**
     * Read by isBatteryLow; as a signed Byte it holds -128 to 127.
     */
    var lectricity: Byte = 0
    var isRefToNet: Boolean = false
    var nowDeviceModel: String = ""

    /**缓存最新连接的蓝牙mac地址*/
    fun getCacheNewConnectedBluetoothMac(): String? {
        // Reads the mac that setCacheNewConnectedBluetoothMac stored under the same key, and
        // defaults to an empty string when nothing has been saved.
        return MmkvUtil.getParam("key_new_connected_bluetooth_mac", "") as String
    }

    fun setCacheNewConnectedBluetoothMac(mac: String) {
        MmkvUtil.setParam("key_new_connected_bluetooth_mac", (mac))
    }

    /**
     * Returns the live cmdMap itself, so a caller that modifies the result changes the shared
     * table.
     */
    fun getCmds(): HashMap<Int, Int> {
        return cmdMap
    }

    fun getDeviceController(bluetoothName: String?): DeviceControllerInfo {
        // Matches the bluetooth name exactly and case-sensitively; a null or unrecognised name
        // falls back to the same layout as the first case. Each call builds a fresh
        // DeviceControllerInfo and resolves its strings through ResourceUtils at that moment.
        return when (bluetoothName) {
            "SKG_K6" -> {
                skgK6Controller()
            }

            "SKG_K5" -> {
                skgK5Controller()
            }

            "SKG_G7-1" -> {
                skgG7Controller()
            }

            "SKG_K4-2" -> {
                skgK42Controller()
            }

            "SKG_K6-1(S)" -> {
                skgK61SController()
            }

            "SKG_K5-2" -> {
                skgK52Controller()
            }

            "SKG_K5_ESPORTS" -> {
                skgK5SportsController()
            }

            "SKG_K6-1(NaZha)" -> {
                skgK6NaZhaController()
            }

            "SKG_K5-2(W)" -> {
                skgK52WController()
            }

            else -> {
                skgK6Controller()
            }
        }
    }

    /**获取配置功能*/
    fun getFunctionGear(type: String, functionList: List<DeviceFunctionBean>): DeviceFunctionBean? {
        // Linear scan that returns the first entry whose type equals the key, so with duplicate
        // types the earlier entry wins; an empty list gives null.
        if (CollectionUtils.isNotEmpty(functionList)) {
            for (functionBean in functionList) {
                if (functionBean.type == type) {
                    return functionBean
                }
            }
        }
        return null
    }

    /**豪华技师模式处理*/
    private fun skgK6Controller(): DeviceControllerInfo {
        // Four modes from strings 4 to 7 with their selectors and the knob hidden; skgG7Controller
        // differs from this layout only in its title string.
        return DeviceControllerInfo(
            COUNT_DOWN_DURATION_20,
            bgResId = R.drawable.panel_bg2,
            title = ResourceUtils.getString(R.string.d_controller_12),
            subTitle = ResourceUtils.getString(R.string.d_controller_13),
            modeInfo1 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_4),
                R.drawable.btn_intelligence_mode_selector
            ),
            modeInfo2 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_5),
                R.drawable.btn_relieve_mode_selector
            ),
            modeInfo3 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_6),
                R.drawable.btn_vitality_mode_selector
            ),
            modeInfo4 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_7),
                R.drawable.btn_powerful_mode_selector
            ),
            isShowKnob = false,
        )
    }

    /**豪华技师模式资源处理*/
    private fun skgK6ModeDrawable(): List<Int> {
        val drawableList = mutableListOf<Int>(
            R.drawable.ic_intelligence, R.drawable.ic_relieve,
            R.drawable.ic_vitality, R.drawable.ic_intelligence
        )
        return drawableList
    }

    /**震动 智能感应 模式处理*/
    private fun skgG7Controller(): DeviceControllerInfo {
        return DeviceControllerInfo(
            COUNT_DOWN_DURATION_20,
            bgResId = R.drawable.panel_bg2,
            title = ResourceUtils.getString(R.string.d_controller_14),
            subTitle = ResourceUtils.getString(R.string.d_controller_13),
            modeInfo1 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_4),
                R.drawable.btn_intelligence_mode_selector
            ),
            modeInfo2 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_5),
                R.drawable.btn_relieve_mode_selector
            ),
            modeInfo3 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_6),
                R.drawable.btn_vitality_mode_selector
            ),
            modeInfo4 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_7),
                R.drawable.btn_powerful_mode_selector
            ),
            isShowKnob = false,
        )
    }

    /**K4-2模式处理*/
    private fun skgK42Controller(): DeviceControllerInfo {
        // Modes use strings 92, 93, 95 and 90, and their selectors follow the same an, rou, qiao,
        // synthesize order as the icons from skgK42ModeDrawable.
        return DeviceControllerInfo(
            COUNT_DOWN_DURATION_20,
            bgResId = R.drawable.panel_bg2,
            title = ResourceUtils.getString(R.string.d_controller_12),
            subTitle = ResourceUtils.getString(R.string.d_controller_13),
            modeInfo1 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_92),
                R.drawable.btn_an_mode_selector
            ),
            modeInfo2 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_93),
                R.drawable.btn_rou_mode_selector
            ),
            modeInfo3 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_95),
                R.drawable.btn_qiao_mode_selector
            ),
            modeInfo4 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_90),
                R.drawable.btn_synthesize_mode_selector
            ),
            isShowKnob = false,
        )
    }

    private fun skgK52Controller(): DeviceControllerInfo {
        // Same modes and strings as skgK5Controller, but with the knob hidden.
        return DeviceControllerInfo(
            COUNT_DOWN_DURATION_20,
            bgResId = R.drawable.panel_bg2,
            title = ResourceUtils.getString(R.string.d_controller_12),
            subTitle = ResourceUtils.getString(R.string.d_controller_13),
            modeInfo1 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_87),
                R.drawable.btn_an_mode_selector
            ),
            modeInfo2 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_88),
                R.drawable.btn_rou_mode_selector
            ),
            modeInfo3 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_89),
                R.drawable.btn_qiao_mode_selector
            ),
            modeInfo4 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_90),
                R.drawable.btn_synthesize_mode_selector
            ),
            isShowKnob = false,
        )
    }

    /**K5 电竞机 模式处理*/
    private fun skgK5SportsController(): DeviceControllerInfo {
        // The only layout here that sets colorTextThumb and bgKnobResId and uses its own
        // background, yet its knob stays hidden.
        return DeviceControllerInfo(
            COUNT_DOWN_DURATION_20,
            bgResId = R.drawable.panel_bg_tg,
            colorTextThumb = R.color.text_fun_thumb_tg,
            bgKnobResId = R.drawable.bg_wear_clock_dial_yellow,
            title = ResourceUtils.getString(R.string.d_controller_12),
            subTitle = ResourceUtils.getString(R.string.d_controller_13),
            modeInfo1 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_75),
                R.drawable.btn_game_mode_selector
            ),
            modeInfo2 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_92),
                R.drawable.btn_an_mode_selector
            ),
            modeInfo3 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_93),
                R.drawable.btn_rou_mode_selector
            ),
            modeInfo4 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_94),
                R.drawable.btn_qiao_mode_selector
            ),
            isShowKnob = false,
        )
    }

    /**K5 模式处理*/
    private fun skgK5Controller(): DeviceControllerInfo {
        // Knob shown; skgK61SController builds an identical layout.
        return DeviceControllerInfo(
            COUNT_DOWN_DURATION_20,
            bgResId = R.drawable.panel_bg2,
            title = ResourceUtils.getString(R.string.d_controller_12),
            subTitle = ResourceUtils.getString(R.string.d_controller_13),
            modeInfo1 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_87),
                R.drawable.btn_an_mode_selector
            ),
            modeInfo2 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_88),
                R.drawable.btn_rou_mode_selector
            ),
            modeInfo3 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_89),
                R.drawable.btn_qiao_mode_selector
            ),
            modeInfo4 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_90),
                R.drawable.btn_synthesize_mode_selector
            ),
            isShowKnob = true,
        )
    }

    /**K5-2(W) 模式处理*/
    private fun skgK52WController(): DeviceControllerInfo {
        // Same as skgK52Controller except for title string 14.
        return DeviceControllerInfo(
            COUNT_DOWN_DURATION_20,
            bgResId = R.drawable.panel_bg2,
            title = ResourceUtils.getString(R.string.d_controller_14),
            subTitle = ResourceUtils.getString(R.string.d_controller_13),
            modeInfo1 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_87),
                R.drawable.btn_an_mode_selector
            ),
            modeInfo2 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_88),
                R.drawable.btn_rou_mode_selector
            ),
            modeInfo3 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_89),
                R.drawable.btn_qiao_mode_selector
            ),
            modeInfo4 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_90),
                R.drawable.btn_synthesize_mode_selector
            ),
            isShowKnob = false,
        )
    }

    /**K5 模式资源处理*/
    private fun skgK5ModeDrawable(): List<Int> {
        // Icon order matches the an, rou, qiao, synthesize selector order used by the K5 layouts.
        val drawableList = mutableListOf<Int>(
            R.drawable.ic_an, R.drawable.ic_rou,
            R.drawable.ic_qiao, R.drawable.ic_synthesize
        )
        return drawableList
    }

    /**K61S 模式处理*/
    private fun skgK61SController(): DeviceControllerInfo {
        return DeviceControllerInfo(
            COUNT_DOWN_DURATION_20,
            bgResId = R.drawable.panel_bg2,
            title = ResourceUtils.getString(R.string.d_controller_12),
            subTitle = ResourceUtils.getString(R.string.d_controller_13),
            modeInfo1 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_87),
                R.drawable.btn_an_mode_selector
            ),
            modeInfo2 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_88),
                R.drawable.btn_rou_mode_selector
            ),
            modeInfo3 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_89),
                R.drawable.btn_qiao_mode_selector
            ),
            modeInfo4 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_90),
                R.drawable.btn_synthesize_mode_selector
            ),
            isShowKnob = true,
        )
    }

    /**K61S 模式资源处理*/
    private fun skgK61SModeDrawable(): List<Int> {
        val drawableList = mutableListOf<Int>(
            R.drawable.ic_an, R.drawable.ic_rou,
            R.drawable.ic_qiao, R.drawable.ic_synthesize
        )
        return drawableList
    }

    /**K6-1(NaZha) 模式处理*/
    private fun skgK6NaZhaController(): DeviceControllerInfo {
        return DeviceControllerInfo(
            COUNT_DOWN_DURATION_20,
            bgResId = R.drawable.panel_bg2,
            title = ResourceUtils.getString(R.string.d_controller_12),
            subTitle = ResourceUtils.getString(R.string.d_controller_13),
            modeInfo1 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_91),
                R.drawable.btn_gu_mode_selector
            ),
            modeInfo2 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_92),
                R.drawable.btn_an_mode_selector
            ),
            modeInfo3 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_93),
                R.drawable.btn_rou_mode_selector
            ),
            modeInfo4 = ModeInfo(
                ResourceUtils.getString(R.string.d_controller_94),
                R.drawable.btn_qiao_mode_selector
            ),
            isShowKnob = false,
        )
    }

    /**K6-1(NaZha) 模式资源处理*/
    private fun skgK6NaZhaModeDrawable(): List<Int> {
        // Four icons in the order of the modeInfo1 to modeInfo4 selectors of skgK6NaZhaController.
        val drawableList = mutableListOf<Int>(
            R.drawable.ic_gu, R.drawable.ic_an, R.drawable.ic_rou,
            R.drawable.ic_qiao
        )
        return drawableList
    }

    /**模式资源获取*/
    fun getModeDrawable(bluetoothName: String): List<Int> {
        // Recognises fewer names than getDeviceController, so any other name, including names that
        // have their own controller layout, gets the default icon list.
        return when (bluetoothName) {
            "SKG_K6" -> {
                skgK6ModeDrawable()
            }

            "SKG_K5" -> {
                skgK5ModeDrawable()
            }

            "SKG_K4-2" -> {
                skgK42ModeDrawable()
            }

            "SKG_K6-1(NaZha)" -> {
                skgK6NaZhaModeDrawable()
            }

            "SKG_K6-1(S)" -> {
                skgK61SModeDrawable()
            }

            else -> {
                skgK6ModeDrawable()
            }
        }
    }

    /**获取K4-2配置DrawLeft*/
    private fun skgK42ModeDrawable(): List<Int> {
        val drawableList = mutableListOf<Int>(
            R.drawable.ic_an, R.drawable.ic_rou,
            R.drawable.ic_qiao, R.drawable.ic_synthesize
        )
        return drawableList
    }

    /**
     * Looks up cmdMap by key: after put(cmd, recipeId) this returns recipeId, and it returns null
     * for a key that was never put.
     */
    fun getCmd(cmd: Int): Int? {
        return cmdMap[cmd]
    }

    /**
     * Looks up recipeMap, whose keys are the second arguments of put: after put(3, 7),
     * getRecipeId(7) returns 3, while getRecipeId(3) returns null unless 3 was also put as a
     * second argument.
     */
    fun getRecipeId(cmd: Int): Int? {
        return recipeMap[cmd]
    }

    /**获取声音震动配置*/
    fun getVolumeInfo(voiceInfo: VoiceVibrateInfo?): DeviceVolumeInfoBean {
        // A null input returns a bean left at its defaults. Otherwise the protocol's voice model
        // is translated to the WearConstants value, with any unrecognised value treated as closed,
        // and three flags are copied across.
        val volumeInfo = DeviceVolumeInfoBean()
        voiceInfo?.apply {
            //声音模式
            val voiceModel = when (this.voiceModel) {
                CmdUtils.VoiceModel.VOICE_MODEL_OPEN -> {
                    WearConstants.VoiceModel.VOICE_MODEL_OPEN
                }

                CmdUtils.VoiceModel.VOICE_MODEL_CLOSE -> {
                    WearConstants.VoiceModel.VOICE_MODEL_CLOSE
                }

                CmdUtils.VoiceModel.VOICE_MODEL_MIDDLE -> {
                    WearConstants.VoiceModel.VOICE_MODEL_MIDDLE
                }

                CmdUtils.VoiceModel.VOICE_MODEL_HIGH -> {
                    WearConstants.VoiceModel.VOICE_MODEL_HIGH
                }

                else -> {
                    WearConstants.VoiceModel.VOICE_MODEL_CLOSE
                }
            }
            volumeInfo.isVibrate = this.isVibrate
            volumeInfo.voiceModel = voiceModel
            volumeInfo.isVoiceMultiGear = this.isVoiceAdjustable
            volumeInfo.isVoice = this.isVoiceFlag
        }
        return volumeInfo
    }

    /**判断设备电量是否低于电量阈值*/
    fun isBatteryLow(): Boolean {
        // Inclusive threshold: 25 counts as low and 26 does not; because the Byte is signed,
        // negative values also count as low.
        return lectricity <= 25
    }

    /**支持多设备连接*/
    fun isSupportMultipleConnect(): Boolean {
        // Fixed answer: multiple connection is reported as supported for every device.
        return true
    }

    /**支持自动连接*/
    fun isSupportAutoConnect(): Boolean {
        // Fixed answer: auto connect is reported as supported for every device.
        return true
    }

    /**添加已绑定的设备*/
    fun addBoundDevice(mac: String, userDevice: UserDeviceBean): Boolean {
        // Logs the full bean as JSON before anything on it is changed.
        DeviceBusinessLog.d("addBoundDevice =====>${GsonUtils.toJson(userDevice)}")
        // Classifies the device before branching, so deviceTechniqueModeType is set on both the
        // new and the old architecture paths.
        setDeviceTechniqueModeType(userDevice)
        //新架构
        if (NewArchitectureUtil.isGoToNewArchitecture(userDevice.factoryProtocolManagerList)) {
            // New-architecture path: the bean is copied into the new model and registered with
            // DeviceBusinessManager under its deviceId as a string; no collector is attached on
            // this path.
            val newDeviceInfo =
                NewArchitectureDataUtil.copyUserDeviceToArchitecture(userDevice)
            DeviceBusinessManager.createAndAddDevice(
                InitProtocolMappingBean(
                    userDevice.deviceId.toString(),
                    userDevice.factoryProtocolManagerList,
                    userDevice.deviceType,
                    userDevice.jumpPage
                )
            ).setDeviceInfo(newDeviceInfo)
        } else {
            //老架构逻辑
            if (userDevice.mDeviceBurialPointCollectManage == null && userDevice.jumpPage !=
                DeviceJumpPageType.JUMP_PAGE_TYPE_14.key
                && userDevice.jumpPage != DeviceJumpPageType.JUMP_PAGE_TYPE_26.key
                && userDevice.jumpPage != DeviceJumpPageType.JUMP_PAGE_TYPE_27.key
                && userDevice.jumpPage != DeviceJumpPageType.JUMP_PAGE_TYPE_29.key
            ) {
                // Old path: a collector is created and opened only when none exists yet and
                // jumpPage is not one of the four excluded types, so adding the same bean again
                // keeps its existing collector.
                userDevice.mDeviceBurialPointCollectManage =
                    DeviceBurialPointCollectManage().apply { open() }
            }
        }
        // Stored under the caller's mac on both paths, replacing any earlier bean for that mac;
        // the method always returns true.
        boundDevicesMap[mac] = userDevice
        return true
    }

    fun setDeviceTechniqueModeType(userDeviceBean: UserDeviceBean) {
        // Priority: the addmode and vibrate-mode functions together give PULSE_AND_VIBRATE_MODE,
        // vibrate-mode alone gives VIBRATE_MODE, and otherwise jumpPage decides. For example, a
        // device with only the addmode function and jumpPage type 6 ends up as VIBRATE_MODE, while
        // the same device with type 14 gets PULSE_MODE.
        val recipeMode = getFunctionGear(
            FunctionType.FUNCTION_TYPE_ADDMODE.key, userDeviceBean.functionList)
        val vibrateMode = getFunctionGear(
            FunctionType.FUNCTION_TYPE_VIBRATE_MODES.key, userDeviceBean.functionList)
        if (ObjectUtils.isNotEmpty(recipeMode) && ObjectUtils.isNotEmpty(vibrateMode)) {
            userDeviceBean.deviceTechniqueModeType = DeviceTechniqueModeType.PULSE_AND_VIBRATE_MODE.key
        } else if (ObjectUtils.isNotEmpty(vibrateMode)) {
            userDeviceBean.deviceTechniqueModeType = DeviceTechniqueModeType.VIBRATE_MODE.key
        } else {
            if (userDeviceBean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_6.key
                || userDeviceBean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_12.key
                || userDeviceBean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_19.key
                || userDeviceBean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_17.key
                || userDeviceBean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_28.key) {
                //全是震动模式的UI震动专用
                userDeviceBean.deviceTechniqueModeType = DeviceTechniqueModeType.VIBRATE_MODE.key
            } else {
                //其余默认设置为仅脉冲模式
                userDeviceBean.deviceTechniqueModeType = DeviceTechniqueModeType.PULSE_MODE.key
            }
        }
    }

    /**移除绑定设备*/
    fun removeBoundDevice(mac: String?): Boolean {
        // Returns false for a null or unknown mac and changes nothing.
        if (mac != null && boundDevicesMap[mac] != null) {
            boundDevicesMap[mac]?.apply {
                // New-architecture devices are also removed from DeviceBusinessManager, using the
                // same deviceId string that addBoundDevice registered, before the map entry is
                // dropped.
                if (NewArchitectureUtil.isGoToNewArchitecture(this.factoryProtocolManagerList)) {
                    DeviceBusinessManager.removeDeviceById(this.deviceId.toString())
                }
            }
            boundDevicesMap.remove(mac)
            return true
        } else {
            return false
        }
    }

    /**移除已连接设备*/
    fun removeConnectedDevice(mac: String): Boolean {
        // Reports whether an entry existed; removal is by the mac key, not by the bean's
        // deviceMac.
        if (connectedDevicesMap[mac] != null) {
            connectedDevicesMap.remove(mac)
            return true
        } else {
            return false
        }
    }

    fun removeAllConnectedDevice() {
        // Empties only the connected map; bound devices are left as they are.
        connectedDevicesMap.clear()
    }

    /**获取已绑定的设备*/
    fun getBoundDevice(mac: String?): UserDeviceBean? {
        // The map is consulted only when StringUtils.isNotEmpty accepts the mac, so a null or
        // empty mac returns null.
        return if (StringUtils.isNotEmpty(mac) && boundDevicesMap[mac] != null) {
            boundDevicesMap[mac]
        } else {
            null
        }
    }

    /**
     * Scan results kept in insertion order; no method here clears this list, and getScanResultList
     * hands out this same list.
     */
    private val mBleScanResultList = ArrayList<AddSearchResult>()
    var btVoiceMode: BtVoiceVibrateInfo? = null

    fun addScanResultList(result: AddSearchResult) {
        // Skips a result already present by equals and a result with an empty bleName.
        if (!mBleScanResultList.contains(result)) {
            if (StringUtils.isNotEmpty(result.bleName)) {
                mBleScanResultList.add(result)
            }
        }
    }

    fun getScanResultList(): MutableList<AddSearchResult> {
        return mBleScanResultList
    }

    /**设备的完整参数*/
    var mDeviceRunParams: DeviceRunParamsInDTO = DeviceRunParamsInDTO()

    /**临时数据缓存处理*/
    var userDevice: UserDevice? = null
    var newUserDeviceBean: UserDeviceBean? = null
    /**
     * Bound devices keyed by the mac passed to addBoundDevice; as a ConcurrentHashMap it rejects
     * null keys and values.
     */
    private val boundDevicesMap: ConcurrentHashMap<String, UserDeviceBean> by lazy {
        ConcurrentHashMap()
    }
    /**
     * Connected devices keyed by the mac passed to addConnectedDevice, each stamped with
     * connectTime when it is added.
     */
    private val connectedDevicesMap: ConcurrentHashMap<String, UserDeviceBean> by lazy {
        ConcurrentHashMap()
    }

    /**
     * Both getters return the live maps, so changes made by callers are seen by every method here.
     */
    fun getBoundDevices(): ConcurrentHashMap<String, UserDeviceBean> {
        return boundDevicesMap
    }

    fun getConnectDevices(): ConcurrentHashMap<String, UserDeviceBean> {
        return connectedDevicesMap
    }

    fun getConnectDeviceById(deviceId: String?): UserDeviceBean? {
        // Linear scan over the connected entries, comparing each bean's deviceId as a string; an
        // empty id returns null, and if two beans share an id the first in map iteration order
        // wins.
        if (StringUtils.isNotEmpty(deviceId)) {
            for (key in connectedDevicesMap.entries) {
                if (deviceId == key.value.deviceId.toString()) {
                    return key.value
                }
            }
        }
        return null
    }

    /**
     * Same guard as getBoundDevice, applied to the connected map.
     */
    fun getConnectDevice(mac: String?): UserDeviceBean? {
        return if (StringUtils.isNotEmpty(mac) && connectedDevicesMap[mac] != null) {
            connectedDevicesMap[mac]
        } else {
            null
        }
    }

    /**获取设备蓝牙的mac地址*/
    fun getDeviceBtMac(deviceId: String): String? {
        // The key is built per device, so deviceId 42 gives "42_device_bt_mac"; setDeviceBtMac
        // writes the same key, and an id with nothing saved yields an empty string.
        return MmkvUtil.getParam(String.format("%s_device_bt_mac", deviceId), "") as String
    }

    /**保存设备蓝牙的mac地址*/
    fun setDeviceBtMac(deviceId: String, value: String) {
        MmkvUtil.setParam(String.format("%s_device_bt_mac", deviceId), value)
    }

    fun cmdSize(): Int {
        // Counts cmdMap only, so recipeMap can hold fewer entries: put(1, 5) then put(2, 5) gives
        // a size of 2 here but one entry, {5=2}, in recipeMap.
        return cmdMap.size
    }

    fun clearCmd() {
        // Clears both directions together so the two tables stay in step.
        cmdMap.clear();recipeMap.clear()
    }

    fun put(cmd: Int, recipeId: Int) {
        // A repeated first argument overwrites its cmdMap value but keeps the old reverse pair:
        // put(1, 5) then put(1, 6) gives cmdMap {1=6} and recipeMap {5=1, 6=1}.
        cmdMap.put(cmd, recipeId);recipeMap.put(recipeId, cmd)
    }

    fun addConnectedDevice(mac: String, userDevice: UserDeviceBean, tag: String? = "默认"): Boolean {

        // The bean is stamped with the current time and stored under mac, replacing any earlier
        // bean for that mac; the eviction below sorts by this stamp.
        connectedDevicesMap[mac] = userDevice.apply {
            this.connectTime = System.currentTimeMillis()
        }
        // Only entries whose connectState is CONNECTED count toward the limit, so entries in other
        // states never trigger eviction.
        val connectedList = connectedDevicesMap.values.filter {
            it.connectState == WearConstants.ConnectState.CONNECTED
        }

        val msg =
            "addConnectedDevice tag=$tag,mac=$mac,size=${connectedList.size},userDevice=$userDevice"
        CommonLogUtil.i(msg)

        // With the limit of 10, eviction happens once an 11th connected entry exists, and at most
        // one entry is removed per call.
        if (connectedList.size > MORE_CONNECT_MAX_COUNT) {
            // the earliest connected device other than the one just added
            val removeUserDevice =
                connectedDevicesMap.values.sortedBy { it.connectTime }.firstOrNull {
                    userDevice.deviceMac != it.deviceMac
                }
            removeUserDevice?.apply {
                // The evicted bean is marked disconnected before it is posted on the
                // more_connect_max_count event, so listeners receive it already in the DISCONNECT
                // state.
                this.connectTime = 0
                this.connectState = WearConstants.ConnectState.DISCONNECT
                LiveEventBus.get<UserDeviceBean>("more_connect_max_count")
                    .post(this)

                // The bound bean with the same deviceMac is reset as well, so the bound and
                // connected maps agree after eviction.
                if (boundDevicesMap.containsKey(this.deviceMac)) {
                    boundDevicesMap[this.deviceMac]?.apply {
                        this.connectTime = 0
                    }
                    boundDevicesMap[this.deviceMac]?.apply {
                        this.connectState = WearConstants.ConnectState.DISCONNECT
                    }
                }
                // Removes by the evicted bean's deviceMac, so this removal takes effect only when
                // that value equals the key the bean was stored under.
                removeConnectedDevice(this.deviceMac)
            }
        }
        // Always returns true, whether or not an entry was evicted.
        return true
    }
}
