/*
 * Builds tip dialogs from one shared SYDialog builder and fills title, content and buttons through
 * DefaultDialogTipViewHoder. Each public method supplies a button-setting lambda to builder: the
 * one-button and two-button forms show their dialog at once, while the orderly form hands it to
 * SYDialogsManager to queue. Every dialog uses the dialog_default_tip layout at 80% of the screen
 * width.
 */
package com.landanex.common.utils

import android.content.Context
import android.text.Html
import com.landanex.common.R
import com.landanex.common.widget.dialog.SYDialog
import com.landanex.common.widget.dialog.manager.DialogWrapper
import com.landanex.common.widget.dialog.manager.SYDialogsManager
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder

/**
 * 通用提示弹框 (layout dialog_default_tip through DefaultDialogTipViewHoder). Colours are colour
 * resource ids, 0 keeps the layout's; htmlContent, when given, is shown as HTML in place of
 * content; a button shows only with a text (the two-button left one defaults to cancel).
 */
object DialogUtils {

    /** One button. */
    fun showDialogTip(
        context: Context,
        title: String? = null,
        content: String? = null,
        htmlContent: String? = null,
        titleColor: Int = 0,
        contentColor: Int = 0,
        contentGravity: Int = 0,
        isCancelable: Boolean = true,
        btnTextColor: Int = 0,
        btnText: String? = null,
        listener: DefaultDialogTipViewHoder.IDialogClickListener? = null,
    ) {
        // Only the right button is set here, so the one-button dialog has no left button.
        builder(context, title, content, htmlContent, titleColor, contentColor, contentGravity, isCancelable) { holder ->
            holder.setRightButton(btnText, btnTextColor, listener)
        }.show()
    }

    /** Two buttons: left (cancel) and right (confirm). */
    fun showDialogTip(
        context: Context,
        title: String? = null,
        content: String? = null,
        htmlContent: String? = null,
        titleColor: Int = 0,
        isCancelable: Boolean = true,
        isCancelableOutSide: Boolean = true,
        leftTextColor: Int = 0,
        leftText: String? = null,
        leftListener: DefaultDialogTipViewHoder.IDialogClickListener? = null,
        rightText: String? = null,
        rightTextColor: Int = 0,
        contentColor: Int = 0,
        contentGravity: Int = 0,
        rightListener: DefaultDialogTipViewHoder.IDialogClickListener? = null,
        tag1: Any? = null,
        tag2: Any? = null,
        tag3: Any? = null,
        flag: Boolean = false,
    ) {
        // Unlike the one-button form, touching outside can be controlled apart from the back key.
        builder(context, title, content, htmlContent, titleColor, contentColor, contentGravity, isCancelable, isCancelableOutSide) { holder ->
            holder.setLeftButton(leftText ?: context.getString(R.string.cw_dialog_cancel), leftTextColor, leftListener)
            holder.setRightButton(rightText, rightTextColor, rightListener)
        }.show()
    }

    /** A tip with cancel and OK, shown after the dialogs already queued (SYDialogsManager). */
    fun showDialogOrderlyTip(
        context: Context,
        content: String?,
        isCancelable: Boolean = true,
        cancelText: String? = null,
        cancelListener: DefaultDialogTipViewHoder.IDialogClickListener? = null,
        okText: String? = null,
        okListener: DefaultDialogTipViewHoder.IDialogClickListener? = null,
    ) {
        // Title and all colours and gravity are left at 0, so the layout's defaults apply.
        val builder = builder(context, null, content, null, 0, 0, 0, isCancelable) { holder ->
            holder.setLeftButton(cancelText ?: context.getString(R.string.cw_dialog_cancel), 0, cancelListener)
            holder.setRightButton(okText, 0, okListener)
        }
        // The builder is not shown here; the manager decides when, after the dialogs already
        // requested.
        SYDialogsManager.getInstance().requestShow(DialogWrapper(builder))
    }

    /**
     * isCancelableOutSide defaults to isCancelable, so callers that pass only one get the same
     * rule for both.
     */
    private fun builder(
        context: Context, title: String?, content: String?, htmlContent: String?, titleColor: Int,
        contentColor: Int, contentGravity: Int, isCancelable: Boolean, isCancelableOutSide: Boolean = isCancelable,
        buttons: (DefaultDialogTipViewHoder) -> Unit,
    ): SYDialog.Builder = SYDialog.Builder(context)
        .setDialogView(R.layout.dialog_default_tip)
        .setScreenWidthP(0.8f)
        .setCancelable(isCancelable)
        .setCancelableOutSide(isCancelableOutSide)
        .setBuildChildListener { dialog, view, _ ->
            val holder = DefaultDialogTipViewHoder(dialog, view)
            holder.setTitle(title, titleColor)
            // When htmlContent is not null it takes the place of content, even if content is also
            // given; it is parsed in legacy HTML mode.
            val text: CharSequence? = if (htmlContent != null) Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY) else content
            holder.setContent(text, contentColor, contentGravity)
            // Buttons are applied last, after title and content, on the same holder.
            buttons(holder)
        }
}
