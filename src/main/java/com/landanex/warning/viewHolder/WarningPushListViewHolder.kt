/*
 * Builds a dialog that lists warning records. All setup happens once, in init, and only if view is
 * not null. setView wires the two bottom buttons and sizes the bottom bar and the last row's space
 * around any navigation bar. It then fills rvNotice from warningList. warningList is a shared
 * mutable list: the adapter reads it, row close clicks remove from it, and detail clicks mark
 * entries in it. Results go out through clickButtonCallback: code 1 carries one record, and code 2
 * carries null for "view all".
 */
package com.landanex.warning.viewHolder

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.warning.R
import com.landanex.warning.bean.MessageBoxWarning
import com.landanex.warning.util.NavigationBarUtil

/**
 *  - 告警通知列表类型
 */
class WarningPushListViewHolder(
    val topActivity: Activity,
    val dialog: IDialog,
    val view: View?,
    val warningList: MutableList<MessageBoxWarning.UserWaringInfoVoPages.Records>,
    val clickButtonCallback: (Int, MessageBoxWarning.UserWaringInfoVoPages.Records?) -> Unit
) {

    init {
        setView()
    }

    private fun setView() {
        view?.run {
            // 以后再看
            findViewById<View>(R.id.tvAfterLook)?.setOnClickListener {
                // This button only dismisses and makes no callback.
                dialog.dismiss()
            }

            // 全部查看
            findViewById<View>(R.id.tvLookAll)?.setOnClickListener {
                dialog.dismiss()
                // Code 2 with a null record tells the caller to open the full list.
                clickButtonCallback(2, null)
            }

            val llBottomBar = findViewById<View>(R.id.llBottomBar)
            // The default space below the last row is 110dp. It is kept when no navigation bar is
            // detected or its height is 0.
            var lastItemPaddingBottomHeight = DensityUtils.dp2px(context, 110f)
            // 适配虚拟导航预留空间
            runCatching {
                val hasNavigationBar = NavigationBarUtil.checkNavigationBarShow(
                    context,
                    topActivity.window
                )
                CommonLogUtil.i("虚拟导航：hasNavigationBar:$hasNavigationBar")
                val navigationBarHeight = BarUtils.getNavBarHeight()

                // Both a visible bar and a nonzero height are required. For example, a 48px bar at
                // density 3 gives 48 + 270 = 318px for the last row.
                if (hasNavigationBar && navigationBarHeight != 0) {
                    lastItemPaddingBottomHeight =
                        navigationBarHeight + DensityUtils.dp2px(context, 90f)
                    // Only 68% of the bar height plus 10dp is added to the existing padding. With
                    // 48px at density 3 that is (48 + 30) × 0.68 = 53.04, so the padding grows by
                    // 53px after the toInt truncation.
                    llBottomBar?.setPadding(
                        llBottomBar.paddingLeft,
                        llBottomBar.paddingTop,
                        llBottomBar.paddingRight,
                        (llBottomBar.paddingBottom + (
                                navigationBarHeight + DensityUtils.dp2px(
                                    context,
                                    10f
                                )
                                ) * 0.68).toInt()
                    )
                }
                CommonLogUtil.i("虚拟导航：lastItemPaddingBottomHeight:$lastItemPaddingBottomHeight")
            }.apply {
                // On any exception the bar's bottom padding is replaced by a fixed 55dp.
                // lastItemPaddingBottomHeight keeps whatever value it held when the exception was
                // thrown.
                if (this.exceptionOrNull() != null) {
                    llBottomBar?.setPadding(
                        llBottomBar.paddingLeft,
                        llBottomBar.paddingTop,
                        llBottomBar.paddingRight,
                        DensityUtils.dp2px(context, 55f)
                    )
                }
            }

            val rvNotice = findViewById<RecyclerView>(R.id.rvNotice)
            // The adapter is built on warningList itself, the same list the click handlers below
            // remove from and update.
            val adapter = object :
                BaseQuickAdapter<MessageBoxWarning.UserWaringInfoVoPages.Records, BaseViewHolder>(
                    R.layout.dialog_warning_single_notice,
                    warningList
                ) {
                override fun convert(
                    holder: BaseViewHolder,
                    item: MessageBoxWarning.UserWaringInfoVoPages.Records
                ) {
                    holder.setText(R.id.tvTitle, item.title ?: "")
                    holder.setText(R.id.tvContent, item.content ?: "")
                    holder.setText(R.id.tvNickName, item.nickName ?: "")
                    holder.setText(
                        R.id.tvWarningTime,
                        "${dialog.context.getString(R.string.warning_time)}：${item.waringTime ?: ""}"
                    )
                    ImageLoadUtils.loadCircleImage(
                        dialog.context,
                        holder.getView(R.id.ivAvatar),
                        item.avatarUrl ?: ""
                    )
                    holder.getView<View>(R.id.ivClose).setOnClickListener {
                        // The position is read at click time, so it matches the row's current
                        // place. NO_POSITION, which means the row is not currently bound, is
                        // ignored.
                        val position = holder.bindingAdapterPosition
                        if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                        warningList.removeAt(position)
                        // The whole list is refreshed after a removal. Removing the last record
                        // also closes the dialog.
                        rvNotice.adapter?.notifyDataSetChanged()
                        if (warningList.isEmpty()) {
                            dialog.dismiss()
                        }
                    }
                    holder.getView<View>(R.id.tvLookDetail).setOnClickListener {
                        val position = holder.bindingAdapterPosition
                        if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                        // The record is marked read in the shared list before it is passed to the
                        // caller with code 1.
                        warningList[position].unread = false
                        clickButtonCallback(1, warningList[position])
                    }
                }
            }

            rvNotice.layoutManager = LinearLayoutManager(dialog.context)

            rvNotice.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    pos: Int,
                    parent: RecyclerView
                ) {
                    // The extra bottom space goes only to the last row, and only when more than
                    // two records remain. With 3 items, pos 2 gets it; with 2 items, no row does.
                    // The size is read at layout time, so removals change which row qualifies.
                    if (pos == warningList.size - 1 && warningList.size > 2) {
                        outRect.set(
                            DensityUtils.dp2px(context, 10f),
                            0,
                            DensityUtils.dp2px(context, 10f),
                            lastItemPaddingBottomHeight
                        )
                    } else {
                        outRect.set(
                            DensityUtils.dp2px(context, 10f),
                            0,
                            DensityUtils.dp2px(context, 10f),
                            0
                        )
                    }
                }
            })
            // The adapter is attached last, after the layout manager and the decoration are in
            // place.
            rvNotice.adapter = adapter
        }
    }
}
