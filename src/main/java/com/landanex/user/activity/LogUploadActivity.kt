/*
 * Uploads the files under the app's log directory from one button. LogUploadViewModel walks the
 * directory, turns each file into a multipart part and sends all of them in a single request. The
 * outcome goes to uploadResult: success shows a toast and closes the page, and failure shows the
 * error message.
 */
package com.landanex.user.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.landanex.business.constants.BusinessConstants
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.request
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.state.ResultState
import com.landanex.user.R
import com.landanex.user.databinding.ActivityLogUploadBinding
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * 日志上传：把应用日志目录下的文件上传到服务端
 */
class LogUploadActivity : TopBarBaseActivity<LogUploadActivity.LogUploadViewModel, ActivityLogUploadBinding>() {

    class LogUploadViewModel : BaseViewModel() {
        val uploadResult = MutableLiveData<ResultState<Any>>()

        /**
         * A missing log directory yields no files, so it ends in the empty case below.
         */
        fun upload(dir: File) {
            val parts = HashMap<String, RequestBody>()
            dir.walkTopDown().filter { it.isFile }.forEach {
                // Each key embeds the file's own name after a part name of file. Files with the
                // same name in different subfolders share one key, so the one found later replaces
                // the earlier one.
                parts["file\"; filename=\"${it.name}"] = it.asRequestBody("application/octet-stream".toMediaType())
            }
            // No log to send (OkHttp rejects an empty multipart): ends as the feedback page's log upload does
            if (parts.isEmpty()) return uploadResult.setValue(ResultState.onAppSuccess(Unit))
            request({ suspendCoroutineUninterceptedOrReturn { apiService.centerLogFileUpload(parts, it) } }, uploadResult, true)
        }
    }

    override fun layoutId(): Int = R.layout.activity_log_upload

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean(titleResource = getString(R.string.m_log_upload_2)))
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<View>(R.id.btnUpload)) {
            // The path comes from BusinessConstants, and each tap walks it again, so files written
            // since the last tap are included.
            mViewModel.upload(File(BusinessConstants.CachePathExtra.LOG_FILE_PATH))
        }
    }

    override fun createObserver() {
        mViewModel.uploadResult.observe(this) {
            parseState(it, {
                showToast(getString(R.string.c_operating_12))
                // The page closes only on success; a failure leaves it open so the upload can be
                // tapped again.
                finish()
            }, { error -> showToast(error.errorMsg) })
        }
    }
}
