/*
 * Helpers that convert dp to pixels, make the first occurrence of a substring in a TextView
 * clickable and coloured, and start a Lottie animation from an assets file. Each is an extension
 * function and stands alone.
 */
package com.landanex.warning

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import com.airbnb.lottie.LottieAnimationView
import com.landanex.common.utils.ResourceUtils

/**
 * dp 转 px
 */
fun Float.getDp(): Float {
    // This uses the system display metrics rather than a Context, so on a density of 3.0, 2f
    // becomes 6f.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this,
        Resources.getSystem().displayMetrics
    )
}

fun Int.getDp(): Int {
    // The result is truncated, not rounded: at density 1.5, 3 becomes 4.5f and then 4.
    return this.toFloat().getDp().toInt()
}


/**多段文字可点击
 * @param all  全部字符串
 * @param str  需点击字符串 不需点击传空即可
 * @param color 点击文字颜色
 */
fun TextView.textStyleOnClick(
    all: String, str: String, @ColorRes color: Int,
    isDeleteLine: Boolean? = false, onClick: () -> Unit
) {
    var style: SpannableStringBuilder = SpannableStringBuilder()
    // Only the first match is styled. An empty str gives index 0 and zero-length spans, so nothing
    // ends up clickable.
    val start = all.indexOf(str)
    if (start == -1) {
        // If str is absent, plain text is shown and any movement method already on the view is
        // left alone.
        setText(all)
    } else {
        style.append(all)
        //设置文字
        var clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick()
            }

            // When this is not true, the paint is left untouched, so there is no underline or link
            // colour and the colour span decides the colour. When it is true, the default
            // ClickableSpan drawing applies an underline and the link colour.
            override fun updateDrawState(ds: TextPaint) {
                if (isDeleteLine == true) {
                    super.updateDrawState(ds) //默认带下划线
                }
            }
        }

        //设置点击颜色
        var colorSpan = ForegroundColorSpan(
            ResourceUtils.getColor(color)
        )

        //设置点击事件 以及 设定颜色
        style.setSpan(clickSpan, start, start + str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // This span covers the same range as the click span. It is added second, so its foreground
        // colour applies when drawing.
        style.setSpan(colorSpan, start, start + str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //必须下列代码 上面设置的点击事件才有效果
        movementMethod = LinkMovementMethod.getInstance()
        text = style
    }
}


/**
 * 播放lottie json 动画数据
 * @param json 本地资产assets目录数据
 */
fun LottieAnimationView.playLottieAnimation(
    json: String?,
    isLoop: Boolean? = false
) {
    // A null name is ignored and nothing is loaded.
    json ?: return
    try {
        // The string is loaded as a file name from assets. Any exception thrown here or during
        // playback is caught, and the view stays as it was.
        setAnimation(json)
        // Null or false leaves the current repeat settings unchanged.
        isLoop?.let {
            if (it) {
                repeatMode = -1
                repeatCount = Int.MAX_VALUE
            }
        }
        playAnimation()
    } catch (e: Exception) {

    }

}
