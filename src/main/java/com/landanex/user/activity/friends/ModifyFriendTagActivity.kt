/*
 * Lets the user pick or type a tag for an existing friend and returns it to the screen that opened
 * this one. The friend arrives as the "entity" extra and fills the avatar and name header.
 * initView then asks FriendsViewModel for preset tags, and createObserver fills the four-column
 * grid with them. Tapping a preset copies its text into the input field. Confirming returns the
 * trimmed text as the "nickName" extra with RESULT_OK, then closes the screen.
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
import com.landanex.common.bean.MyFriends
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.widget.edit.ClearEditText
import com.landanex.user.R
import com.landanex.user.adapter.FriendTagAdapter
import com.landanex.user.bean.friend.CommonConfig
import com.landanex.user.databinding.ActivitySelectFriendTagBinding
import com.landanex.user.viewmodel.request.FriendsViewModel

class ModifyFriendTagActivity : TopBarBaseActivity<FriendsViewModel, ActivitySelectFriendTagBinding>() {
    /**
     * Read from the "entity" extra. If that extra is absent it stays null, and the header is left
     * without an avatar or a name.
     */
    private var myFriend: MyFriends? = null
    private val mAdapter: FriendTagAdapter by lazy { FriendTagAdapter() }

    /**
     * Each successful result replaces the grid contents, and clearing first keeps a repeated
     * result from appending the same tags twice. A null payload leaves the grid as it is, and a
     * failure only shows a toast.
     */
    override fun createObserver() {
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
        myFriend = intent.getParcelableExtra("entity")
    }

    override fun initListener() {
        setOnclickNoRepeat(findViewById<Button>(R.id.btnNextStep)) {
            if (it.id == R.id.btnNextStep) {
                val etNickname = findViewById<ClearEditText>(R.id.etTag).text.toString().trim()
                // The text is trimmed first, so input made only of spaces counts as empty and the
                // screen stays open with a toast.
                if (etNickname.isEmpty()) {
                    showToast(getString(R.string.m_friends_27))
                    return@setOnclickNoRepeat
                }

                // The caller reads the tag under the "nickName" key. Nothing is written back to
                // myFriend here.
                val resultIntent = Intent().apply {
                    putExtra("nickName", etNickname)
                }
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as CommonConfig
            findViewById<ClearEditText>(R.id.etTag).setText(item.itemDesc)
            // Puts the cursor after the copied text; for example, a 9-character tag places it at
            // index 9.
            findViewById<ClearEditText>(R.id.etTag).setSelection(item.itemDesc.length)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val bean = CustomToolBarBean()
        bean.rightResource = getString(R.string.m_friends_31)
        setToolbar(bean)

        findViewById<Button>(R.id.btnNextStep).text = getString(R.string.m_friends_32)

        // Relies on initIntentData having filled myFriend before this runs. With no avatar URL,
        // the image view keeps its layout default.
        myFriend?.avatarUrl?.let { Glide.with(this).load(it).into(findViewById<RoundedImageView>(R.id.rivAvatar)) }
        findViewById<TextView>(R.id.tvName).text = myFriend?.nickName

        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(PaddingItemDecoration(bottom = getDp(12).toInt()))

        mViewModel.getFriendNickNameList()
    }

    override fun layoutId(): Int {
        return R.layout.activity_select_friend_tag
    }
}
