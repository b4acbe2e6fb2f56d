/*
 * Builds an OkDownload task for a URL, directory and file name, starts it on an IO coroutine and
 * returns the task at once.
 */
package com.landanex.device.massager.util

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DownloadManager {
    fun download(url: String, fileName: String, path: String, listener: DownloadListener?): DownloadTask {
        //建立下载任务
        val task = DownloadTask.Builder(url, path, fileName)
            .setMinIntervalMillisCallbackProcess(500)
            .setPassIfAlreadyCompleted(false)
            .build()

        // The execute call blocks, so it runs off the caller's thread. Progress is reported at
        // most every 500 ms, and a file that is already complete is downloaded again.
        GlobalScope.launch(Dispatchers.IO) {
            task.execute(listener)
        }

        return task
    }
}
