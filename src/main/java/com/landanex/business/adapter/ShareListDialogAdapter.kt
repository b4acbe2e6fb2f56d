/*
 * Fills each row of the share dialog list: convert takes the row's ShareThirdPlatformItemBean,
 * sets the icon from its imgRes and the label from its name.
 */
package com.landanex.business.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.business.bean.ShareThirdPlatformItemBean
import com.landanex.common.R
import com.landanex.common.utils.ResourceUtils

class ShareListDialogAdapter(data: MutableList<ShareThirdPlatformItemBean>) :
    BaseQuickAdapter<ShareThirdPlatformItemBean, BaseViewHolder>(R.layout.dialog_share_list_item, data) {
    /**
     * Layout and view ids come from com.landanex.common.R, not this module's R.
     */
    override fun convert(holder: BaseViewHolder, item: ShareThirdPlatformItemBean) {
        // imgRes is turned into a Drawable through ResourceUtils before it is set on the view.
        holder.getView<ImageView>(R.id.iv_icon).setImageDrawable(ResourceUtils.getDrawable(item.imgRes))
        holder.getView<TextView>(R.id.tv_name).setText(item.name)
    }
}
