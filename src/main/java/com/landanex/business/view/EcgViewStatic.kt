/*
 * Draws a scrollable ECG strip: a grid plus a trace built from integer samples, drawn one sample
 * per POINT_INTERVAL. setData replaces the samples and calls caclPath, which sizes the drawing
 * area and splits the trace into Paths of 30000 samples each. onSizeChanged reruns caclPath on the
 * stored samples whenever the view size changes. onDraw draws only the grid lines inside the
 * visible scroll window and the two Paths nearest scrollX. When touchEnable is false, new data is
 * ignored and each draw scrolls to the right end.
 */
package com.landanex.business.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.landanex.business.getDp
import kotlin.math.max

class EcgViewStatic @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet?
) : View(context, attributeSet) {

    /**
     * 每个点的间隔
     */
    val POINT_INTERVAL: Float = 0.5f.getDp()

    /**
     * 每个单位格子宽度，4.5 dp
     */
    val GRID_WIDTH = 4.5f.getDp()

    /**
     * 绘制区域的宽度和高度
     * drawWidth 会根据数据点的个数变化
     */
    var drawWidth: Float = 0f
    /**
     * Set from the view height on each caclPath.
     */
    var drawHeight: Float = 0f
    /**
     * X of the last sample placed. It is reset to 0 on each rebuild, so the first sample sits at
     * POINT_INTERVAL.
     */
    var ecgStartX: Float = 0f

    /**
     * 网格线的宽度
     */
    val GRID_LINE_WIDTH = 0.5f.getDp()

    /**
     * ecg 线宽度
     */
    val LINE_WIDTH = 1f.getDp()

    /**
     * Darker paint for every fifth grid line; mLinePaint below is used for the rest.
     */
    private val mThickLinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFCCCC") // 红色
        strokeWidth = GRID_LINE_WIDTH
    }
    private val mLinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFE6E6") // 红色
        strokeWidth = GRID_LINE_WIDTH
    }
    val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#575E66")
        strokeWidth = LINE_WIDTH
        style = Paint.Style.STROKE
    }
    /**
     * One Path per 30000 samples. drawEcgLine draws only two neighbouring entries.
     */
    val ecgPathList: MutableList<Path> = mutableListOf()

    /**
     * A sample of value v sits 0.4 * drawHeight * v / MAX_PARAMS from the centre. With a height of
     * 1000, 2000 maps 400 up and -2000 maps 400 down, so ±MAX_PARAMS fills 80% of the height.
     */
    val MAX_PARAMS: Int = 2000

    init {
        // android 27 及以下使用软件绘制
        var versionCode = Build.VERSION.SDK_INT
        if (versionCode <= 27) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    /**
     * 心电数据
     */
    private val ecgData: MutableList<Int> = mutableListOf()


    /**
     * 绘制 有颜色的线
     */
    private fun drawEcgLine(canvas: Canvas) {
        if (ecgPathList.isEmpty()) return
        // Picks the Path from the scroll fraction. With 3 Paths and scrollX = drawWidth / 2, pos =
        // (0.5 * 2) = 1, so Paths 1 and 2 are drawn.
        val pos: Int = (scrollX / drawWidth * (ecgPathList.size - 1)).toInt()
        // On the last Path, the previous one is drawn instead of the next, keeping the index in
        // range. With a single Path, only Path 0 is drawn.
        if (pos == ecgPathList.size - 1) {
            canvas.drawPath(ecgPathList[pos], mPaint)
            if (pos >= 1) {
                canvas.drawPath(ecgPathList[pos - 1], mPaint)
            }
        } else {
            canvas.drawPath(ecgPathList[pos], mPaint)
            canvas.drawPath(ecgPathList[pos + 1], mPaint)
        }
    }

    /**
     * 绘制网格线
     */
    private fun drawBgLine(canvas: Canvas) {
        // 绘制水平线
        run {
            // Lines span only scrollX..scrollX + width, which is the visible window.
            var posX = GRID_LINE_WIDTH
            var index = 0
            while (posX <= drawHeight) {
                if (index % 5 == 0) {
                    canvas.drawLine(
                        scrollX.toFloat(),
                        posX,
                        (scrollX + width).toFloat(),
                        posX,
                        mThickLinePaint
                    )
                } else {
                    canvas.drawLine(
                        scrollX.toFloat(),
                        posX,
                        (scrollX + width).toFloat(),
                        posX,
                        mLinePaint
                    )
                }
                index++
                posX += GRID_WIDTH
            }
        }
        // 绘制垂直线
        var posY = GRID_LINE_WIDTH + scrollX
        // Vertical lines start at scrollX, so the grid follows the viewport rather than the trace.
        var index = 0
        while (posY <= scrollX + width) {
            if (index % 5 == 0) {
                canvas.drawLine(posY, 0f, posY, drawHeight, mThickLinePaint)
            } else {
                canvas.drawLine(posY, 0f, posY, drawHeight, mLinePaint)
            }
            index++
            posY += GRID_WIDTH
        }
    }

    /**
     * 根据 ecgData 重新计算心电路径
     */
    fun caclPath(data: List<Int>) {
        ecgStartX = 0f
        // Appends without clearing. setData clears first, and onSizeChanged passes an empty list
        // so the stored samples are rebuilt at the new size.
        ecgData.addAll(data)
        // At least the view width. With an interval of 1.5 and a width of 1080, 1000 samples give
        // 1500, while 500 samples give 1080.
        drawWidth = max(POINT_INTERVAL * ecgData.size, width.toFloat())
        drawHeight = height.toFloat()

        // 整个ecg的最大高度
        val sMaxHeight = 0.8f * drawHeight
        // 一个单位(mV)在ecgData中，代表的像素距离 ，一半在 y 坐标系上方，一半在 y 坐标系下方，所以会有 "/2" 的操作
        val perValueHeight: Float = sMaxHeight / (MAX_PARAMS)
        val mPerValueHeight = perValueHeight / 2  // 正值区域的 最大值。ecg 向上为 正值区域。向下为负值区域
        val centerY = drawHeight / 2 // ecg 的 y 坐标零点

        ecgPathList.clear()
        // Index 0 always starts a new Path, so last() below always has a target.
        ecgData.forEachIndexed { index, value ->
            if (ecgStartX > drawWidth) {
                log("drawEcgLine: 已画点数 = $index")
                return
            }
            val center4Y = centerY
            ecgStartX += POINT_INTERVAL
            val py = center4Y - mPerValueHeight * value
            if (index % 30_000 == 0) {
                ecgPathList.add(Path())
                ecgPathList.last().moveTo(ecgStartX, py)
            } else {
                ecgPathList.last().lineTo(ecgStartX, py)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        drawBgLine(canvas);
        drawEcgLine(canvas)
        // drawWidth is never less than width, so this offset is at least 0 and keeps the newest
        // samples in view.
        if (!touchEnable) {
            scrollTo((drawWidth - width).toInt(), 0)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds the geometry for the stored samples at the new size.
        caclPath(mutableListOf())
        log("onDraw: drawHeight = $drawHeight drawWidth = $drawWidth")
    }

    /**
     * False both freezes the data (setData returns early) and pins the scroll to the end.
     */
    var touchEnable: Boolean = true
    fun setData(data: MutableList<Int>) {
        if (!touchEnable) {
            return
        }
        ecgData.clear()
        caclPath(data)
        invalidate()
    }


}
