/*
 * Runs a dialog where the user taps any number of preset tags in a wrapping grid, types a
 * free-text note, and then skips or commits. Construction binds the views and fills the adapter
 * with dataList, or with stringList when dataList is null. It then wires the listeners, and the
 * caller registers an IDialogListener through setIDialogListener. Tag selection lives only in each
 * item view's selected flag, which onClick reads back when committing.
 */
package com.landanex.device.watch.r6.viewholder

import android.content.Context
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.landanex.common.getDp
import com.landanex.common.widget.dialog.IDialog
import com.landanex.device.R
import com.landanex.device.watch.r6.adapter.StringItemListAdapter

class RecordStatusDialogViewHolder(
    val context: Context,
    val dialog: IDialog,
    val dataList: List<String>?,
    val view: View
) : View.OnClickListener {

    private val btnSkip = view.findViewById<Button>(R.id.btnSkip)
    private val btnCommit = view.findViewById<TextView>(R.id.btnCommit)
    private val edContent = view.findViewById<EditText>(R.id.etContent)
    private val tvTextSize = view.findViewById<TextView>(R.id.tvTextSize)
    private val rv = view.findViewById<RecyclerView>(R.id.rv)
    private val mAdapter by lazy { StringItemListAdapter() }
    private var dialogListener: IDialogListener? = null
    /**
     * These fallback tags are used only when dataList is null, so an empty but non-null dataList
     * shows no tags.
     */
    val stringList =
        mutableListOf("胸闷", "胸痛", "头晕", "心悸", "恶心", "气短", "睡眠差", "感冒", "冒汗", "疲劳", "焦虑", "放松", "愤怒", "兴奋", "低落", "喝酒", "喝咖啡","喝茶","运动","抽烟")


    init {
        initData()
        initListener()
    }

    private fun initData() {
        rv.adapter = mAdapter
        rv.layoutManager = FlexboxLayoutManager(context)
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, pos: Int, parent: RecyclerView) {
                // The first item of every group of four gets no left offset
                when (pos % 4) {
                    // Indexed assignment calls Rect.set(left, top, right, bottom), so this leaves
                    // left at 0 and sets the other three sides to 6 dp.
                    0 -> outRect[0, 6.getDp(), 6.getDp()] = 6.getDp()
                    else -> outRect[6.getDp(), 6.getDp(), 6.getDp()] = 6.getDp()
                }
            }
        })
        if (dataList != null) {
            mAdapter.setList(dataList)
        } else {
            mAdapter.setList(stringList)
        }
    }

    private fun initListener() {
        btnSkip.setOnClickListener(this)
        btnCommit.setOnClickListener(this)
        // Tapping a tag only flips its view's selected state and nothing else records the choice,
        // so commit has to read it back from the views.
        mAdapter.setOnItemClickListener { _, v, _ -> v.isSelected = !v.isSelected }
        edContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Counts down from 500 characters, so a 120-character note shows 380/500.
                val remainingCount = 500 - s.length
                tvTextSize.text = "$remainingCount/500"
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnSkip -> {
                // Skip dismisses the dialog before telling the listener.
                dialog.dismiss()
                dialogListener?.onSkip()
            }

            R.id.btnCommit -> {
                val sb = StringBuilder()
                // Each selected tag's text is followed by the ideographic comma, so with A and B
                // selected sb holds A、B、 and the trailing separator is cut below to give A、B.
                rv.children.forEach {
                    if (it.isSelected) {
                        sb.append((it as TextView).text).append("、")
                    }
                }
                val content = edContent.text.toString().trim()
                if (dialogListener != null) {
                    // With no tag selected the tag string is empty, and the note has surrounding
                    // whitespace trimmed.
                    dialogListener?.onCommit(if (sb.isEmpty()) "" else sb.substring(0, sb.length - 1), content)
                }
                // Unlike skip, commit notifies the listener before dismissing.
                dialog.dismiss()
            }

        }
    }

    fun setIDialogListener(dialogListener: IDialogListener) {
        this.dialogListener = dialogListener
    }

    interface IDialogListener {
        fun onSkip()
        fun onCommit(dataString: String, content: String)
    }
}
