/*
 * Downloads an upgrade package into a cache directory and can also unpack it. The local file name
 * is the MD5 of the URL plus the URL's extension. downloadOtaFile first wipes the cache directory,
 * then starts a single download through the common DownloadManager. Its callback gets the saved
 * file path, the unpacked directory, or an empty string when the download fails. unzipOTAFile
 * unpacks the archive into a folder beside it and deletes the archive once unpacking yields files.
 */
package com.landanex.device.module.conversiondata.business.device.util

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.blankj.utilcode.util.EncryptUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.landanex.common.constants.Constants
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DownloadManager
import com.landanex.common.utils.DownloadManager.FileDownLoaderCallBack

object DeviceOtaUtil {

    /**
     * S7软件包升级
     */
    val s7WatchCacheOtaPath = Constants.CachePathExtra.S7_WATCH_FILE_PATH

    /*
    * S7表盘升级
    * */
    val cacheDialPath = Constants.CachePathExtra.WATCH_DIAL_FILE_PATH

    /**
     * 按摩枕升级
     * */
    val painCacheOtaPath = Constants.CachePathExtra.PAIN_OTA_FILE_PATH


    /*
    * 根据url获取本地文件名
    * */
    private fun getFilePath(url: String): String {
        //文件名
        val md5Name = EncryptUtils.encryptMD5ToString(url)
        //文件后缀
        var fileExtension = url.substring(url.lastIndexOf("."))
        // The extension runs from the last dot, so a query string rides along and is cut at its
        // last "?", e.g. "fw.zip?v=2" gives ".zip?v=2" and then ".zip".
        if (fileExtension.indexOf("?") != -1) {
            fileExtension =
                fileExtension.substring(0, fileExtension.lastIndexOf("?"))
        }
        // The same URL always maps to the same name, so a repeated download overwrites the earlier
        // file.
        return md5Name + fileExtension
    }


    fun downloadOtaFile(
        cachePath: String = s7WatchCacheOtaPath,
        url: String,
        isUnZip: Boolean = false,
        result: (String) -> Unit
    ) {

        val path = cachePath + getFilePath(url)

        // The whole cache directory is removed before the download is queued, so only the newest
        // package stays in it.
        FileUtils.delete(cachePath)

        DownloadManager.get().singleDownload(url, path, path, object :
            FileDownLoaderCallBack {
            override fun downLoadCompleted(task: BaseDownloadTask?) {
                if (isUnZip) {
                    // Unzipping reads the archive path back from task.tag, so this branch depends
                    // on the tag argument above carrying the save path.
                    result(unzipOTAFile(task?.tag as String))
                } else {
                    result(path)
                }
            }

            override fun downLoadError(task: BaseDownloadTask?, e: Throwable?) {
                // An empty string is the only failure signal, so callers must test for it rather
                // than for null.
                result("")
            }

            override fun downLoadProgress(task: BaseDownloadTask?, soFar: Int, total: Int) {

            }
        })
    }


    /**
     * 解压升级包
     *
     * @param filePath 解压包路径
     * @return 解压后的目标文件路径
     */
    fun unzipOTAFile(filePath: String): String {

        // The target folder is the archive path without its last extension, e.g. "/cache/ab12.zip"
        // unpacks into "/cache/ab12". Any exception is printed and turns into "".
        return try {
            //解压之后存放的目录
            val targetDir = filePath.substringBeforeLast(".")
            //文件解压
            val unZipFileList = ZipUtils.unzipFile(filePath, targetDir)
            //解压成功，删除压缩包
            if (CollectionUtils.isNotEmpty(unZipFileList)) {
                // The archive is kept when the unpacked list is empty, yet the target folder is
                // still returned.
                FileUtils.delete(filePath)
            }

            targetDir
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

}
