/*
 * Binds AudioInfoBean items into item_local_music rows, showing the cover loaded from coverUrl,
 * the music name, and the size text from FileTool.bytes2kb.
 */
package com.landanex.device.newStructure.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.audio.data.AudioInfoBean
import com.landanex.common.ext.download.FileTool
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.device.R

/**
 * 本地音乐音频
 */
class LocalMusicAdapter : BaseQuickAdapter<AudioInfoBean, BaseViewHolder>(R.layout.item_local_music, ArrayList()) {
    init {
        // Registering ivDelete routes its taps to the adapter's item child click listener, so the
        // owner can delete a row there.
        addChildClickViewIds(R.id.ivDelete)
    }

    override fun convert(holder: BaseViewHolder, item: AudioInfoBean) {
        ImageLoadUtils.loadImage(
            context,
            holder.getView<ImageView>(R.id.ivPhoto),
            item.coverUrl
        )
        holder.setText(R.id.tvTitle, item.musicName)
        holder.setText(R.id.tvDesc, FileTool.bytes2kb(item.audioSize, 1, true).toString())
    }
}
