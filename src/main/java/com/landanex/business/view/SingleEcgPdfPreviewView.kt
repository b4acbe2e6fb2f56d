/*
 * Lays out ECG samples as a page of wrapped rows over a three-level red grid, with a step-shaped
 * mark at the left of the first row. caclPath turns the stored samples into one Path. Each row is
 * BIG_GRID_WIDTH * EVERY_ECG_GRID_SIZE high, and its width holds getNumberOfDrawablePoints
 * samples. The first row starts after a three-big-grid margin that holds the mark. onMeasure fixes
 * the height to six rows. onSizeChanged and setData both rebuild the Path, and onDraw paints the
 * grid, then the mark, then the trace.
 */
package com.landanex.business.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.landanex.common.getDp

class SingleEcgPdfPreviewView @JvmOverloads constructor(
    context: Context?,
    attributeSet: AttributeSet?
) : View(context, attributeSet) {

    companion object {

        /**
         * 每个点的间隔
         */
        val POINT_INTERVAL: Float = 0.5f.getDp() / 2

        /**
         * 每个小格子宽度
         */
        val MINI_GRID_WIDTH = 4.5f.getDp() / 2
        /**
         * One big grid is five small grids.
         */
        val BIG_GRID_WIDTH = MINI_GRID_WIDTH * 5

        /**
         *  每行格子数量
         */
        val EVERY_ECG_GRID_SIZE = 10 * 1

        /**
         * Samples that fit across one row: width / POINT_INTERVAL, truncated. For example, a width
         * of 1080 with an interval of 0.75 gives 1440.
         */
        fun getNumberOfDrawablePoints(width: Int): Int {
            val number = (width / POINT_INTERVAL).toInt()
            "可绘制点数: number = $number".e()
            return number
        }

    }


    /**
     * X of the last sample placed on the current row.
     */
    var ecgStartX: Float = 0f
    var drawWidth: Float = 0f
    var drawHeight: Float = 0f
    /**
     * 网格线的宽度
     */
    val GRID_LINE_WIDTH = 0.5f.getDp() / 2

    /**
     * ecg 线宽度
     */
    val LINE_WIDTH = 1f.getDp() / 2

    /**
     * 文字画笔的线宽
     */
    val LEFT_CHAR_WIDTH = 1f.getDp()

    /**
     * Darkest and widest paint, for row edges and every fifth big grid. mGridLine2Paint marks
     * every fifth small grid, and mGridLine1Paint marks the rest.
     */
    private val mGridLine3Paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF8C8C")
        strokeWidth = LINE_WIDTH
    }
    private val mGridLine2Paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFCCCC")
        strokeWidth = GRID_LINE_WIDTH
    }
    private val mGridLine1Paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFE6E6")
        strokeWidth = GRID_LINE_WIDTH
    }
    private val mCharPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#000000")
        strokeWidth = LEFT_CHAR_WIDTH
        typeface = Typeface.DEFAULT_BOLD
        textSize = 4.5f.getDp()
    }


    /**
     * Rebuilt on every draw by drawLeftMark.
     */
    private val drawLeftMarkPath: Path = Path()
    val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#575E66")
        strokeWidth = LINE_WIDTH
        style = Paint.Style.STROKE
    }
    /**
     * Holds every row. A moveTo between rows keeps them unconnected.
     */
    val ecgPath: Path = Path()

    val MAX_PARAMS: Int = 2000

    /**
     * 心电数据
     */
    private val ecgDataList: MutableList<Int> = mutableListOf()


    /**
     * 绘制 有颜色的线
     */
    private fun drawEcgLine(canvas: Canvas) {
        canvas.drawPath(ecgPath, mPaint)
    }

    /**
     * 绘制网格线
     */
    private fun drawBgLine(canvas: Canvas) {
        "drawBgLine: drawHeight = $drawHeight".e()
        // 绘制水平线
        run {
            // index % 50 falls every ten big grids, which is one row boundary.
            var posX = LINE_WIDTH
            var index = 0
            while (posX <= drawHeight) {
                if (index % 50 == 0) {
                    canvas.drawLine(0f, posX, drawWidth, posX, mGridLine3Paint)
                } else if (index % 5 == 0) {
                    canvas.drawLine(
                        0f,
                        posX,
                        drawWidth,
                        posX,
                        mGridLine2Paint
                    )
                } else {
                    canvas.drawLine(
                        0f,
                        posX,
                        drawWidth,
                        posX,
                        mGridLine1Paint
                    )
                }
                index++
                posX += MINI_GRID_WIDTH
            }
            // posX has passed drawHeight, so step back to the last line drawn and redraw it dark
            // as the bottom border.
            posX -= MINI_GRID_WIDTH
            canvas.drawLine(0f, posX, drawWidth, posX, mGridLine3Paint)
        }

        // 绘制垂直线
        var posY = LINE_WIDTH
        var index = 0
        while (posY <= drawWidth) {
            // Every 25 small grids, which is five big grids.
            if (index % 25 == 0) {
                canvas.drawLine(posY, 0f, posY, drawHeight, mGridLine3Paint)
            } else if (index % 5 == 0) {
                canvas.drawLine(posY, 0f, posY, drawHeight, mGridLine2Paint)
            } else {
                canvas.drawLine(posY, 0f, posY, drawHeight, mGridLine1Paint)
            }
            index++
            posY += MINI_GRID_WIDTH
        }
    }

    /**
     * 根据 ecgDataList 重新计算心电路径
     */
    private fun caclPath(data: List<Int>) {

        // Margin of three big grids. The left mark ends at 2.5 big grids, so the trace starts
        // clear of it.
        ecgStartX = BIG_GRID_WIDTH * 3  // 前面空下三个大格
        ecgDataList.addAll(data)
        drawWidth = width.toFloat()


        // The row count below treats the margin as extra samples. With 1440 per row, a 135-sample
        // margin and 3000 samples, (3135) / 1440 + 1 = 3 rows, and drawHeight is three row
        // heights.
        val singleLinePointNum = getNumberOfDrawablePoints(this.width)
        // The stored samples are kept, so a later size change with a real width can still build
        // the Path.
        if (singleLinePointNum <= 0) {
            "caclPath: singleLinePointNum <= 0 width = $width".e()
            return
        }
        /**
         * 心电所需要画的 单独条线数目
         */
        val lineSize = (ecgDataList.size + (BIG_GRID_WIDTH * 3 / POINT_INTERVAL).toInt()) / singleLinePointNum + 1
        // 绘制总体高度 会随 需要画的行数 变化而变化
        drawHeight = lineSize * BIG_GRID_WIDTH * EVERY_ECG_GRID_SIZE
        "drawHeight = $drawHeight data.size = ${data.size} lineSize = $lineSize BIG_GRID_WIDTH = $BIG_GRID_WIDTH".e()

        // 整个ecg的最大高度（即为：小格子的高度的 40行 )
        val sMaxHeight = drawHeight / lineSize * 0.8f
        // 一个单位(mV)在ecgData中，代表的像素距离 ，一半在 y 坐标系上方，一半在 y 坐标系下方，所以会有 "/2" 的操作
        val perValueHeight: Float = sMaxHeight / (MAX_PARAMS)
        // A value of 2000 reaches 40% of a row height above the row centre.
        val mPerValueHeight = perValueHeight / 2  // 正值区域的 最大值。ecg 向上为 正值区域。向下为负值区域
        // drawHeight / lineSize is one row height, so this is the centre of the first row.
        var centerY = drawHeight / lineSize / 2 // ecg 的 y 坐标零点

        ecgPath.reset()

        drawWidth = width.toFloat()

        ("caclPath: ecgStartX = $ecgStartX drawWidth = $drawWidth").e()

        ecgPath.moveTo(ecgStartX, centerY)

        // Last index allowed on the current row. The first row is short by the margin: 1440 - 135
        // = 1305, so indices 0..1305 fill row 1.
        var centerCishu = singleLinePointNum - (BIG_GRID_WIDTH * 3 / POINT_INTERVAL).toInt()

        ecgDataList.forEachIndexed { index, i ->
            if (index > centerCishu || ecgStartX > drawWidth) {
                // 当前行已画满，换到下一行
                "drawEcgLine: 已画点数 = $index".e()
                // Next threshold is one row width further, for example 1305 + 1440 = 2745. Each
                // new row restarts at x = 0, one row height lower.
                centerCishu += singleLinePointNum
                if (centerCishu < ecgDataList.size) {
                    ecgStartX = 0f
                    centerY += BIG_GRID_WIDTH * EVERY_ECG_GRID_SIZE
                    ecgPath.moveTo(0f, centerY)
                } else {
                    // Past the end of the data, so this is the last row. Clamping stops further
                    // wraps.
                    centerCishu = ecgDataList.size
                    ecgStartX = 0f
                    centerY += BIG_GRID_WIDTH * EVERY_ECG_GRID_SIZE
                    ecgPath.moveTo(0f, centerY)
                }
            }

            ecgStartX += POINT_INTERVAL
            val py = centerY - mPerValueHeight * i
            ecgPath.lineTo(ecgStartX, py)
        }
    }

    /**
     * 画 导联 标记
     */
    private fun drawLeftMark(canvas: Canvas) {
        // 画左边标记
        val startLeft = BIG_GRID_WIDTH / 2
        // Baseline at five big grids, the first row's centre. The step is one big grid wide and
        // two high, with half a big grid of baseline on each side.
        val startY = BIG_GRID_WIDTH * 5
        drawLeftMarkPath.reset()
        drawLeftMarkPath.moveTo(startLeft, startY)
        drawLeftMarkPath.lineTo(startLeft + BIG_GRID_WIDTH / 2, startY)
        drawLeftMarkPath.lineTo(startLeft + BIG_GRID_WIDTH / 2, startY - BIG_GRID_WIDTH * 2)
        drawLeftMarkPath.lineTo(
            startLeft + BIG_GRID_WIDTH / 2 + BIG_GRID_WIDTH,
            startY - BIG_GRID_WIDTH * 2
        )
        drawLeftMarkPath.lineTo(startLeft + BIG_GRID_WIDTH / 2 + BIG_GRID_WIDTH, startY)
        drawLeftMarkPath.lineTo(startLeft + BIG_GRID_WIDTH * 2, startY)
        canvas.drawPath(drawLeftMarkPath, mPaint)
    }

    /**
     * The trace is drawn last so it sits above the grid and the mark.
     */
    override fun onDraw(canvas: Canvas) {
        drawBgLine(canvas)
        drawLeftMark(canvas)
        drawEcgLine(canvas)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        "onMeasure: width = $width".e()
        // The height spec is ignored. The view is always six rows tall, whatever drawHeight the
        // data needs.
        setMeasuredDimension(width, (BIG_GRID_WIDTH * EVERY_ECG_GRID_SIZE * 6).toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Skipped at zero width, where caclPath would find no drawable points.
        if (w > 0) {
            caclPath(mutableListOf())
            "onSizeChanged: drawHeight = $drawHeight drawWidth = $drawWidth".e()
        }
    }

    fun setData(data: MutableList<Int>) {
        // Clearing first makes setData replace the samples, since caclPath appends.
        ecgDataList.clear()
        caclPath(data)
        invalidate()
    }



}
