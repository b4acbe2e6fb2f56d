/*
 * Draws ticks relative to the current value, so the ruler moves while the pointer stays at the
 * centre. onTouchEvent turns horizontal finger movement into whole steps, one per tickSpace
 * pixels. It clamps the value, redraws and notifies the listener. setValue sets the range and
 * value without notifying.
 */
package com.landanex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler from min to max with a tick per step (a long, labelled one every ten steps)
 * under a fixed centre pointer. Dragging moves the ruler; the value under the pointer, kept to
 * whole steps, goes to the listener as it changes.
 */
public class RecordRulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Spacing of 8dp between ticks; one tickSpace on screen equals one step both when drawing and
     * when dragging.
     */
    private final float tickSpace;
    private float value;
    private float min;
    /**
     * Range 0 to 100 in steps of 1 until setValue is called.
     */
    private float max = 100;
    private float step = 1;
    private float lastX;
    private OnValueChangeListener listener;

    public RecordRulerView(Context context) {
        this(context, null);
    }

    public RecordRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        tickSpace = 8 * d;
        tickPaint.setColor(0xFFB6BABF);
        tickPaint.setStrokeWidth(d);
        pointerPaint.setColor(0xFF42D7C8);
        pointerPaint.setStrokeWidth(3 * d);
        textPaint.setColor(0xFF8A9199);
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float value, float min, float max, float step) {
        this.min = min;
        this.max = max;
        // A step of zero or less becomes 1, since onDraw divides by step and counts ticks with it.
        // The value is then clamped into the new range.
        this.step = step > 0 ? step : 1;
        this.value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float h = getHeight();
        // Rounded up: min 0, max 25 and step 10 give 3, so ticks are drawn for 0, 10, 20 and 30.
        int steps = (int) Math.ceil((max - min) / step);
        for (int i = 0; i <= steps; i++) {
            float tickValue = min + i * step;
            // A tick's offset from the centre is the number of steps between it and the value,
            // times tickSpace: value 50, tick 52, step 1 and tickSpace 16px put it 32px right of
            // the pointer.
            float x = centerX + (tickValue - value) / step * tickSpace;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Long ticks are every tenth tick counted from min, not at multiples of ten: with min
            // 5 and step 1 they fall at 5, 15, 25.
            boolean longTick = i % 10 == 0;
            canvas.drawLine(x, 0, x, longTick ? h * 0.5f : h * 0.3f, tickPaint);
            if (longTick) {
                // The ascent is negative, so subtracting it sets the baseline so the label's top
                // sits just under the long tick, with 4px more gap; the label is the tick value
                // rounded to a whole number.
                canvas.drawText(String.valueOf(Math.round(tickValue)), x, h * 0.5f - textPaint.ascent() + 4, textPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, h * 0.6f, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the drag once it starts here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises the value. The distance is truncated to whole ticks: with
                // tickSpace 16px, 40px left gives 2 steps, lastX moves by 32px, and the remaining
                // 8px counts toward the next step.
                int moved = (int) ((lastX - event.getX()) / tickSpace);
                if (moved != 0) {
                    lastX -= moved * tickSpace;
                    // At either end the clamped value equals the current one, so there is no
                    // redraw or callback, although lastX still advances.
                    float next = Math.max(min, Math.min(max, value + moved * step));
                    if (next != value) {
                        value = next;
                        invalidate();
                        if (listener != null) {
                            listener.onValueChange(value);
                        }
                    }
                }
                return true;
            default:
                // Up and cancel need no handling and go to the default View behaviour.
                return super.onTouchEvent(event);
        }
    }
}
