/*
 * Runs the community Q&A requests through the shared request helper and publishes each outcome in
 * its own LiveData for the pages to observe. The question list and the my-Q&A list are turned into
 * ListDataUiState by hand, for both success and failure. Detail, answers, like, answer posting and
 * question posting hand their ResultState LiveData straight to request. The only state kept
 * between calls is questionPageNo, which a refresh resets and each successful page advances, so
 * load-more calls depend on an earlier refresh.
 */
package com.landanex.teaching.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ListDataUiState
import com.landanex.common.state.ResultState
import com.landanex.teaching.bean.AddAnswerBean
import com.landanex.teaching.bean.AddQuestionBean
import com.landanex.teaching.bean.CommunityAnswerBean
import com.landanex.teaching.bean.CommunityQuestionBean
import com.landanex.teaching.bean.MyQaBean
import com.landanex.teaching.bean.PageListBean
import com.landanex.teaching.network.getApiService

/**
 * 社区问答：问题列表、问题详情、回答列表、点赞、回答、提问、我的问答
 */
class CommunityViewModel : BaseViewModel() {

    var communityQuestionDetailResult = MutableLiveData<ResultState<CommunityQuestionBean>>()
    var communityAnswerListResult = MutableLiveData<ResultState<PageListBean<CommunityAnswerBean>>>()
    var likeCommunityAnswerResult = MutableLiveData<ResultState<Any?>>()
    var addCommunityAnswerResult = MutableLiveData<ResultState<Any?>>()
    var addCommunityQuestionResult = MutableLiveData<ResultState<Any?>>()
    var communityQuestionList = MutableLiveData<ListDataUiState<CommunityQuestionBean>>()
    var communityMyQaList = MutableLiveData<ListDataUiState<MyQaBean>>()

    /** 问题列表下一次要取的页；刷新时从第 1 页起，取到一页后加一 */
    private var questionPageNo = 1

    /**
     * 问题列表：大家都在问（type 分类、mode）或等我来答（categoryId 分类、status 2 待回答）
     */
    fun getCommunityQuestionList(
        categoryId: Int = 0, status: Int? = null, isRefresh: Boolean = true,
        type: Int = categoryId, mode: Int? = null, isShowLoadSir: Boolean = isRefresh
    ) {
        // A refresh restarts at page 1, while a load-more keeps the page reached so far. For
        // example, after pages 1 and 2 have loaded, the next load-more asks for page 3.
        if (isRefresh) questionPageNo = 1
        // The third argument is passed as null, and type rather than categoryId is sent as the
        // category. type defaults to categoryId when the caller leaves it out.
        request({ getApiService().getCommunityQuestionList(type, status, null, mode, questionPageNo) }, {
            // The page only advances on success, so a failed load-more asks for the same page
            // again. hasMore compares the reply's own counters: totalPage 3 with pageNum 3 gives
            // false.
            questionPageNo++
            communityQuestionList.value = ListDataUiState(
                isSuccess = true, isRefresh = isRefresh, isEmpty = it.list.isEmpty(),
                hasMore = it.totalPage > it.pageNum, isFirstEmpty = it.list.isEmpty(),
                listData = ArrayList(it.list)
            )
        }, {
            // On failure the state carries only the error message and the refresh flag, so the
            // page can tell a failed refresh from a failed load-more.
            communityQuestionList.value = ListDataUiState(isSuccess = false, errMessage = it.errorMsg, isRefresh = isRefresh)
        })
    }

    fun getCommunityQuestionDetail(pkId: Int) {
        request({ getApiService().getCommunityQuestionDetail(pkId) }, communityQuestionDetailResult)
    }

    /**
     * Answer paging is left to the caller: limit and page go to the service unchanged, and no page
     * count is kept here.
     */
    fun getCommunityAnswerList(pkId: Int, limit: Int, page: Int) {
        request({ getApiService().getCommunityAnswerList(pkId, limit, page) }, communityAnswerListResult)
    }

    /**
     * 点赞 / 取消点赞
     */
    fun likeCommunityAnswer(isLike: Boolean, pkId: Int) {
        // Like and unlike share one endpoint; the body is a map holding the answer's pkId and like
        // set to true or false.
        val params = HashMap<String, Any>()
        params["pkId"] = pkId
        params["like"] = isLike
        request({ getApiService().likeCommunityAnswer(params) }, likeCommunityAnswerResult)
    }

    fun addCommunityAnswer(bean: AddAnswerBean) {
        request({ getApiService().addCommunityAnswer(bean) }, addCommunityAnswerResult)
    }

    fun addCommunityQuestion(bean: AddQuestionBean) {
        request({ getApiService().addCommunityQuestion(bean) }, addCommunityQuestionResult)
    }

    /**
     * My Q&A is a single unpaged request, so every result, success or failure, is marked as a
     * refresh.
     */
    fun getMyQaList(isShowLoadSir: Boolean) {
        request({ getApiService().getMyQaList() }, {
            communityMyQaList.value = ListDataUiState(
                isSuccess = true, isRefresh = true, isEmpty = it.isEmpty(),
                isFirstEmpty = it.isEmpty(), listData = ArrayList(it)
            )
        }, {
            communityMyQaList.value = ListDataUiState(isSuccess = false, errMessage = it.errorMsg, isRefresh = true)
        })
    }
}
