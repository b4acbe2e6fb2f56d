/*
 * Routes a bound massager or health device to the activity that controls it, and provides helpers
 * for battery icons, MAC strings, a device-name check and the AES exchange with the device.
 * gotoWearControllerPage reads the jumpPage key and the charging flags of a UserDeviceBean. It
 * then either shows a charging tip or builds an Intent with the device extras and starts it
 * through ActivityUtils. encrypt and decrypt share buildSecretKey, which builds a 16-byte key from
 * the DTO's MAC and the hour, minute and second of its datetime, so a cipher only decrypts with
 * the same MAC and time. The only shared state is the list of pages that may still be used while
 * charging.
 */
package com.landanex.device.massager.util

import android.content.Context
import android.content.Intent
import android.os.Build

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.king.bluetooth.advertise.util.StringUtils
import com.king.bluetooth.protocol.neck.message.bean.BtEncryptionDTO
import com.king.bluetooth.protocol.neck.util.HexUtils
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.device.R
import com.landanex.device.exdevice.bloodPressure.AoJiActivity
import com.landanex.device.exdevice.bloodSugar.WeiCeActivity
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.activity.WearControllerActivity
import com.landanex.device.massager.devices.activity.WearControllerBellyK7FirstActivity
import com.landanex.device.massager.devices.activity.WearControllerCervicalVertebraG1ThirdActivity
import com.landanex.device.massager.devices.activity.WearControllerCervicalVertebraK3SecondActivity
import com.landanex.device.massager.devices.activity.WearControllerCervicalVertebraK5SecondActivity
import com.landanex.device.massager.devices.activity.WearControllerCervicalVertebraP7Activity
import com.landanex.device.massager.devices.activity.WearControllerG7xActivity
import com.landanex.device.massager.devices.activity.WearControllerH7Activity
import com.landanex.device.massager.devices.activity.WearControllerHiK3Activity
import com.landanex.device.massager.devices.activity.WearControllerIntermediateFrequencyTherapyApparatus12Activity
import com.landanex.device.massager.devices.activity.WearControllerK5SmartActivity
import com.landanex.device.massager.devices.activity.WearControllerK6XActivity
import com.landanex.device.massager.devices.activity.WearControllerP7Activity
import com.landanex.device.massager.devices.activity.WearControllerT5Activity
import com.landanex.device.massager.devices.activity.WearControllerW5Activity
import com.landanex.device.massager.devices.activity.WearControllerW7Activity
import com.landanex.device.massager.devices.activity.WearControllerWaistG7FirstActivity
import com.landanex.device.massager.devices.activity.WearControllerWaistK5SecondActivity
import com.landanex.device.massager.devices.activity.WearControllerWaistW7FirstActivity
import com.landanex.device.massager.devices.activity.WearControllerX7ProActivity
import com.landanex.device.massager.devices.activity.WearControllerZP13Activity
import com.landanex.device.module.conversiondata.business.device.bean.DeviceBatteryBean
import com.landanex.device.newStructure.activity.pain.CommonPainNeckDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.CommonPainShoulderDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.FourZeroNineEightNeckPainDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.G5OneGeneraNeckPainDeviceControlActivity
import com.landanex.device.newStructure.activity.pain.G5OneGeneraNeckPainDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.G5OneGeneraWaistPainDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.G7TWOGeneraWaistPainDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.G7TwoGeneraNeckPainDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.H5TwoPainShoulderDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.K5OneGeneraWaistPainDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.K6OneXNeckPainDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.K7OneGeneraWaistPainDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.P5OneGeneraNeckPainDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.Q7OneGeneraWaistPainDeviceControlWebActivity
import com.landanex.device.newStructure.activity.sleep.D5SleepPillowDeviceControlWebActivity
import com.landanex.device.newStructure.activity.sleep.E7OneSleepPillowDeviceControlWebActivity
import com.landanex.device.newStructure.activity.sleep.E9EyesSleepDeviceControlWebActivity
import com.landanex.device.newStructure.activity.sleep.P5OneSleepPillowDeviceControlWebActivity
import com.landanex.device.newStructure.activity.sleep.T5SleepBlindfoldDeviceControlWebActivity
import com.landanex.device.newStructure.activity.sleep.W5EyesSleepDeviceControlActivity
import com.landanex.device.newStructure.activity.sofa.H5OneGeneraSofaPainDeviceControlWebActivityOther
import com.landanex.device.newStructure.activity.wear.watch.S7WatchWearDeviceControlActivity
import com.landanex.device.watch.r6.activity.WatchControllerR6Activity

import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Base64
import java.util.Calendar
import java.util.Date

import okhttp3.internal.and

/**
 * Stateless singleton apart from the page list below, so its functions can be called from any
 * screen without setup.
 */
object DeviceUtils {
    /**
     * jumpPage keys 38, 39 and 57, whose control pages stay reachable while the device charges.
     * For these keys the charging branch in gotoWearControllerPage applies only when deviceType
     * equals the literal checked there.
     */
    private val SUPPORT_CHARGE_USE_DEVICE_ARRAY = mutableListOf<Int>(
        DeviceJumpPageType.JUMP_PAGE_TYPE_38.key, DeviceJumpPageType.JUMP_PAGE_TYPE_39.key,
        DeviceJumpPageType.JUMP_PAGE_TYPE_57.key)
    /**
     * Returns the last four characters after colons are removed, for example "AA:BB:CC:DD:EE:FF"
     * gives "EEFF". Input that the common StringUtils treats as empty gives "". A value shorter
     * than four characters after stripping makes substring throw.
     */
    fun getMacLastFourDigits(mac: String): String {
        return if (com.landanex.common.utils.StringUtils.isNotEmpty(mac)) {
            val replaceMac = mac.replace(":", "")
            replaceMac.substring(replaceMac.length - 4)
        } else ""
    }

    /**
     * 跳转至对应机型设备
     */
    fun gotoWearControllerPage(
        mContext: Context, bean: UserDeviceBean, suppressChargingDialog: Boolean = false, isFirstBinding: Boolean = false
    ) {
        // Every branch below except the charging tip fills this single Intent with a target class,
        // and the shared extras are added after the branch chain.
        val intent = Intent()
        // Key 14 opens the R6 watch page at once, before the charging check, and without any of
        // the extras added further down.
        if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_14.key) {
            intent.setClass(mContext, WatchControllerR6Activity::class.java)
            ActivityUtils.startActivity(intent)
       }
      else if (bean.isCharging && !bean.isSupportChargeUse && (!SUPPORT_CHARGE_USE_DEVICE_ARRAY.contains(bean.jumpPage) || bean.deviceType == "1829522440")) {//设备正在充电中，不能控制
            // Callers pass suppressChargingDialog to block the launch silently. This branch
            // requires isSupportChargeUse to be false, so the check inside showChargingDialog
            // always passes here.
            if (!suppressChargingDialog) {
                showChargingDialog(mContext, bean.isSupportChargeUse)
            }
        } else {
            // The first matching key wins, and several keys share one activity. For example, 44,
            // 50 and 55 all open the 4098 neck page, 46 and 51 the G5-1 neck web page, 47 and 57
            // the G5-1 waist page, 48 and 56 the K7-1 page, and 52 and 58 the G7-Two neck page.
            if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_5.key || bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_6.key) {
                intent.setClass(mContext, WearControllerG7xActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_3.key) {
                intent.setClass(mContext, WearControllerW5Activity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_4.key || bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_7.key) {
                intent.setClass(mContext, WearControllerT5Activity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_0.key || bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_1.key || bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_2.key) {
                intent.setClass(mContext, WearControllerActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_8.key || bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_13.key) {
                intent.setClass(mContext, WearControllerK5SmartActivity::class.java)
                // Sets the first-bind flag to true for keys 8 and 13 whatever isFirstBinding
                // holds. The isFirstBinding parameter travels separately under the
                // "isFirstBinding" extra.
                intent.putExtra("key_device_first_bind",true)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_9.key|| bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_18.key) {
                intent.setClass(mContext, WearControllerW7Activity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_10.key) {
                intent.setClass(mContext, WearControllerX7ProActivity::class.java)
                // Key 10 gets the same fixed first-bind flag as keys 8 and 13.
                intent.putExtra("key_device_first_bind",true)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_11.key) {
                intent.setClass(mContext, WearControllerZP13Activity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_12.key||bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_17.key) {
                intent.setClass(mContext, WearControllerP7Activity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_15.key) {
                intent.setClass(mContext, WearControllerHiK3Activity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_16.key) {
                intent.setClass(mContext, WearControllerK6XActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_19.key) {
                intent.setClass(mContext, WearControllerH7Activity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_20.key) {
                intent.setClass(mContext, WearControllerCervicalVertebraK3SecondActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_21.key) {
                intent.setClass(mContext, WearControllerCervicalVertebraG1ThirdActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_22.key) {
                intent.setClass(mContext, WearControllerBellyK7FirstActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_23.key) {
                intent.setClass(mContext, WearControllerCervicalVertebraK5SecondActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_24.key) {
                intent.setClass(mContext, WearControllerWaistW7FirstActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_25.key) {
                intent.setClass(mContext, WearControllerIntermediateFrequencyTherapyApparatus12Activity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_26.key) {
                intent.setClass(mContext, AoJiActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_27.key) {
                intent.setClass(mContext, WeiCeActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_28.key) {
                intent.setClass(mContext, WearControllerCervicalVertebraP7Activity::class.java)
            } else if(bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_29.key) {
                intent.setClass(mContext, S7WatchWearDeviceControlActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_30.key) {
                intent.setClass(mContext, WearControllerWaistK5SecondActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_31.key) {
                intent.setClass(mContext, WearControllerWaistG7FirstActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_32.key) {
                intent.setClass(mContext, G5OneGeneraNeckPainDeviceControlActivity::class.java)
            }
            else if ((bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_35.key || bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_33.key)) {
                intent.setClass(mContext, CommonPainNeckDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_34.key) {
                intent.setClass(mContext, W5EyesSleepDeviceControlActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_36.key) {//三合一枕头  D5
                intent.setClass(mContext, D5SleepPillowDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_37.key) {//肩背按摩仪  H5
                intent.setClass(mContext, CommonPainShoulderDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_38.key) {//蓝牙眼罩 T5
                intent.setClass(mContext, T5SleepBlindfoldDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_39.key) {
                intent.setClass(mContext, H5TwoPainShoulderDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_40.key) {//按摩颈枕 P5
                intent.setClass(mContext, P5OneGeneraNeckPainDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_41.key) {//眼罩E9
                intent.setClass(mContext, E9EyesSleepDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_42.key) {//按摩枕p5-
                intent.setClass(mContext, P5OneSleepPillowDeviceControlWebActivity::class.java)
            } else if(bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_43.key) {//颈椎超声波
                intent.setClass(mContext, K6OneXNeckPainDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_44.key) {//4098颈椎仪
                intent.setClass(mContext, FourZeroNineEightNeckPainDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_45.key) {//枕芯枕头 E7
                intent.setClass(mContext, E7OneSleepPillowDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_46.key) {//G5-1 通用颈椎仪
                intent.setClass(mContext, G5OneGeneraNeckPainDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_47.key) {//G5-1腰椎仪
                intent.setClass(mContext, G5OneGeneraWaistPainDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_48.key) {//K7-1按摩腹仪
                intent.setClass(mContext, K7OneGeneraWaistPainDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_49.key) {// G7-TWO腰椎仪
                intent.setClass(mContext, G7TWOGeneraWaistPainDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_50.key) {//4098颈椎仪
                intent.setClass(mContext, FourZeroNineEightNeckPainDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_51.key) {//G5-1颈椎仪
                intent.setClass(mContext, G5OneGeneraNeckPainDeviceControlWebActivity::class.java)
            } else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_52.key) {//G7-Two颈椎仪
                intent.setClass(mContext, G7TwoGeneraNeckPainDeviceControlWebActivity::class.java)
            }else if(bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_53.key){//H5-1 颈椎仪
                intent.setClass(mContext, H5OneGeneraSofaPainDeviceControlWebActivityOther::class.java)
            }else if(bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_54.key){//K5-1 腰椎仪
                intent.setClass(mContext, K5OneGeneraWaistPainDeviceControlWebActivity::class.java)
            }else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_55.key) {//4098颈椎仪
                intent.setClass(mContext, FourZeroNineEightNeckPainDeviceControlWebActivity::class.java)
            }else if(bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_56.key) {//K7-1按摩腹仪
                intent.setClass(mContext, K7OneGeneraWaistPainDeviceControlWebActivity::class.java)
            }else if(bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_57.key) {//G5-1腰椎仪
                intent.setClass(mContext, G5OneGeneraWaistPainDeviceControlWebActivity::class.java)
            }else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_58.key) {//G7-Two颈椎仪
            intent.setClass(mContext, G7TwoGeneraNeckPainDeviceControlWebActivity::class.java)
            }else if(bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_59.key) {//Q7-1按摩腹仪
                intent.setClass(mContext, Q7OneGeneraWaistPainDeviceControlWebActivity::class.java)
            }else if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_SLEEP_DEBUG.key) {//睡眠调试
            } else {//其他未定型命令
                // An unknown key still opens the generic WearControllerActivity after a long toast
                // with the d_bind_19 text, so the user always reaches some control page.
                ToastUtils.showLong(ResourceUtils.getString(R.string.d_bind_19))
                intent.setClass(mContext, WearControllerActivity::class.java)
            }
            // The cast selects the Serializable overload of putExtra. It also requires the list's
            // runtime type to be an ArrayList, otherwise a ClassCastException is thrown before any
            // launch.
            intent.putExtra("protocolList", bean.factoryProtocolManagerList as ArrayList<*>)
            // deviceId is sent as a String, so receivers must read it with getStringExtra.
            intent.putExtra("deviceId", bean.deviceId.toString())
            intent.putExtra("deviceType", bean.deviceType)
            intent.putExtra("jumpPage", bean.jumpPage)
            intent.putExtra("bluetoothName", bean.bluetoothName)
            intent.putExtra("isFirstBinding",isFirstBinding)
            intent.putExtra("key_bluetooth_mac", bean.deviceMac)

            // Launched through ActivityUtils, not through mContext.startActivity. mContext only
            // supplies the package for setClass.
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * Maps a battery percentage to one of five icons in steps of 20. For example, 65 gives
     * ic_electric4 and 80 or more gives ic_electric5. Anything below 20, including negative byte
     * values, falls to ic_electric1.
     */
    fun getElectricityDrawable(elect: Byte):Int{
         return  when{
            (elect>=80)-> {
                R.drawable.ic_electric5
            }
            (60<=elect&&elect<80)-> {
                R.drawable.ic_electric4
            }
            (40<=elect&&elect<60)-> {
                R.drawable.ic_electric3
            }
            (20<=elect&&elect<40)-> {
                R.drawable.ic_electric2
            }
            else -> {
                R.drawable.ic_electric1
            }
        }
    }

    /**
     * Picks the image of the first battery entry whose level is at or above elect. For example,
     * levels 20, 50 and 100 with elect 45 return the image of the 50 entry. The result is "" when
     * the list is null or empty, when no level is high enough, or when the matching image is null.
     */
    fun getElectricityDrawable(elect: Byte, data: MutableList<DeviceBatteryBean>?):String{
        if(CollectionUtils.isNotEmpty(data)){
            if (data != null) {
                if(data.size>1){
                    // Sorts the caller's list in place by ascending level, so the forEach below
                    // finds the lowest level that still covers elect. The caller sees the
                    // reordered list afterwards.
                    data.sortBy { it.level }
                }
            }
            data!!.forEach {
                if(it.level >= elect){
                   return it.img ?: ""
                }
            }
        }
        return ""
    }


    /**
     * 显示充电设备提示框
     *
     */
    private fun showChargingDialog(context: Context, supportChargeUse: Boolean = false) {
        // The tip shows only when charging use is unsupported, and the text comes from the
        // d_bind_10 string resource.
        if (!supportChargeUse) {
            val message = ResourceUtils.getString(R.string.d_bind_10)
            DialogUtils.showDialogTip(context, content = message)
        }
    }

    @Throws
    fun encrypt(inDTO: BtEncryptionDTO): BtEncryptionDTO? {
        val datetime: Date = inDTO.datetime
        var plain: ByteArray? = null
        // Hex is decoded on every API level. Base64 uses java.util.Base64, which needs Android O,
        // so on older devices a non-hex plain is left null.
        if (StringUtils.isNotBlank(inDTO.plain)) {
            if ("hex" == inDTO.encode) {
                plain = HexUtils.fromHexString(inDTO.plain)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                plain = Base64.getDecoder().decode(inDTO.plain)
            }
        }
        // Null, undecodable or empty input becomes a single block of 16 zero bytes, so one cipher
        // block is always produced.
        if (plain == null || plain.isEmpty()) {
            plain = ByteArray(16)
        } else if (plain.size % 16 != 0) {
            // AES with NoPadding accepts only whole 16-byte blocks, so the data is zero-filled up
            // to the next multiple of 16. For example, 20 bytes give 20 % 16 = 4, then 16 - 4 =
            // 12, so the length becomes 32.
            val len = Math.abs(16 - plain.size % 16) + plain.size
            val bts = ByteArray(len)
            System.arraycopy(plain, 0, bts, 0, plain.size)
            for (i in plain.size until len) {
                bts[i] = 0
            }
            plain = bts
        }
        var bytes: ByteArray? = null
        try {
            // ECB with no padding encrypts each 16-byte block on its own, using the 16-byte key
            // from buildSecretKey, so the output length equals the padded input length.
            bytes = AESUtil.encrypt(
                "AES/ECB/NoPadding", plain, buildSecretKey(inDTO.mac, datetime)
            )
        } catch (e: Exception) {
            throw e
        }
        var length = bytes!!.size
        // The cipher is split into pieces of at most 14 bytes. For example, 32 bytes give ceil(32
        // / 14) = 3 chunks of 14, 14 and 4 bytes, and only the last chunk is shorter.
        val epc = 14
        length = Math.ceil(length * 1.0 / epc).toInt()
        val list: MutableList<String> = ArrayList(length)
        for (i in 0 until length) {
            var len = epc
            if (i < length - 1) {
                len = epc
            } else {
                len = bytes.size - epc * i
            }
            val chunk = ByteArray(len)
            System.arraycopy(bytes, epc * i, chunk, 0, len)

            // Each chunk is encoded as its own string in the DTO's encoding. With a non-hex
            // encoding below Android O no chunk is added, so cipher ends up empty.
            if ("hex" == inDTO.encode) {
                list.add(HexUtils.toHexString(chunk))
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                list.add(Base64.getEncoder().encodeToString(chunk))
            }
        }
        // The same DTO object is filled in and returned, so the caller's inDTO already holds the
        // cipher list.
        inDTO.cipher = list
        return inDTO
    }

    @Throws
    fun decrypt(inDTO: BtEncryptionDTO): BtEncryptionDTO? {
        val datetime: Date = inDTO.datetime
        try {
            // Capacity allows 15 bytes per string, one more than the 14-byte chunks made by
            // encrypt. For example, three strings reserve 45 bytes and hold the 32 cipher bytes. A
            // longer decoded chunk overflows the buffer and the catch below turns that into null.
            val buffer =  ByteBuffer.allocate(inDTO.cipher.size * 15/*14+1*/)
            for (str in inDTO.cipher) {
                if ("hex" == inDTO.encode) {
                    buffer.put(HexUtils.fromHexString(str))
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    buffer.put(Base64.getDecoder().decode(str))
                }
            }
            // position() counts the bytes actually written, so the array is sized to the real
            // cipher length. flip then rewinds the buffer so the bulk get copies from the start.
            val cipher = ByteArray(buffer.position())
            buffer.flip()
            buffer[cipher]


            // The joined bytes must be a whole number of 16-byte blocks, and the key must come
            // from the same MAC and datetime used by encrypt. The zero bytes added during
            // encryption stay in the returned plain.
            val bytes = AESUtil.decrypt(
                "AES/ECB/NoPadding", cipher, buildSecretKey(inDTO.mac, datetime))
            if ("hex" == inDTO.encode) {
                inDTO.plain = HexUtils.toHexString(bytes)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                inDTO.plain = Base64.getEncoder().encodeToString(bytes)
            }
            // Any exception from decoding, buffering or decryption makes this function return
            // null, not rethrow.
            return inDTO
        } catch (e:Exception){

        }
        return  null

    }

    /**
     * 生成密钥
     * 利用mac地址和系统时间生成一个密钥：
     * mac各字节的高4位（倒序）、低4位（倒序）、'-'、时、分、秒
     */
    private fun buildSecretKey(mac: String, date: Date): ByteArray {
        // Colons are removed first so "12:34:56:78:9A:BC" and "123456789ABC" give the same key.
        // The decoded MAC needs at least six bytes, since indexes 0 to 5 are read.
        val mac = if(mac.contains(":")) mac.replace(":","") else mac
        val prefix = HexUtils.fromHexString(mac)
        //  取date的时、分、秒
        val cal = Calendar.getInstance()
        // Calendar.getInstance uses the device's default time zone, so the hour byte depends on
        // that zone. Both sides must therefore agree on the zone as well as the datetime.
        cal.time = date
        // For MAC 12 34 56 78 9A BC the key is B 9 7 5 3 1, then C A 8 6 4 2, then 0x2D, then
        // hour, minute and second, 16 bytes in all. The okhttp3 `and` widens each byte to Int, so
        // masking with 0xFF yields 0 to 255 before the shift and no sign bits leak in.
        val suffix = byteArrayOf(
            (prefix[5].and(0xFF) shr 4).toByte(),
            (prefix[4].and(0xFF) shr 4).toByte(),
            (prefix[3].and(0xFF) shr 4).toByte(),
            (prefix[2].and(0xFF) shr 4).toByte(),
            (prefix[1].and(0xFF) shr 4).toByte(),
            (prefix[0].and(0xFF) shr 4).toByte(),
            (prefix[5].and(0x0F)).toByte(),
            (prefix[4].and(0x0F)).toByte(),
            (prefix[3].and(0x0F)).toByte(),
            (prefix[2].and(0x0F)).toByte(),
            (prefix[1].and(0x0F)).toByte(),
            (prefix[0].and(0x0F)).toByte(), '-'.code.toByte(),
            cal[Calendar.HOUR_OF_DAY].toByte(), cal[Calendar.MINUTE].toByte(),
            cal[Calendar.SECOND].toByte()
        )
        return suffix
    }

    fun equalsHiG72DeviceName(deviceName: String?): Boolean {
        // Null, empty or names shorter than 13 characters are rejected before substring can throw.
        if (deviceName.isNullOrEmpty() || deviceName.length < 13)
            return false
        else {
            // Only the first 13 characters are compared, ignoring case, so longer names that begin
            // with this literal also match.
            return "Hi-G7-22MJZ00".equals(deviceName.substring(0, 13), true)
        }
    }
}
