/*
 * Uses one GradientDrawable as its background; the setters change that drawable and set it again.
 * The corner radius is reset to half the height on every size change, which gives pill ends. The
 * default teal fill and white text apply only when no background came from XML or a style.
 */
package com.landanex.common.widget.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button on a rounded (pill) background of one solid colour with an optional outline.
 * Disabled, it is drawn faded.
 */
public class ButtonView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();

    public ButtonView(Context context) {
        this(context, null);
    }

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // A background given in XML or a style is kept and the defaults are skipped; a later
        // setSolidColor or setStrokeColorAndWidth replaces it with this drawable.
        if (getBackground() == null) {
            background.setColor(0xFF42D7C8);
            setBackground(background);
            // White text is applied only when the layout tag itself has no android:textColor; a
            // text colour that comes from a style is not seen in attrs and is overridden.
            if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor") == null) {
                setTextColor(0xFFFFFFFF);
            }
        }
        setClickable(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height as radius makes round ends: a 40px-high button gets 20px corners.
        background.setCornerRadius(h / 2f);
    }

    public void setSolidColor(int color) {
        background.setColor(color);
        setBackground(background);
    }

    /** width in dp */
    public void setStrokeColorAndWidth(int width, int color) {
        // The width is in dp, truncated after scaling: 1dp at density 3 is a 3px outline.
        background.setStroke((int) (width * getResources().getDisplayMetrics().density), color);
        setBackground(background);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Fades the whole view, text included, to half opacity while disabled.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
