/*
 * Shows background pages whose layout is chosen by a string key. "WangYiBo" selects the video
 * layout, and every other key, "normal_mode" included, selects the static g7 layout. Only video
 * rows are set up in convert: a bundled raw video is attached with hidden controls. The cover
 * image hides when playback starts and reappears when it completes.
 */
package com.landanex.device.massager.adapter

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.MediaController

import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.widget.FullScreenVideoView
import com.landanex.device.R

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate

class EquipmentBgAdapter(data: MutableList<String>) :
    BaseDelegateMultiAdapter<String, BaseViewHolder>(
        data
    ) {
    /**
     * 哥德 7 模式 图片
     */
    private val NORMAL_MODE = 1

    /**
     * 王一博 模式样式
     */
    private val WYB_MODE = 2

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<String>() {
            // Unknown keys fall back to NORMAL_MODE, so any string, for example "abc", still gets
            // the g7 layout.
            override fun getItemType(data: List<String>, position: Int): Int {
                return if (data[position] == "normal_mode") {
                    NORMAL_MODE
                } else if (data[position] == "WangYiBo") {
                    WYB_MODE
                } else
                    NORMAL_MODE

            }
        })
        //布局绑定
        multiTypeDelegate?.let {
            it.addItemType(NORMAL_MODE, R.layout.view_wear_equipment_function_bg_g7)
            it.addItemType(WYB_MODE, R.layout.view_wear_equipment_function_bg_wyb)
        }

    }

    override fun convert(holder: BaseViewHolder, item: String) {

        // Normal rows need no binding because their layout is static.
        if (holder.itemViewType == WYB_MODE) {
            var iv_cover = holder.getView<ImageView>(R.id.iv_cover)
            var fv_animation = holder.getView<FullScreenVideoView>(R.id.fv_animation)
            var videoPath =
                "android.resource://" + AppUtils.getAppPackageName() + "/" + R.raw.wyb_mode
            var uri = Uri.parse(videoPath)
            var mediaController = MediaController(context)
            // A MediaController that is attached but hidden means no playback controls appear over
            // the video.
            mediaController.visibility = View.GONE
            fv_animation.setMediaController(mediaController)
            // Setting the URI only assigns the source; nothing in convert starts playback.
            fv_animation.setVideoURI(uri)
            // 开始播放时隐藏封面
            fv_animation.setPlayPauseListener(object : FullScreenVideoView.PlayPauseListener {
                override fun onPlay() {
                    iv_cover.visibility = View.GONE
                }

                override fun onPause() {
                }
            })
            //播放结束的事件监听
            fv_animation.setOnCompletionListener {
                // The cover is shown again once playback ends, and it stays hidden while the video
                // is playing.
                iv_cover.visibility = View.VISIBLE
            }
        }

    }

}
