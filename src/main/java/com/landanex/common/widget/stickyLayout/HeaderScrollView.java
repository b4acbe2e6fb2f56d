/*
 * Finds the first StickyLinearLayout in its content, makes it as tall as this view and takes its
 * offset from the top of the content as maxTop. When a nested scrolling child scrolls up,
 * onNestedPreScroll lets this view scroll first until the header is gone and passes only the rest
 * on. Each scroll change is reported to the listener together with a freshly computed maxTop.
 */
package com.landanex.common.widget.stickyLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/**
 * A scroll view with a header over a StickyLinearLayout (as tall as this view): scrolling up first
 * moves the header out (up to maxTop, the sticky part's top), only then do the lists inside the
 * sticky part scroll. The listener hears every scroll with maxTop.
 */
public class HeaderScrollView extends NestedScrollView {

    public interface OnMyScrollListener {
        void onScrollChanged(HeaderScrollView scrollView, int x, int y, int oldx, int oldy, int maxTop);
    }

    private OnMyScrollListener scrollListener;

    public HeaderScrollView(Context context) {
        super(context);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(OnMyScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * This is a depth-first search over children in order; the first match wins, and the result is
     * null if there is none.
     */
    private StickyLinearLayout findSticky(View view) {
        if (view instanceof StickyLinearLayout) {
            return (StickyLinearLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                StickyLinearLayout found = findSticky(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int maxTop() {
        StickyLinearLayout sticky = getChildCount() > 0 ? findSticky(getChildAt(0)) : null;
        if (sticky == null) {
            return 0;
        }
        int top = 0;
        // Adds up the top of each view from the sticky part up to this view's child. For example,
        // a sticky part at top 40 inside a child at top 200 gives 240.
        for (View v = sticky; v != null && v != this; v = (View) v.getParent()) {
            top += v.getTop();
        }
        return top;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        StickyLinearLayout sticky = getChildCount() > 0 ? findSticky(getChildAt(0)) : null;
        // Once scrolled to maxTop, the sticky part fills the view. The second measure pass uses
        // the new height, and the height check prevents a second pass when the height is already
        // set.
        if (sticky != null && getMeasuredHeight() > 0
                && sticky.getLayoutParams().height != getMeasuredHeight()) {
            sticky.getLayoutParams().height = getMeasuredHeight();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        int maxTop = maxTop();
        // This handles only upward content scrolls while the header is still showing. For example,
        // maxTop 300, scrollY 250 and dy 80 mean this view takes 50 and reports it in consumed[1],
        // leaving 30 for the child. Other scrolls go to super.
        if (dy > 0 && getScrollY() < maxTop) {
            int scroll = Math.min(dy, maxTop - getScrollY());
            scrollBy(0, scroll);
            consumed[1] = scroll;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // maxTop is recomputed for every report, so it follows layout changes.
            scrollListener.onScrollChanged(this, l, t, oldl, oldt, maxTop());
        }
    }
}
