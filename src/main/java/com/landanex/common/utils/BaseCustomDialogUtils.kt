/*
 * Builds and shows the shared dialogs through SYDialog.Builder. Each method picks a layout, a
 * width and, where needed, bottom gravity or cancel flags. Its build-child listener then hands the
 * dialog and its view to a view holder or adapter, which fills the view and reports the user's
 * choice to the given listener. Nothing is kept between calls, and each call shows a new dialog.
 * get returns one shared instance made on first use; subclasses are built on their own.
 */
package com.landanex.common.utils

import android.content.Context
import android.view.Gravity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.common.R
import com.landanex.common.adapter.LoveMultiFriendsDialogAdapter
import com.landanex.common.bean.MyFriends
import com.landanex.common.widget.XEditText
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.SYDialog
import com.landanex.common.widget.dialog.bean.SelectHourMinRollerBean
import com.landanex.common.widget.dialog.viewhoder.ListDialogViewHolder
import com.landanex.common.widget.dialog.viewhoder.LoveRemindDialogViewHolder
import com.landanex.common.widget.dialog.viewhoder.SelectHourMinViewHolder
import com.landanex.common.widget.dialog.viewhoder.UnderlineEditViewHolder

/**
 * The common dialogs; the modules' CustomDialogUtils extend it.
 */
open class BaseCustomDialogUtils {

    /** A friend picked in the friends dialog. */
    interface ItemClickListener {
        /**
         * Receives the tapped friend from the adapter, which may be null, together with the
         * dialog, so the listener can close it.
         */
        fun onClick(bean: MyFriends?, dialog: IDialog)
    }

    /** A bottom list of choices; showCancel adds the cancel row. */
    fun showListDialogView(
        context: Context, items: List<String>, showCancel: Boolean,
        listener: ListDialogViewHolder.IDialogItemClickListener?,
    ) {
        // No cancel flags are set here, so the builder's defaults apply; the overload below sets
        // them.
        SYDialog.Builder(context)
            .setDialogView(R.layout.dialog_list)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setBuildChildListener { dialog, view, _ ->
                ListDialogViewHolder(dialog, view, items, showCancel).setIDialogItemClickListener(listener)
            }.show()
    }

    /**
     * The same list, with the dialog's cancelable flags and a listener for its cancel row (the web
     * file chooser must answer its callback when the user backs out).
     */
    fun showListDialogView(
        context: Context, items: List<String>, showCancel: Boolean,
        listener: ListDialogViewHolder.IDialogItemClickListener?, isCancelable: Boolean,
        cancelListener: ListDialogViewHolder.IDialogItemCancelClickListener?, isCancelableOutSide: Boolean,
    ) {
        // The two cancelable flags go to the builder, and cancelListener is handed to the holder
        // together with the item listener.
        SYDialog.Builder(context)
            .setDialogView(R.layout.dialog_list)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setCancelable(isCancelable)
            .setCancelableOutSide(isCancelableOutSide)
            .setBuildChildListener { dialog, view, _ ->
                ListDialogViewHolder(dialog, view, items, showCancel).setIDialogItemClickListener(listener)
                    .setIDialogItemCancelClickListener(cancelListener)
            }.show()
    }

    /** A family member's message: title, content and time, and a confirm button. */
    fun showLoveRemindDialogView(
        context: Context, title: String?, content: String?, time: String?, isCancelable: Boolean,
        listener: LoveRemindDialogViewHolder.IDialogListener?,
    ) {
        // Width 0.8f and no gravity, unlike the bottom lists; title, content and time may be null
        // and go to the holder as given.
        SYDialog.Builder(context)
            .setDialogView(R.layout.dialog_love_remind)
            .setScreenWidthP(0.8f)
            .setCancelable(isCancelable)
            .setBuildChildListener { dialog, view, _ ->
                LoveRemindDialogViewHolder(dialog, view, title, content, time).setIDialogListener(listener)
            }.show()
    }

    /** An input with a title; customViewPost may set up the input once the dialog is built. */
    fun showUnderlineEditDialogView(
        ctx: Context, title: String?, tipTitle: String?, cString: String?,
        customViewPost: ((IDialog, XEditText) -> Unit)? = null,
        listener: UnderlineEditViewHolder.IDialogClickListener?,
    ) {
        SYDialog.Builder(ctx)
            .setDialogView(R.layout.dialog_underline_edit)
            .setScreenWidthP(0.8f)
            .setBuildChildListener { dialog, view, _ ->
                val holder = UnderlineEditViewHolder(dialog, view, title, tipTitle, cString).setIDialogClickListener(listener)
                // Runs after the holder is created with title, tipTitle and cString, so whatever
                // it sets on etContent is applied on top of that. A null customViewPost is
                // skipped.
                customViewPost?.invoke(dialog, holder.etContent)
            }.show()
    }

    /** An hour and minute picker at the bottom. */
    fun showSelectHourMinDialogView(
        mContext: Context, selHour: SelectHourMinRollerBean, selMinute: SelectHourMinRollerBean,
        onSelectDateClickListener: SelectHourMinViewHolder.IDialogClickListener?, title: String? = null,
    ) {
        // title defaults to null and goes to the holder together with the selected hour and minute
        // beans.
        SYDialog.Builder(mContext)
            .setDialogView(R.layout.dialog_select_hour_min)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setBuildChildListener { dialog, view, _ ->
                SelectHourMinViewHolder(dialog, view, title, selHour, selMinute).setIDialogClickListener(onSelectDateClickListener)
            }.show()
    }

    /** The family members to pick one from (quick menu "family" with several friends). */
    fun showMultiplyLoveFriendsDialog(
        context: Context, friends: List<MyFriends>, isCancelable: Boolean, listener: ItemClickListener?,
    ) {
        SYDialog.Builder(context)
            .setDialogView(R.layout.dialog_love_multi_friends)
            .setScreenWidthP(1f)
            .setGravity(Gravity.BOTTOM)
            .setCancelable(isCancelable)
            .setBuildChildListener { dialog, view, _ ->
                val adapter = LoveMultiFriendsDialogAdapter()
                // position indexes the adapter's list, which setList fills with friends below; a
                // null listener makes taps do nothing.
                adapter.setOnItemClickListener { _, _, position -> listener?.onClick(adapter.getItem(position), dialog) }
                view.findViewById<RecyclerView>(R.id.rvLoveFriends).apply {
                    // Four friends per row.
                    layoutManager = GridLayoutManager(context, 4)
                    this.adapter = adapter
                }
                // The items are set after the adapter is attached to the RecyclerView.
                adapter.setList(friends)
            }.show()
    }

    companion object {
        /**
         * Built on the first get and then reused for every later call.
         */
        private val instance by lazy { BaseCustomDialogUtils() }

        fun get(): BaseCustomDialogUtils = instance
    }
}
