/*
 * Wraps the two WebView file-chooser callback shapes, a single Uri and a Uri array, so a result
 * reaches whichever of them was supplied; either may be null.
 */
package com.landanex.business.utils

import android.net.Uri
import android.webkit.ValueCallback

class UploadFileOperator(uploadFile: ValueCallback<Uri?>?, uploadFiles: ValueCallback<Array<Uri>?>?) {
    private var uploadFile: ValueCallback<Uri?>? = null
    private var uploadFiles: ValueCallback<Array<Uri>?>? = null
    fun onReceiveValue(uri: Uri?) {
        uploadFile?.onReceiveValue(uri)
        if (uploadFiles != null) {
            // A single picked uri becomes a one-element array, and null stays null.
            val uris = if (uri == null) null else arrayOf(uri)
            uploadFiles!!.onReceiveValue(uris)
        }
    }

    fun onReceiveValueArray(uris: Array<Uri>?) {
        // A null array is passed on as null to both callbacks.
        if (uris == null) {
            uploadFile?.onReceiveValue(null)
            uploadFiles?.onReceiveValue(null)
            return
        }
        // A non-null array reaches only the array callback.
        uploadFiles?.onReceiveValue(uris)
    }

    init {
        this.uploadFile = uploadFile
        this.uploadFiles = uploadFiles
    }
}
