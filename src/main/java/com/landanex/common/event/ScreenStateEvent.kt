package com.landanex.common.event

import android.content.res.Configuration

/**
 * The screen's new configuration after a rotation (LiveEventBus "screenOrientation").
 */
class ScreenStateEvent(val newConfig: Configuration?)
