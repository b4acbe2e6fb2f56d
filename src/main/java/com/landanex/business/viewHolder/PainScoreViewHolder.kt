/*
 * Wires a pain score dialog. A SeekBar from the layout picks the score, and a text view mirrors it
 * on every change. Save closes the dialog and passes the bar's progress to the listener.
 */
package com.landanex.business.viewHolder

import android.content.Context
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.landanex.business.R
import com.landanex.common.widget.dialog.IDialog

/**
 * 疼痛评分（0-10）底部弹窗：拖动选择分数，保存后关闭并回传分数
 */
class PainScoreViewHolder(
    context: Context,
    private val dialog: IDialog,
    view: View
) {
    private val tvScore: TextView = view.findViewById(R.id.tv_score)
    private val sbScore: SeekBar = view.findViewById(R.id.sb_score)
    private var dialogClickListener: IDialogClickListener? = null

    init {
        // Shows the starting value before any drag, since onProgressChanged only fires when the
        // value changes.
        tvScore.text = sbScore.progress.toString()
        sbScore.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                tvScore.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        view.findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // Save reports whatever the bar holds, including the start value when it was never
            // dragged.
            dialog.dismiss()
            dialogClickListener?.onSaveClick(sbScore.progress)
        }
    }

    fun setIDialogClickListener(listener: IDialogClickListener): PainScoreViewHolder {
        dialogClickListener = listener
        return this
    }

    interface IDialogClickListener {
        fun onSaveClick(score: Int)
    }
}
