/*
 * Lays out two children as a swipeable row, with the menu pinned flush to the right edge and the
 * main view on top of it, shifted left by up to the menu's measured width. A ViewDragHelper
 * handles both finger drags and programmatic slides. It only ever captures the main view, and it
 * keeps that view's left edge between minus the menu width and zero. Any settle it starts is
 * advanced one frame at a time through computeScroll. The opened flag is shared by release
 * handling, open/close and layout, and each real change of it is reported once to the listener.
 */
package com.landanex.common.widget.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A list row with a hidden menu: the first child is the menu, lying at the right end under the
 * second child, the row's main view. Dragging the main view left reveals the menu; let go past
 * half way it opens, else it closes.
 */
public class SwipeRevealLayout extends ViewGroup {

    /**
     * Called each time the opened flag actually flips, whether from a drag release or from
     * open/close.
     */
    interface SwipeListener {
        void onStateChanged(SwipeRevealLayout view, boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private View menuView;
    private View mainView;
    private boolean opened;
    private SwipeListener swipeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the main view can be dragged; the menu under it keeps its own touches.
                return child == mainView;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps the main view's left edge within [-menuWidth, 0]. For example, with a 200
                // px menu a drag to -250 stops at -200 and a drag to +30 stops at 0, so the row
                // only slides left and never past the menu.
                return Math.max(-menuWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A nonzero range lets the helper claim horizontal drags; with no menu it is 0.
                return menuWidth();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // Opens when released more than half the menu width in. With a 200 px menu, a left
                // edge of -101 opens and -100 closes. Fling velocity plays no part.
                boolean open = -releasedChild.getLeft() > menuWidth() / 2;
                dragHelper.settleCapturedViewAt(open ? -menuWidth() : 0, 0);
                // The settle only moves once a frame is drawn, and computeScroll then carries it
                // on.
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
                // The flag and listener change at release, before the slide has finished.
                setOpened(open);
            }
        });
    }

    private int menuWidth() {
        // Uses the measured width, so it is 0 until the first measure pass and the row cannot move
        // before then.
        return menuView == null ? 0 : menuView.getMeasuredWidth();
    }

    void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    private void setOpened(boolean open) {
        if (opened != open) {
            opened = open;
            if (swipeListener != null) {
                swipeListener.onStateChanged(this, open);
            }
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    /**
     * With animation, the helper slides the main view and computeScroll finishes the move. Without
     * animation, or when smoothSlideViewTo returns false because the view is already in place, the
     * view is shifted at once by the difference. The flag is updated immediately in every case.
     */
    private void moveTo(boolean open, boolean animation) {
        int left = open ? -menuWidth() : 0;
        if (mainView != null) {
            if (animation && dragHelper.smoothSlideViewTo(mainView, left, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                mainView.offsetLeftAndRight(left - mainView.getLeft());
            }
        }
        setOpened(open);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With two or more children the first two become menu and main. With one child it is the
        // main view, the menu width stays 0 and the row cannot swipe.
        if (getChildCount() >= 2) {
            menuView = getChildAt(0);
            mainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // Each child is measured against the parent's specs, and the row takes the widest width
        // and tallest height.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        // The main view spans the row; the menu takes the row's height.
        if (mainView != null) {
            mainView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (menuView != null) {
            // Keeps the width the menu measured in the first pass but forces it to the row's
            // height.
            menuView.measure(MeasureSpec.makeMeasureSpec(menuView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (menuView != null) {
            menuView.layout(width - menuView.getMeasuredWidth(), 0, width, menuView.getMeasuredHeight());
        }
        if (mainView != null) {
            // The main view's offset is rebuilt from opened, so a relayout puts the row fully open
            // or fully closed.
            int left = opened ? -menuWidth() : 0;
            mainView.layout(left, 0, left + mainView.getMeasuredWidth(), mainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides when a drag of the main view starts; until then touches go on to the
        // children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Once the finger moves, the parent, such as a scrolling list, is told not to take over
        // the rest of the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Consuming every event keeps the stream coming, so the helper sees the whole gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances a running settle by one frame and asks for another frame until the settle ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
