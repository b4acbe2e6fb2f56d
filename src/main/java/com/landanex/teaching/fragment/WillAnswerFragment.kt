/*
 * Lists the community questions of one category that have status 2, which CommunityViewModel loads
 * and WillAnswerAdapter shows, and lets the user answer one of them. Tapping a child view of an
 * item opens an answer dialog. Its commit sends an AddAnswerBean to the view model, and the result
 * observer then closes the dialog or shows the error. Before the dialog works it asks for storage
 * permission. If that is missing, setPermissions requests it, and a refusal shows a tip whose
 * click opens the app's settings page. Refresh and load-more both reload the category stored in
 * curCategoryId.
 */
package com.landanex.teaching.fragment

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.landanex.common.base.fragment.BaseListRefreshFragment
import com.landanex.common.ext.parseState
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.teaching.R
import com.landanex.teaching.activity.CommunityQaActivity
import com.landanex.teaching.adapter.WillAnswerAdapter
import com.landanex.teaching.bean.AddAnswerBean
import com.landanex.teaching.bean.AddQuestionBean
import com.landanex.teaching.bean.CommunityQuestionBean
import com.landanex.teaching.utils.PictureSelectorDialogUtils
import com.landanex.teaching.utils.viewholder.CommunityDialogViewHolder
import com.landanex.teaching.viewmodel.request.CommunityViewModel

/**
 * 等我来答 tab
 */
class WillAnswerFragment : BaseListRefreshFragment<CommunityViewModel, CommunityQuestionBean>() {


    private val mAdapter:WillAnswerAdapter by lazy { WillAnswerAdapter() }
    /**
     * Holds the category last passed to loadData, so refreshData and loadMoreData reuse it. Before
     * any load it is the health category, 1.
     */
    private var curCategoryId:Int = CATEGORY_ID_HEALTH

    override fun createObserver() {
        mViewModel.communityQuestionList.observe(this){
            // Each emitted list goes to the base class's loadListData, with this illustration used
            // for the empty state.
            loadListData(it, R.drawable.illustration_no_messages)
        }

        mViewModel.addCommunityAnswerResult.observe(this){
            dismissLoading()
            // Loading is dismissed before parsing in both outcomes. Success closes the answer
            // dialog and shows a toast, while failure shows the error message.
            parseState(it,{
               PictureSelectorDialogUtils.dimiss()
                showToast(getString(R.string.c_title_34))
            },{
                showToast(it.errorMsg)
            })
        }
    }

    override fun getChildAdapter(): BaseQuickAdapter<CommunityQuestionBean, BaseViewHolder> ?= mAdapter

    override fun isTileBarEnabled() = false

    override fun initIntent() {
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as CommunityQuestionBean
            // Without a context the click does nothing and no dialog opens.
            val activity = context ?:return@setOnItemChildClickListener
            // The question's pkId is passed so the submitted answer belongs to this question. Null
            // is given for the second argument.
            PictureSelectorDialogUtils.showAnswerDialogView(activity,null, data.pkId, object : CommunityDialogViewHolder.IDialogListener{
                override fun onCommit(questionBean: AddQuestionBean?, answerBean: AddAnswerBean?) {
                    // A null answerBean sends no request.
                    answerBean?.let { mViewModel.addCommunityAnswer(it) }
                }

                override fun onLoading(loadingStr: String) {
                    showLoading(loadingStr)
                }

                override fun onFail(index: Int) {
                    dismissLoading()
                    // The index is shown exactly as the dialog reports it.
                    showToast("第 $index 个资源上传失败")
                }

                override fun onRequestPermission(): Boolean {
                    // Returns true only when every permission in storagePermiss is already
                    // granted. Otherwise it starts the request and returns false at once, before
                    // the user responds.
                    if (XXPermissions.isGranted(activity, storagePermiss)){
                        return true
                    }else{
                        setPermissions()//申请存储权限
                    }
                    return false
                }

            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                // Adds a 12dp bottom gap under each item and no other offset.
                outRect.set(0,0,0,DensityUtils.dp2px(context,12f))
            }

        })
    }

    /**
     * showDialog is forwarded as isRefresh. refreshData uses the default true, while loadMoreData
     * passes false. For example, loadData(2) stores 2 and requests page data as a refresh.
     */
    fun loadData(categoryId:Int,showDialog:Boolean = true){
        curCategoryId = categoryId
        mViewModel.getCommunityQuestionList(categoryId, status = 2, isRefresh = showDialog)
    }

    /**
     * 权限申请
     */
    private val OPEN_READ_EXTERNAL_STORAGE = 3
    /**
     * Write and read storage are requested together, and isGranted checks the whole array.
     */
    private val storagePermiss = arrayOf(
        Permission.WRITE_EXTERNAL_STORAGE,
        Permission.READ_EXTERNAL_STORAGE
    )

    /**
     * 集体申请授权
     */
    private fun setPermissions(){
        XXPermissions.with(this)
            .permission(storagePermiss)
            .request(object : OnPermissionCallback{
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // If only some permissions are granted (all is false), the c_permiss_14 tip is
                    // shown.
                    if (!all){
                        showPermissionsDialog(getString(R.string.c_permiss_14))
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    // The c_permiss_15 tip is shown whether or not the denial is permanent.
                    if (never){
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    }else{
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    }
                }
            })
    }

    private fun showPermissionsDialog(content:String){
        // Clicking the tip opens this app's details page in system settings. It uses request code
        // 3 so onActivityResult can recognise the return.
        DialogUtils.showDialogTip(requireContext(), content = content, listener = object : DefaultDialogTipViewHoder.IDialogClickListener{
            override fun onClick(content: String, dialog: IDialog) {
                var intent = Intent()
                intent.action = (Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:" + AppUtils.getAppPackageName())
                startActivityForResult(intent, OPEN_READ_EXTERNAL_STORAGE)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.let {
            // On return from settings, if any storage permission is still missing, the request
            // runs again. This can lead back to the tip dialog.
            if (requestCode == OPEN_READ_EXTERNAL_STORAGE && !XXPermissions.isGranted(
                    it,
                    storagePermiss
                )
            ){
                setPermissions()
            }
        }
    }


    /**
     * Uses the default showDialog of true.
     */
    override fun refreshData() = loadData(curCategoryId)

    /**
     * Passes false, so the view model is told this is not a refresh.
     */
    override fun loadMoreData() = loadData(curCategoryId,false)

    override fun clickItem(position: Int, data: CommunityQuestionBean) {
        // Opens CommunityQaActivity with the question's pkId under the key "id".
        startActivity<CommunityQaActivity>("id" to data.pkId)
    }


    companion object{

        fun newInstance() = WillAnswerFragment()

        /**
         * Category ids passed to loadData. Health is the starting value of curCategoryId.
         */
        val CATEGORY_ID_HEALTH = 1
        val CATEGORY_ID_PRODUCT = 2
    }
}
