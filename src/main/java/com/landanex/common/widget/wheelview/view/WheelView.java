/*
 * Draws a picker wheel as centred text rows taken from an adapter, painting the row nearest the
 * middle in the dark centre paint and the others in grey. The only scroll state is scrollOffset, a
 * pixel distance from currentItem. onTouchEvent adds finger movement to it, and onDraw splits it
 * into a whole-row shift plus a sub-row remainder to place the rows. On release it is rounded to a
 * row count, folded into currentItem and reset to 0. Cyclic mode wraps indexes modulo the item
 * count; otherwise the offset and taps are clamped to the list ends. Row height is text size times
 * line spacing, so setters for either one trigger a new measure.
 */
package com.landanex.common.widget.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.landanex.common.widget.wheelview.adapter.WheelAdapter;

/**
 * A vertical picker wheel: the adapter's items in rows, the selected one in the middle between
 * dividers (or on a rounded band). Dragging moves the rows and lets go on the nearest one; tapping
 * a row selects it. The listener hears the index selected by the user.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, ROUND_RECT
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Five rows fill the measured height. onDraw adds one extra row on each side so that partly
     * scrolled rows show at the edges.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter<?> adapter;
    private boolean cyclic = true;
    private int currentItem;
    private DividerType dividerType = DividerType.FILL;
    /**
     * Holds eight values, as Path.addRoundRect expects: an x radius and a y radius for each
     * corner.
     */
    private final float[] dividerRadii = new float[8];
    private int dividerColor = 0xFFE0E0E0;
    private float lineSpacingMultiplier = 1.6f;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * If the finger travels less than this between down and up, the gesture counts as a tap.
     */
    private final int touchSlop;

    /** How far the rows are dragged from the current item, in pixels (down the list is positive). */
    private float scrollOffset;
    /**
     * lastY supplies the step-by-step drag deltas; downY tells a tap from a drag on release.
     */
    private float lastY;
    private float downY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        centerPaint.setColor(0xFF1B2126);
        outerPaint.setColor(0xFFA8ABB0);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        // Also fixes the row height used by the first measure pass.
        setTextSize(18f);
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Drops any drag in progress; currentItem is left unchanged.
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        // Jumps without animation. The listener is not called, because it hears only selections
        // made by touch.
        this.currentItem = currentItem;
        scrollOffset = 0;
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /** Corner radii (dp) of the ROUND_RECT band: top left, top right, bottom left, bottom right. */
    public void setDividerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        float d = getResources().getDisplayMetrics().density;
        // Reorders the corners to top left, top right, bottom right, bottom left, the clockwise
        // order Path.addRoundRect uses, so the two bottom arguments swap places. Each dp value is
        // scaled by density and used for both the x and y radius.
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            dividerRadii[2 * i] = corners[i] * d;
            dividerRadii[2 * i + 1] = corners[i] * d;
        }
        invalidate();
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        // Example: 18 sp at density 2 gives 36 px text, times 1.6 gives 57.6 px rows and a
        // measured height of 288 px.
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        // Width takes what the parent allows; height is the five-row size unless the spec is exact
        // or caps it lower.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // The dividers are drawn before the text and even with no items, so a ROUND_RECT band sits
        // under the centred text.
        dividerPaint.setColor(dividerColor);
        if (dividerType == DividerType.ROUND_RECT) {
            Path band = new Path();
            band.addRoundRect(new RectF(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2),
                    dividerRadii, Path.Direction.CW);
            canvas.drawPath(band, dividerPaint);
        } else {
            // A 1 dp line.
            dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        }
        int count = count();
        if (count == 0) {
            return;
        }
        // Splits the offset into whole rows plus a remainder. With 57.6 px rows and an offset of
        // 80, shift is round(1.39) = 1 and rest is 22.4, so item currentItem+1 is drawn 22.4 px
        // above the middle.
        int shift = Math.round(scrollOffset / itemHeight);
        float rest = scrollOffset - shift * itemHeight;
        // half is 3, so seven rows, -3 to 3, are drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = indexAt(currentItem + shift + row, count);
            if (index < 0) {
                continue;
            }
            float rowCenter = centerY + row * itemHeight - rest;
            // Only the row within half a row of the middle uses the centre paint, so the highlight
            // passes to the next item as it crosses a divider.
            Paint paint = Math.abs(rowCenter - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            // ascent is negative and descent positive, so this offset centres the glyphs
            // vertically on rowCenter.
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, baseline, paint);
        }
    }

    /** The item at a position of the endless (cyclic) or bounded list, -1 past the ends. */
    private int indexAt(int position, int count) {
        if (cyclic) {
            // The double modulo handles negative positions: -1 with 10 items gives ((-1 % 10) +
            // 10) % 10 = 9.
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) {
            // With no items the wheel ignores touches.
            return super.onTouchEvent(event);
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                if (getParent() != null) {
                    // Stops parents from intercepting the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes the offset grow, bringing later items toward the
                // middle.
                scrollOffset += lastY - event.getY();
                lastY = event.getY();
                if (!cyclic) {
                    // Keeps the centred position inside the list. For example, item 2 of 10 with
                    // 57.6 px rows allows offsets from -115.2 to 403.2.
                    float min = -currentItem * itemHeight;
                    float max = (count - 1 - currentItem) * itemHeight;
                    scrollOffset = Math.max(min, Math.min(max, scrollOffset));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int shift;
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap: the row under the finger.
                    shift = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (!cyclic) {
                        shift = Math.max(-currentItem, Math.min(count - 1 - currentItem, shift));
                    }
                } else {
                    // After a drag, the wheel lands on the whole row nearest the offset.
                    shift = Math.round(scrollOffset / itemHeight);
                }
                // Cancel also clears the offset, but it keeps currentItem and does not call the
                // listener.
                scrollOffset = 0;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The sum wraps in cyclic mode; otherwise the clamping above keeps it between
                    // 0 and count-1 when currentItem starts in that range. The listener is called
                    // on every release, even if the index is unchanged.
                    currentItem = indexAt(currentItem + shift, count);
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(currentItem);
                    }
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
