/*
 * Shows family and friend avatars with one marked entry. The mark is picked either by adapter
 * position or by user id. A position set with setSelectPosition takes precedence, and while it is
 * -1 the row whose rfUserId equals selectUserId is marked instead. The marked row shows the
 * iv_select icon and a green avatar border, and every other row hides the icon and gets a white
 * border. Each setter redraws the whole list. Avatars of logged-out entries are drawn at 0.4
 * alpha.
 */
package com.landanex.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.home.R
import com.landanex.home.bean.FamilyFriendsBean

/*
*  家人好友适配器
* */
class FamilyFriendsAdapter(data: MutableList<FamilyFriendsBean>):
    BaseQuickAdapter<FamilyFriendsBean, BaseViewHolder>(R.layout.item_family_friends,data) {

    /** 当前所选 **/
    private var selectPosition = -1
    /**
     * Consulted only while selectPosition is -1.
     */
    private var selectUserId: String = ""

    /**
     * Any value other than -1 overrides the user-id match, and passing -1 goes back to matching by
     * selectUserId.
     */
    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        notifyDataSetChanged()
    }

    fun setSelectUserId(rfUserId: String) {
        selectUserId = rfUserId
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, itemBean: FamilyFriendsBean) {
        holder.setText(R.id.tvName,itemBean.nickName)
        // The head line view is visible only on the first row.
        holder.setGone(R.id.v_line_head, holder.bindingAdapterPosition > 0)
        val ivPhoto = holder.getView<RoundedImageView>(R.id.iv_photo)
        ImageLoadUtils.loadImage(
            context,
            ivPhoto,
            itemBean.avatarUrl,
            R.mipmap.default_portrait
        )

        // Both branches set the icon and the border explicitly, so a recycled holder never keeps a
        // stale mark.
        if(selectPosition == -1){
            if(selectUserId == itemBean.rfUserId){
                holder.setGone(R.id.iv_select,false)
                ivPhoto.setBorderColor(ResourceUtils.getColor(R.color.green_42D7C8))
            }else{
                holder.setGone(R.id.iv_select,true)
                ivPhoto.setBorderColor(ResourceUtils.getColor(R.color.white))
            }
        }else{
            if (selectPosition == holder.bindingAdapterPosition){
                holder.setGone(R.id.iv_select,false)
                ivPhoto.setBorderColor(ResourceUtils.getColor(R.color.green_42D7C8))
            }else{
                holder.setGone(R.id.iv_select,true)
                ivPhoto.setBorderColor(ResourceUtils.getColor(R.color.white))
            }

        }



        // 若注销  头像0.4透明度
        if(itemBean.logout == 1){
            // Alpha is reset to 1 in the other branch because the view may come from a recycled
            // logged-out row.
            ivPhoto.setAlpha(0.4f)
        }else{
            ivPhoto.setAlpha(1f)
        }
    }

}
