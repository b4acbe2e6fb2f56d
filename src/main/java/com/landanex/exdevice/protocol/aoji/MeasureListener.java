package com.landanex.exdevice.protocol.aoji;

import model.AoJiMeasureResult;

import com.selvobex.skg.exdevice.protocol.DeviceListener;

/**
 * 设备监听器
 */
public interface MeasureListener extends DeviceListener {
    /**
     * @param aoJiMeasureResult 血压结果
     */
    void onMeasureResult(AoJiMeasureResult aoJiMeasureResult);
}
