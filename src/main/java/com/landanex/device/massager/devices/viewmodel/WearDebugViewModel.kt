/*
 * Drives the developer-mode firmware and recipe upgrades for one bound device and turns the base
 * class's upgrade callbacks into LiveData for the screen. A firmware file is converted, written
 * next to the source as a "_temp" file, and handed to bleNeckService with the device MAC. A recipe
 * file is merged, converted, signed with SHA-256 and sent Base64-encoded through
 * startRecipeUpgrade. Each callback first calls super and then acts only when its mac equals
 * userDeviceBean's deviceMac, so events for other devices are ignored. fileNameTemp is set during
 * the firmware build and read again when that upgrade finishes.
 */
package com.landanex.device.massager.devices.viewmodel

import android.util.Base64

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.a0_2
import com.blankj.utilcode.util.b0_2
import com.king.bluetooth.fastble.utils.BleLog
import com.king.bluetooth.protocol.neck.message.v1.upgrade.data.FirmwareUtil
import com.king.bluetooth.protocol.neck.message.v1.upgrade.data.RecipeFile
import com.king.bluetooth.protocol.neck.message.v1.upgrade.data.RecipeUtil
import com.king.bluetooth.protocol.neck.message.v1.upgrade.data.UpgradeUtil
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.landanex.device.massager.base.BaseControllerViewModel

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.ArrayList

/**
 * 颈椎仪开发者模式ViewModel
 */
class WearDebugViewModel : BaseControllerViewModel() {

    /**
     * Percentage 0–100 shared by the firmware and recipe upgrades, since only one upgrade is shown
     * at a time.
     */
    val liveDataUpgradeProgress by lazy {
        MutableLiveData<Int>()
    }
    /**
     * True while an upgrade is running; each finish or fail callback sets it back to false.
     */
    val liveDataUpgradeVisibility by lazy {
        MutableLiveData<Boolean>()
    }

    override fun onStart() {

    }

    override fun onObserve(owner: LifecycleOwner) {
        super.onObserve(owner)

    }

    /**
     * 升级状体回调 100当前升级进度
     */
    override fun onFirmwareUpgrading(current: Int, total: Int, mac: String) {
        super.onFirmwareUpgrading(current, total, mac)
        userDeviceBean?.apply {
            if (deviceMac == mac) {
                // Computed in Double and then truncated, e.g. current=3, total=8 gives 300/8 =
                // 37.5, posted as 37.
                liveDataUpgradeProgress.value = (current.toDouble() * 100 / total.toDouble()).toInt()
            }
        }
    }

    /**
     * 升级完成回调
     */
    override fun onFirmwareUpgradeFinish(mac: String) {
        super.onFirmwareUpgradeFinish(mac)
        userDeviceBean?.apply {
            if (deviceMac == mac) {
                liveDataUpgradeVisibility.value = false
                // fileNameTemp is the path written by buildFirmwareData; it stays null if no
                // firmware build got that far.
                fileNameTemp?.let {
                    b0_2.p(it)
                }
            }
        }
    }

    /**
     * 升级状体回调（是否开始升级）
     */
    override fun onFirmwareUpgradeStarted(started: Boolean, mac: String) {
        super.onFirmwareUpgradeStarted(started, mac)
        userDeviceBean?.apply {
            if (deviceMac == mac) {
                if (started) {
                    // A false start leaves visibility as it was; only the fail callback hides it.
                    liveDataUpgradeVisibility.value = true
                }
            }
        }
    }

    override fun onFirmwareUpgradeFail(code: CmdUtils.FailCode?, message: String, mac: String) {
        super.onFirmwareUpgradeFail(code, message, mac)
        userDeviceBean?.apply {
            if (deviceMac == mac) {
                liveDataUpgradeVisibility.value = false
            }
        }
    }

    /**
     * Written by buildFirmwareData before the upgrade starts and read in onFirmwareUpgradeFinish,
     * so a new build overwrites the previous path.
     */
    var fileNameTemp: String? = null

    fun buildFirmwareData(filePath: String) {
        val originFile = a0_2.g(filePath)
        // Initial capacity only: the source size plus 20 KiB of headroom for the converted output;
        // the stream grows if more is written.
        val converter = ByteArrayOutputStream(originFile.size + 1024 * 20)
        try {
            FirmwareUtil.buildFirmwareUpgradeFile(
                    originFile,
                    800,
                    14,
                    converter
            )
            // For "/a/b/fw.bin" this gives "/a/b", and the next line gives "/fw" (the separator is
            // kept), so fileNameTemp becomes "/a/b/fw_temp".
            val firmwareFilePath = filePath.substringBeforeLast(File.separator)
            val firmwareFileName = filePath.substring(filePath.lastIndexOf(File.separator), filePath.lastIndexOf("."))
            fileNameTemp = "${firmwareFilePath}${firmwareFileName}_temp"

            val firmwareFile = File(fileNameTemp)

            //删除可能存在的缓存文件
            if (b0_2.g0(firmwareFile)) {
                b0_2.o(firmwareFile)
            }
            // Written before the upgrade starts so that bleNeckService gets a complete file.
            a0_2.D(firmwareFile, converter.toByteArray())

            userDeviceBean?.apply {
                // Without a bound device or MAC the file is still written, but no upgrade is
                // started.
                if (deviceMac != null) {
                    bleNeckService.startFirmwareUpgrade(
                            firmwareFile,
                        deviceMac!!
                    )
                }
            }
        } catch (exception: IOException) {
            // Only IOException is caught here; other exceptions reach the caller.
            BleLog.e("处方文件构建失败")
        }
    }

    fun buildRecipeData(filePath: String) {
        val filePathList: MutableList<String> = ArrayList()
        filePathList.add(a0_2.s(filePath))
        val originFile = a0_2.g(filePath)

        // The list holds a single entry, so the merge covers just this one file.
        val merger: RecipeFile = RecipeUtil.recipeFileMerge(filePathList)
        val converter = ByteArrayOutputStream(originFile.size + 1024 * 10)
        try {
            RecipeUtil.buildRecipeUpgradeFile(merger, converter)
            val recipe: ByteArray = converter.toByteArray()
            // The signature is taken over the raw converted bytes, not over the Base64 text.
            val sign: String = UpgradeUtil.sha256(recipe)
            val base64Recipe: String =
                Base64.encodeToString(recipe, Base64.DEFAULT)

            startRecipeUpgrade(sign, base64Recipe)
        } catch (exception: IOException) {
            BleLog.e("处方文件构建失败")
        }
    }

    override fun onRecipeUpgrading(current: Int, total: Int, mac: String) {
        super.onRecipeUpgrading(current, total, mac)
        userDeviceBean?.apply {
            if (deviceMac == mac) {
                // Same truncating percentage as the firmware progress callback.
                liveDataUpgradeProgress.value = (current.toDouble() * 100 / total.toDouble()).toInt()
            }
        }
    }

    override fun onRecipeUpgradeFinish(mac: String) {
        super.onRecipeUpgradeFinish(mac)
        userDeviceBean?.apply {
            if (deviceMac == mac) {
                liveDataUpgradeVisibility.value = false
                ToastUtils.S("处方升级成功")
            }
        }
    }

    override fun onRecipeUpgradeFail(code: CmdUtils.FailCode?, message: String, mac: String) {
        super.onRecipeUpgradeFail(code, message, mac)
        userDeviceBean?.apply {
            if (deviceMac == mac) {
                liveDataUpgradeVisibility.value = false
                ToastUtils.S("处方升级失败")
            }
        }
    }

    override fun onRecipeUpgradeStated(started: Boolean, mac: String) {
        super.onRecipeUpgradeStated(started, mac)
        userDeviceBean?.apply {
            if (deviceMac == mac) {
                // Unlike the firmware start callback, this shows progress whatever the started
                // flag is.
                liveDataUpgradeVisibility.value = true
            }
        }
    }

}
