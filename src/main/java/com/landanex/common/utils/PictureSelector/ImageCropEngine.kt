package com.landanex.common.utils.PictureSelector

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine

/**
 * PictureSelector 图片裁剪. uCrop, the crop screen PictureSelector works with, is served by no
 * registry: the picture is taken as it is, copied to the crop output, and handed back as the
 * crop result.
 */
class ImageCropEngine : CropFileEngine {

    override fun onStartCrop(fragment: Fragment, srcUri: Uri, destinationUri: Uri, dataSource: ArrayList<String>?, requestCode: Int) {
        val resolver = fragment.requireContext().contentResolver
        val result = try {
            val output = if (destinationUri.scheme == null || destinationUri.scheme == "file") {
                java.io.FileOutputStream(destinationUri.path!!)
            } else {
                resolver.openOutputStream(destinationUri)!!
            }
            output.use { out -> resolver.openInputStream(srcUri)!!.use { input -> input.copyTo(out) } }
            Activity.RESULT_OK
        } catch (e: Exception) {
            Activity.RESULT_CANCELED
        }
        @Suppress("DEPRECATION")
        fragment.onActivityResult(requestCode, result, Intent().putExtra(MediaStore.EXTRA_OUTPUT, destinationUri))
    }
}
