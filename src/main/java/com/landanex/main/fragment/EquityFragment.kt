/*
 * Shows a web page through the shared web fragment; the equity home URL is read from ParamsUtils
 * on the first getUrl call and then reused.
 */
package com.landanex.main.fragment

import com.landanex.business.activity.WebCommonBusinessFragment
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.utils.ParamsUtils

/**
 *Describe:权益 page
 */
class EquityFragment : WebCommonBusinessFragment<BaseViewModel>()  {

    companion object {
        fun newInstance(): EquityFragment {
            return EquityFragment()
        }
    }

    private val h5Url: String by lazy { ParamsUtils.get().appEquityHomeUrl }

    override fun getUrl(): String? {
        return h5Url
    }

}
