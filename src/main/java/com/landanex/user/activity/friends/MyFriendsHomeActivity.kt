/*
 * Shows the current user's friends split into pending requests and confirmed friends, and lets the
 * user accept, reject or invite. Every load goes through refreshData, whose result arrives in the
 * getMyFriendsResult observer; that observer splits the list by bindStatus into the two adapters
 * and switches the limit tips and the invite button. refreshData runs from initView, after a
 * rejection succeeds and in onRestart, so the list also reloads when the user comes back from the
 * screens opened here. The toolbar's right button asks for a QR code; its JSON result is parsed
 * for a deadline and shown in a dialog that saves or shares the image.
 */
package com.landanex.user.activity.friends

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ImageUtils
import com.google.gson.Gson
import com.landanex.business.utils.BusinessCustomDialogUtils
import com.landanex.business.utils.UmengShareUtils
import com.landanex.business.utils.wechat.WechatBaseUtils
import com.landanex.business.view.decoration.PaddingItemDecoration
import com.landanex.business.viewHolder.ShareMyFriendQrCodeViewHolder
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.MyFriends
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.CacheUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.user.R
import com.landanex.user.adapter.FriendToBeConfirmedAdapter
import com.landanex.user.adapter.MyFriendsAdapter
import com.landanex.user.bean.friend.AgreeAdd
import com.landanex.user.bean.friend.CreateQrCodeBean
import com.landanex.user.bean.friend.RejectAdd
import com.landanex.user.databinding.ActivityMyFriendsHomeBinding
import com.landanex.user.getDp
import com.landanex.user.viewmodel.request.FriendsViewModel
import com.umeng.socialize.bean.SHARE_MEDIA

import java.text.SimpleDateFormat
import java.util.Date

/**
 * @Description  好友申请管理的交互逻辑
 */
@Route(path = "/user/MyFriend")
class MyFriendsHomeActivity : TopBarBaseActivity<FriendsViewModel, ActivityMyFriendsHomeBinding>() {
    /**
     * Confirmed friends; tapping a row opens FriendConfigActivity with that entry.
     */
    val mAdapter by lazy { MyFriendsAdapter() }

    /**
     * Pending requests; its friendSize is set to the confirmed count on each load, before its rows
     * are replaced.
     */
    val mToBeConfirmedAdapter by lazy { FriendToBeConfirmedAdapter() }

    /**
     * 显示分享二维码
     */
    fun showQrCode(qrCode: String?, tip: String?) {
        // Null qrCode or tip is turned into an empty string, so the dialog never gets null text.
        BusinessCustomDialogUtils.showMyFriendQrCodeDialogView(this, qrCode.orEmpty(), tip.orEmpty(), false,
            object : ShareMyFriendQrCodeViewHolder.IDialogOnShareListener {
                override fun onShare(type: Int, bitmap: Bitmap?) {
                    // Type 2 saves the bitmap as PNG, and a null result from save2Album counts as
                    // failure. Any other type goes to WeChat only when it is installed, and a null
                    // bitmap then does nothing.
                    if (type == 2) {
                        // 保存到相册
                        if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG) == null) {
                            showToast(getString(R.string.m_friends_34))
                        } else {
                            showToast(getString(R.string.m_friends_33))
                        }
                    } else if (UmengShareUtils.isInstall(this@MyFriendsHomeActivity, SHARE_MEDIA.WEIXIN)) {
                        if (bitmap != null) {
                            WechatBaseUtils.getInstance(this@MyFriendsHomeActivity).shareImage(bitmap)
                        }
                    } else {
                        showToast(getString(R.string.c_operating_28))
                    }
                }
            })
    }

    override fun createObserver() {
        mViewModel.getMyFriendsResult.observe(this) { resultState ->
            parseState(resultState, {
                it?.let { data ->
                    CacheUtils.setMyFriends(data.filter { it.bindStatus == 1 }.toMutableList())
                    val toBeList = ArrayList<MyFriends>()
                    val myFriendList = ArrayList<MyFriends>()
                    data.forEach {
                        if (it.bindStatus == -1) {
                            toBeList.add(it)
                        } else {
                            myFriendList.add(it)
                        }
                    }
                    //待确认
                    mToBeConfirmedAdapter.friendSize = myFriendList.size
                    // Clearing before addData replaces the rows instead of appending, so repeated
                    // refreshes do not duplicate entries.
                    mToBeConfirmedAdapter.data.clear()
                    mToBeConfirmedAdapter.addData(toBeList)
                    findViewById<RecyclerView>(R.id.rvToBeConfirmed).isGone = toBeList.isEmpty()

                    //已确认
                    mAdapter.data.clear()
                    mAdapter.addData(myFriendList)

                    // The limit is 10 confirmed friends: with 9 the invite button shows and the
                    // max tip is hidden; with 10 or more it is the other way round.
                    findViewById<TextView>(R.id.tvMemberMaxTip).isGone = mAdapter.data.size < 10
                    findViewById<LinearLayout>(R.id.btnInviteNewMembers).isGone = mAdapter.data.size >= 10
                    findViewById<TextView>(R.id.tvToBeConfirmed).isGone = mToBeConfirmedAdapter.data.size <= 0

                    // This tip needs both pending requests and at least 10 friends. With 10
                    // friends and 1 pending it shows; with 10 friends and none pending it stays
                    // hidden.
                    findViewById<LinearLayout>(R.id.llMaxNumberTip).isGone =
                        toBeList.isEmpty() || myFriendList.size < 10
                }
            }, {
                showToast(it.errorMsg)
            })
        }

        mViewModel.rejectAddResult.observe(this) {
            parseState(it, {
                // After a successful rejection the whole list is reloaded instead of removing the
                // row locally.
                refreshData()
            }, { exception -> showToast(exception.errorMsg) })
        }

        // 生成分享二维码回调的
        mViewModel.getRQcodeResult.observe(this) { resultState ->
            parseState(resultState, {
                if (it != null) {
                    // The raw JSON string itself is passed as the QR content. deadLine is read
                    // from the parsed bean and given to Date as epoch milliseconds, then formatted
                    // in the device's local time for the tip.
                    val bean = Gson().fromJson(it, CreateQrCodeBean::class.java)
                    val date = Date(bean.deadLine)
                    showQrCode(it, "60分钟内（" + SimpleDateFormat("yyyy年MM月dd日 HH:mm前").format(date) + "）有效")
                }
            }, { exception ->
                showToast(exception.errorMsg)
            })
        }

        //添加好友回调
        mViewModel.addFriendResult.observe(this) { resultState ->
            parseState(resultState, {
            }, {
            })
        }
    }

    override fun initListener() {
        // Only the invite button is registered here, so the when has a single branch.
        setOnclickNoRepeat(findViewById<LinearLayout>(R.id.btnInviteNewMembers)) { view ->
            when (view.id) {
                R.id.btnInviteNewMembers -> {
                    showActivity(AddFriendsConfirmActivity::class.java)
                }
            }
        }

        mAdapter.setOnItemClickListener { adapter, _, position ->
            val entity = adapter.data[position] as MyFriends
            startActivity<FriendConfigActivity>("entity" to entity)
        }

        // The child ids must be registered, or the child click listener below is not called for
        // those buttons.
        mToBeConfirmedAdapter.addChildClickViewIds(R.id.btnAgree, R.id.btnReject)
        mToBeConfirmedAdapter.setOnItemChildClickListener { adapter, view, position ->
            val entity = adapter.data[position] as MyFriends
            when (view.id) {
                R.id.btnAgree -> {
                    // Agreeing sends nothing to the server here. It passes an AgreeAdd built from
                    // the requester and the current user to SelectFriendTagActivity, and onRestart
                    // reloads the list when the user comes back.
                    val mAgreeAdd = AgreeAdd(
                        entity.nickName,
                        "",
                        entity.rfUserId,
                        UserInfoUtils.get().userId,
                        entity.avatarUrl,
                    )
                    startActivity<SelectFriendTagActivity>(
                        "mAgreeAdd" to mAgreeAdd,
                    )
                }

                R.id.btnReject -> {
                    // Rejecting calls the server directly with the requester's id and the current
                    // user's id; the outcome arrives in rejectAddResult.
                    mViewModel.rejectAdd(
                        RejectAdd(entity.rfUserId, UserInfoUtils.get().userId)
                    )
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val customToolBarBean = CustomToolBarBean(
            rightResource = getString(R.string.m_friends_17),
            titleResource = getString(R.string.m_friends_1),
            rightClick = object : NoDoubleClickListener() {
                // The button only requests the code; the dialog is opened by the getRQcodeResult
                // observer when the result arrives.
                override fun onNoDoubleClick(v: View?) = mViewModel.getRQcode()
            },
        )
        setToolbar(customToolBarBean)

        findViewById<RecyclerView>(R.id.rvToBeConfirmed).apply {
            adapter = mToBeConfirmedAdapter
            layoutManager = LinearLayoutManager(this@MyFriendsHomeActivity)
            // Pending rows get 12dp above each item, while confirmed rows below get 12dp beneath
            // each item.
            addItemDecoration(PaddingItemDecoration(top = 12.getDp()))
        }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@MyFriendsHomeActivity)
            addItemDecoration(PaddingItemDecoration(bottom = 12.getDp()))
        }

        // The adapters are attached before this first load, so the observer can fill them as soon
        // as data arrives.
        refreshData()
    }

    override fun layoutId(): Int = R.layout.activity_my_friends_home

    fun refreshData() {
        mViewModel.getMyFriends()
    }

    /**
     * 页面 onRestart 刷新数据
     */
    override fun onRestart() {
        super.onRestart()
        // onRestart runs when the activity comes back after being stopped, for example from
        // FriendConfigActivity or SelectFriendTagActivity, so changes made there show up.
        refreshData()
    }
}
