package com.landanex.common.widget.edit;

import android.content.Context;
import android.util.AttributeSet;

import com.landanex.common.widget.XEditText;

/**
 * An input with a clear button at its end (shown while it has focus and text).
 */
public class ClearEditText extends XEditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
