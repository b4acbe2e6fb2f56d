/*
 * Holds one value in leftSeekBar.progress, which setProgress clamps to min..max, and draws it as a
 * thumb over a track. Touch maps x onto min..max. Down first reports onStartTrackingTouch, and
 * every down, move, up and cancel moves the thumb through move(), which reports onRangeChanged. Up
 * and cancel then end with onStopTrackingTouch. The code reports only the left thumb, so isLeft is
 * always true and the right value passed is max.
 */
package com.landanex.common.widget.rangeSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar with one thumb (the left one) over min..max. Dragging moves it and tells the listener
 * (start, each change, stop); leftSeekBar.progress is its value.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }

    /** One thumb of the bar. */
    public static class SeekBar {
        /**
         * Written only by the outer class's setProgress, so it always lies within the bar's range.
         */
        private float progress;

        public float getProgress() {
            return progress;
        }
    }

    private final SeekBar leftSeekBar = new SeekBar();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float min;
    /**
     * The range is 0..100 until setRange changes it.
     */
    private float max = 100;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * d;
        trackPaint.setColor(0xFFE1E6ED);
        trackPaint.setStrokeWidth(4 * d);
        progressPaint.setColor(0xFF42D7C8);
        progressPaint.setStrokeWidth(4 * d);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        // Re-clamps the current value into the new range.
        setProgress(leftSeekBar.progress);
    }

    public void setProgress(float value) {
        // For example, with a range of 0..100, a value of 130 becomes 100 and -5 becomes 0.
        leftSeekBar.progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the thumb's diameter plus the vertical padding; the width comes from the
        // parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float trackWidth() {
        // The thumb radius is trimmed from both ends, so a thumb centred at min or max stays
        // inside the view.
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float left = getPaddingLeft() + thumbRadius;
        // When max is not above min, the thumb stays at the left end and no division by zero
        // happens. For example, left 30, a track of 300, a range of 0..200 and progress 50 give x
        // = 30 + 300 * 0.25 = 105.
        float x = max > min ? left + trackWidth() * (leftSeekBar.progress - min) / (max - min) : left;
        canvas.drawLine(left, y, left + trackWidth(), y, trackPaint);
        canvas.drawLine(left, y, x, y, progressPaint);
        canvas.drawCircle(x, y, thumbRadius, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // This is the inverse of the drawing's mapping: with the numbers above, a touch at x 180
        // gives 0 + 150 / 300 * 200 = 100. Values outside the range are clamped by setProgress.
        float value = min + (event.getX() - getPaddingLeft() - thumbRadius) / trackWidth() * (max - min);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps parent views from intercepting the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both apply the last touch position before the stop is reported.
                move(value);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void move(float value) {
        setProgress(value);
        if (listener != null) {
            // The value passed is the clamped progress, not the raw touch value.
            listener.onRangeChanged(this, leftSeekBar.progress, max, true);
        }
    }
}
