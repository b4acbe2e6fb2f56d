/*
 * Wraps the platform VideoView so that it handles no touches and reports start and pause to one
 * optional PlayPauseListener. Each callback fires only after the matching super call has run.
 */
package com.landanex.teaching.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.VideoView

class CourseVideoView : VideoView {

    /**
     * Holds at most one listener. Setting a new one replaces the old one, and null stops all
     * callbacks.
     */
    private var mListener: PlayPauseListener? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 禁用VideoView默认触摸定制
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false marks the touch as unhandled, so the event goes on to the parent views.
        return false
    }

    /**
     * 重写pause方法，添加状态回调
     */
    override fun pause() {
        super.pause()
        // Only pauses that go through this method reach the listener.
        mListener?.onPause()
    }

    fun setPlayPauseListener(listener: PlayPauseListener?) {
        mListener=listener
    }

    /**
     * 重写start方法，添加状态回调
     */
    override fun start() {
        super.start()
        mListener?.onPlay()
    }

    /**
     * 暂停播放和重新播放回调接口
     */
    interface PlayPauseListener {
        /**
         * 开启播放时回调
         */
        fun onPlay()

        /**
         * 暂停播放时回调
         */
        fun onPause()
    }

}
