/*
 * Shows bottom-sheet dialogs and keeps a weak handle on the last one shown, so that dimiss can
 * close it later. Each show method sets up an SYDialog the same way: full width, bottom gravity,
 * slide animation and a 0.4 window background, and touching outside does not close it. When the
 * dialog builds its view, the method stores the dialog and hands that view, with the caller's
 * listener, to a view holder. Each show overwrites the stored reference.
 */
package com.landanex.teaching.utils

import android.content.Context
import android.view.Gravity
import com.luck.picture.lib.entity.LocalMedia
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.SYDialog
import com.landanex.teaching.R
import com.landanex.teaching.utils.viewholder.CommunityDialogViewHolder
import com.landanex.teaching.utils.viewholder.CourseSignOutDialogViewHolder
import java.lang.ref.WeakReference

/**
 * @description 图片选择器对话框工具类
 */
object PictureSelectorDialogUtils {

    /**
     *    当前显示的 弹框对象
     *
     */
    private var curDialogWeakReference: WeakReference<IDialog>? = null


   // 校本作业点击解答弹框
   fun showAnswerDialogView(
      context: Context,
      list: List<LocalMedia>?,
      position: Int,
      dialogListener: CommunityDialogViewHolder.IDialogListener
   ) {
      // Uses the same layout as showQuestionDialogView but passes false and the caller's position
      // to the view holder, where that method passes true and 0; the lambda's own position1 is not
      // forwarded.
      SYDialog.Builder(context)
         .setDialogView(R.layout.dialog_question)
         .setAnimStyle(R.style.picker_view_slide_anim)
         .setScreenWidthP(1f)//宽度
         .setGravity(Gravity.BOTTOM)
         .setWindowBackgroundP(0.4f)//背景来色
         .setCancelable(true)
         .setCancelableOutSide(false)
         .setBuildChildListener { dialog, v, position1 ->
            curDialogWeakReference = WeakReference(dialog)
            CommunityDialogViewHolder(context, dialog, list, false, position, v)
               .setIDialogListener(dialogListener)
         }.show()
   }


   /**
    * 退学
    */
   fun showCourseSignOutDialogView(
      context: Context,
      dialogListener: CourseSignOutDialogViewHolder.IDialogListener

   ) {
      // Unlike the other two dialogs, this one also has setCancelable(false).
      SYDialog.Builder(context)
         .setDialogView(R.layout.dialog_course_sign_out)
         .setAnimStyle(R.style.picker_view_slide_anim)
         .setScreenWidthP(1f)//宽度
         .setGravity(Gravity.BOTTOM)
         .setWindowBackgroundP(0.4f)//背景来色
         .setCancelable(false)
         .setCancelableOutSide(false)
         .setBuildChildListener { dialog, v, position1 ->
            curDialogWeakReference = WeakReference(dialog)
            CourseSignOutDialogViewHolder(context, dialog, v)
               .setIDialogListener(dialogListener)
         }.show()
   }



   /**
    * 提交问题
    */
   fun showQuestionDialogView(
      context: Context,
      list: List<LocalMedia>?,
      dialogListener: CommunityDialogViewHolder.IDialogListener
   ) {
      SYDialog.Builder(context)
         .setDialogView(R.layout.dialog_question)
         .setAnimStyle(R.style.picker_view_slide_anim)
         .setScreenWidthP(1f)//宽度
         .setGravity(Gravity.BOTTOM)
         .setWindowBackgroundP(0.4f)//背景来色
         .setCancelable(true)
         .setCancelableOutSide(false)
         .setBuildChildListener { dialog, v, position ->
            curDialogWeakReference = WeakReference(dialog)
            // Always starts at position 0.
            CommunityDialogViewHolder(
               context, dialog, list,
               true, 0, v
            ).setIDialogListener(dialogListener)
         }.show()
   }


   /**
    * 关闭弹框
    */
   fun dimiss() {

      // Does nothing if no dialog has been shown yet or the stored dialog has already been garbage
      // collected.
      curDialogWeakReference?.get()?.dismiss()
      // Clearing the referent makes a repeated call do nothing until a show method stores a new
      // dialog.
      curDialogWeakReference?.clear()
   }
}
