/*
 * Builds the quick-operation sheet. For each QuickMenuBean in the bean's list, init inflates a
 * TextView row into llMenu, keeps it in menuViews at the same index and applies its selected
 * state. A row click passes the dialog, the row index and the menu item to the listener.
 * onViewHolderBuilt runs at the end of init, after all rows exist, so the caller can set the
 * listener or update rows from it.
 */
package com.landanex.main.viewHolder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.landanex.common.widget.dialog.IDialog
import com.landanex.main.R
import com.landanex.main.bean.QuickMenuBean
import com.landanex.main.bean.QuickStartOutBean

/**
 * 常用操作底部弹窗：每个菜单项一行，点击回调菜单项；已完成（selected）的项显示为选中
 */
class QuickOperationViewHolder(
    private val mContext: Context,
    private val dialog: IDialog,
    bean: QuickStartOutBean?,
    view: View,
    onViewHolderBuilt: (QuickOperationViewHolder) -> Unit
) {

    private val llMenu: LinearLayout = view.findViewById(R.id.llMenu)
    private val menuViews = ArrayList<TextView>()
    private var dialogClickListener: IDialogClickListener? = null

    init {
        bean?.list?.forEachIndexed { index, menu ->
            val item = View.inflate(mContext, R.layout.item_quick_menu, null) as TextView
            item.text = menu.name
            // The listener is read when the click happens, so a listener set after construction
            // still receives clicks.
            item.setOnClickListener { dialogClickListener?.onItemClick(dialog, index, menu) }
            llMenu.addView(item)
            menuViews.add(item)
            this.updateMenuCheckView(index, menu.selected)
        }
        onViewHolderBuilt(this)
    }

    /**
     * 标记菜单项是否已完成
     */
    fun updateMenuCheckView(index: Int, checked: Boolean) {
        // An index with no row, such as -1 or one past the list end, is ignored.
        menuViews.getOrNull(index)?.let {
            it.isSelected = checked
            it.setTextColor(ContextCompat.getColor(mContext, if (checked) R.color.green_42D7C8 else R.color.black_1B2126))
        }
    }

    /**
     * 接口回调设置
     */
    fun setIDialogClickListener(dialogItemClickListener: IDialogClickListener) {
        this.dialogClickListener = dialogItemClickListener
    }

    /**
     * 回调监听接口
     */
    interface IDialogClickListener {
        fun onItemClick(dialog: IDialog, position: Int, bean: QuickMenuBean)
    }
}
