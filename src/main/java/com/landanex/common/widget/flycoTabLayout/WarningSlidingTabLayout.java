/*
 * Adds nothing to SlidingTabLayout: both constructors pass straight to it, so it behaves exactly
 * like its parent.
 */
package com.landanex.common.widget.flycoTabLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The warning screen's tabs over its pages.
 */
public class WarningSlidingTabLayout extends SlidingTabLayout {

    public WarningSlidingTabLayout(Context context) {
        super(context);
    }

    public WarningSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
