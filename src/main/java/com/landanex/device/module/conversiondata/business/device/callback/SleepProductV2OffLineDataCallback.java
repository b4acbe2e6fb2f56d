/*
 * Receives the results of offline data operations for sleep products, and each call carries the id
 * of the device it came from. One method gets an OfflineDataSummary, one gets an OfflineDataBean
 * of record data, and one gets a ResultOfflineDataParameter. Any of these payloads may be null, so
 * an implementation has to check it before use.
 */
package com.landanex.device.module.conversiondata.business.device.callback;

import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataSummary;
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultOfflineDataParameter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface  SleepProductV2OffLineDataCallback {

    /**
     * 由真实数据回来判定当前的需要进行同步的数据来源
     */
    void receiveQueryOffLineRecords(@NotNull String deviceId, @Nullable OfflineDataSummary data);


    /**
     * 同步数据获取底下若干天的数据
     */
    void receiveGetOffLineRecords(@NotNull String deviceId, @Nullable OfflineDataBean data);


    /**
     * 清理数据的反馈
     */
    void receiveSyncOffLineDataResult(@NotNull String deviceId, @Nullable ResultOfflineDataParameter data);
}
