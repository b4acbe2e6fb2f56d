/*
 * Builds one equally wide TextView per title inside a rounded, outlined box and fills the one at
 * currentTab. Tabs appear only after setTabData. Each tab's click handler compares its own
 * position with currentTab to choose between onTabSelect and onTabReselect. updateTabs is where
 * the selected look is applied, and it runs after every rebuild and every change of currentTab.
 */
package com.landanex.common.widget.flycoTabLayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landanex.common.widget.flycoTabLayout.listener.OnTabSelectListener;

/**
 * A segmented control: the tab texts side by side in an outlined box, the current one filled.
 * Tapping a tab selects it and tells the listener; setting currentTab only shows it.
 */
public class SegmentTabLayout extends LinearLayout {

    /**
     * The accent colour is used for the outline, for the text of unselected tabs and for the fill
     * of the selected tab.
     */
    private static final int COLOR = 0xFF42D7C8;

    private int currentTab;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable box = new GradientDrawable();
        // The stroke is one dp wide, truncated to whole pixels; for example, a density of 2.75
        // gives 2 px.
        box.setStroke((int) getResources().getDisplayMetrics().density, COLOR);
        box.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(box);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // A new tab's look is updated before the listener runs, so getCurrentTab already
            // returns the new position inside onTabSelect.
            tab.setOnClickListener(v -> {
                if (position != currentTab) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            // A width of 0 with a weight of 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        // There is no range check; an index with no tab leaves every tab unselected.
        this.currentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? 0xFFFFFFFF : COLOR);
            // Colour 0 is transparent, so unselected tabs show the outlined box behind them.
            tab.setBackgroundColor(selected ? COLOR : 0);
        }
    }
}
