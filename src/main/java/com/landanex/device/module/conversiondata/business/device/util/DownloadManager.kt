/*
 * Builds an okdownload task that saves url as fileName inside the folder path. The task runs on
 * the IO dispatcher in GlobalScope, and the method returns it at once, before it has started.
 * Progress callbacks come at most every 500 ms, and an already finished file is downloaded again.
 */
package com.landanex.device.module.conversiondata.business.device.util

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DownloadManager {
    fun download(url: String, fileName: String, path: String, listener: DownloadListener?): DownloadTask {
        //构建下载任务
        val task = DownloadTask.Builder(url, path, fileName)
            .setMinIntervalMillisCallbackProcess(500)
            .setPassIfAlreadyCompleted(false)
            .build()
        // execute blocks until the download ends, so it runs off the caller's thread. The job is
        // tied to no lifecycle.
        GlobalScope.launch(Dispatchers.IO) {
            task.execute(listener)
        }

        return task
    }

}
