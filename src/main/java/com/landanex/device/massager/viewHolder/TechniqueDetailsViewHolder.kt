/*
 * Fills a technique details dialog and routes its two clicks. The constructor sets the name and
 * description, loads the picture only when a URL is present, and registers this holder as click
 * handler on the confirm button and the back icon. The caller then chains setIDialogClickListener.
 * The back icon dismisses the dialog, while confirm only notifies the listener and leaves the
 * dialog open.
 */
package com.landanex.device.massager.viewHolder

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.device.R
import com.landanex.device.massager.bean.TechniqueInfoBean

/** A store technique: picture, name and remark; the button starts its download to the device, back closes. */
class TechniqueDetailsViewHolder(private val dialog: IDialog, view: View, data: TechniqueInfoBean) : View.OnClickListener {

    interface IDialogClickListener {
        fun onPositiveButtonClick()
    }

    /**
     * These views are public and never written by this class, so anything shown in llUpgrade,
     * tvContent, tvTips or progressBar is set by the holder's owner.
     */
    val llUpgrade: LinearLayout = view.findViewById(R.id.llUpgrade)
    val tvContent: TextView = view.findViewById(R.id.tvContent)
    val tvTips: TextView = view.findViewById(R.id.tvTips)
    val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
    val btnConfirm: Button = view.findViewById(R.id.btnConfirm)
    val ivBack: ImageView = view.findViewById(R.id.ivBack)
    private var listener: IDialogClickListener? = null

    init {
        view.findViewById<TextView>(R.id.tvName).text = data.name
        view.findViewById<TextView>(R.id.tvDesc).text = data.remark
        data.pic?.let { ImageLoadUtils.loadImage(view.context, view.findViewById(R.id.ivPic), it) }
        btnConfirm.setOnClickListener(this)
        ivBack.setOnClickListener(this)
    }

    fun setIDialogClickListener(listener: IDialogClickListener?): TechniqueDetailsViewHolder {
        this.listener = listener
        return this
    }

    override fun onClick(v: View) {
        // Every click other than the back icon (in practice the confirm button) goes to the
        // listener; with no listener set, the click does nothing and the dialog stays open.
        if (v.id == R.id.ivBack) dialog.dismiss() else listener?.onPositiveButtonClick()
    }
}
