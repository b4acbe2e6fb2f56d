/*
 * Writes ECG readings to text files under external storage, then uploads them through
 * HuaweiObsUtils and URL-decodes the result as UTF-8. Both save methods record the folder and name
 * of the file in the shared ecgFilePath and ecgFileName fields. deleteEcgFile reads those fields,
 * so it removes whichever file the most recent save call named. Single-lead and six-lead data go
 * to separate folders and are uploaded as file type 0 and 1.
 */
package com.landanex.device.watch.r6.util

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.landanex.business.utils.HuaweiObsUtils
import com.landanex.common.db.entity.Ecg
import java.io.File
import java.io.IOException

object R6EcgUtil {
    /**
     * Each save call overwrites this field, even when it then writes nothing.
     */
    var ecgFilePath: String = ""

    var ecgFileName: String = ""


    /**
     * It returns FileUtils.delete's result for the file built from the two shared fields.
     */
    fun deleteEcgFile(): Boolean {
        val path = File(ecgFilePath)
        return FileUtils.delete(File(path, ecgFileName))
    }

    /**
     * It returns null if the file already exists, in which case nothing is written or uploaded, or
     * if an IOException is thrown. Other exceptions propagate to the caller.
     */
    fun saveAndUploadEcg6LeadFile(measureTime: Long, ecgStr: String): String? {
        try {
            ecgFilePath = PathUtils.getExternalStoragePath() + "/r6/ecg" + "/6lead"
            // Example: measureTime = 123 gives external storage + /r6/ecg/6lead/123_Android.txt.
            ecgFileName = "${measureTime}_Android.txt"
            // 拼接完整文件路径
            val path = File(ecgFilePath)
            val file = File(path, ecgFileName)
            // A second call with the same measureTime finds the existing file and returns null, so
            // that timestamp is not uploaded again.
            if (!FileUtils.isFileExists(file)) {
                FileIOUtils.writeFileFromString(file, ecgStr)

                // 文件类型 1：六导联
                return EncodeUtils.urlDecode(
                    uploadEcgFile(
                        1,
                        ecgFilePath + File.separator + ecgFileName
                    ), "UTF-8"
                )
            }
        } catch (e: IOException) {
            // The error is only logged, and control falls through to return null.
            e.printStackTrace()
        }
        return null
    }

    /**
     * 保存后并上传心电文件
     */
    fun saveAndUploadEcgFile(mEcg: Ecg): String? {
        // It follows the same steps as the six-lead save, but uses the singleLead folder, names
        // the file after recordTime and writes ecgList.toString().
        try {
            ecgFilePath = PathUtils.getExternalStoragePath() + "/r6/ecg" + "/singleLead"
            ecgFileName = "${mEcg.recordTime}_Android.txt"
            // 拼接完整文件路径
            val path = File(ecgFilePath)
            val file = File(path, ecgFileName)
            if (!FileUtils.isFileExists(file)) {
                FileIOUtils.writeFileFromString(file, mEcg.ecgList.toString())

                // 文件类型 0：单导联
                return EncodeUtils.urlDecode(
                    uploadEcgFile(
                        0,
                        ecgFilePath + File.separator + ecgFileName
                    ), "UTF-8"
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 上传心电文件
     */
    fun uploadEcgFile(ecgFileType: Int, filePath: String): String? {
        // The object name is the last path segment, so ".../singleLead/123_Android.txt" uploads as
        // "123_Android.txt".
        return HuaweiObsUtils.uploadEcgFile(
            ecgFileType,
            filePath,
            filePath.substringAfterLast("/")
        )
    }
}
