/*
 * Collects a tag for a person in an add-friend or agree-add flow, then moves on to
 * SetFriendPermissionActivity. Two incoming beans, "mAgreeAdd" and "mAddFriend", can drive the
 * screen, and mAgreeAdd takes precedence wherever both are set. The header shows the chosen bean's
 * avatar and name. Preset tags load from FriendsViewModel into a four-column grid, and tapping one
 * copies it into the input. Confirming writes the trimmed text into the chosen bean's nickName and
 * forwards the whole bean under a key matching that bean's type.
 */
package com.landanex.user.activity.friends

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.landanex.business.getDp
import com.landanex.business.view.decoration.PaddingItemDecoration
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.edit.ClearEditText
import com.landanex.user.R
import com.landanex.user.adapter.FriendTagAdapter
import com.landanex.user.bean.friend.AddFriend
import com.landanex.user.bean.friend.AgreeAdd
import com.landanex.user.bean.friend.CommonConfig
import com.landanex.user.databinding.ActivitySelectFriendTagBinding
import com.landanex.user.viewmodel.request.FriendsViewModel

/**
 * 标签
 * */
class SelectFriendTagActivity : TopBarBaseActivity<FriendsViewModel, ActivitySelectFriendTagBinding>() {
    /**
     * Read from the "mAgreeAdd" extra. Both initView and the confirm handler check it before
     * addFriendBean, so it wins if both extras are sent.
     */
    private var agreeAddBean: AgreeAdd? = null
    /**
     * Read from the "mAddFriend" extra. It is used only while agreeAddBean is null.
     */
    private var addFriendBean: AddFriend? = null

    private val mAdapter: FriendTagAdapter by lazy { FriendTagAdapter() }

    override fun createObserver() {
        // A successful result clears the grid and then refills it, so repeated results do not
        // stack. A null payload changes nothing, and a failure only shows the error message.
        mViewModel.getFriendNickNameListResult.observe(this) { resultState ->
            parseState(resultState, { data ->
                data?.let {
                    mAdapter.data.clear()
                    mAdapter.addData(it)
                }
            }, {
                showToast(it.errorMsg)
            })
        }
    }

    override fun initIntentData() {
        super.initIntentData()
        agreeAddBean = intent.getParcelableExtra("mAgreeAdd")
        addFriendBean = intent.getParcelableExtra("mAddFriend")
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<Button>(R.id.btnNextStep)) {
            if (it.id == R.id.btnNextStep) {
                val etNickname = findViewById<ClearEditText>(R.id.etTag).text.toString().trim()
                // Trimming happens first, so whitespace-only input is rejected here and no bean is
                // touched.
                if (etNickname.isEmpty()) {
                    showToast(getString(R.string.m_friends_27))
                    return@setOnclickNoRepeat
                }

                // The bean's nickName is overwritten in place, so the header keeps the name shown
                // earlier while the forwarded bean carries the new tag. If neither bean was
                // supplied, the tap does nothing after the empty check.
                if (agreeAddBean != null) {
                    agreeAddBean!!.nickName = etNickname
                    // This screen is not finished, so backing out of the next screen returns here.
                    // Pressing confirm again overwrites nickName once more.
                    startActivity(
                        Intent(this, SetFriendPermissionActivity::class.java).putExtras(
                            "agreeAddBean" to agreeAddBean
                        )
                    )
                } else {
                    if (addFriendBean != null) {
                        addFriendBean!!.nickName = etNickname
                        // Uses the key "addFriendBean" instead of "agreeAddBean", so the outgoing
                        // intent carries only one of the two keys.
                        startActivity(
                            Intent(this, SetFriendPermissionActivity::class.java).putExtras(
                                "addFriendBean" to addFriendBean
                            )
                        )
                    }
                }
            }
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as CommonConfig
            findViewById<ClearEditText>(R.id.etTag).setText(item.itemDesc)
            findViewById<ClearEditText>(R.id.etTag).setSelection(item.itemDesc.length)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(CustomToolBarBean().apply {
            // The right-hand toolbar text is empty, whereas ModifyFriendTagActivity sets a string
            // here.
            rightResource = ""
        })

        agreeAddBean?.let {
            it.avatarUrl?.let { avatar ->
                Glide.with(this).load(avatar).into(findViewById<RoundedImageView>(R.id.rivAvatar))
            }
            findViewById<TextView>(R.id.tvName).text = it.nickName
        } ?: addFriendBean?.let {
            it.avatarUrl?.let { avatar ->
                Glide.with(this).load(avatar).into(findViewById<RoundedImageView>(R.id.rivAvatar))
            }
            findViewById<TextView>(R.id.tvName).text = it.nickName
        }

        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Four columns means ten tags lay out as rows of 4, 4 and 2, each with getDp(12) of bottom
        // padding from the decoration.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(PaddingItemDecoration(bottom = getDp(12).toInt()))

        // The tag list comes back through the observer registered in createObserver.
        mViewModel.getFriendNickNameList()
    }

    override fun layoutId(): Int {
        return R.layout.activity_select_friend_tag
    }
}
