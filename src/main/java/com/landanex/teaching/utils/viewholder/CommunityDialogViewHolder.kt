package com.landanex.teaching.utils.viewholder

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.landanex.common.utils.ToastHelper
import com.landanex.common.widget.dialog.IDialog
import com.landanex.teaching.R
import com.landanex.teaching.bean.AddAnswerBean
import com.landanex.teaching.bean.AddQuestionBean
import com.landanex.teaching.bean.NetResources

/**
 * 提问/回答弹框：输入内容和已选的图片视频，提交后交给监听处理
 */
class CommunityDialogViewHolder(
    private val context: Context,
    private val dialog: IDialog,
    private val list: List<LocalMedia>?,
    private val isQuestion: Boolean,
    private val id: Int,
    view: View
) {
    private val ivClose = view.findViewById<ImageView>(R.id.iv_close)
    private val etContent = view.findViewById<EditText>(R.id.et_content)
    private val btConfirm = view.findViewById<TextView>(R.id.bt_confirm)
    private var mIDialogListener: IDialogListener? = null

    init {
        ivClose.setOnClickListener { dialog.dismiss() }
        btConfirm.setOnClickListener { commit() }
    }

    fun setIDialogListener(listener: IDialogListener): CommunityDialogViewHolder {
        mIDialogListener = listener
        return this
    }

    private fun commit() {
        val content = etContent.text.toString().trim()
        if (content.isEmpty()) {
            ToastHelper.showToast(context.getString(R.string.c_community_1))
            return
        }
        // 有图片视频时先确认存储权限
        if (!list.isNullOrEmpty() && mIDialogListener?.onRequestPermission() == false) return
        val resources = list?.map {
            NetResources(if (PictureMimeType.isHasVideo(it.mimeType)) 2 else 1, it.availablePath)
        } ?: listOf()
        if (isQuestion) {
            mIDialogListener?.onCommit(AddQuestionBean(question = content, resourcesList = resources), null)
        } else {
            mIDialogListener?.onCommit(null, AddAnswerBean(questionId = id, answer = content, resourcesList = resources))
        }
        dialog.dismiss()
    }

    interface IDialogListener {
        fun onCommit(questionBean: AddQuestionBean?, answerBean: AddAnswerBean?)
        fun onFail(index: Int)
        fun onLoading(loadingStr: String)
        fun onRequestPermission(): Boolean
    }
}
