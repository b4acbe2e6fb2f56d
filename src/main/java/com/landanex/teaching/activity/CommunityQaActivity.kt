/*
 * Shows one community question with a paged list of its answers, and lets the user like answers,
 * post an answer and preview attached media. initView resolves the question id from the intent,
 * then asks the view model for the question detail and the first answer page. The createObserver
 * callbacks put the results into a header view and the answer adapter. refreshData and the
 * answer-list observer share curPageLocal and isLoadMore, so the observer knows whether to append
 * or replace, and can undo a failed page step. Posting an answer goes through a dialog that checks
 * media permission through setPermissions, and onActivityResult checks again after the user
 * returns from system settings.
 */
package com.landanex.teaching.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.landanex.business.getDp
import com.landanex.business.view.decoration.DividerItemDecorationMy
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.PictureSelector.GlideEngine
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.teaching.R
import com.landanex.teaching.adapter.AnswerListAdapter
import com.landanex.teaching.adapter.ImageVideoListAdapter
import com.landanex.teaching.bean.AddAnswerBean
import com.landanex.teaching.bean.AddQuestionBean
import com.landanex.teaching.bean.CommunityAnswerBean
import com.landanex.teaching.bean.NetResources
import com.landanex.teaching.databinding.ActivityCommunityQaBinding
import com.landanex.teaching.utils.PictureSelectorDialogUtils
import com.landanex.teaching.utils.viewholder.CommunityDialogViewHolder
import com.landanex.teaching.viewmodel.request.CommunityViewModel

import kotlinx.android.synthetic.main.activity_community_qa.*

// 社区问答详情页
class CommunityQaActivity :
    TopBarBaseActivity<CommunityViewModel, ActivityCommunityQaBinding>() {
    // Filled from the "id" extra, but initView overwrites it when a string "pkId" extra is
    // present.
    private var pkId: Int? by extraAct("id")
    // When true, initView hides the bottom bar that holds the answer button.
    private var hideAnswerBtn: Boolean? by extraAct("state")
    private val mAdapter: AnswerListAdapter by lazy { AnswerListAdapter() }
    // Records which kind of request is in flight, so the list observer picks append or replace and
    // calls the matching finish method.
    private var isLoadMore = false
    private val mTopImageVideoAdapter by lazy { ImageVideoListAdapter() }

    private val PAGE_LIMIT = 10

    // One-based page of answers last requested. It is reset to 1 on refresh and raised before a
    // load-more. It is lowered again if that load-more fails: a failed page 3 returns it to 2, so
    // the next pull asks for 3 again.
    var curPageLocal = 1
    // Built from the question's resources in the same order as the header grid, so a grid position
    // indexes straight into this list for preview.
    val topMediaList = ArrayList<LocalMedia>()
    var tvTitle: TextView? = null
    var tvTime: TextView? = null
    var tvBrowseNum: TextView? = null
    var tvAnswerNum: TextView? = null
    // Inflates the question header with no parent and keeps its text views for the detail
    // observer. It gives the header a five-column media grid. As the adapter header it takes
    // position 0 in rvAnswer.
    private fun addHeadView() {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_community_qa_top, null)
        val rv = view.findViewById<RecyclerView>(R.id.rvQuestionDetail)
        tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        tvTime = view.findViewById<TextView>(R.id.tvTime)
        tvBrowseNum = view.findViewById<TextView>(R.id.tvBrowseNum)
        tvAnswerNum = view.findViewById<TextView>(R.id.tvAnswerNum)
        rv.adapter = mTopImageVideoAdapter
        rv.layoutManager = GridLayoutManager(this, 5)
        mAdapter.setHeaderView(view)
    }

    // Stores the mode before requesting, because the observer reads isLoadMore when the result
    // comes back.
    private fun refreshData(isLoadMore: Boolean = false) {
        this@CommunityQaActivity.isLoadMore = isLoadMore
        if (isLoadMore) {
            curPageLocal++
        } else {
            curPageLocal = 1
        }
        requestData()
    }

    private fun requestData() {
        // Sends the page size and the current page; the reply arrives in
        // communityAnswerListResult.
        mViewModel.getCommunityAnswerList(pkId!!, PAGE_LIMIT, curPageLocal)
    }

    // Request code that onActivityResult matches to know the user is back from the settings page.
    private val OPEN_READ_EXTERNAL_STORAGE = 3
    private fun showPermissionsDialog(errorStr: String) {
        DialogUtils.showDialogTip(
            this,
            content = errorStr,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    // Opens this app's details page in system settings so the user can grant the
                    // permission by hand.
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = Uri.parse(
                        "package:" + AppUtils.getInstance(this@CommunityQaActivity)
                            .getPackageName()
                    )
                    startActivityForResult(intent, OPEN_READ_EXTERNAL_STORAGE)
                }
            })
    }

    // The media-read permissions, passed by name as strings.
    val storagePermission = arrayOf(
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_VIDEO",
    )
    fun setPermissions() {
        XXPermissions.with(this@CommunityQaActivity)
            .permission(storagePermission)
            .request(object : OnPermissionCallback {
                // Both branches show the same message.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    if (doNotAskAgain) {
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    } else {
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    }
                }

                // A partial grant shows a different message; a full grant takes no further action
                // here.
                override fun onGranted(permissions: MutableList<String>, isAll: Boolean) {
                    if (!isAll) {
                        showPermissionsDialog(getString(R.string.c_permiss_14))
                        return
                    }
                }
            })
    }

    // Opens the library's external preview at the given position over mediaList, using Glide to
    // load images. Delete and long-press download do nothing.
    private fun showResources(position: Int, mediaList: ArrayList<LocalMedia>) {
        // 外部预览
        PictureSelector.create(this)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                override fun onPreviewDelete(position: Int) {}
                override fun onLongPressDownload(context: Context?, media: LocalMedia): Boolean {
                    return false
                }

            })
            .startActivityPreview(position, false, mediaList)
    }

    override fun createObserver() {
        // On success it fills the header texts and replaces the grid data. It also appends each
        // resource to topMediaList: type 2 becomes an MP4 entry and any other type a JPEG entry.
        mViewModel.communityQuestionDetailResult.observe(this) { resultState ->
            parseState(resultState, {
                it?.let {
                    tvTitle?.text = it.question
                    tvTime?.text = it.addTimeStr
                    tvBrowseNum?.text = "${it.browseTotal}"
                    tvAnswerNum?.text = "${it.answerTotal}"
                    mTopImageVideoAdapter.data.clear()
                    mTopImageVideoAdapter.addData(it.resourcesList)
                    it.resourcesList.forEach {
                        topMediaList.add(
                            LocalMedia.generateLocalMedia(
                                it.url, if (it.type == 2) PictureMimeType.ofMP4() else PictureMimeType.ofJPEG()
                            )
                        )
                    }
                }
            }, {
                showToast(it.errorMsg)
            })
        }
        // Handles both refresh and load-more replies, told apart by isLoadMore.
        mViewModel.communityAnswerListResult.observe(this@CommunityQaActivity, { resultState ->
            parseState(resultState, {
                it?.let {
                    if (isLoadMore) {
                        mRefreshLayout.finishLoadMore()
                        mAdapter.addData(it.list)
                    } else {
                        mRefreshLayout.finishRefresh()
                        mAdapter.data.clear()
                        mAdapter.addData(it.list)
                    }
                    // With totalPage 3, page 3 disables further loading, while page 2 keeps it on.
                    if (it.totalPage <= curPageLocal) {
                        mRefreshLayout.setNoMoreData(true)
                    } else {
                        mRefreshLayout.setNoMoreData(false)
                    }
                }
            }, {
                if (isLoadMore) {
                    mRefreshLayout.finishLoadMore(false)
                    // Undoes the increment made in refreshData so the failed page is asked for
                    // again on the next load-more.
                    curPageLocal--
                } else {
                    mRefreshLayout.finishRefresh(false)
                }
                showToast(it.errorMsg)
            })
        })
        // Success needs no work because the click listener has already updated the row.
        mViewModel.likeCommunityAnswerResult.observe(this@CommunityQaActivity, { resultState ->
            parseState(resultState, {
            }, {
                showToast(it.errorMsg)
            })
        })
        mViewModel.addCommunityAnswerResult.observe(this@CommunityQaActivity, { resultState ->
            dismissLoading()
            parseState(resultState, {
                // On success, closes the answer dialog and confirms with a toast.
                PictureSelectorDialogUtils.dimiss()
                showToast(getString(R.string.c_title_34))
            }, {
                showToast(it.errorMsg)
            })
        })
    }

    override fun initListener() {
        // Only btnIWillAnswer is registered. The dialog opens only when pkId is known.
        setOnclickNoRepeat(btnIWillAnswer) {
            when (it.id) {
                R.id.btnIWillAnswer -> {
                    pkId?.let {
                        PictureSelectorDialogUtils.showAnswerDialogView(
                            this@CommunityQaActivity,
                            null,
                            it,
                            object : CommunityDialogViewHolder.IDialogListener {
                                // Only the answer bean is used; any question bean is ignored.
                                override fun onCommit(questionBean: AddQuestionBean?, answerBean: AddAnswerBean?) {
                                    answerBean?.let { mViewModel.addCommunityAnswer(it) }
                                }

                                // Tells the user which resource number failed to upload.
                                override fun onFail(total: Int) {
                                    dismissLoading()
                                    showToast("第 $total 个资源上传失败")
                                }

                                override fun onLoading(loadingStr: String) {
                                    showLoading(loadingStr)
                                }

                                // Returns true when the media permissions are already held.
                                // Otherwise it starts the request flow and returns false.
                                override fun onRequestPermission(): Boolean {
                                    if (XXPermissions.isGranted(
                                            this@CommunityQaActivity,
                                            storagePermission
                                        )
                                    ) {
                                        return true
                                    } else {
                                        setPermissions()
                                        return false
                                    }
                                }

                            })
                    }
                }
            }
        }
        // Both the like icon and the like count toggle the like.
        mAdapter.addChildClickViewIds(R.id.ivLike, R.id.tvLikeNum)
        // Applies the like at once. The request is sent with the new state, then the bean is
        // flipped and its count adjusted: unliked with 4 likes becomes liked with 5. The row
        // refreshes at i + 1 because the header sits at adapter position 0.
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            val data = adapter.data[i] as CommunityAnswerBean
            mViewModel.likeCommunityAnswer(!data.isLike, data.pkId)
            data.isLike = !data.isLike
            data.likeTotal = if (data.isLike) data.likeTotal + 1 else data.likeTotal - 1
            mAdapter.notifyItemChanged(i + 1)
        }
        // Converts one answer's resources with the same type rule as the header and previews from
        // the tapped position.
        mAdapter.onSubItemClickListener = object : AnswerListAdapter.OnSubItemClickListener {
            override fun onSubItemClick(position: Int, resourcesList: List<NetResources>) {
                val mediaList = ArrayList<LocalMedia>()
                resourcesList.forEach {
                    mediaList.add(
                        LocalMedia.generateLocalMedia(
                            it.url, if (it.type == 2) PictureMimeType.ofMP4() else PictureMimeType.ofJPEG()
                        )
                    )
                }
                showResources(position, mediaList)
            }
        }
        // Indexes into topMediaList, which stays aligned with this grid.
        mTopImageVideoAdapter.setOnItemClickListener { adapter, view, position ->
            showResources(position, topMediaList)
        }
    }


    // Pull-to-refresh restarts at page 1, and pulling up asks for the next page.
    fun initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(true)
        mRefreshLayout.setOnRefreshListener {
            refreshData()
        }
        mRefreshLayout.setOnLoadMoreListener {
            refreshData(true)
        }
    }

    override fun layoutId(): Int = R.layout.activity_community_qa
    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                titleResource = getString(R.string.c_title_16)
            )
        )
        initRefreshLayout()
        rvAnswer.adapter = mAdapter
        rvAnswer.layoutManager = LinearLayoutManager(this)
        rvAnswer.addItemDecoration(
            DividerItemDecorationMy(
                this,
                R.color.gray_E8EBED,
                0.5f.getDp().toInt(),
                20.getDp().toInt(),
                setOf(0)
            )
        )
        // A zero change duration stops the row from cross-fading each time a like updates it.
        rvAnswer.itemAnimator?.changeDuration = 0
        addHeadView()
        // String extras "pkId" and "hideAnswerBtn" override the delegated values when present. For
        // the flag, toBoolean gives true only for "true", ignoring case.
        val newPkId = intent.getStringExtra("pkId")
        intent.getStringExtra("hideAnswerBtn")?.let {
            hideAnswerBtn = it.toBoolean()
        }
        newPkId?.let {
            pkId = it.toInt()
        }
        if (hideAnswerBtn == true) {
            llBottomBtn.visibility = View.GONE
        }
        // Without an id no request is made, so the page stays empty.
        if (pkId == null) {
            showToast("参数错误，请返回重试")
        } else {
            mViewModel.getCommunityQuestionDetail(pkId!!)
            requestData()
        }

    }

    // Runs when the user comes back from the settings page.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the permission is still missing, the request flow starts again.
        if (requestCode == OPEN_READ_EXTERNAL_STORAGE) {
            if (!XXPermissions.isGranted(
                    this@CommunityQaActivity,
                    storagePermission
                )
            ) {
                //如果打开后还是没有授权则弹出授权弹框
                setPermissions()
            }
        }
    }
}
