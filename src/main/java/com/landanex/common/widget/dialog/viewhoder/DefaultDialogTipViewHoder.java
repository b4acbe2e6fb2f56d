/*
 * Binds the tip dialog's views and exposes chainable setters for title, content and two buttons.
 * The constructor hides the title, content and left button; the right button keeps its layout
 * text. The divider line between the buttons follows the left button's visibility. A tap selects
 * the listener from the tapped view, closes the dialog, and passes that view's current text to the
 * listener.
 */
package com.landanex.common.widget.dialog.viewhoder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landanex.common.R;
import com.landanex.common.widget.dialog.IDialog;

/**
 * The plain tip dialog (layout dialog_default_tip): a title and a content, each hidden when empty,
 * and up to two buttons. A button shows once it is given a text; a tap closes the dialog, then
 * tells the button's listener, with the button's text.
 */
public class DefaultDialogTipViewHoder implements View.OnClickListener {

    public interface IDialogClickListener {
        void onClick(String content, IDialog dialog);
    }

    private final IDialog dialog;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvLeft;
    private final TextView tvRight;
    private final View vButtonLine;
    private IDialogClickListener leftListener;
    private IDialogClickListener rightListener;

    public DefaultDialogTipViewHoder(IDialog dialog, View view) {
        this.dialog = dialog;
        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        vButtonLine = view.findViewById(R.id.v_btn_line);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // Start with everything hidden except the right button; the setters show parts once they
        // get a non-empty text.
        setTitle(null, 0);
        setContent(null, 0, 0);
        tvLeft.setVisibility(View.GONE);
        // The dividing line between the buttons is shown only while the left button is.
        updateButtonLine();
    }

    public DefaultDialogTipViewHoder setTitle(CharSequence title, int colorRes) {
        show(tvTitle, title, colorRes);
        return this;
    }

    /** gravity 0 keeps the layout's (centred). */
    public DefaultDialogTipViewHoder setContent(CharSequence content, int colorRes, int gravity) {
        show(tvContent, content, colorRes);
        if (gravity != 0) {
            tvContent.setGravity(gravity);
        }
        return this;
    }

    public DefaultDialogTipViewHoder setLeftButton(CharSequence text, int colorRes, IDialogClickListener listener) {
        // Passing null or empty text hides the left button again, and the line with it.
        show(tvLeft, text, colorRes);
        leftListener = listener;
        updateButtonLine();
        return this;
    }

    /** An empty text keeps the layout's ("OK"). */
    public DefaultDialogTipViewHoder setRightButton(CharSequence text, int colorRes, IDialogClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            tvRight.setText(text);
        }
        // 0 keeps the layout's text colour; otherwise the colour resource is resolved through the
        // view's context.
        if (colorRes != 0) {
            tvRight.setTextColor(ContextCompat.getColor(tvRight.getContext(), colorRes));
        }
        rightListener = listener;
        return this;
    }

    /**
     * Sets the text and hides the view when the text is null or empty; a colorRes of 0 leaves the
     * colour unchanged.
     */
    private void show(TextView textView, CharSequence text, int colorRes) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (colorRes != 0) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
        }
    }

    private void updateButtonLine() {
        vButtonLine.setVisibility(tvLeft.getVisibility());
    }

    @Override
    public void onClick(View v) {
        // Only the left button maps to leftListener; the right button, and any other view, map to
        // rightListener.
        IDialogClickListener listener = v == tvLeft ? leftListener : rightListener;
        dialog.dismiss();
        if (listener != null) {
            // The text is read from the tapped view, so the right listener also receives the
            // layout's default text when none was set.
            listener.onClick(((TextView) v).getText().toString(), dialog);
        }
    }
}
