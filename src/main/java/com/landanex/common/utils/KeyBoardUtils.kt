/*
 * Shows or hides the soft keyboard through InputMethodManager, either for a given EditText or for
 * the view that has focus in an activity.
 */
package com.landanex.common.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * 软键盘
 */
object KeyBoardUtils {

    fun openKeybord(editText: EditText, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun closeKeybord(editText: EditText, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /** Hides the keyboard of the activity's focused view. */
    fun hideInput(activity: Activity) {
        // With no focused view, the decor view stands in because it belongs to the same window, so
        // the hide request still has a window token.
        val view = activity.currentFocus ?: activity.window.decorView
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
