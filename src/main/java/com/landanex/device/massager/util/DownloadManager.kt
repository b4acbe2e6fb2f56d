package com.landanex.device.massager.util

import com.liulishuo.okdownload.d_2
import com.liulishuo.okdownload.g_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DownloadManager {
    fun download(url: String, fileName: String, path: String, listener: d_2?): g_2 {
        //建立下载任务
        val task = g_2.a_2(url, path, fileName)
            .i(500)
            .j(false)
            .b()

        // Returns before downloading; the task runs later in an IO coroutine, not on the caller's
        // thread.
        GlobalScope.launch(Dispatchers.IO) {
            downloadTask(task, listener)
        }

        return task
    }
}
