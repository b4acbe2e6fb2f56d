/*
 * Draws its own background in onDraw as one path: a rounded rectangle over all but the bottom
 * arrowSize pixels, plus a downward triangle. Bottom padding is enlarged by the arrow height so
 * the children sit inside the box.
 */
package com.landanex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A tip bubble: its children on a dark rounded box with a small arrow at the bottom left.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowSize;
    private final float radius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        // Sizes are dp converted to pixels: a 6dp arrow and 4dp corners.
        arrowSize = 6 * d;
        radius = 4 * d;
        paint.setColor(0xCC1B2126);
        // FrameLayout skips onDraw by default; without this the bubble itself is not drawn.
        setWillNotDraw(false);
        // Adds the arrow height to any bottom padding set in XML so content stays above the arrow.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) arrowSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - arrowSize;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), bottom), radius, radius, Path.Direction.CW);
        // The arrow's tip is 4 arrow sizes from the left edge: at density 2 (arrowSize 12px), the
        // base spans x 36 to 60 on the box's bottom and the tip is at 48 on the view's bottom.
        float arrowX = 4 * arrowSize;
        path.moveTo(arrowX - arrowSize, bottom);
        path.lineTo(arrowX, getHeight());
        path.lineTo(arrowX + arrowSize, bottom);
        path.close();
        canvas.drawPath(path, paint);
        // The path is drawn first, and the children are drawn later in dispatchDraw, so they
        // appear on top of it.
        super.onDraw(canvas);
    }
}
