/*
 * Adds a gap after every list item except the last and draws the drawable in that gap.
 * getItemOffsets reserves the space, and onDraw paints into it using the same isLast test, so the
 * space and the drawing stay in step. With no drawable, no space is reserved and nothing is drawn.
 */
package com.landanex.common.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A drawable between the items of a list: orientation 0 for a horizontal list (the drawable's
 * width between items), 1 for a vertical one (its height). None after the last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    /**
     * Null when the resource yields no drawable; both overrides then do nothing.
     */
    private final Drawable divider;

    public DividerItemDecoration(Context context, int orientation, int drawableRes) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableRes);
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter, every item counts as last, so no gaps appear. Otherwise the item at
        // adapter position itemCount - 1 is last.
        return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (divider == null || isLast(view, parent)) {
            // No drawable, or the last item, gets no extra space.
            outRect.setEmpty();
        } else if (orientation == RecyclerView.HORIZONTAL) {
            // Any orientation other than RecyclerView.HORIZONTAL is handled as vertical. For
            // example, a 2 px wide drawable leaves a 2 px gap to the right of each item.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Loops over the attached children only, so only on-screen gaps are drawn.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            if (orientation == RecyclerView.HORIZONTAL) {
                int left = child.getRight();
                // Fills the gap to the child's right, matching its top and bottom.
                divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
            } else {
                int top = child.getBottom();
                // Fills the gap below the child, matching its left and right.
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
            }
            divider.draw(c);
        }
    }
}
