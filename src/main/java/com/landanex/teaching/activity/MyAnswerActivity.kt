/*
 * Shows one of the user's own questions together with its answers. The title, time, view and
 * answer counts, and media come from the MyQaBean in the "entity" extra, and its answers fill a
 * list. Tapping a question thumbnail previews all of the question's media starting at that item;
 * tapping media inside an answer previews only that answer's media. Likes are applied locally at
 * once while CommunityViewModel sends the request. A failure only shows a toast and leaves the
 * local change in place.
 */
package com.landanex.teaching.activity

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.utils.PictureSelector.GlideEngine
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.teaching.R
import com.landanex.teaching.adapter.AnswerListAdapter
import com.landanex.teaching.adapter.ImageVideoListAdapter
import com.landanex.teaching.bean.CommunityAnswerBean
import com.landanex.teaching.bean.MyQaBean
import com.landanex.teaching.bean.NetResources
import com.landanex.teaching.databinding.ActivityMyAnswerBinding
import com.landanex.teaching.viewmodel.request.CommunityViewModel

class MyAnswerActivity:TopBarBaseActivity<CommunityViewModel, ActivityMyAnswerBinding>() {

    /**
     * When this is null, initView leaves the question views and both lists empty.
     */
    private var myQaBean:MyQaBean? by extraAct("entity")

    private val mAdapter:AnswerListAdapter by lazy { AnswerListAdapter() }

    private val mTopImageVideoAdapter:ImageVideoListAdapter by lazy { ImageVideoListAdapter() }
    /**
     * Filled in initView in the same order as mTopImageVideoAdapter's data, so a thumbnail
     * position indexes the matching preview item.
     */
    private val topMediaList:ArrayList<LocalMedia> = ArrayList()


    /**
     * 创建liveData观察者
     */
    override fun createObserver() {
        mViewModel.likeCommunityAnswerResult.observe(this){resultState->
            parseState(resultState,{

            },{
                showToast(it.errorMsg)
            })
        }

    }


    override fun layoutId(): Int {
        return com.landanex.teaching.R.layout.activity_my_answer
    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                isNeedBackImg = true,
                titleResource = getString(R.string.c_title_32)
            )
        )

        // question image video
        mDatabind.rvQuestionDetail.adapter = mTopImageVideoAdapter
        // Question thumbnails are laid out five to a row.
        mDatabind.rvQuestionDetail.layoutManager = GridLayoutManager(this,5)

        mDatabind.rvAnswer.adapter = mAdapter
        mDatabind.rvAnswer.layoutManager = LinearLayoutManager(this)
        // A zero change duration stops the row from cross-fading when a like triggers
        // notifyItemChanged.
        mDatabind.rvAnswer.itemAnimator?.changeDuration = 0

        myQaBean?.let {
            mDatabind.tvTitle.text = it.question.question
            mDatabind.tvTime.text = it.question.addTimeStr
            // Concatenating with a String hands setText text, not an Int that would be read as a
            // resource id.
            mDatabind.tvBrowseNum.text = ""+it.question.browseTotal
            mDatabind.tvAnswerNum.text = ""+it.question.answerTotal
            mAdapter.addData(it.answer)

            mTopImageVideoAdapter.addData(it.question.resourcesList)
            for (res in it.question.resourcesList){
                // Type 2 is previewed as MP4 video; every other type is previewed as a JPEG image.
                topMediaList.add(
                    LocalMedia.generateHttpAsLocalMedia(
                        res.url,
                        if (res.type == 2) PictureMimeType.ofMP4() else PictureMimeType.ofJPEG()
                    )
                )
            }
        }

    }

    /**
     * position is the index in list to open first. The delete callback does nothing and the
     * long-press callback returns false.
     */
    private fun showResources(position: Int, list: ArrayList<LocalMedia>) {
        PictureSelector.create(this)
            .openPreview()
            .setImageEngine(GlideEngine.createGlideEngine())
            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                override fun onPreviewDelete(position: Int) {
                }

                override fun onLongPressDownload(context: Context?, media: LocalMedia): Boolean {
                    return false
                }
            })
            .startActivityPreview(position, false, list)
    }

    override fun initListener() {
        mAdapter.addChildClickViewIds(R.id.ivLike,R.id.tvLikeNum)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as CommunityAnswerBean
            // The request carries the new state before the item is flipped. Example: a liked
            // answer with 5 likes becomes unliked with 4, and the request asks to unlike.
            mViewModel.likeCommunityAnswer(!item.isLike,item.pkId)
            item.isLike = !item.isLike
            if(item.isLike){
                item.likeTotal = item.likeTotal+1
            }else{
                item.likeTotal = item.likeTotal-1
            }
            // Redraws just this row so the new icon and count show without rebuilding the list.
            mAdapter.notifyItemChanged(position)
        }
        mAdapter.onSubItemClickListener = (object :AnswerListAdapter.OnSubItemClickListener{
            // position indexes data, which is converted in the same order, so it still points at
            // the tapped item in list.
            override fun onSubItemClick(position: Int, data: List<NetResources>) {
                val list:ArrayList<LocalMedia> = ArrayList()
                for (res in data){
                    list.add(
                        LocalMedia.generateHttpAsLocalMedia(
                            res.url,
                            if (res.type == 2) PictureMimeType.ofMP4() else PictureMimeType.ofJPEG()
                        )
                    )
                }

                showResources(position,list)
            }

        })

        // Reuses topMediaList, whose order matches this adapter's data because both came from the
        // same resourcesList.
        mTopImageVideoAdapter.setOnItemClickListener { adapter, view, position ->
            showResources(position,topMediaList)
        }


    }






}
