package com.landanex.device.module.conversiondata.business.device.util

import com.blankj.utilcode.util.EncryptUtils
import com.landanex.common.constants.Constants
import com.landanex.common.utils.DownloadManager
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.InstallTechniqueBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.TechniqueBean
import kotlin.jvm.internal.Ref

/** Downloads the technique files of an install request before the install command goes to the massager. */
object PainDeviceTechniqueUtil {

    /**
     * Downloads every technique of the bean into the recipe cache ({md5 of url}{ext}) and sets its filePath.
     * result gets the list once all are done, or an empty list with the error on a failure.
     */
    fun downloadTechniqueFile(bean: InstallTechniqueBean, result: (MutableList<TechniqueBean>, String) -> Unit) {
        if (bean.modeList.isEmpty()) {
            result(mutableListOf(), "无技法")
            return
        }
        val completeCount = Ref.IntRef()
        val callback = TechniqueDownloadCallback(completeCount, bean, result)
        bean.modeList.forEach { technique ->
            val url = technique.url ?: ""
            var ext = if (url.lastIndexOf(".") >= 0) url.substring(url.lastIndexOf(".")) else ""
            if (ext.indexOf("?") != -1) ext = ext.substring(0, ext.indexOf("?"))
            val path = Constants.CachePathExtra.RECIPE_CACHE_PATH + EncryptUtils.encryptMD5ToString(url) + ext
            technique.filePath = path
            DownloadManager.get().singleDownload(url, path, path, callback)
        }
    }
}
