/*
 * Shows picked photo paths and, while fewer than max are held, one trailing "add" cell.
 * getItemCount reports that extra cell, and bindViewDatas draws any null item as the add cell with
 * its delete icon hidden. A real path loads the image and shows the delete icon. getDataCount
 * gives the real photo count without the extra cell.
 */
package com.landanex.user.adapter

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.king.base.adapter.ViewHolderRecyclerAdapter
import com.king.base.adapter.holder.ViewHolder
import com.landanex.common.base.getAppContext
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.utils.ChannelUtil
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.user.R

class AddPhotoAdapter(context: Context, val max:Int = 3) : ViewHolderRecyclerAdapter<String>(context, R.layout.rv_add_photo_item) {
    override fun bindViewDatas(holder: ViewHolder?, t: String?, position: Int) {
        holder?.let {
            val iv = holder.getView(R.id.iv) as ImageView
            if(t == null){
                // The add icon depends on the channel: every channel other than the overseas key
                // gets the camera drawable.
                if(ChannelUtil.getChannelIntNum(getAppContext()) != ChannelType.OVERSEAS.key){
                    iv.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.user_camera))
                }else{
                    iv.setImageDrawable(ContextCompat.getDrawable(it.context, R.drawable.user_btn_upload))
                }
                it.setVisible(R.id.ivDelete, false)
            }else{
                ImageLoadUtils.loadImage(iv.context, iv, t)
                it.setVisible(R.id.ivDelete, true)
            }
            // The delete click is registered on every row, including the add cell where the icon
            // is hidden.
            it.addOnClickListener(R.id.ivDelete)
        }
    }

    // one extra slot for the "add" button until the limit is reached
    override fun getItemCount(): Int {
        // Example: with max 3, two photos give 3 items (2 plus the add cell), and three photos
        // give 3 items with no add cell.
        val count = super.getItemCount()
        if(count < max){
            return count + 1
        }else{
            return count
        }
    }

    fun getDataCount(): Int{
        return super.getItemCount()
    }
}
