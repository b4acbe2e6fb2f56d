/*
 * Produces a thumbnail Bitmap for a video and hands it to a listener held by one shared instance.
 * On API 24 and later it first copies the frame the VideoView is showing with PixelCopy, and the
 * result arrives on the main looper. If the copy fails or throws IllegalArgumentException, it
 * falls back to decoding a frame from path with MediaMetadataRetriever, which is the only route
 * below API 24. setVideoViewThumbListener must be called before getVideoThumb, because reading an
 * unset lateinit throws.
 */
package com.landanex.teaching.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.widget.VideoView
import androidx.annotation.RequiresApi

class VideoViewThumbUtil {

    /**
     * There is one listener for the whole singleton, so setting it replaces the receiver of every
     * later result, including requests already in flight.
     */
    private lateinit var mVideoViewThumbListener: VideoViewThumbListener


    interface VideoViewThumbListener {
        fun onCompletion(bitmap: Bitmap?)
    }

    fun getVideoThumb(
        path: String,
        mVideoView: VideoView,
        second: Long=1L
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            usePixelCopy(path, mVideoView, second)
        } else {
            getMediaFirstFrameThumb(path, second)
        }
    }

    private fun getMediaFirstFrameThumb(path: String, second1: Long=1L) {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(path)
            //获得第一帧的bitmap对象,这里是在第1秒左右的时间获取的bitmap，大概率避免黑屏
            val bitmap =
                mediaMetadataRetriever.getFrameAtTime(
                    second1 * 1000,
                    MediaMetadataRetriever.OPTION_CLOSEST
                )
            // On the fallback path this runs synchronously on the calling thread, and bitmap may
            // be null when no frame can be decoded.
            mVideoViewThumbListener.onCompletion(bitmap)
        } finally {
            // Runs even when setDataSource or getFrameAtTime throws; the exception still reaches
            // the caller.
            mediaMetadataRetriever.release()
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun usePixelCopy(path: String, videoView: VideoView, second: Long=1L) {
        try {
            // The bitmap is sized to the view, so a view that is not yet laid out (width or height
            // 0) makes createBitmap throw IllegalArgumentException, which the catch below turns
            // into the fallback.
            val bitmap = Bitmap.createBitmap(
                videoView.width, videoView.height,
                Bitmap.Config.ARGB_8888
            )
            // 利用PixelCopy将SurfaceView指定View絵制成Bitmap
            PixelCopy.request(videoView,
                bitmap, // PixelCopy.OnPixelCopyFinishedListener实现回调
                { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        // 表示视频绘制成功
                        mVideoViewThumbListener.onCompletion(bitmap)
                    } else {
                        // This fallback runs on the main thread, inside the PixelCopy callback.
                        getMediaFirstFrameThumb(path, second)
                    }
                }, Handler(Looper.getMainLooper()))
        } catch (e: IllegalArgumentException) {
            getMediaFirstFrameThumb(path, second)
        }
    }

    fun setVideoViewThumbListener(mListener: VideoViewThumbListener) {
        mVideoViewThumbListener = mListener
    }

    companion object {
        /**
         * Volatile lets the double-checked locking in get() publish the instance safely to other
         * threads.
         */
        @Volatile
        private var instance: VideoViewThumbUtil? = null
            private get
            private set

        fun get(): VideoViewThumbUtil {
            if (instance == null) {
                synchronized(VideoViewThumbUtil::class.java) {
                    if (instance == null) {
                        instance =
                            VideoViewThumbUtil()
                    }
                }
            }
            return instance!!
        }
    }
}
