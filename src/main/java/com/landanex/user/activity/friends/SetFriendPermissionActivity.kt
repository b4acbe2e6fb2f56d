/*
 * Lets the user choose which permissions a friend gets, then either accepts an incoming friend
 * request or sends a new one. The person comes from one of two parcelable intent extras, and
 * agreeAddBean wins over addFriendBean in both display and submit. initView shows that person's
 * avatar and name, sets up the list and asks the view model for the permission config list. The
 * observer then fills the adapter with a header and every item pre-selected. On confirm, the
 * adapter's permission string is written into the chosen bean and sent. Success either opens the
 * friend's health details page or shows a tip dialog leading to AddFriendsConfirmActivity.
 */
package com.landanex.user.activity.friends

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.landanex.business.getDp
import com.landanex.business.view.decoration.DividerItemDecorationMy
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.DialogUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.user.R
import com.landanex.user.adapter.FriendPermissionAdapter
import com.landanex.user.bean.friend.AddFriend
import com.landanex.user.bean.friend.AgreeAdd
import com.landanex.user.bean.friend.CommonConfig
import com.landanex.user.databinding.ActivitySetFriendPermissionBinding
import com.landanex.user.viewmodel.request.FriendsViewModel

/**
 * 设置家人权限页设置
 */
class SetFriendPermissionActivity : TopBarBaseActivity<FriendsViewModel, ActivitySetFriendPermissionBinding>() {
    /**
     * When both beans are null, confirm sends nothing and no name or avatar is shown.
     */
    internal var agreeAddBean: AgreeAdd? = null
    private var addFriendBean: AddFriend? = null
    internal val mAdapter: FriendPermissionAdapter by lazy {
        FriendPermissionAdapter()
    }
    override fun layoutId(): Int = R.layout.activity_set_friend_permission
    override fun createObserver() {
        with(mViewModel) {
            agreeAddResult.observe(this@SetFriendPermissionActivity) { result->
                parseState(result, {
                    // Only agreeAdd requests lead here, so the id comes from the accepted user's
                    // bean and is passed as a string.
                    RouteUtil.toFamilyFriendsHealthDetailsPage(agreeAddBean?.rfUserId.toString())
                }, {
                    showToast(it.errorMsg)
                })
            }
            addFriendResult.observe(this@SetFriendPermissionActivity) { result->
                parseState(result, {
                    // The tip cannot be cancelled, so its button, which opens
                    // AddFriendsConfirmActivity, is the way onward after a successful request.
                    DialogUtils.showDialogTip(this@SetFriendPermissionActivity, content = getString(R.string.m_friends_36), isCancelable = false, btnText = getString(R.string.m_friends_37), listener =
                        object :DefaultDialogTipViewHoder.IDialogClickListener{
                            override fun onClick(content: String, dialog: IDialog) {
                                showActivity(AddFriendsConfirmActivity::class.java)
                            }
                        }
                    )
                }, {
                    showToast(it.errorMsg)
                })
            }
            getFriendConfigListResult.observe(this@SetFriendPermissionActivity){ result->
                parseState(result, { bean->
                    if (bean!=null){
                        // Clearing first keeps items from stacking up if the result is delivered
                        // again. A null list leaves the current items untouched.
                        mAdapter.data.clear()
                        // every permission starts selected, below a leading header item
                        for (i in bean) {
                            i.isSelected=true
                        }
                        // The header is built from a string resource with null and -1, so it sits
                        // at index 0 ahead of the server items.
                        mAdapter.addData(CommonConfig(getString(R.string.m_friends_22),null,-1,true))
                        mAdapter.addData(bean)
                    }
                }, {
                    showToast(it.errorMsg)
                })
            }


        }
    }

    override fun initIntentData() {
        agreeAddBean = intent.getParcelableExtra("agreeAddBean")
        addFriendBean = intent.getParcelableExtra("addFriendBean")
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<Button>(R.id.btnConfirm)){
            if(it.id == R.id.btnConfirm){
                agreeAddBean?.let {
                    // The value is whatever the adapter's getPermissionString returns for the
                    // selections at the moment of the click.
                    it.rfConfig = mAdapter.getPermissionString()
                    mViewModel.agreeAdd(it)
                }?:run {
                    addFriendBean?.let {
                        it.rfConfig = mAdapter.getPermissionString()
                        // The bean is changed in place, so a repeated confirm also sends it
                        // without the avatar.
                        it.avatarUrl = null
                        mViewModel.addFriend(it)
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The title is left empty, so the bar shows only the back image on its background colour.
        setToolbar(
            CustomToolBarBean(
                titleBackgroundColor = R.color.color_F4F6F7,
                isNeedBackImg = true,
                titleResource = "",
            )
        )
        // Both beans are shown the same way. The avatar is loaded only when its URL is non-null,
        // otherwise the image view keeps its layout default.
        agreeAddBean?.let {
            it.avatarUrl?.let { avatarUrl ->
                Glide.with(this).load(avatarUrl)
                    .into(findViewById<RoundedImageView>(R.id.rivAvatar))
            }
            findViewById<TextView>(R.id.tvName).text = it.nickName
        } ?: run {
            addFriendBean?.let {
                it.avatarUrl?.let { avatarUrl ->
                    Glide.with(this).load(avatarUrl)
                        .into(findViewById<RoundedImageView>(R.id.rivAvatar))
                }
                findViewById<TextView>(R.id.tvName).text = it.nickName
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this@SetFriendPermissionActivity)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerItemDecorationMy(
                this,
                R.color.gray_E8EBED,
                getDp(0.5f).toInt(),
                getDp(20).toInt()
            )
        )
        // The reply arrives through getFriendConfigListResult, which fills the adapter attached
        // just above.
        mViewModel.getFriendConfigList()
    }
}
