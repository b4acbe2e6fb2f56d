/*
 * Loads pages of ECG records from the API, groups them by measurement day on an IO thread and
 * publishes a flat list in which each day's records follow a header item showing the day and its
 * record count. Paging state lives in pageNo, and grouped records build up in groupingEcgMap
 * across pages until a refresh clears both. Because of this, the published list holds every loaded
 * page, not just the newest one. Reinterpretation and calendar queries go through request straight
 * into their own LiveData.
 */
package com.landanex.device.watch.r6.viewmodel

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ThreadUtils
import com.landanex.common.bean.ApiPagerResponse
import com.landanex.common.ext.request
import com.landanex.common.network.AppException
import com.landanex.common.state.ListDataUiState
import com.landanex.common.state.ResultState
import com.landanex.common.utils.DateUtils
import com.landanex.device.network.apiService
import com.landanex.device.network.ecgReinterpret
import com.landanex.device.network.getEcgCalendar
import com.landanex.device.network.getEcgList
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.bean.EcgBean
import com.landanex.device.watch.r6.bean.EcgCalendarBean

class R6EcgViewModel: BaseR6ControlViewModel() {


    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a non-null
     * successful response.
     */
    private var pageNo = 1

    val getEcgListResult by lazy { MutableLiveData<ListDataUiState<EcgBean>>() }

    val ecgReinterpretResult by lazy { MutableLiveData<ResultState<EcgBean>>() }

    val ecgCalendarResult by lazy { MutableLiveData<ResultState<EcgCalendarBean>>() }

    /**
     * Maps a day key in yyyy-MM-dd form to that day's records, kept in insertion order because
     * mutableMapOf preserves it. Every conversion shares this map, and only a refreshing
     * conversion clears it.
     */
    var groupingEcgMap: MutableMap<String, MutableList<EcgBean>> = mutableMapOf()

    private fun convertEcgList(
        dataList: List<EcgBean>,
        response: ApiPagerResponse<EcgBean>,
        isRefresh: Boolean) {

        ThreadUtils.executeByIo(object : ThreadUtils.Task<List<EcgBean>>(){
            // Locks on the view model so that two conversions running on IO threads cannot change
            // groupingEcgMap at the same time.
            override fun doInBackground(): List<EcgBean> { synchronized(this@R6EcgViewModel) {
                if (isRefresh) {
                    groupingEcgMap.clear()
                }
                val newList : MutableList<EcgBean> = mutableListOf()

                val dateNow = DateUtils.getDateNow("yyyy-MM-dd")
                for (bean in dataList) {
                    // Keeps the full timestamp on the bean before it is grouped under its day-only
                    // key.
                    bean.measureTimeComplete = bean.measureTime
                    val newKey = DateUtils.parseToString(
                        bean.measureTime,
                        "yyyy-MM-dd HH:mm:ss",
                        "yyyy-MM-dd"
                    )
                    if (groupingEcgMap.containsKey(newKey)) {
                        val dayList: MutableList<EcgBean> = groupingEcgMap[newKey]!!
                        dayList.add(bean)
                        groupingEcgMap[newKey] = dayList
                    } else {
                        val dayList: MutableList<EcgBean> = mutableListOf()
                        dayList.add(bean)
                        groupingEcgMap[newKey] = dayList
                    }
                }
                // The output is rebuilt from the whole map. For example, two records on one day
                // and one on another give five items: a header with 共2次, two records, a header
                // with 共1次, then one record.
                val keySet = groupingEcgMap.keys
                val iterator = keySet.iterator()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val value: MutableList<EcgBean>? = groupingEcgMap[key]
                    // Today's group gets the 今日 title; every other group shows its date key as the
                    // title.
                    if (dateNow == key) {
                        val days = "共${value!!.size}次"
                        newList.add(
                                EcgBean(
                                    dataType = 1,
                                    title ="今日",
                                    tips = days)
                        )
                    } else {
                        val days = "共${value!!.size}次"
                        newList.add(
                                EcgBean(
                                    dataType = 1,
                                    title = key,
                                    tips = days)
                        )
                    }
                    newList.addAll(value)
                }
                return newList
            } }

            // hasMore and isEmpty come from the raw response page, not the grouped list.
            // isFirstEmpty is true only when a refresh returns an empty page.
            override fun onSuccess(result: List<EcgBean>) {
                val listDataUiState = ListDataUiState(
                    isSuccess = true,
                    hasMore= response.hasMore(),
                    isRefresh = isRefresh,
                    isEmpty = response.isEmpty(),
                    isFirstEmpty = isRefresh && response.isEmpty(),
                    listData = ArrayList(result)
                )
                getEcgListResult.value = listDataUiState
            }

            override fun onCancel() {

            }

            // A failed conversion publishes an empty list, with an empty message when the
            // throwable has none.
            override fun onFail(e: Throwable?) {
                getEcgListResult.value = ListDataUiState(
                    isSuccess = false,
                    errMessage = e?.message ?: "",
                    isRefresh = isRefresh,
                    listData = ArrayList())
            }
        })

    }

    /**
     * Requests the next page, or page 1 when refreshing. Conversion and publishing happen
     * asynchronously in convertEcgList.
     */
    fun getEcgList(limit: Int = 10, isRefresh: Boolean) {
        if (isRefresh) {
            pageNo = 1
        }
        request({ apiService.getEcgList(limit, pageNo) }, {
            // On a null response nothing is published and pageNo is left unchanged.
            if (it != null) {
                pageNo ++
                convertEcgList(it.list, it, isRefresh)
            }
        }, { error: AppException ->
            val listDataUiState = ListDataUiState<EcgBean>(
                    isSuccess = false,
                    errMessage = error.errorMsg,
                    isRefresh = isRefresh,
                    listData = ArrayList())
                getEcgListResult.value = listDataUiState
            }, false
        )
    }

    /**
     * The result goes straight into ecgReinterpretResult.
     */
    fun ecgReinterpret(pkId: String) {
        request({ apiService.ecgReinterpret(pkId) },
               ecgReinterpretResult,  true)
    }

    fun getEcgCalendar(queryDay : String) {
        request({apiService.getEcgCalendar(queryDay)},
        ecgCalendarResult, true)
    }




}
