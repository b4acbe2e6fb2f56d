/*
 * Wraps one OBS client that uploads local files into a configured bucket and downloads objects
 * either as text or as a stream. The access key, secret key and bucket come from build config, and
 * the endpoint comes from a system property when one is set. The init block creates the client
 * only when the access key, secret key and endpoint are all non-empty; otherwise it reports an
 * error and leaves obsClient null. Every transfer method checks that client, so without one the
 * string methods return null and the firmware download passes null to its callback. ECG downloads
 * are cached per path in a shared map that is locked on itself.
 */
package com.landanex.business.utils

import com.landanex.business.BuildConfig
import com.obs.services.LogConfigurator
import com.obs.services.ObsClient
import com.obs.services.exception.ObsException
import com.obs.services.model.GetObjectRequest
import com.obs.services.model.ProgressListener
import com.obs.services.model.PutObjectRequest
import com.obs.services.model.PutObjectResult
import com.landanex.common.base.getAppContext
import com.landanex.common.network.BaseNetworkApi
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.WeakHashMap

@Suppress("unused")
object HuaweiObsUtils {
    /**
     * Set only in init. When it stays null, each method below does nothing: it returns null,
     * passes null to its callback, or silently skips the check.
     */
    var obsClient: ObsClient? = null
    /**
     * Keyed by object path. Because it is weak-keyed, the garbage collector can drop an entry once
     * no other strong reference to the key string remains, so a cache hit is never guaranteed.
     */
    val ecgFileHashMap: WeakHashMap<String, String> = WeakHashMap()


    val ak: String by lazy {
        BuildConfig.OBS_AK
    }
    val sk: String by lazy {
        BuildConfig.OBS_SK
    }
    val endPoint by lazy {
        // A backend property such as "x//" becomes "x" because trimEnd strips every trailing
        // slash. Build config is used only when the property is absent, not when it is empty.
        System.getProperty(BaseNetworkApi.BACKEND_PROPERTY)?.trimEnd('/') ?: BuildConfig.OBS_END_POINT
    }
    val bucketName by lazy {
        BuildConfig.OBS_BUCKET_NAME
    }


    // user_id
    val userId get() =
        SkgManager.userId

    // 手机号
    val phoneNumber get() =
        SkgManager.phoneNumber

    /**
     * Runs once, on first access to the object, and reading ak, sk and the other values here
     * forces their lazy initialisation. The secret key is only ever logged as "***" or as empty.
     */
    init {
        "ak: --$ak--".logVerbose()
        "sk: --${if (sk.isEmpty()) "" else "***"}--".logVerbose()
        "endPoint: --$endPoint--".logVerbose()
        "bucketName: --$bucketName--".logVerbose()

        // 存储路径
        val basePath = getAppContext().filesDir.absolutePath

        // 设置日志最高级别
        LogConfigurator.setLogLevel(LogConfigurator.TRACE)
        // 储存路径
        "存储路径: $basePath".logVerbose()
        // SDK logging goes to the app's internal files directory at trace level, and it is
        // configured before any client exists.
        LogConfigurator.setLogFileDir(basePath)

        // If any value is empty, the error is reported as type 1003 with the secret masked, and
        // obsClient stays null for the life of the process.
        if (StringUtils.isNotEmpty(ak) && StringUtils.isNotEmpty(sk) && StringUtils.isNotEmpty(endPoint)) {
            // 创建ObsClient实例
            obsClient = ObsClient(ak, sk, endPoint)
        } else {
            // 上报数据
            BuriedErrorMsgUtils.uploadObsErrorMsg(
                BuriedErrorMsgType.TYPE_ERROR_1003.type,
                BuriedErrorMsgType.TYPE_ERROR_1003.desc,
                BuriedErrorMsgUtils.printMethodPath() + "：accessKey：$ak，secretKey：${if (sk.isEmpty()) "" else "***"}，endPoint：$endPoint"
            )
        }
    }

    /**
     * Returns the object's bytes decoded as text, serving repeat requests for the same path from
     * the cache. It returns null when there is no client, no content, or an ObsException. Read
     * failures (IOException) are not caught and reach the caller.
     */
    @Throws(IOException::class)
    fun downloadEcgFileString(filePath: String): String? {
        "downloadFile: filePath = $filePath".logError()
        // 判断map中是否有该string，如果有则直接从该map中取出返回
        val cached = synchronized(ecgFileHashMap) { ecgFileHashMap[filePath] }
        // A cache hit returns without any network access or stream handling.
        if (cached != null) {
            return cached
        } else {
            val byteArrayOutputStream = ByteArrayOutputStream()
            var inputStream: InputStream? = null

            // The lock is held only for the lookup and the store, not for the download. Concurrent
            // callers for the same path may each fetch it, and the later store replaces the
            // earlier one.
            return try {
                // This early return skips caching, but the finally block still closes the buffer.
                val input: InputStream = obsClient?.getObject(bucketName, filePath)?.objectContent
                    ?: return null
                inputStream = input
                val buffer = ByteArray(1024)
                var len: Int
                // Each pass reads up to 1024 bytes into the buffer and appends exactly len of
                // them. A read result of -1 marks the end of the stream.
                while (input.read(buffer).also {
                        len = it
                    } != -1) {
                    byteArrayOutputStream.write(buffer, 0, len)
                }
                // Decoding uses the platform default charset.
                val str = String(byteArrayOutputStream.toByteArray())
                //将其存入map中
                synchronized(ecgFileHashMap) { ecgFileHashMap[filePath] = str }
                str
            } catch (e: ObsException) {
                "Response Code: ${e.responseCode}".logError()
                "Error Message: ${e.errorMessage}".logError()
                "Error Code:       ${e.errorCode}".logError()
                "Request ID:      ${e.errorRequestId}".logError()
                "Host ID:           ${e.errorHostId}".logError()
                // ObsException is only logged here and is not reported, unlike the recipe download
                // below.
                null
            } finally {
                // Closing the input here also covers the success path, after the string has been
                // built.
                byteArrayOutputStream.close()
                inputStream?.close()
            }
        }
    }

    /**
     * The callback runs synchronously inside this call. The stream it receives is closed in
     * finally as soon as the callback returns, so the callback must consume the stream fully and
     * must not keep it. It receives null when there is no client or when an ObsException occurs.
     */
    @Throws(IOException::class)
    fun downloadR6FirmwareFileString(serverFilePath: String, downloadCompleted: (inputStream: InputStream?) -> Unit) {
        "downloadFile: filePath = $serverFilePath".logError()
        val byteArrayOutputStream = ByteArrayOutputStream()
        var inputStream: InputStream? = null

        try {
            obsClient?.also {
                val request = GetObjectRequest(
                    bucketName,
                    serverFilePath
                )
                // Logs average speed and percentage each time the interval set below has been
                // transferred.
                request.setProgressListener { status ->
                    "AverageSpeed: ${status.averageSpeed}".logError()
                    "TransferPercentage: ${status.transferPercentage}".logError()
                }

                // 设置多少字节反馈一次下载进度，例如每下载1MB数据反馈一次进度。
                request.setProgressInterval(1024 * 1024)
                // objectContent may also be null, and in that case the callback receives null.
                val input = obsClient?.getObject(request)?.objectContent
                inputStream = input

                downloadCompleted(input)
            } ?: run {
                downloadCompleted(null)
            }
        } catch (e: ObsException) {
            "Response Code: ${e.responseCode}".logError()
            "Error Message: ${e.errorMessage}".logError()
            "Error Code:       ${e.errorCode}".logError()
            "Request ID:      ${e.errorRequestId}".logError()
            "Host ID:           ${e.errorHostId}".logError()
            downloadCompleted(null)
        } finally {
            byteArrayOutputStream.close()
            inputStream?.close()
        }
    }

    /**
     * Same read-to-text flow as the ECG download but with no cache. It also reports each
     * ObsException through the config-file error channel before returning null.
     */
    @Throws(IOException::class)
    fun downloadRecipeConfigFile(filePath: String): String? {
        "downloadFile: filePath = $filePath".logError()
        val byteArrayOutputStream = ByteArrayOutputStream()
        var inputStream: InputStream? = null
        return try {
            val input: InputStream = obsClient?.getObject(bucketName, filePath)?.objectContent
                ?: return null
            inputStream = input
            val buffer = ByteArray(1024)
            var len: Int
            while (input.read(buffer).also {
                    len = it
                } != -1) {
                byteArrayOutputStream.write(buffer, 0, len)
            }
            String(byteArrayOutputStream.toByteArray())
        } catch (e: ObsException) {
            "Response Code: ${e.responseCode}".logError()
            "Error Message: ${e.errorMessage}".logError()
            "Error Code:       ${e.errorCode}".logError()
            "Request ID:      ${e.errorRequestId}".logError()
            "Host ID:           ${e.errorHostId}".logError()
            // 上报数据
            BuriedErrorMsgUtils.uploadConfigFileErrorMsg(
                "${e.errorCode}",
                "Obs下载蓝牙配置失败",
                BuriedErrorMsgUtils.printMethodPath() + "：" + e.errorMessage
            )
            // Read errors (IOException) still propagate, because only ObsException is caught.
            null
        } finally {
            byteArrayOutputStream.close()
            inputStream?.close()
        }
    }

    /**
     * The parameter shadows the configured bucketName, so the caller's bucket is the one checked.
     * The result is only logged.
     */
    fun headBucket(bucketName: String) {
        try {
            // 判断客户端是否可用
            if (obsClient != null) {
                // 判断桶是否存在
                val headBucket = obsClient!!.headBucket(bucketName)
                "headBucket: 桶 $bucketName -- $headBucket".logError()
            }
        } catch (e: Exception) {
            // Every exception, including a missing bucket, is swallowed, so callers get no signal
            // of failure.
            return
        }
    }

    /**
     * Builds the key "ecg/r6/<userId>/<kind>/<fileName>", where type 0 gives "normal" and any
     * other value gives "multi". For example, type 2, user 42 and file "a.dat" give
     * "ecg/r6/42/multi/a.dat". Returns the uploaded object's URL, or null.
     */
    fun uploadEcgFile(type: Int = 0, filePath: String, fileName: String): String? {
        // type: 0 - 普通流，1 - 多通道流
        // 拼接objectKey
        val objectKey = "ecg/r6/$userId/${if (type == 0) "normal" else "multi"}/$fileName"
        "uploadFile: objectKey = $objectKey".logError()
        return try {
            // 覆盖同名文件
            val request = obsClient?.let {
                // The request is built only when a client exists, so a null request means there is
                // no client.
                PutObjectRequest()
            }?.also {
                it.bucketName = bucketName
                it.objectKey = objectKey
                // The file is not checked here. Only ObsException is caught below, so any other
                // exception from the upload escapes to the caller.
                it.file = File(filePath)
                it.progressListener = ProgressListener { status ->
                    "AverageSpeed: ${status.averageSpeed}".logError()
                    "TransferPercentage: ${status.transferPercentage}".logError()
                }
                // Progress is reported once per 1 MiB transferred.
                it.progressInterval = 1024 * 1024
            }

            val putObject: PutObjectResult? = if (request != null) {
                obsClient?.putObject(request)
            } else {
                null
            }
            if (putObject != null) {
                "uploadFile: ${putObject.objectUrl}".logError()
            }
            // A null result covers both "no client" and "no result". Failures surface through the
            // catch block instead.
            putObject?.objectUrl
        } catch (e: ObsException) {
            "Response Code: ${e.responseCode}".logError()
            "Error Message: ${e.errorMessage}".logError()
            "Error Code:       ${e.errorCode}".logError()
            "Request ID:      ${e.errorRequestId}".logError()
            "Host ID:           ${e.errorHostId}".logError()
            // 上报数据
            BuriedErrorMsgUtils.uploadR6SynDataErrorMsg(
                errorCode = "${e.errorCode}",
                errorDesc = "${e.responseCode}：${BuriedErrorMsgType.TYPE_ERROR_10027.desc}",
                errorMsg = BuriedErrorMsgUtils.printMethodPath() + "：" + e.errorMessage
            )
            // The report combines the HTTP response code with the 10027 description, so the
            // message says which status was returned.
            null
        }
    }

    /**
     * Same upload flow as the ECG upload under "feedback/<userId>/<fileName>". An ObsException is
     * logged but not reported.
     */
    fun uploadFeedbackFile(filePath: String, fileName: String): String? {
        "uploadFile: 开始上传 filePath = $filePath fileName = $fileName".logError()
        // 拼接objectKey
        val objectKey = "feedback/$userId/$fileName"
        "uploadFile: objectKey = $objectKey".logError()
        // Uploading to an existing key replaces that object.
        return try {
            // 覆盖同名文件
            val request = obsClient?.let {
                PutObjectRequest()
            }?.also {
                it.bucketName = bucketName
                it.objectKey = objectKey
                it.file = File(filePath)
                it.progressListener = ProgressListener { status ->
                    "AverageSpeed: ${status.averageSpeed}".logError()
                    "TransferPercentage: ${status.transferPercentage}".logError()
                }
                it.progressInterval = 1024 * 1024
            }

            val putObject: PutObjectResult? = if (request != null) {
                obsClient?.putObject(request)
            } else {
                null
            }
            if (putObject != null) {
                "uploadFile: ${putObject.objectUrl}".logError()
            }
            putObject?.objectUrl
        } catch (e: ObsException) {
            "Response Code: ${e.responseCode}".logError()
            "Error Message: ${e.errorMessage}".logError()
            "Error Code:       ${e.errorCode}".logError()
            "Request ID:      ${e.errorRequestId}".logError()
            "Host ID:           ${e.errorHostId}".logError()
            null
        }
    }

    /**
     * Keys are built from the phone number, not the user id: "android/<phoneNumber>/<fileName>".
     * If the phone number is empty, the key gets an empty segment.
     */
    fun uploadFile(filePath: String, fileName: String): String? {
        "uploadFile: 开始上传 filePath = $filePath fileName = $fileName".logError()
        // 拼接objectKey
        val objectKey = "android/$phoneNumber/$fileName"
        "uploadFile: objectKey = $objectKey".logError()
        // Same request and result handling as the other uploads. Returns the object URL, or null
        // on a missing client or an ObsException.
        return try {
            // 覆盖同名文件
            val request = obsClient?.let {
                PutObjectRequest()
            }?.also {
                it.bucketName = bucketName
                it.objectKey = objectKey
                it.file = File(filePath)
                it.progressListener = ProgressListener { status ->
                    "AverageSpeed: ${status.averageSpeed}".logError()
                    "TransferPercentage: ${status.transferPercentage}".logError()
                }
                it.progressInterval = 1024 * 1024
            }

            val putObject: PutObjectResult? = if (request != null) {
                obsClient?.putObject(request)
            } else {
                null
            }
            if (putObject != null) {
                "uploadFile: ${putObject.objectUrl}".logError()
            }
            putObject?.objectUrl
        } catch (e: ObsException) {
            "Response Code: ${e.responseCode}".logError()
            "Error Message: ${e.errorMessage}".logError()
            "Error Code:       ${e.errorCode}".logError()
            "Request ID:      ${e.errorRequestId}".logError()
            "Host ID:           ${e.errorHostId}".logError()
            null
        }
    }

    /**
     * The key includes the current date formatted as yyyyMMdd and the caller's type:
     * "logfile/<userId>/<date>/<type>/<fileName>". Uploads on different days therefore never
     * overwrite each other, while same-day uploads with the same name do.
     */
    fun uploadLogFile(filePath: String, fileName: String, type: String): String? {
        "uploadFile: 开始上传 filePath = $filePath fileName = $fileName".logError()
        // 拼接objectKey
        val objectKey = "logfile/$userId/${DateUtils.getDateNow("yyyyMMdd")}/$type/$fileName"
        "uploadFile: objectKey = $objectKey".logError()
        // An empty type yields a double slash in the key, because the segment is inserted as
        // given.
        return try {
            // 覆盖同名文件
            val request = obsClient?.let {
                PutObjectRequest()
            }?.also {
                it.bucketName = bucketName
                it.objectKey = objectKey
                it.file = File(filePath)
                it.progressListener = ProgressListener { status ->
                    "AverageSpeed: ${status.averageSpeed}".logError()
                    "TransferPercentage: ${status.transferPercentage}".logError()
                }
                it.progressInterval = 1024 * 1024
            }

            val putObject: PutObjectResult? = if (request != null) {
                obsClient?.putObject(request)
            } else {
                null
            }
            if (putObject != null) {
                "uploadFile: ${putObject.objectUrl}".logError()
            }
            putObject?.objectUrl
        } catch (e: ObsException) {
            "Response Code: ${e.responseCode}".logError()
            "Error Message: ${e.errorMessage}".logError()
            "Error Code:       ${e.errorCode}".logError()
            "Request ID:      ${e.errorRequestId}".logError()
            "Host ID:           ${e.errorHostId}".logError()
            // As with the feedback and generic uploads, the failure is logged only and no error is
            // reported.
            null
        }
    }
}
