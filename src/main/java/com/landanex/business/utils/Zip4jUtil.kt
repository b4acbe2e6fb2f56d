/*
 * Packs a file or folder into a zip archive and unpacks an archive, using the zip4j library, with
 * ZIP standard encryption when a non-empty password is given. Each method builds its own ZipFile
 * from a path and uses DEFLATE at normal level when compressing. Each method reports the outcome
 * as true or false and catches ZipException itself; only plain compression also reports the error
 * through BuriedErrorMsgUtils. The progress variants switch the ZipFile to background execution,
 * poll its ProgressMonitor until it leaves BUSY, and map its Result to the Boolean. Apart from
 * constants, no state is shared between calls.
 */
package com.landanex.business.utils

import com.blankj.utilcode.util.FileUtils
import com.orhanobut.logger.Logger
import com.landanex.common.utils.StringUtils
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import java.io.File
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod
import net.lingala.zip4j.progress.ProgressMonitor

/**
 * Zip4j工具类, 使用Zip4j类库实现压缩解压, 支持加密
 */
object Zip4jUtil {

    private const val TAG = "Zip4jUtil"

    /**
     * Error code sent with the buried-error upload when compressZip4j catches a ZipException.
     */
    private const val ZIP_ERROR = "1001"

    const val ZIP = "Nfq8wm+5LD2M7kUkRLroHA=="

    /**
     * compressZip4j：使用zip4j压缩.
     *
     * @param filePath        压缩文件或者文件夹路径
     * @param zipFilePath     生成的zip的路径
     * @param zipFileName     生成的zip的名称，需要加上.zip后缀
     * @param password        压缩加密密钥
     * @return 如果出异常或者失败，返回false，否则返回true
     */
    fun compressZip4j(filePath: String, zipFilePath: String, zipFileName: String, password: String): Boolean {
        val source = File(filePath)
        // The target is a plain concatenation, e.g. zipFilePath "/data/out" and zipFileName
        // "a.zip" give "/data/out/a.zip", so the caller must include the .zip extension.
        val target = File(zipFilePath + File.separator + zipFileName)
        try {
            val zipFile = ZipFile(target)
            val zipParameters = ZipParameters()
            zipParameters.compressionMethod = CompressionMethod.DEFLATE
            zipParameters.compressionLevel = CompressionLevel.NORMAL

            //压缩带密码的文件
            if (StringUtils.isNotEmpty(password)) {
                zipParameters.isEncryptFiles = true
                zipParameters.encryptionMethod = EncryptionMethod.ZIP_STANDARD
                zipFile.setPassword(password.toCharArray())
            }
            // The output directory is created before adding, so the target file's parent exists
            // when zip4j writes it.
            FileUtils.createOrExistsDir(zipFilePath)
            // addFolder packs the whole directory tree, addFile a single file, both with the same
            // parameters.
            if (source.isDirectory) {
                zipFile.addFolder(source, zipParameters)
            } else {
                zipFile.addFile(source, zipParameters)
            }
            Logger.t(TAG).d("compressZip4j: 压缩成功")
            return true
        } catch (e: ZipException) {
            // Only ZipException is caught here; any other exception reaches the caller.
            Logger.t(TAG).e("compressZip4j: 异常：$e")

            //埋点数据上传
            BuriedErrorMsgUtils.apply {
                // The report carries ZIP_ERROR, a fixed label and the exception text prefixed by
                // printMethodPath().
                uploadLocalLogErrorMsg(ZIP_ERROR, "压缩异常", "${printMethodPath()}：$e")
            }
            return false
        }
    }

    /**
     * compressZip4jProgress：使用zip4j压缩，并获取进度.
     *
     * @param filePath        压缩文件或者文件夹路径
     * @param zipFilePath     生成的zip的路径
     * @param zipFileName     生成的zip的名称，需要加上.zip后缀
     * @param password        压缩加密密钥
     * @return 如果出异常或者失败，返回false，否则返回true
     */
    fun compressZip4jProgress(
        filePath: String,
        zipFilePath: String,
        zipFileName: String,
        password: String
    ): Boolean {
        val source = File(filePath)
        val target = File(zipFilePath + File.separator + zipFileName)
        try {
            val zipFile = ZipFile(target)
            val zipParameters = ZipParameters()
            // With isRunInThread set, addFolder and addFile return while work continues in the
            // background, so success must be read from the progress monitor rather than from the
            // call returning.
            zipFile.isRunInThread = true
            val progressMonitor = zipFile.progressMonitor
            zipParameters.compressionMethod = CompressionMethod.DEFLATE
            zipParameters.compressionLevel = CompressionLevel.NORMAL

            //压缩带密码的文件
            if (StringUtils.isNotEmpty(password)) {
                zipParameters.isEncryptFiles = true
                zipParameters.encryptionMethod = EncryptionMethod.ZIP_STANDARD
                zipFile.setPassword(password.toCharArray())
            }
            // The directory is created only when nothing exists yet at zipFilePath.
            if (!FileUtils.isFileExists(zipFilePath)) {
                FileUtils.createOrExistsDir(zipFilePath)
            }
            if (source.isDirectory) {
                zipFile.addFolder(source, zipParameters)
            } else {
                zipFile.addFile(source, zipParameters)
            }

            // The loop keeps the caller blocked until the background task stops being BUSY,
            // logging percentDone on each pass.
            while (progressMonitor.state == ProgressMonitor.State.BUSY) {
                Logger.t(TAG).d("uncompressZip4j: 压缩中：" + progressMonitor.percentDone)
            }
            // Only SUCCESS yields true; ERROR logs the monitor's exception message, and CANCELLED
            // or any other result also yields false.
            when (progressMonitor.result) {
                ProgressMonitor.Result.SUCCESS -> {
                    Logger.t(TAG).d("uncompressZip4j: 压缩成功")
                    return true
                }

                ProgressMonitor.Result.ERROR -> {
                    Logger.t(TAG).d("uncompressZip4j: 压缩失败" + progressMonitor.exception.message)
                    return false
                }

                ProgressMonitor.Result.CANCELLED -> {
                    Logger.t(TAG).d("uncompressZip4j: 压缩取消")
                    return false
                }

                else -> {
                    return false
                }
            }
        } catch (e: ZipException) {
            Logger.t(TAG).e("compressZip4j: 异常：$e")
            return false
        }
    }

    /**
     * decompressZip4j：使用zip4j解压.
     *
     * @param zipFilePath     需要解压的zip文件路径
     * @param filePath        解压的文件保存到某个路径
     * @param password        解压密钥
     * @return 如果出异常或者失败，返回false，否则返回true
     */
    fun decompressZip4j(zipFilePath: String, filePath: String, password: String): Boolean {

        val zip = File(zipFilePath)
        val destFile = File(filePath)
        try {
            val zipFile = ZipFile(zip)
            // An archive zip4j does not accept as valid is turned into a ZipException, so it takes
            // the same false path as other zip errors.
            if (!zipFile.isValidZipFile) {
                throw ZipException("压缩文件不合法,可能被损坏.")
            }
            if (destFile.isDirectory && !destFile.exists()) {
                destFile.mkdir()
            }
            // The password is applied only if the archive reports encryption, so an empty string
            // is harmless for plain archives.
            if (zipFile.isEncrypted) {
                zipFile.setPassword(password.toCharArray())
            }
            // All entries are extracted under filePath, keeping their stored relative paths.
            zipFile.extractAll(filePath)
            Logger.t(TAG).d("uncompressZip4j: 解压成功")
            return true
        } catch (e: ZipException) {
            Logger.t(TAG).e("uncompressZip4j: 异常：$e")
            return false
        }
    }

    /**
     * decompressZip4jProgress：使用zip4j解压，并获取进度.
     *
     * @param filePath        解压的文件保存到某个路径
     * @param zipFilePath     需要解压的zip文件路径
     * @param password        解压密钥
     * @return 如果出异常或者失败，返回false，否则返回true
     */
    private fun decompressZip4jProgress(filePath: String, zipFilePath: String, password: String): Boolean {
        val zip = File(zipFilePath)
        val destFile = File(filePath)
        try {
            val zipFile = ZipFile(zip)
            // Background execution is set first, so the later extractAll returns at once and the
            // result comes from the progress monitor.
            zipFile.isRunInThread = true
            if (!zipFile.isValidZipFile) {
                throw ZipException("压缩文件不合法,可能被损坏.")
            }
            if (destFile.isDirectory && !destFile.exists()) {
                destFile.mkdir()
            }
            if (zipFile.isEncrypted) {
                zipFile.setPassword(password.toCharArray())
            }
            // The monitor reference is taken before extractAll so the polling loop below watches
            // the task that call starts.
            val progressMonitor = zipFile.progressMonitor
            zipFile.extractAll(filePath)
            while (progressMonitor.state == ProgressMonitor.State.BUSY) {
                Logger.t(TAG).d("uncompressZip4j: 解压中：" + progressMonitor.percentDone)
            }
            // Same mapping as in compressZip4jProgress: true only for SUCCESS.
            when (progressMonitor.result) {
                ProgressMonitor.Result.SUCCESS -> {
                    Logger.t(TAG).d("uncompressZip4j: 解压成功")
                    return true
                }

                ProgressMonitor.Result.ERROR -> {
                    Logger.t(TAG).d("uncompressZip4j: 解压失败" + progressMonitor.exception.message)
                    return false
                }

                ProgressMonitor.Result.CANCELLED -> {
                    Logger.t(TAG).d("uncompressZip4j: 解压取消")
                    return false
                }

                else -> {
                    return false
                }
            }
        } catch (e: ZipException) {
            Logger.t(TAG).e("uncompressZip4j: 异常：$e")
            return false
        }
    }

    /**
     * 去处.zip的后缀
     * @param sourceFileName String
     */
    private fun checkString(sourceFileName: String): String {
        var sourceFileNameNew = sourceFileName
        // The first dot must be past index 0; then the last four characters are dropped, e.g.
        // "log.zip" (dot at 3, length 7) becomes "log". A name with no dot or starting with a dot
        // is returned unchanged.
        val strIndex = sourceFileNameNew.indexOf(".")
        if (strIndex > 0) {
            sourceFileNameNew = sourceFileNameNew.substring(0, sourceFileNameNew.length - 4)
            Logger.t(TAG).d("checkString: 校验过的sourceFileName是：$sourceFileNameNew")
        }
        return sourceFileNameNew
    }
}
