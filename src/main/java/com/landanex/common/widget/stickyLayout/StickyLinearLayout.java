package com.landanex.common.widget.stickyLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The part of a HeaderScrollView that stays once the header above it has scrolled away: the
 * scroll view makes it exactly as tall as itself.
 */
public class StickyLinearLayout extends LinearLayout {

    public StickyLinearLayout(Context context) {
        super(context);
    }

    public StickyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
