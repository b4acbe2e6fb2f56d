package com.landanex.exdevice.protocol.weice;

import com.selvobex.skg.exdevice.protocol.DeviceListener;
import model.HistoryRecord;
import model.RealTimeMeasure;

/**
 * 设备监听器
 */
public interface WeiceListener extends DeviceListener {
    /**
     * 接收到历史数据
     *
     * @param historyRecord 历史数据
     */
    void onRecvHistoryRecord(HistoryRecord historyRecord);

    /**
     * 接收到实时数据
     *
     * @param measure 实时数据
     */
    void onRealTimeMeasure(RealTimeMeasure measure);

    /**
     * 蓝牙断开
     */
    void onBleClose();
}
