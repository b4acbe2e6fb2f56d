/*
 * Holds a list of AssessmentBanner with a name and more-link fields.
 */
package com.landanex.home.bean

/**
 * The list must be passed, and the strings default to empty.
 */
data class HealthAssessmentBean(
    val list: MutableList<AssessmentBanner>,
    val moreName: String = "",
    val moreUrl: String = "",
    val name: String = "",

)
