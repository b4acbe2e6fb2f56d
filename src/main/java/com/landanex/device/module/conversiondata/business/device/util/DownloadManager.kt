package com.landanex.device.module.conversiondata.business.device.util

import com.liulishuo.okdownload.d_2
import com.liulishuo.okdownload.g_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DownloadManager {
    fun download(url: String, fileName: String, path: String, listener: d_2?): g_2 {
        //构建下载任务
        val task = g_2.a_2(url, path, fileName)
            .i(500)
            .j(false)
            .b()
        // The download runs in GlobalScope on the IO dispatcher. The task is returned before it
        // finishes and is not tied to any caller's scope.
        GlobalScope.launch(Dispatchers.IO) {
            task.runDownload(listener)
        }

        return task
    }

}
