/*
 * Sets a MsgView's text, size and padding from an unread count, editing its layout params in place
 * and reapplying them so the new size takes effect.
 */
package com.landanex.common.widget.flycoTabLayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.landanex.common.widget.flycoTabLayout.widget.MsgView;

/**
 * Shows an unread badge: a count of 0 or less as a small dot, 1-99 as the number, more as "99+".
 */
public class UnreadMsgUtils {

    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = msgView.getLayoutParams();
        msgView.setVisibility(View.VISIBLE);
        // Zero or a negative count gives no text and a 5 dp square.
        if (num <= 0) {
            msgView.setText("");
            if (lp != null) {
                lp.width = lp.height = (int) (5 * dm.density);
            }
        } else {
            msgView.setText(num > 99 ? "99+" : String.valueOf(num));
            msgView.setTextSize(10);
            if (lp != null) {
                lp.height = (int) (16 * dm.density);
                // A single digit gets a 16 dp square. Counts of 10 and more, including "99+", wrap
                // their text with 4 dp of side padding.
                lp.width = num < 10 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            int pad = num < 10 ? 0 : (int) (4 * dm.density);
            msgView.setPadding(pad, 0, pad, 0);
        }
        // A view without layout params has only its text and padding changed.
        if (lp != null) {
            msgView.setLayoutParams(lp);
        }
    }
}
