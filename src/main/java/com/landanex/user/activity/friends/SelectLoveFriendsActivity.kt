/*
 * Shows the cached friend list and lets the user open LoveFriendActivity for one friend by tapping
 * a row, or for several friends through a multi-select flow. The field curMode holds the current
 * mode and is shared by every handler: setMode stores it, shows or hides the adapter's checkboxes
 * and calls setTitleMode to rebuild the toolbar. The adapter's check-change callback moves the
 * screen between the empty and non-empty selection modes. Both paths send LoveFriendActivity a
 * list of friends under the "entity" extra.
 */
package com.landanex.user.activity.friends

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.landanex.business.view.decoration.PaddingItemDecoration
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.utils.CacheUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.user.R
import com.landanex.user.dp
import com.landanex.user.adapter.SelectLoveFriendsAdapter
import com.landanex.user.databinding.ActivityAddFriendsConfirmBinding
import com.chad.library.adapter.base.listener.OnItemClickListener

@Route(path = "/user/selectLoveFriend")
class SelectLoveFriendsActivity : TopBarBaseActivity<BaseViewModel, ActivityAddFriendsConfirmBinding>() {
    /**
     * The three modes are: browsing with single taps, multi-select with nothing checked, and
     * multi-select with at least one friend checked.
     */
    private val MODE_START_SELECT = 1//开始多选
    private val MODE_UNSELECTED = 2//未选好
    private val MODE_SELECTING = 3//选中
    private var curMode = MODE_START_SELECT

    private val mAdapter: SelectLoveFriendsAdapter by lazy {
        SelectLoveFriendsAdapter()
    }

    override fun initListener() {
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Row taps only open a friend while browsing; in either multi-select mode they are
                // ignored, and checking is left to the adapter's check-change callback.
                if (curMode != MODE_START_SELECT) return
                val friends = mAdapter.data[position]
                // The single friend is wrapped in a list so LoveFriendActivity gets the same
                // list-shaped "entity" extra that submit sends.
                val arrayList = arrayListOf(friends)
                startActivity(
                    Intent(this@SelectLoveFriendsActivity, LoveFriendActivity::class.java)
                        .putExtras(Pair("entity", arrayList))
                )
            }

        })
        mAdapter.listener = object : SelectLoveFriendsAdapter.onCheckChangedListener {
            override fun onChanged(checked: Boolean) {
                // The selection is recounted from all rows instead of trusting the checked
                // argument. For example, with two friends checked, unchecking one leaves one
                // selected and the screen stays in selecting mode; unchecking the second leaves
                // none and it drops back to the grey, inactive confirm button.
                val collect = mAdapter.data.filter {
                    it.isSelected
                }
                if (collect.isNotEmpty()) setMode(MODE_SELECTING) else setMode(MODE_UNSELECTED)
            }
        }
    }

    override fun createObserver() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The adapter is created lazily here with no data, so the flag reset inside setMode has no
        // rows to touch yet.
        setMode(MODE_START_SELECT)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(PaddingItemDecoration(0, 0, 0, 12.dp))
        val myFriends = CacheUtils.getMyFriends()
        // Flags are cleared before the list is shown so the screen opens with nothing checked,
        // whatever the cached entries carry.
        myFriends?.forEach { it.isSelected = false }
        mAdapter.setList(myFriends)
    }


    override fun layoutId(): Int {
        return R.layout.activity_select_love_friends
    }

    fun setMode(mode: Int) {
        curMode = mode
        when (mode) {
            // Leaving multi-select clears every flag, so entering it again starts from an empty
            // selection.
            MODE_START_SELECT -> {
                setTitleMode(MODE_START_SELECT)
                mAdapter.data.forEach { it.isSelected = false }
                mAdapter.closeCheck()
            }

            MODE_UNSELECTED -> {
                setTitleMode(MODE_UNSELECTED)
                // Only this mode shows the checkboxes. MODE_SELECTING keeps them as they are and
                // changes just the toolbar.
                mAdapter.showCheck()
            }

            MODE_SELECTING -> {
                setTitleMode(MODE_SELECTING)
            }
        }
    }

    /**
     * The whole toolbar is rebuilt on every mode change, so each branch must set its own title,
     * buttons, colours and click handlers.
     */
    fun setTitleMode(mode: Int) {
        when (mode) {
            MODE_START_SELECT -> {
                setToolbar(
                    CustomToolBarBean(
                        titleResource = getString(R.string.m_friends_1),
                        rightResource = "多选",
                        rightTextColor = R.color.green_42D7C8,
                        rightClick = object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(v: View?) {
                                // The right-hand button enters multi-select with nothing checked
                                // yet.
                                setMode(MODE_UNSELECTED)
                            }
                        },
                    )
                )
            }

            MODE_UNSELECTED -> {
                setToolbar(
                    CustomToolBarBean(
                        titleResource = getString(R.string.m_friends_1),
                        leftClick = object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(v: View?) {
                                // The left-hand button cancels multi-select. Through setMode it
                                // also clears all selections and hides the checkboxes.
                                setMode(MODE_START_SELECT)
                            }
                        },
                        rightResource = "完成",
                        rightTextColor = R.color.gray_D2D5D9,
                        // Nothing selected yet, so the confirm button does nothing
                        rightClick = object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(v: View?) {
                            }
                        })
                )
            }

            MODE_SELECTING -> {
                setToolbar(
                    CustomToolBarBean(
                        titleResource = getString(R.string.m_friends_1),
                        leftClick = object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(v: View?) {
                                setMode(MODE_START_SELECT)
                            }
                        },
                        rightResource = "完成",
                        rightTextColor = R.color.green_42D7C8,
                        rightClick = object : NoDoubleClickListener() {
                            override fun onNoDoubleClick(v: View?) {
                                // Confirm is active only in this mode, where at least one friend
                                // was checked when the mode was last set.
                                submit()
                            }
                        },
                    )
                )
            }
        }
    }

    fun submit() {
        val checkedList = mAdapter.data.filter {
            it.isSelected
        }
        // This repeats the empty check, so confirming with no checked friends never starts the
        // next screen.
        if (checkedList.isEmpty()) return
        startActivity(Intent(this, LoveFriendActivity::class.java).putExtras(Pair("entity", checkedList)))
    }
}
