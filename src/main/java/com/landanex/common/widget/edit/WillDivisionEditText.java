/*
 * Groups typed text into runs of the lengths in pattern, joined by separator, by reformatting
 * after every change. The text watcher strips separators with getNonSeparatorText, rebuilds the
 * text with format and writes it back only when the result differs. The formatting flag stops that
 * write-back from reformatting itself. An empty pattern leaves the text as typed, and setPattern
 * reapplies the grouping by setting the current text again.
 */
package com.landanex.common.widget.edit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input that groups what is typed: pattern gives the group lengths (e.g. 4,4,4), separator
 * goes between groups, and input past the last group is refused. nonSeparatorText is the text
 * without separators.
 */
public class WillDivisionEditText extends AppCompatEditText {

    private int[] pattern = new int[0];
    private String separator = " ";
    /**
     * True only while the watcher replaces the text, so the afterTextChanged that this replace
     * triggers returns at once instead of recursing.
     */
    private boolean formatting;

    public WillDivisionEditText(Context context) {
        this(context, null);
    }

    public WillDivisionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || pattern.length == 0) {
                    return;
                }
                String formatted = format(getNonSeparatorText());
                // The text is replaced only when grouping changes it; text already in shape is
                // left alone.
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
            }
        });
    }

    /**
     * With pattern {4,4}, separator " " and raw "1234567890", group 0 gives "1234" and group 1
     * adds " 5678". The loop ends after the last group, so "90" is dropped, which is how input
     * past the last group is refused. Raw "123" gives "123" with no trailing separator.
     */
    private String format(String raw) {
        StringBuilder out = new StringBuilder();
        int index = 0;
        for (int group = 0; group < pattern.length && index < raw.length(); group++) {
            if (group > 0) {
                out.append(separator);
            }
            // Math.min cuts a last, partial group at the end of raw.
            int end = Math.min(raw.length(), index + pattern[group]);
            out.append(raw, index, end);
            index = end;
        }
        return out.toString();
    }

    public int[] getPattern() {
        return pattern;
    }

    public void setPattern(int[] pattern) {
        // Null becomes an empty array, which turns grouping off.
        this.pattern = pattern == null ? new int[0] : pattern;
        // Setting the text to itself runs the watcher, so existing text is regrouped under the new
        // pattern.
        setText(getText());
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        // Null becomes empty, so groups are joined with nothing between them.
        this.separator = separator == null ? "" : separator;
    }

    public String getNonSeparatorText() {
        String text = getText() == null ? "" : getText().toString();
        // With no separator, the text is returned as it is.
        return separator.isEmpty() ? text : text.replace(separator, "");
    }
}
