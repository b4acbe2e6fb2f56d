/*
 * Callback shared by the downloads of one InstallTechniqueBean's mode files. completeCount is an
 * IntRef that all these callbacks share, so they count finished downloads together. result gets
 * modeList and "成功" when the count reaches modeList.size.
 */
package com.landanex.device.module.conversiondata.business.device.util

import com.liulishuo.filedownloader.BaseDownloadTask
import com.landanex.common.utils.DownloadManager.FileDownLoaderCallBack
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.InstallTechniqueBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.TechniqueBean

import kotlin.jvm.internal.Ref

class TechniqueDownloadCallback(
    private val completeCount: Ref.IntRef,
    private val bean: InstallTechniqueBean,
    private val result: (MutableList<TechniqueBean>, String) -> Unit,
) : FileDownLoaderCallBack {
    override fun downLoadCompleted(task: BaseDownloadTask?) {
        // With three modes, the third completion makes the count 3, which equals the list size and
        // fires success once.
        completeCount.element++
        if (bean.modeList.size == completeCount.element) {
            result(bean.modeList, "成功")
        }
    }

    override fun downLoadError(task: BaseDownloadTask?, e: Throwable?) {
        // Each failed download reports on its own with an empty list, the task URL and the error
        // text. So result can run several times, and can also run after a failure has already been
        // reported.
        result(mutableListOf(), "失败地址:${task?.url}，错误:${e?.message}")
    }

    override fun downLoadProgress(task: BaseDownloadTask?, soFar: Int, total: Int) {

    }

}
