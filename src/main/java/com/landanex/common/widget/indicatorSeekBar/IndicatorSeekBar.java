/*
 * Draws a track with evenly spaced tick dots, optional texts under them and a thumb, over a
 * progress scale from 0 to max(). Both the tick spacing and max derive from tickCount through
 * getSeekBarSegment, and every progress write goes through setProgressFloat, which clamps the
 * value to that range. While the finger is down, progress follows it freely. On up or cancel,
 * onTouchEvent rounds to a tick index, applies it with setProgressFromSegment and then calls the
 * stop listener.
 */
package com.landanex.common.widget.indicatorSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar with tickCount ticks (the gears), each tick seekBarSegment apart on a 0..max scale,
 * texts under the ticks. Dragging moves the thumb; let go, it settles on the nearest tick and
 * the stop listener hears it.
 */
public class IndicatorSeekBar extends View {

    public interface OnSeekChangeStopListener {
        void onStopTrackingTouch(IndicatorSeekBar seekBar);
    }

    /**
     * This is the nominal span of the scale. The real max is SCALE rounded down to a multiple of
     * the tick spacing.
     */
    private static final int SCALE = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /**
     * The setter keeps this at 2 or more, so tickCount - 1 is never zero in the divisions below.
     */
    private int tickCount = 2;
    private String[] tickTexts = new String[0];
    private float progress;
    private OnSeekChangeStopListener stopListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * d;
        trackPaint.setColor(0xFFE1E6ED);
        trackPaint.setStrokeWidth(4 * d);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF42D7C8);
        progressPaint.setStrokeWidth(4 * d);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(0xFF8A9199);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getTickCount() {
        return tickCount;
    }

    public void setTickCount(int tickCount) {
        this.tickCount = Math.max(2, tickCount);
        // Re-clamping keeps progress within the max that the new tick count gives.
        setProgressFloat(progress);
    }

    public void customTickTexts(String[] texts) {
        tickTexts = texts == null ? new String[0] : texts;
        invalidate();
    }

    /** The distance between two ticks on the progress scale. */
    public int getSeekBarSegment() {
        // This is integer division: 5 ticks give 100 / 4 = 25, and 4 ticks give 100 / 3 = 33.
        return SCALE / (tickCount - 1);
    }

    private int max() {
        // With 4 ticks this is 33 * 3 = 99, so the last tick sits at 99, not 100.
        return getSeekBarSegment() * (tickCount - 1);
    }

    public int getProgress() {
        // It is rounded because progress can hold a fraction while the finger is dragging.
        return Math.round(progress);
    }

    public void setProgress(int progress) {
        setProgressFloat(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    private void setProgressFloat(float value) {
        progress = Math.max(0, Math.min(max(), value));
        invalidate();
    }

    /** Puts the thumb on the tick of that index. */
    public void setProgressFromSegment(int segment) {
        // The index is not range-checked here; the clamp in setProgressFloat puts an index past
        // the end on the last tick and a negative one on the first.
        setProgressFloat(segment * getSeekBarSegment());
    }

    public void setOnSeekChangeStopListener(OnSeekChangeStopListener listener) {
        stopListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb's diameter plus twice the text size, which leaves room for the
        // tick texts below the track.
        int height = (int) (2 * thumbRadius + 2 * textPaint.getTextSize()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // The track is inset by the thumb radius at both ends, so the thumb stays inside the view
        // at 0 and at max.
        return getWidth() - getPaddingRight() - thumbRadius - left();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + thumbRadius;
        float left = left();
        float width = trackWidth();
        // For example, a 300 px track with progress 50 of max 100 puts the thumb 150 px from the
        // track's start.
        float thumbX = left + width * progress / max();
        canvas.drawLine(left, y, left + width, y, trackPaint);
        canvas.drawLine(left, y, thumbX, y, progressPaint);
        for (int i = 0; i < tickCount; i++) {
            // Ticks sit at equal pixel steps, which matches tick i's value of i * segment because
            // max is segment * (tickCount - 1).
            float x = left + width * i / (tickCount - 1);
            // Dots at or behind the thumb use the accent paint.
            canvas.drawCircle(x, y, thumbRadius / 3, i * getSeekBarSegment() <= progress ? progressPaint : trackPaint);
            if (i < tickTexts.length) {
                // Subtracting ascent, which is negative, moves the baseline down by the text's
                // height above its baseline, below the thumb, plus 4 px.
                canvas.drawText(tickTexts[i], x, y + thumbRadius - textPaint.ascent() + 4, textPaint);
            }
        }
        canvas.drawCircle(thumbX, y, thumbRadius, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The touch x is mapped onto 0..max; it can fall outside that range, and setProgressFloat
        // clamps it.
        float value = (event.getX() - left()) / trackWidth() * max();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops parent views from taking over the drag while the thumb moves.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setProgressFloat(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgressFloat(value);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // On cancel, the touch position is replaced by the current progress, and the code
                // falls through into the up case so both snap the same way.
                value = progress;
            case MotionEvent.ACTION_UP:
                // Snaps to the nearest tick: a value of 60 with a segment of 25 gives 2.4, which
                // rounds to index 2 and progress 50.
                setProgressFromSegment(Math.round(Math.max(0, Math.min(max(), value)) / getSeekBarSegment()));
                if (stopListener != null) {
                    stopListener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
