/*
 * Wraps a non-null list of ConsultingInfoBean entries in a single field.
 */
package com.landanex.business.bean

data class OnlineConsultingBean(
    val positionBannerList: List<ConsultingInfoBean>
)
