/*
 * Runs a question or answer dialog. commit trims the text, checks permission and uploads any
 * picked images and videos one by one on an IO thread. It then hands IDialogListener an
 * AddQuestionBean or AddAnswerBean and dismisses. The caller's list is shared state: it serves as
 * both the picker's preselection and the store of picks, and it is changed in place.
 */
package com.landanex.teaching.utils.viewholder

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ThreadUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.landanex.business.utils.HuaweiObsUtils
import com.landanex.common.utils.PictureSelector.GlideEngine
import com.landanex.common.utils.ToastHelper
import com.landanex.common.widget.dialog.IDialog
import com.landanex.teaching.R
import com.landanex.teaching.adapter.ImageVideoListAdapter
import com.landanex.teaching.bean.AddAnswerBean
import com.landanex.teaching.bean.AddQuestionBean
import com.landanex.teaching.bean.NetResources
import java.io.File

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
    private val tvPick = view.findViewById<TextView>(R.id.tv_pick)
    private val rvMedia = view.findViewById<RecyclerView>(R.id.rv_media)
    private val mAdapter = ImageVideoListAdapter()
    private var mIDialogListener: IDialogListener? = null

    init {
        ivClose.setOnClickListener { dialog.dismiss() }
        btConfirm.setOnClickListener { commit() }
        // 只有提问弹框（传入了列表）能从相册选图片视频
        tvPick.visibility = if (list == null) View.GONE else View.VISIBLE
        // The pick button is hidden when list is null, which keeps openPhotoAlbum from reaching
        // its list cast with null.
        tvPick.setOnClickListener { openPhotoAlbum() }
        rvMedia.adapter = mAdapter
        rvMedia.layoutManager = GridLayoutManager(context, 5)
        showMedia()
    }

    private fun showMedia() {
        // Entries show by local path before upload; a null list passes null to setList.
        mAdapter.setList(list?.map { NetResources(type(it), it.availablePath) })
    }

    /**
     * Gives 2 for any video mime type and 1 otherwise; for example, a JPEG gives 1.
     */
    private fun type(media: LocalMedia) = if (PictureMimeType.isHasVideo(media.mimeType)) 2 else 1

    /**
     * 打开相册，最多 9 个图片视频；已选的带进相册，选择结果即新的完整列表
     */
    private fun openPhotoAlbum() {
        // A listener returning false stops here. With no listener the check is null == false,
        // which is false, so the picker still opens.
        if (mIDialogListener?.onRequestPermission() == false) return
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofAll())
            .isDisplayCamera(false)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isWithSelectVideoImage(true)
            .setMaxSelectNum(9)
            .setMaxVideoSelectNum(9)
            .setImageSpanCount(3)
            .setSelectedData(list)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    (list as MutableList<LocalMedia>).run {
                        // Assumes list is non-null and supports clear and addAll. The result
                        // replaces its contents, so the caller's list holds the new picks.
                        clear()
                        addAll(result)
                    }
                    showMedia()
                }

                override fun onCancel() {}
            })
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
        val medias = list ?: listOf()
        // With no media, posts at once with an empty resource list and skips the loading message.
        if (medias.isEmpty()) return post(content, listOf())
        // 逐个传到 OBS（与头像相同），有一个失败就不提交
        mIDialogListener?.onLoading(context.getString(R.string.c_community_3))
        // Uploads run on an IO thread; ThreadUtils delivers onSuccess back on the main thread.
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<List<NetResources>>() {
            override fun doInBackground(): List<NetResources> {
                val resources = mutableListOf<NetResources>()
                for (media in medias) {
                    // A null URL ends the loop, so result holds only the uploads before the first
                    // failure, in order.
                    val url = HuaweiObsUtils.uploadFile(media.realPath, File(media.realPath).name) ?: break
                    resources.add(NetResources(type(media), url))
                }
                return resources
            }

            override fun onSuccess(result: List<NetResources>) {
                // result.size + 1 is the 1-based position of the failed file. For example, three
                // picks with the second failing give size 1 and onFail(2).
                if (result.size < medias.size) mIDialogListener?.onFail(result.size + 1) else post(content, result)
            }
        })
    }

    private fun post(content: String, resources: List<NetResources>) {
        if (isQuestion) {
            mIDialogListener?.onCommit(AddQuestionBean(question = content, resourcesList = resources), null)
        } else {
            mIDialogListener?.onCommit(null, AddAnswerBean(questionId = id, answer = content, resourcesList = resources))
        }
        // Dismisses after handing off the bean, then clears list so the next dialog sharing it
        // starts with no picks.
        dialog.dismiss()
        (list as? MutableList<LocalMedia>)?.clear()
    }

    /**
     * onCommit gets exactly one non-null bean, the question one when isQuestion is true;
     * onRequestPermission returning false cancels picking or committing.
     */
    interface IDialogListener {
        fun onCommit(questionBean: AddQuestionBean?, answerBean: AddAnswerBean?)
        fun onFail(index: Int)
        fun onLoading(loadingStr: String)
        fun onRequestPermission(): Boolean
    }
}
