/*
 * Builds one multipart form from the feedback text and image files. It posts the form to the
 * overseas or the domestic feedback endpoint, chosen by the app channel when the request runs.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.appContext
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.ChannelUtil
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * 问题反馈：文字和图片一起以 multipart 提交（国内 / 海外接口）
 */
class ProblemFeedBackViewModel : BaseViewModel() {

    val uploadPhotoResult = MutableLiveData<ResultState<String>>()

    fun uploadPhoto(content: String, paths: List<String>) {
        val parts = HashMap<String, RequestBody>()
        parts["content"] = content.toRequestBody("text/plain".toMediaType())
        // Each file part's key starts with its index, so two files with the same name, say a.jpg
        // twice, become 0-a.jpg and 1-a.jpg and do not overwrite each other in the map. With no
        // paths, only the content part is sent.
        paths.forEachIndexed { i, path ->
            val file = File(path)
            // When the key is written into the part's form-data header, the quotes inside it end
            // the part name at files and add a filename.
            parts["files\"; filename=\"$i-${file.name}"] = file.asRequestBody("image/*".toMediaType())
        }
        request({
            suspendCoroutineUninterceptedOrReturn {
                if (ChannelUtil.getChannelIntNum(appContext) == ChannelType.OVERSEAS.key) {
                    apiService.overseasFeedback(parts, it)
                } else {
                    apiService.chinaFeedback(parts, it)
                }
            }
        }, uploadPhotoResult, true)
    }
}
