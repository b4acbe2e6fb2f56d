/*
 * Fetches device catalogues from the shared business API and posts each outcome as a ResultState
 * to LiveData for the screen to observe. getAllDeviceList trims its response first: in the first
 * top-level entry whose merge-search group has several names from SKG_4098_LIST_MERGE_SEARCH, only
 * the first such name is kept. getUserAndAllDeviceList hands its result to request unfiltered.
 */
package com.landanex.business.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.business.bean.AllDeviceInfoBean
import com.landanex.business.network.commonBusinessApiService
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.network.ExceptionHandle
import com.landanex.common.state.ResultState
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ManualSearchViewModel : BaseViewModel() {

    /**
     * Written only by getAllDeviceList; a null response arrives as Success with an empty list, and
     * a failure arrives as onAppError.
     */
    var allDeviceListResult = MutableLiveData<ResultState<List<AllDeviceInfoBean>?>>()
    var userAndAllDeviceListResult = MutableLiveData<ResultState<List<AllDeviceInfoBean>?>>()


    fun getAllDeviceList(name: String = "") {
        // The service method takes the continuation itself, so
        // suspendCoroutineUninterceptedOrReturn turns it into a suspend call; the second lambda
        // gets the response and the third gets the thrown error.
        request({ suspendCoroutineUninterceptedOrReturn { commonBusinessApiService.getAllDeviceList(name, it) } }, {
            if (it != null) {
                // Keep only the first device of the merged-search group; stop after the first merge
                for (deviceInfo in it) {
                    // Example: a group with Bluetooth names A, B and C, where A and C are in the
                    // merge list, yields [A, C]; size 2 triggers the removal of C, leaving A and
                    // B.
                    val mergeSearchDevices = deviceInfo.childList?.find { third ->
                        third.childList.any {bluetoothInfoBean->
                            WearConstants.SKG_4098_LIST_MERGE_SEARCH.contains(bluetoothInfoBean.bluetoothName)
                        } }?.childList?.filter { bluetoothInfoBean ->
                        WearConstants.SKG_4098_LIST_MERGE_SEARCH.contains(bluetoothInfoBean.bluetoothName)
                    }

                    if(mergeSearchDevices != null && mergeSearchDevices.size > 1){
                        // Same predicate as above, so this finds the same group mergeSearchDevices came from.
                        val mergeSearchGroup = deviceInfo.childList?.find { third ->
                            third.childList.any {bluetoothInfoBean->
                                WearConstants.SKG_4098_LIST_MERGE_SEARCH.contains(bluetoothInfoBean.bluetoothName)
                            } }
                        // This changes the response list in place before it is posted, and the
                        // later entries are matched by equality through the set.
                        mergeSearchGroup?.childList?.removeAll(mergeSearchDevices.subList(1,mergeSearchDevices.size).toSet())
                        break
                    }
                }

                allDeviceListResult.value = ResultState.Success(it)
            }else{
                allDeviceListResult.value = ResultState.Success(emptyList())
            }
        }, {
            allDeviceListResult.value = ResultState.onAppError(
                ExceptionHandle.handleException(
                    it
                )
            )
        })
    }

    fun getUserAndAllDeviceList() {
        request({ suspendCoroutineUninterceptedOrReturn { commonBusinessApiService.getUserAndAllDeviceList(it) } }, userAndAllDeviceListResult)
    }
}
