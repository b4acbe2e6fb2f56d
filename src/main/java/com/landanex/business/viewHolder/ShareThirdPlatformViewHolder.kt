/*
 * Shows share platforms in a one-row grid. A tap closes the dialog and then reports the tapped
 * position; cancel only closes. The adapter gets a copy of dataList in the same order, so the
 * reported position is also an index into dataList.
 */
package com.landanex.business.viewHolder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.business.R
import com.landanex.business.adapter.ShareListDialogAdapter
import com.landanex.business.bean.ShareThirdPlatformItemBean
import com.landanex.common.widget.dialog.IDialog

/**
 * 分享平台选择底部弹窗：点选平台后关闭弹窗，再把位置告诉监听者
 */
class ShareThirdPlatformViewHolder(
    context: Context,
    private val dialog: IDialog,
    dataList: List<ShareThirdPlatformItemBean>,
    view: View,
    cancelableOutSide: Boolean
) {
    private var dialogItemClickListener: IDialogItemClickListener? = null

    init {
        val rvShare: RecyclerView = view.findViewById(R.id.rv_share)
        val adapter = ShareListDialogAdapter(dataList.toMutableList())
        // One column per platform puts them all in a single row, so 4 platforms give 4 columns.
        // The floor of 1 avoids a span count of zero, which GridLayoutManager rejects.
        rvShare.layoutManager = GridLayoutManager(context, dataList.size.coerceAtLeast(1))
        rvShare.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            dialog.dismiss()
            dialogItemClickListener?.onItemClick(position)
        }
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
    }

    fun setIDialogClickListener(listener: IDialogItemClickListener): ShareThirdPlatformViewHolder {
        dialogItemClickListener = listener
        return this
    }

    interface IDialogItemClickListener {
        fun onItemClick(position: Int)
    }
}
