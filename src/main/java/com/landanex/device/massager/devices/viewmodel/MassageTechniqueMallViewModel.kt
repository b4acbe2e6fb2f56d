/*
 * Backs a screen that pages through massage techniques fetched from the server and reports recipe
 * upgrade events for the bound device. getTechniqueList reads and advances the shared pageNo. A
 * refresh call therefore starts at page 1, and later calls fetch the following pages, each posted
 * to liveDataTechniqueInfo as a ListDataUiState. Upgrade callbacks go to the base class first,
 * then reach its LiveData fields only when the event's MAC matches the current device.
 */
package com.landanex.device.massager.devices.viewmodel

import androidx.lifecycle.MutableLiveData
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.landanex.common.bean.ApiPagerResponse
import com.landanex.common.ext.request
import com.landanex.common.state.ListDataUiState
import com.landanex.common.state.ResultState
import com.landanex.common.utils.CollectionUtils
import com.landanex.device.massager.base.BaseControllerViewModel
import com.landanex.device.massager.bean.RecipeUpgradeProgressBean
import com.landanex.device.massager.bean.RecipeUpgradeStateBean
import com.landanex.device.massager.bean.TechniqueCategoryInfoBean
import com.landanex.device.massager.bean.TechniqueInfoBean
import com.landanex.device.network.getApiService
import com.landanex.device.network.getTechniqueList
import com.landanex.device.network.requestTechniqueCategoryListInfo

class MassageTechniqueMallViewModel : BaseControllerViewModel() {
    /**
     * Next page to request. It advances only after a non-null success, so a failed or null
     * response leaves it unchanged and a retry asks for the same page.
     */
    var pageNo = 1 // 页码
    private val listPageSize = 12

    val liveDataTechniqueCategoryInfo: MutableLiveData<ResultState<List<TechniqueCategoryInfoBean>>> by lazy { MutableLiveData() }

    val liveDataTechniqueInfo: MutableLiveData<ListDataUiState<TechniqueInfoBean>> by lazy { MutableLiveData() }


    /**
     * 获取列表
     */
    fun getTechniqueList(
        categoryId: Int,
        modelId: String,
        isCache: Boolean = false,
        pageSize: Int = listPageSize,
        isRefresh: Boolean
    ) {
        if (isRefresh) {
            pageNo = 1
        }

        // On failure an empty, unsuccessful state is posted with hasMore false, and isFirstEmpty
        // follows isRefresh.
        request({ getApiService().getTechniqueList(categoryId, modelId, isCache, pageNo, pageSize) },
            { it: ApiPagerResponse<TechniqueInfoBean>? ->
                // 请求成功
                if (it != null) {

                    // isFirstEmpty is true only when a refresh returns an empty page, as opposed
                    // to an empty later page that just ends the list.
                    val state = ListDataUiState(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        isEmpty = it.isEmpty(),
                        hasMore = it.hasMore(),
                        isFirstEmpty = isRefresh && it.isEmpty(),
                        listData = if (CollectionUtils.isNotEmpty(it.list)) ArrayList(it.list) else ArrayList()
                    )
                    pageNo++
                    liveDataTechniqueInfo.value = state

                }
            }
            ,
            {
                // 请求失败
                liveDataTechniqueInfo.value = ListDataUiState(
                    isSuccess = false,
                    isRefresh = isRefresh,
                    isEmpty = true,
                    hasMore = false,
                    isFirstEmpty = isRefresh,
                    listData = ArrayList<TechniqueInfoBean>()
                )
            }
        )
    }

    override fun onRecipeUpgradeFail(code: CmdUtils.FailCode?, message: String, mac: String) {
        super.onRecipeUpgradeFail(code, message, mac)
        // Events for other MACs, or when no device is bound, are dropped; assigning value directly
        // requires this callback to run on the main thread.
        userDeviceBean?.apply {
            if (deviceMac == mac) {

                liveDataRecipeUpgradeFailed.value =
                    RecipeUpgradeStateBean(false, message, updateRegisterTime, mac)
            }

        }

    }

    override fun onRecipeUpgradeFinish(mac: String) {
        super.onRecipeUpgradeFinish(mac)
        userDeviceBean?.apply {
            if (deviceMac == mac) {
                liveDataRecipeUpgradeFinished.value =
                    RecipeUpgradeStateBean(true, updateRegisterTime = updateRegisterTime, mac = mac)
            }

        }
    }

    override fun onRecipeUpgradeStated(isStarted: Boolean, mac: String) {
        super.onRecipeUpgradeStated(isStarted, mac)
        userDeviceBean?.apply {
            if (deviceMac == mac) {
                liveDataRecipeUpgradeStarted.value =
                    RecipeUpgradeStateBean(isStarted, updateRegisterTime = updateRegisterTime, mac = mac)
            }

        }
    }

    override fun onRecipeUpgrading(current: Int, total: Int, mac: String) {
        super.onRecipeUpgrading(current, total, mac)

        userDeviceBean?.apply {
            if (deviceMac == mac) {
                // Progress is a whole percentage truncated toward zero: current 3 of total 8 gives
                // 37.5, posted as 37. With total 0 the result is infinite and toInt gives
                // Int.MAX_VALUE, or 0 if current is also 0.
                liveDataRecipeUpgradeProgress.value =
                    RecipeUpgradeProgressBean(
                        (current * 100.0 / total).toInt(),
                        updateRegisterTime,
                        mac
                    )
            }
        }
    }

    /**
     * 获取按摩手法种类
     */
    fun requestTechniqueCategoryListInfo(modelId: String) {

        // The shared request helper writes the success or error result into
        // liveDataTechniqueCategoryInfo.
        request(
            { getApiService().requestTechniqueCategoryListInfo(modelId) },
            liveDataTechniqueCategoryInfo
        )
    }


}
