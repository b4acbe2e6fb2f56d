/*
 * Keeps the clear icon in the end compound-drawable slot through updateClearButton, which runs on
 * every text change and focus change. onTouchEvent treats a touch release over that slot as a tap
 * on the icon. An internal TextWatcher passes each text event on to the optional listener.
 */
package com.landanex.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.landanex.common.R;

/**
 * An EditText with a clear button at its end, shown while it has focus and text; tapping it
 * empties the field and tells the OnClearListener. Text changes go to the OnXTextChangeListener.
 */
public class XEditText extends AppCompatEditText {

    public interface OnXTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    public interface OnClearListener {
        void onClear();
    }

    private OnXTextChangeListener mXTextChangeListener;
    private OnClearListener mClearListener;
    /**
     * May be null if the drawable cannot be loaded, in which case the end slot is always empty.
     */
    private final Drawable mClearDrawable;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        // Passes the standard editTextStyle attribute so the field gets the usual EditText
        // styling.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = ContextCompat.getDrawable(context, R.drawable.cw_ic_edit_clear);
        if (mClearDrawable != null) {
            // A fixed 16dp square is set because setCompoundDrawablesRelative uses the drawable's
            // existing bounds and does not size it.
            int size = (int) (16 * getResources().getDisplayMetrics().density);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mXTextChangeListener != null) {
                    mXTextChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon is updated before the listener runs, so the listener sees the icon
                // state for the new text.
                updateClearButton();
                if (mXTextChangeListener != null) {
                    mXTextChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mXTextChangeListener != null) {
                    mXTextChangeListener.afterTextChanged(s);
                }
            }
        });
        // Calling setOnFocusChangeListener on this view later replaces this listener, after which
        // the icon no longer follows focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearButton());
    }

    private void updateClearButton() {
        // The slots are start, top, end, bottom; only the end slot (index 2) is replaced, so
        // drawables set in the other slots are kept.
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        // The hit area is the icon's width plus padding, measured from the end edge, which is the
        // left edge in RTL. For example, width 300, right padding 20 and a 32px icon match x from
        // 248 up. Only the release is tested, so the press still goes to the normal handling.
        if (end != null && event.getActionMasked() == MotionEvent.ACTION_UP
                && (getLayoutDirection() == LAYOUT_DIRECTION_RTL
                        ? event.getX() <= getPaddingLeft() + end.getBounds().width()
                        : event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width())) {
            // Emptying the text runs the TextWatcher, which hides the icon and forwards the
            // change, before onClear is called.
            setText("");
            if (mClearListener != null) {
                mClearListener.onClear();
            }
            // The release is consumed here and not passed to the EditText's own handling.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnXTextChangeListener(OnXTextChangeListener listener) {
        mXTextChangeListener = listener;
    }

    public void setOnClearListener(OnClearListener listener) {
        mClearListener = listener;
    }

    public void setTextEx(CharSequence text) {
        setText(text);
        if (text != null) {
            // Puts the cursor after the new text; a null text skips this.
            setSelection(getText().length());
        }
    }

    public String getTextEx() {
        // Never returns null; with no text it returns an empty string.
        return getText() == null ? "" : getText().toString();
    }
}
