/*
 * Shows and edits one friend, which arrives as a MyFriends parcel under the "entity" extra and is
 * kept in myFriend. Opening the screen fills in the avatar, name and phone, then asks
 * FriendsViewModel for the permission list. The observers in createObserver turn each result into
 * UI changes: list rows, toasts, closing the screen or rolling back the name. Permission toggles,
 * removing the friend and renaming all send a request built from myFriend, so those paths expect
 * it to be non-null.
 */
package com.landanex.user.activity.friends

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.makeramen.roundedimageview.RoundedImageView
import com.landanex.business.dp
import com.landanex.business.view.decoration.DividerItemDecorationMy
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.MyFriends
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.user.R
import com.landanex.user.adapter.FriendPermissionAdapter
import com.landanex.user.bean.friend.CommonConfig
import com.landanex.user.bean.friend.RemoveFriend
import com.landanex.user.bean.friend.UpdateNickName
import com.landanex.user.bean.friend.UpdateRfConfig
import com.landanex.user.databinding.ActivityFriendConfigBinding
import com.landanex.user.viewmodel.request.FriendsViewModel

class FriendConfigActivity : TopBarBaseActivity<FriendsViewModel,ActivityFriendConfigBinding>() {

    /**
     * Request code used to start ModifyFriendTagActivity and to recognise its reply in
     * onActivityResult.
     */
    private val CODE_MODIFY_FRIEND_TAG =  1

    var myFriend : MyFriends? = null

    override fun layoutId(): Int =  R.layout.activity_friend_config

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .navigationBarColor(R.color.color_F4F6F7)
            .statusBarColor(R.color.color_F4F6F7)
            .statusBarDarkFont(true, 0.2f).init()
    }

    override fun initIntentData() {
        super.initIntentData()
        // The same "entity" key passes the friend on to ModifyFriendTagActivity when the name is
        // tapped.
        myFriend = intent.getParcelableExtra<MyFriends>("entity")
    }

    override fun initListener() {
        // Each toggle sends the adapter's whole permission string at once. The update observer
        // only reports errors, so myFriend.rfConfig itself is never changed here.
        mAdapter.onCheckedChangedListener = object : FriendPermissionAdapter.OnCheckedChangedListener {
            override fun onCheckedChanged(permissionStr: String) {
                //需要转换成后端可以理解的参数 前面是pkId 后面是rfConfig
                val updateRfConfig = UpdateRfConfig(myFriend!!.pkId,permissionStr)
                mViewModel.updateRfConfig(updateRfConfig)
            }

        }

        // Both views share one debounced handler, and the branch is chosen by the clicked view's
        // id.
        setOnclickNoRepeat(findViewById<Button>(R.id.btnConfirm),findViewById<TextView>(R.id.tvName)){
            when(it.id){
                R.id.btnConfirm -> {
                    //删除好友
                    DialogUtils.showDialogTip(this, content = getString(R.string.m_friends_7),btnTextColor = R.color.red_FF4D4D, btnText = getString(R.string.m_friends_8), listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                        override fun onClick(content: String, dialog: IDialog) {
                            //handler delete click
                            val removeFriend = RemoveFriend(rfUserId = myFriend!!.rfUserId, userId = UserInfoUtils.get().userId)
                            mViewModel.removeFriend(removeFriend)
                        }

                    })
                }
                R.id.tvName -> {
                    //跳转到修改昵称的页面
                    if (myFriend != null && myFriend!!.logout == 1){
                        //说明已注销用户
                    }else{
                        val intent = Intent(this,ModifyFriendTagActivity::class.java)
                        intent.putExtra("entity",myFriend)
                        // The nickname chosen on that screen comes back through onActivityResult.
                        startActivityForResult(intent,CODE_MODIFY_FRIEND_TAG)
                    }

                }
                else -> {}
            }
        }
    }

    override fun createObserver() {

        mViewModel.getFriendConfigListResult.observe(this, Observer {
            parseState(it,{
                it?.let {list ->
                    mAdapter.data.clear()
                    // rfConfig is read by position: character i decides list item i, and only the
                    // character "1" selects it. For example, "101" with four items selects items 0
                    // and 2. Item 1 gets "0", and item 3 is past the end of the string, so both
                    // stay unselected.
                    val rfConfigStr = myFriend?.rfConfig
                     list.forEachIndexed { index,friend ->
                        //有值
                        if (!TextUtils.isEmpty(rfConfigStr)){
                            //分配的权限小于rfConfig的长度 才能比较 实际为了防止崩溃
                            if (index < rfConfigStr!!.length){
                                val rfConfigInt = rfConfigStr[index].toString()
                                friend.isSelected = "1" == rfConfigInt
                            }else{
                                friend.isSelected = false
                            }
                        }
                        else {
                            friend.isSelected = false
                        }
                    }
                    // The header row's last argument is false when rfConfig contains any "0", and
                    // true otherwise, including when it is null. So "111" gives true and "101"
                    // gives false.
                    if (rfConfigStr != null && rfConfigStr.contains("0")){
                        mAdapter.addData(CommonConfig(getString(R.string.m_friends_22), null, -1, false))
                    }else{
                        mAdapter.addData(CommonConfig(getString(R.string.m_friends_22), null, -1, true))
                    }

                    //最后添加配置列表
                    mAdapter.addData(list)
                }
            },{
                showToast(it.errorMsg)
            })
        })

        mViewModel.removeFriendResult.observe(this, Observer {
            parseState(it,{
                //删除好友成功
                showToast(getString(R.string.m_friends_23))
                // A successful removal closes the screen, because this friend no longer exists.
                finish()
            },{
                showToast(it.errorMsg)
            })
        })

        mViewModel.updateRfConfigResult.observe(this, Observer {
            parseState(it,{

            },{
                showToast(it.errorMsg)
            })
        })

        mViewModel.updateNickNameResult.observe(this, Observer {
            parseState(it, {
                // tvName already shows the new name, set in onActivityResult before the request.
                // On success that text is copied into myFriend.
                myFriend?.nickName = findViewById<TextView>(R.id.tvName).text.toString()
                showToast(getString(R.string.m_friends_24))
            }, {
                val tvNickName = findViewById<TextView>(R.id.tvName)
                // On failure the view is reset to the nickname still held in myFriend.
                tvNickName.text = myFriend?.nickName
                showToast(it.errorMsg)
            })
        })
    }

    final override fun initView(savedInstanceState: Bundle?) {
        CustomToolBarBean(
            titleBackgroundColor = R.color.color_F4F6F7,
            isNeedLine = true,
            titleResource = "",
        ).let {
            setToolbar(it)
        }
        myFriend?.let {
            // The avatar is loaded only when avatarUrl is non-null. Otherwise the view keeps its
            // layout image.
            it.avatarUrl?.let {
                Glide.with(this).load(it).into(findViewById<RoundedImageView>(R.id.rivAvatar))
            }
        }
        findViewById<TextView>(R.id.tvName).text = myFriend?.nickName
        findViewById<TextView>(R.id.tvPhone).text = myFriend?.phoneNumber

        // A friend with logout == 1 gets a dimmed avatar, a visible notice and a disabled
        // permission list. The else branch resets these views to their normal state.
        if (myFriend != null && myFriend!!.logout == 1){
            //说明已注销用户
            //已注销 头像变暗
            findViewById<RoundedImageView>(R.id.rivAvatar).alpha = 0.4f
            val tvUserIsLogout = findViewById<TextView>(R.id.tvUserIsLogout)
            tvUserIsLogout.visibility = View.VISIBLE
            //删除右边箭头
            findViewById<TextView>(R.id.tvName).setCompoundDrawables(null,null,null,null)
            //权限配置不可操作
            mAdapter.setDisabled()
        }else{
            findViewById<RoundedImageView>(R.id.rivAvatar).alpha = 1f
            val tvUserIsLogout = findViewById<TextView>(R.id.tvUserIsLogout)
            tvUserIsLogout.visibility = View.GONE
        }

        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // The divider is 0.5 dp thick. The last argument of 20 dp is converted to pixels the same
        // way.
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerItemDecorationMy(
                this, R.color.gray_E8EBED,0.5f.dp.toInt(),20.dp.toInt()
            )
        )

        // The list is requested only after the adapter is attached, so the observer fills an
        // adapter that is already on screen.
        mViewModel.getFriendConfigList()
    }

    /**
     * Created lazily on first use, whichever of initListener or initView reaches it first.
     */
    private val mAdapter: FriendPermissionAdapter by lazy {
        FriendPermissionAdapter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result for this request code is handled. A missing intent or missing
        // "nickName" extra leaves the name unchanged, and no request is sent.
        if (requestCode == CODE_MODIFY_FRIEND_TAG && resultCode == Activity.RESULT_OK){
            if (data != null){
                val nickName = data.getStringExtra("nickName")
                nickName?.let {
                    findViewById<TextView>(R.id.tvName).text = it
                    //修改昵称
                    val updateNickName = UpdateNickName(nickName = it, pkId = myFriend!!.pkId)
                    mViewModel.updateNickName(updateNickName)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
