package com.landanex.common.widget.dialog.bean

/**
 * One row of the hour or minute wheel: the shown text ("09") and its value.
 */
data class SelectHourMinRollerBean(var hourStr: String = "", var hour: Int = 0)
