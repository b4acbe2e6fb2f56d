package com.landanex.common.bean.enums

/**
 * What the back key does on a web page.
 */
enum class WebBackOperationType(val type: Int) {
    /** back in the page's history, then close */
    TYPE_DEFAULT_BACK(0),
    /** close the page */
    TYPE_DEFAULT_FINISH(1),
    /** leave the scoring results */
    TYPE_SCORING_RESULTS(2),
}
