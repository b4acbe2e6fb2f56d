/*
 * Gives PictureSelector, keyed by the video path, either the path of a saved JPEG thumbnail or
 * null when no frame could be taken.
 */
package com.landanex.common.utils.PictureSelector

import android.content.Context
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.provider.MediaStore
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnVideoThumbnailEventListener
import java.io.File
import java.io.FileOutputStream

/**
 * PictureSelector 视频封面: the video's first frame as a JPEG in the app's cache.
 */
class MeOnVideoThumbnailEventListener : OnVideoThumbnailEventListener {

    @Suppress("DEPRECATION")
    override fun onVideoThumbnail(context: Context, videoPath: String, call: OnKeyValueResultCallbackListener?) {
        // MINI_KIND asks for a reduced-size frame rather than a full-resolution one.
        val bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND)
        if (bitmap == null) {
            call?.onCallback(videoPath, null)
            return
        }
        // The millisecond timestamp gives each call its own file name in the cache directory.
        val file = File(context.cacheDir, "thumb_" + System.currentTimeMillis() + ".jpg")
        // JPEG quality 60 keeps the file small, and use closes the stream once compress has
        // written it.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        call?.onCallback(videoPath, file.absolutePath)
    }
}
