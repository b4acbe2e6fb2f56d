/*
 * A horizontal row with a mute icon and a 0 to 3 seek bar, both built in code. Touch and value
 * events from the bar go to the registered listener. Tapping the icon sets gear 0 and reports
 * onSilentClick. setGear moves the bar and marks the icon selected only at 0.
 */
package com.landanex.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.landanex.business.R
import com.landanex.common.widget.rangeSeekBar.RangeSeekBar

/**
 * 语音音量档位：左侧静音按钮 + 档位拖动条（0 静音，1..3 档，与设备的 VoiceModel 取值一致）
 */
class VolumeAdjustSupportSilentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface VolumeAdjustChangeListener {
        fun onSilentClick()
        fun onStartTrackingTouch(bar: RangeSeekBar?)
        fun onStopTrackingTouch(bar: RangeSeekBar?)
        fun onProgressChanged(bar: RangeSeekBar?, isFromUser: Boolean)
    }

    private val ivSilent = ImageView(context)
    private val seekBar = RangeSeekBar(context)
    private var listener: VolumeAdjustChangeListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The icon and the bar are 32 dp tall, for example 96 px at density 3. The bar takes the
        // remaining width through its weight of 1.
        val size = (32 * resources.displayMetrics.density).toInt()
        ivSilent.setImageResource(R.drawable.ic_mute_dis)
        addView(ivSilent, LayoutParams(size, size))
        addView(seekBar, LayoutParams(0, size, 1f))
        seekBar.setRange(0f, MAX_GEAR.toFloat())
        ivSilent.setOnClickListener {
            // setGear runs before the listener is called, so the listener sees the bar already at
            // 0.
            setGear(0)
            listener?.onSilentClick()
        }
        seekBar.setOnRangeChangedListener(object : RangeSeekBar.OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                listener?.onProgressChanged(view, isFromUser)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                listener?.onStartTrackingTouch(view)
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // 档位是整数：松手时落到最近的档
                seekBar.setProgress(Math.round(view.leftSeekBar.progress).toFloat())
                listener?.onStopTrackingTouch(view)
            }
        })
    }

    fun setGear(gear: Int) {
        seekBar.setProgress(gear.toFloat())
        // Dragging the bar does not change the icon's selected state; only setGear changes it,
        // including through the icon's own tap.
        ivSilent.isSelected = gear == 0
    }

    fun setGearChangeListener(listener: VolumeAdjustChangeListener?) {
        this.listener = listener
    }

    companion object {
        private const val MAX_GEAR = 3
    }
}
