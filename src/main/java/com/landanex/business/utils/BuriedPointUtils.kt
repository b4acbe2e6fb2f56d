/*
 * Builds analytics event beans and reports them to the business API. Each upload helper fills a
 * BuriedPointBean with an event name, plus one Variable carrying the id for article clicks. It
 * then passes the bean to uploadBuriedPoint, which sends it through requestAnywhere. The callback
 * there neither returns nor stores the outcome.
 */
package com.landanex.business.utils

import com.landanex.business.bean.BuriedPointBean
import com.landanex.business.bean.Variable
import com.landanex.business.network.commonBusinessApiService
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object BuriedPointUtils {

    fun uploadArticleClick(id: Int) {
        val list = ArrayList<Variable>()
        list.add(
            Variable(
                identifier = "article",
                targetValue = id
            )
        )
        // For id 42 this sends event articleClick with one variable whose identifier is article
        // and whose targetValue is 42.
        val buriedPointBean = BuriedPointBean(
            event = "articleClick",
            variableList = list
        )
        uploadBuriedPoint(buriedPointBean)
    }

    fun uploadHealthPlanStrain() {
        val buriedPointBean = BuriedPointBean(
            event = "strainImprovePlan"
        )
        uploadBuriedPoint(buriedPointBean)
    }

    fun uploadHealthPlanShoulderNeck() {
        val buriedPointBean = BuriedPointBean(
            event = "shoulderNeckImprovePlan"
        )
        uploadBuriedPoint(buriedPointBean)
    }

    fun uploadBuriedPoint(buriedPointBean: BuriedPointBean) {
        // The continuation is passed straight to buriedPointReport, so the service call runs as
        // the suspending block that requestAnywhere receives.
        requestAnywhere(
            block = {
                suspendCoroutineUninterceptedOrReturn { commonBusinessApiService.buriedPointReport(buriedPointBean, it) }
            },
            result = object : NetWorkCallBack<Any?> {
                override fun onSuccess(data: Any?) {
                    "onSuccess: $data"
                }

                override fun onFailure(errorCode: Int, errorString: String?, e: Throwable?) {
                    "onFailure: errorCode = $errorCode errorString: $errorString"
                }
            }
        )
    }
}
