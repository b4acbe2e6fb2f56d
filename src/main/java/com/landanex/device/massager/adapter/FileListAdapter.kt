/*
 * Lists files for debugging, one item_file_list row each, with the file name above its absolute
 * path.
 */
package com.landanex.device.massager.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.device.R
import java.io.File

/**
 * 调试：文件列表（文件名与路径）
 */
class FileListAdapter(data: MutableList<File> = ArrayList()) :
    BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_file_list, data) {

    override fun convert(holder: BaseViewHolder, item: File) {
        holder.setText(R.id.tvName, item.name)
        // absolutePath gives a full path even when the File was created from a relative one.
        holder.setText(R.id.tvDesc, item.absolutePath)
    }
}
