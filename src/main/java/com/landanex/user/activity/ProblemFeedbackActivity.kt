/*
 * Feedback form that submits a text description plus up to MAX_SELECT_PHOTO images through
 * ProblemFeedBackViewModel. The channel decides the layout, the toolbar (the log-upload title icon
 * appears only for non-overseas channels) and the picker language, 0 or 2. Selected image paths
 * live in the adapter's listData. The grid shows them plus an add slot at the position equal to
 * the data count, and tapping that slot opens PictureSelector and appends the results. Submit
 * first validates the text, then checks for at least one photo, then the count limit, and then
 * calls uploadPhoto. The uploadPhotoResult observer toasts and finishes on a null success payload,
 * or toasts the error message.
 */
package com.landanex.user.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.common.base.appContext
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.ChannelUtil
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.PictureSelector.GlideEngine
import com.landanex.common.utils.PictureSelector.ImageCompressEngine
import com.landanex.common.utils.PictureSelector.ImageCropEngine
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.widget.button.ButtonView
import com.landanex.user.R
import com.landanex.user.adapter.AddPhotoAdapter
import com.landanex.user.databinding.ActivityProblemFeedbackBinding
import com.landanex.user.viewmodel.request.ProblemFeedBackViewModel

class ProblemFeedbackActivity : TopBarBaseActivity<ProblemFeedBackViewModel, ActivityProblemFeedbackBinding>() {
    /**
     * Instance from viewModels(). Both the loading observer and the uploadPhotoResult observer
     * attach to it.
     */
    private val problemFeedBackViewModel:ProblemFeedBackViewModel by viewModels()
    val mAdapter: AddPhotoAdapter by lazy { AddPhotoAdapter(this) }
    /**
     * Stays -1 until initView sets 0 for non-overseas channels or 2 for overseas. It is passed to
     * PictureSelector.setLanguage.
     */
    private var language:Int = -1
    /**
     * OVERSEAS channels get the overseas layout; every other channel gets the default one.
     */
    override fun layoutId(): Int
    = if(ChannelUtil.getChannelIntNum(appContext) != ChannelType.OVERSEAS.key)
                R.layout.activity_problem_feedback
      else R.layout.activity_problem_feedback_overseas

    override fun initView(savedInstanceState: Bundle?) {
        if(ChannelUtil.getChannelIntNum(appContext) != ChannelType.OVERSEAS.key){
            language = 0
            setToolbar(
                CustomToolBarBean(
                    isNeedBackImg = true,
                    titleResource = getString(R.string.m_cn_feedback_1),
                    rightResource = getString(R.string.m_feedback_list_1),
                    titleRightResource = R.drawable.ic_log_upload,
                    rightClick = object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            onclickFeedbackLisk()
                        }
                    },
                    titleClick = {
                            toLogUpload()
                    }
                )
            )
        }else{
            language = 2
            setToolbar(
                CustomToolBarBean(
                    isNeedBackImg = true,
                    titleResource = getString(R.string.m_en_feedback_1),
                    rightResource = getString(R.string.m_feedback_list_1),
                    rightClick = object : NoDoubleClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            onclickFeedbackLisk()
                        }
                    },
                )
            )
        }

        addLoadingObserve(problemFeedBackViewModel);

        // Three-column grid, matching MAX_SELECT_PHOTO and the picker's span count.
        findViewById<RecyclerView>(R.id.rv).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv).adapter = mAdapter
        // isLastItem is true only when position equals the adapter's data count. With 2 photos,
        // that is position 2, the add slot.
        mAdapter.setOnItemClickListener{ _, position->
            clickItem(position,mAdapter.getDataCount()==position)
        }
        mAdapter.setOnItemChildClickListener { view, position ->
            when(view.id){
                R.id.ivDelete ->{
                    clickItemChildDelete(position)
                }
            }
        }
    }


    override fun initListener() {
        setOnclickNoRepeat(arrayOf(findViewById<ButtonView>(R.id.btnSubmit))){
            when(it.id){
                R.id.btnSubmit->{
                    clickSubmit()
                }
            }
        }

    }

    override fun createObserver() {
        // Only a success whose payload is null triggers the toast and finish. A non-null success
        // does nothing.
        problemFeedBackViewModel.uploadPhotoResult.observe(this){ resultState->
            parseState(resultState,{
                if(it == null){
                    showToast(getString(R.string.c_operating_12))
                    finish()
                }
            },{
                showToast(it.errorMsg)
            })
        }
    }

    private fun clickSubmit() {
        // Checks run in order and stop at the first failure: empty text, then no photos, then more
        // than MAX_SELECT_PHOTO photos.
        if(StringUtils.isEmpty(findViewById<EditText>(R.id.etContent).text.toString())){
            showToast(R.string.m_cn_feedback_6)
            return
        }
        if(mAdapter.listData == null || mAdapter.listData.size ==0){
            showToast(getString(R.string.m_cn_feedback_7))
            return
        }
        if(mAdapter.listData.size > MAX_SELECT_PHOTO){
            showToast(getString(R.string.m_cn_feedback_5))
            return
        }
        // Records the submit event before the upload request is made.
        DataAcquisitionUtil.instance.clickFeedbackSubmitEvent()
        mViewModel.uploadPhoto(findViewById<EditText>(R.id.etContent).text.toString(),mAdapter.listData)

    }

    fun clickItem(position: Int,isLastItem:Boolean) {
        // The add slot opens the picker only while position < 3. With 3 photos the slot is at
        // position 3, so tapping it does nothing.
        if(isLastItem && position < MAX_SELECT_PHOTO){
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(true)
                .setLanguage(language)
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDirectReturnSingle(true)
                .setCropEngine(ImageCropEngine())
                .setCompressEngine(ImageCompressEngine())
                .setImageSpanCount(MAX_SELECT_PHOTO)
                .setMaxSelectNum(MAX_SELECT_PHOTO-position)
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    // Collects the crop output path (cutPath) of each non-null result, appends
                    // them to listData and refreshes the whole grid.
                    override fun onResult(result: ArrayList<LocalMedia?>?) {
                        if(CollectionUtils.isNotEmpty(result)){
                            val paths = arrayListOf<String>()
                            result?.forEach {
                                it?.let {
                                    paths.add(it.cutPath)
                                }
                            }
                            mAdapter.listData.addAll(paths)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                    // Cancelling leaves listData unchanged.
                    override fun onCancel() {

                    }
                })
        }
    }



    private fun clickItemChildDelete(position: Int) {
        // Removes by adapter position and redraws everything, so later photos shift down one slot
        // and the add slot moves with them.
        mAdapter.listData.removeAt(position)
        mAdapter.notifyDataSetChanged()
    }

    private fun onclickFeedbackLisk() {
        // The feedback list opens only when isFastClick returns true.
        if (AntiShakeUtils.isFastClick()) {
            //反馈列表
            val intent = Intent()
            intent.setClass(this, FeedBackListActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * MAX_SELECT_PHOTO sets the picker span count, the remaining-selection limit, the add-slot
     * bound and the submit size check.
     */
    companion object{

        //最大选择图片数量
        const val MAX_SELECT_PHOTO = 3

    }

    /**
     * Reached only from the title icon, which is set up for non-overseas channels. It is gated by
     * the same isFastClick check.
     */
    private fun toLogUpload(){
        if (AntiShakeUtils.isFastClick()) {
            showActivity(LogUploadActivity::class.java)
        }
    }
}
