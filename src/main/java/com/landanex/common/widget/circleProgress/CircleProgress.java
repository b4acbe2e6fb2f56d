/*
 * Draws a full track circle and a progress arc in the largest centred square that fits the view.
 * setProgress either sets the value at once or runs a 300ms ValueAnimator from the value shown
 * now, redrawing on each frame. onDraw clamps progress to 0 through the maximum, and draws no arc
 * when the maximum is not positive.
 */
package com.landanex.common.widget.circleProgress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: a grey track and, from the top clockwise, an arc for progress out of the maximum
 * (100 unless set). setProgress(value) moves the arc smoothly, setProgress(value, false) at once.
 */
public class CircleProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxProgress = 100;
    private float progress;
    /**
     * The running animation, kept so the next setProgress call can cancel it.
     */
    private ValueAnimator animator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xFFE1E6ED);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF42D78D);
    }

    public void setMaxProgress(int maxProgress) {
        // No range check: a maximum of 0 or less leaves just the track in onDraw.
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress(progress, true);
    }

    /** The progress the ring shows now (while animating, the animated value). */
    public int getProgress() {
        // Rounded to the nearest whole number, e.g. an animated 42.6 returns 43.
        return Math.round(progress);
    }

    public void setProgress(int progress, boolean animate) {
        if (animator != null) {
            // Cancelling leaves the field at the last animated value, so the new move, animated or
            // not, starts from what is on screen.
            animator.cancel();
        }
        if (!animate) {
            this.progress = progress;
            invalidate();
            return;
        }
        // Starts from the value currently shown, so a call made mid-animation continues from there
        // without a jump.
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so the ring stays inside the view: a 200x150 view
        // with a 12px stroke gives size 150, left 31, top 6 and an oval from (31,6) to (169,144).
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (maxProgress > 0) {
            // Progress is clamped to the range before scaling: 30 of 100 sweeps 108 degrees, and
            // 150 of 100 sweeps the full 360.
            float sweep = 360f * Math.max(0, Math.min(progress, maxProgress)) / maxProgress;
            // -90 degrees is the top of the circle, and a positive sweep runs clockwise.
            canvas.drawArc(oval, -90, sweep, false, progressPaint);
        }
    }
}
