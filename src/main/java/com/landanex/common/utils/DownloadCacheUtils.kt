package com.landanex.common.utils

import android.os.StatFs
import com.blankj.utilcode.util.EncryptUtils
import com.landanex.common.bean.DownloadCacheBean
import com.liulishuo.filedownloader.BaseDownloadTask
import java.io.File

/**
 * A download cache: files are fetched into a folder (named by the md5 of their id) and found again
 * by id and url. The index (id to local file) is kept in the store.
 */
object DownloadCacheUtils {

    interface IDownloadCacheListener {
        fun onStarted(total: Int, totalSize: Long)
        fun onProgress(bean: DownloadCacheBean?, total: Int, position: Int, size: Long, sizeTotal: Long)
        fun onComplete(dataList: MutableList<DownloadCacheBean>)
        fun onError(error: String)
        fun onMemoryNotAvailable()
    }

    private var listener: IDownloadCacheListener? = null

    fun setDownloadCacheListener(listener: IDownloadCacheListener?) {
        this.listener = listener
    }

    private fun key(bean: DownloadCacheBean) = "download_cache_" + bean.id + "_" + bean.url.hashCode()

    /** The cached entry with its localAddress, or null when the file is not (or no longer) there. */
    fun hasCache(bean: DownloadCacheBean): DownloadCacheBean? {
        val path = MmkvUtil.getParam(key(bean), "") as String
        if (StringUtils.isEmpty(path) || !File(path).exists()) return null
        return bean.copy(localAddress = path)
    }

    fun deleteCache(bean: DownloadCacheBean) {
        val path = MmkvUtil.getParam(key(bean), "") as String
        if (StringUtils.isNotEmpty(path)) File(path).delete()
        MmkvUtil.setParam(key(bean), null)
    }

    /** Downloads the entries not cached yet into cachePath (suffix appended), then reports. */
    fun initCacheData(cachePath: String, list: MutableList<DownloadCacheBean>, suffix: String) {
        val dir = File(cachePath).apply { mkdirs() }
        val todo = list.filter { hasCache(it) == null }
        val totalSize = todo.sumOf { it.size }
        if (totalSize > 0 && StatFs(dir.path).availableBytes < totalSize) {
            listener?.onMemoryNotAvailable()
            return
        }
        listener?.onStarted(todo.size, totalSize)
        if (todo.isEmpty()) {
            listener?.onComplete(list.map { hasCache(it) ?: it }.toMutableList())
            return
        }
        val paths = todo.map { File(dir, EncryptUtils.encryptMD5ToString(it.id) + suffix).path }
        var done = 0
        DownloadManager.get().moreDownload(todo.map { it.url }, paths, todo, object : DownloadManager.FileDownLoaderCallBack {
            override fun downLoadProgress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                listener?.onProgress(task?.tag as DownloadCacheBean?, todo.size, done, soFarBytes.toLong(), totalBytes.toLong())
            }

            override fun downLoadCompleted(task: BaseDownloadTask?) {
                val bean = task?.tag as DownloadCacheBean? ?: return
                MmkvUtil.setParam(key(bean), task!!.path)
                if (++done == todo.size) {
                    listener?.onComplete(list.map { hasCache(it) ?: it }.toMutableList())
                }
            }

            override fun downLoadError(task: BaseDownloadTask?, e: Throwable?) {
                listener?.onError(e?.message ?: "download failed")
            }
        })
    }
}
