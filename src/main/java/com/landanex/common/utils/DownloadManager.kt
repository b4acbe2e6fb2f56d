/*
 * Wraps FileDownloader in a lazily created singleton whose constructor sets the library up with
 * the app context, so setup happens once before the first task. Both download methods turn the
 * caller's FileDownLoaderCallBack into one library listener. That listener forwards progress,
 * completion and errors and ignores pending, paused and warn.
 */
package com.landanex.common.utils

import com.blankj.utilcode.util.Utils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloadQueueSet
import com.liulishuo.filedownloader.FileDownloader

/**
 * 文件下载 (FileDownloader): one file, or several one after another; each task carries the tag
 * given with it.
 */
class DownloadManager private constructor() {

    interface FileDownLoaderCallBack {
        fun downLoadProgress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int)
        fun downLoadCompleted(task: BaseDownloadTask?)
        fun downLoadError(task: BaseDownloadTask?, e: Throwable?)
    }

    init {
        FileDownloader.setup(Utils.getApp())
    }

    fun singleDownload(url: String?, path: String, tag: Any?, callBack: FileDownLoaderCallBack) {
        FileDownloader.getImpl().create(url).setPath(path).setTag(tag).setListener(listener(callBack)).start()
    }

    /** urls[i] goes to paths[i] with tags[i]. */
    fun moreDownload(urls: List<String>, paths: List<String>, tags: List<Any?>, callBack: FileDownLoaderCallBack) {
        // Matched by index: paths and tags must be at least as long as urls, or the lookup throws
        // IndexOutOfBoundsException.
        val tasks = urls.mapIndexed { i, url -> FileDownloader.getImpl().create(url).setPath(paths[i]).setTag(tags[i]) }
        // One shared listener serves the whole queue; tasks run one after another, not in
        // parallel.
        FileDownloadQueueSet(listener(callBack)).downloadSequentially(tasks).start()
    }

    fun pauseAll() {
        FileDownloader.getImpl().pauseAll()
    }

    private fun listener(callBack: FileDownLoaderCallBack) = object : FileDownloadListener() {
        // Pending, paused and warn reach no callback, so a paused task is never reported to the
        // caller.
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            callBack.downLoadProgress(task, soFarBytes, totalBytes)
        }

        override fun completed(task: BaseDownloadTask) {
            callBack.downLoadCompleted(task)
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

        override fun error(task: BaseDownloadTask, e: Throwable) {
            callBack.downLoadError(task, e)
        }

        override fun warn(task: BaseDownloadTask) {}
    }

    companion object {
        private val instance by lazy { DownloadManager() }

        fun get(): DownloadManager = instance
    }
}
