/*
 * Binds the views of an advertisement dialog. It shows the picture of the first entry in the
 * bean's ad list and turns taps into dialog actions. Construction wires both views and starts
 * loading the image. Tapping the picture dismisses the dialog and then passes the bean to the
 * listener, while the close icon only dismisses.
 */
package com.landanex.business.viewHolder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.landanex.business.R
import com.landanex.business.bean.AdInfoBean
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.widget.dialog.IDialog

class AdViewHolder(
    dialog: IDialog,
    view: View,
    adInfoBean: AdInfoBean
) : View.OnClickListener {

    private val ivClose: ImageView = view.findViewById(R.id.iv_close)
    private val image: ImageView = view.findViewById(R.id.image)
    private val adInfoBean= adInfoBean
    private val dialog: IDialog = dialog
    /**
     * This is lateinit, so setIDialogClickListener must be called before the picture is tapped, or
     * the read in onClick throws.
     */
    private lateinit var dialogClickListener : IDialogClickListener
    init {
        setView(adInfoBean)
    }

    private fun setView(adInfoBean: AdInfoBean) {
        ivClose.setOnClickListener(this)
        image.setOnClickListener(this)
        // url stays empty when the list is null or empty, or when the first picUrl is null, and
        // then no image is loaded.
        var url =""
        adInfoBean.adInfoList?.firstOrNull()?.picUrl?.let {
            url =it
        }
        if (!TextUtils.isEmpty(url)) {
            ImageLoadUtils.loadGifImageNew(dialog.getContext(), image, url, 12)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.image -> {
                dialog.dismiss()
                dialogClickListener.onClick(adInfoBean)
            }
            R.id.iv_close -> dialog.dismiss()
        }
    }

    fun setIDialogClickListener (dialogClickListener:IDialogClickListener){
            this.dialogClickListener =dialogClickListener
        }

    interface IDialogClickListener {
        fun onClick(adInfoBean :AdInfoBean)
    }
}
