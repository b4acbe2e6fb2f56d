package com.landanex.device.massager.bean

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/** The 4-mode control panel of a product: countdown, background, knob and its four modes. */
data class DeviceControllerInfo(
    val countDown: Int,
    @DrawableRes val bgResId: Int = 0,
    @ColorRes val colorTextThumb: Int = 0,
    @DrawableRes val bgKnobResId: Int = 0,
    val title: String = "",
    val subTitle: String = "",
    val modeInfo1: ModeInfo? = null,
    val modeInfo2: ModeInfo? = null,
    val modeInfo3: ModeInfo? = null,
    val modeInfo4: ModeInfo? = null,
    val isShowKnob: Boolean = true,
)

/** One mode button of a panel: its name and its drawable. */
data class ModeInfo(val name: String, @DrawableRes val resId: Int)
