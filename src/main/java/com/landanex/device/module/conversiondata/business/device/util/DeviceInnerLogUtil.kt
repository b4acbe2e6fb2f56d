package com.landanex.device.module.conversiondata.business.device.util

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.PathUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.GetDeviceLogParamBean
import java.io.File

/** Keeps the log a watch sends, one file per device MAC in the app's files folder. */
object DeviceInnerLogUtil {

    @JvmStatic
    fun saveLog(log: GetDeviceLogParamBean, deviceMac: String) {
        val file = PathUtils.getInternalAppFilesPath() + File.separator + "deviceLog" + File.separator +
                deviceMac.replace(":", "") + ".txt"
        FileIOUtils.writeFileFromString(file, GsonUtils.toJson(log) + "\n", true)
    }
}
