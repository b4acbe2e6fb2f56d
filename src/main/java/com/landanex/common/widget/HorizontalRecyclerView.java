/*
 * Handles drag direction by telling the parent whether it may intercept. On touch down the parent
 * is blocked; on each move the total distance from the down point decides whether the drag is
 * horizontal (this list keeps it) or vertical (the parent may take it).
 */
package com.landanex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontally scrolling RecyclerView inside a vertical scroller: a sideways drag stays with
 * this list, an up-down drag goes to the parent.
 */
public class HorizontalRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The parent is blocked at once so it cannot claim the gesture before any movement
                // shows its direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Distance is measured from the down point and ties go to this list: 30px across
                // and 10px down keeps the drag here, 10px across and 30px down frees the parent.
                // Once the parent intercepts, this view receives a cancel and stops seeing the
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
