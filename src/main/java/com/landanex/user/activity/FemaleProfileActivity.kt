/*
 * Lets the user choose one female stage from a list loaded from the server, then saves it and
 * moves on to HealthIssueProfileActivity. initView disables the confirm button, sets up the list
 * and requests the stages, and createObserver fills the adapter. createObserver also navigates
 * onward once the save succeeds. A tap on a row records selectedPosition and enables the button,
 * and the confirm click saves the id of the row at that position. The toolbar's right-hand action
 * goes straight to the next screen without saving.
 */
package com.landanex.user.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.widget.button.ButtonView
import com.landanex.user.R
import com.landanex.user.adapter.StringListAdapter
import com.landanex.user.bean.SimpleBean
import com.landanex.user.databinding.ActivityFemaleProfileBinding
import com.landanex.user.viewmodel.request.FemaleProfileViewModel
import java.util.ArrayList
import java.util.HashSet
import com.chad.library.adapter.base.listener.OnItemClickListener

class FemaleProfileActivity : TopBarBaseActivity<FemaleProfileViewModel, ActivityFemaleProfileBinding>() {

    /**
     * Fixed at 1, so onItemClick always takes the single-choice branch; selectedPositionSet is
     * read only in the multi-choice branch.
     */
    val maxSelectedNumber = 1
    val selectedPositionSet = HashSet<Int>()
    /**
     * Starts at 0, but the confirm button stays disabled until a row is tapped, so row 0 cannot be
     * saved unless the user picks it.
     */
    var selectedPosition = 0
    val dataList: MutableList<SimpleBean> = ArrayList()
    val adapter by lazy { StringListAdapter(dataList) }

    override fun layoutId() = R.layout.activity_female_profile

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(customToolBarBean = CustomToolBarBean(
            titleResource = "",
            rightResource = getString(R.string.d_measure_40),
            rightTextColor = com.landanex.user.R.color.gray_8A9199,
            rightClick = object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    jumpNext()
                }
            }
        ))
        // Disabled at first, because no stage has been chosen yet.
        setBtnState(false)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@FemaleProfileActivity)
            adapter = this@FemaleProfileActivity.adapter
            val dividerItemDecoration =
                DividerItemDecoration(this@FemaleProfileActivity, DividerItemDecoration.VERTICAL)
            // The custom divider is set only if the drawable resolves; otherwise
            // DividerItemDecoration keeps its default divider.
            val drawable = this@FemaleProfileActivity.getDrawable(
                R.drawable.string_item_divider
            )
            if (drawable != null) {
                dividerItemDecoration.setDrawable(drawable)
            }
            addItemDecoration(dividerItemDecoration)
        }
        // Results arrive through getFemaleStageListResult in createObserver.
        mViewModel.getFemaleStageList()
    }


    override fun initListener() {
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (maxSelectedNumber <= 1) {
                    setBtnState()
                    selectedPosition = position
                    // getChildAt indexes the child views attached right now, not adapter
                    // positions, so only visible rows are updated; indices past the child count
                    // return null and are skipped. The tapped view is the one left selected.
                    adapter.data.indices.forEach {
                        val childAt = findViewById<RecyclerView>(R.id.recyclerView).getChildAt(it)
                        childAt?.isSelected = childAt == view
                    }

                } else {
                        if (selectedPositionSet.contains(position)) {
                            selectedPositionSet.remove(position)
                            view.isSelected = false
                        } else {
                            if (selectedPositionSet.size < maxSelectedNumber) {
                                selectedPositionSet.add(position)
                                view.isSelected = true
                            }
                        }
                    // In multi-choice mode the button is enabled only when more than one row is
                    // picked; with a limit of 3, one pick keeps it disabled and a second pick
                    // enables it.
                    if (selectedPositionSet.size > 1) {
                        setBtnState()
                    } else {
                        setBtnState(false)
                    }
                }
            }
        })

        setOnclickNoRepeat(findViewById<ButtonView>(R.id.btConfirm)) {
            when (it.id) {
                R.id.btConfirm -> {
                    // Saves the id of the row at the last tapped position; the result returns
                    // through saveFemaleStageResult.
                    val node = adapter.data.get(selectedPosition)
                    mViewModel.saveFemaleStage(
                      node
                        .id
                    )
                }
            }
        }

    }

    override fun createObserver() {
        mViewModel.getFemaleStageListResult.observe(this) {
            // A null data field leaves the list unchanged; otherwise the adapter contents are
            // replaced with the returned stages.
            parseState(it, { stages ->
                // Show the female stage list
                stages?.data?.let { data ->
                    adapter.setList(data as MutableList<SimpleBean>?)
                }
            }, { error ->
                showToast(error.errorMsg)
            })
        }
        // The screen moves on only after the save succeeds; on failure the user stays here and
        // sees the error message.
        mViewModel.saveFemaleStageResult.observe(this) {
            parseState(it, { stages ->
               jumpNext()
            }, { error ->
                showToast(error.errorMsg)
            })
        }
    }

    private fun jumpNext() {
        showActivity(HealthIssueProfileActivity::class.java)
    }


    /**
     * Defaults to true. Enabling paints the button green, and disabling makes it unclickable and
     * paints it gray, so its color always matches whether it can be clicked.
     */
    private fun setBtnState(state: Boolean = true) {
        findViewById<ButtonView>(R.id.btConfirm).isEnabled = state
        if (state) {
            findViewById<ButtonView>(R.id.btConfirm).setSolidColor(this.resources.getColor(R.color.green_42D7C8))
        } else {
            findViewById<ButtonView>(R.id.btConfirm).setSolidColor(this.resources.getColor(R.color.gray_E8EBED))

        }

    }


}
