package com.landanex.common.bean

/** What a screenshot takes: the whole web page or the visible window. */
enum class ScreenshotsRange(val value: Int) {
    SCREENSHOTS_RANGE_PAGE(0),
    SCREENSHOTS_RANGE_WINDOW(1),
}
