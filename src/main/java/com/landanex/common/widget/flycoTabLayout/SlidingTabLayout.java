/*
 * Keeps a row of title tabs in step with a ViewPager2 in both directions. setViewPager builds the
 * tabs and registers a page callback. A tap goes through setCurrentTab, which turns the pager, and
 * the pager's onPageSelected writes currentTab back; both paths end in updateTabs. updateTabs
 * recolours the titles, scrolls the row to centre the current tab and invalidates the view, so
 * onDraw paints the underline beneath that tab.
 */
package com.landanex.common.widget.flycoTabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Tabs over a ViewPager2: one title per page in a scrollable row, the current one in the accent
 * colour with a line under it. Tapping a tab turns the pager; turning the pager moves the tab.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED = 0xFF1B2126;
    private static final int UNSELECTED = 0xFF8A9199;

    /**
     * This is the scroll view's only child and holds one TextView per title.
     */
    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager2 viewPager;
    private ViewPager2.OnPageChangeCallback pageCallback;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the tab row to at least this view's width, so weighted tabs fill
        // it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Makes sure onDraw runs, since the indicator line is painted there.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF42D7C8);
    }

    public void setViewPager(ViewPager2 viewPager, String[] titles) {
        // The previous pager's callback is removed first, so a replaced pager can no longer move
        // these tabs.
        if (this.viewPager != null && pageCallback != null) {
            this.viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        this.viewPager = viewPager;
        tabs.removeAllViews();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(v -> setCurrentTab(position));
            // A width of 0 with a weight of 1 gives each tab an equal share of the row's width.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabs();
            }
        };
        viewPager.registerOnPageChangeCallback(pageCallback);
        // Starting from the pager's current page keeps the tabs right when the pager is not on
        // page 0.
        currentTab = viewPager.getCurrentItem();
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // When the pager already shows this page, setCurrentItem is skipped; otherwise the pager's
        // callback later sets currentTab again to the same value.
        if (viewPager != null && viewPager.getCurrentItem() != currentTab) {
            viewPager.setCurrentItem(currentTab);
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? SELECTED : UNSELECTED);
        }
        // getChildAt returns null for an index outside the row, so an out-of-range currentTab
        // skips scrolling and the indicator.
        View tab = tabs.getChildAt(currentTab);
        if (tab != null) {
            // Puts the tab's centre at the view's centre. For example, a tab at left 400 and width
            // 200 in a 600-wide view gives 400 - 200 = 200; tabs near the start clamp to 0.
            smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(currentTab);
        if (tab != null) {
            float d = getResources().getDisplayMetrics().density;
            float center = tab.getLeft() + tab.getWidth() / 2f;
            // Draws a bar 20 dp wide and 3 dp high, centred under the current tab at the bottom
            // edge, in the row's coordinates.
            canvas.drawRect(center - 10 * d, getHeight() - 3 * d, center + 10 * d, getHeight(), indicatorPaint);
        }
    }
}
