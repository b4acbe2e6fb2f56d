package com.landanex.common.widget.flycoTabLayout.listener;

/**
 * A tab tapped: a new one (onTabSelect) or the one already selected (onTabReselect).
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
