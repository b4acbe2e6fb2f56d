package com.landanex.device.module.conversiondata.business.device.data.task;

import com.landanex.common.db.bean.HealthyDataQueryParams;
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * 任务：上报一类本地健康数据。run() reads the device's unreported rows (getDataFormDb) and hands
 * them to request(), which uploads them and marks them reported; the task counts as running until
 * stop() (called by the request's callbacks, or at once when there is nothing to upload).
 */
public abstract class BaseAutoRequestTask<T> implements Runnable {

    private final HealthyDataQueryParams queryParams;

    /** The rows of this run, read from the database. */
    @Nullable
    protected List<T> dataList;

    private volatile boolean done = false;

    public BaseAutoRequestTask(@NotNull HealthyDataQueryParams healthyDataQueryParams) {
        this.queryParams = healthyDataQueryParams;
    }

    @Nullable
    public abstract List<T> getDataFormDb(@NotNull HealthyDataQueryParams healthyDataQueryParams);

    public abstract void request(@NotNull String deviceId, @NotNull T data);

    @Override
    public void run() {
        try {
            dataList = getDataFormDb(queryParams);
            if (dataList == null || dataList.isEmpty()) {
                stop();
                return;
            }
            request(queryParams.getDeviceId(), dataList.get(0));
        } catch (Exception e) {
            DeviceBusinessLog.INSTANCE.e("health upload task " + getClass().getSimpleName() + " failed: " + e);
            stop();
        }
    }

    @Nullable
    public List<T> getDataList() {
        return dataList;
    }

    public void handleOnSuccess() {
        DeviceBusinessLog.INSTANCE.i(getClass().getSimpleName() + " uploaded " + (dataList == null ? 0 : dataList.size()));
    }

    public void handleOnFailure(@NotNull String deviceId, @NotNull T data, @NotNull String typeString, int errorCode, @Nullable String errorString) {
        stop();
    }

    public void stop() {
        done = true;
    }

    public boolean isDone() {
        return done;
    }
}
