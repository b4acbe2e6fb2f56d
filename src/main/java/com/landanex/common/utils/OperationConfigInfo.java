/*
 * Keeps the operation config as JSON under one store key. The setter serializes it, or removes the
 * key for null, and the getter parses it back.
 */
package com.landanex.common.utils;

import com.landanex.common.bean.OperationConfig;

/**
 * The operation config (center/config), kept in the store.
 */
public class OperationConfigInfo {

    private static final String KEY = "key_operation_config";
    private static final OperationConfigInfo INSTANCE = new OperationConfigInfo();

    public static OperationConfigInfo get() {
        return INSTANCE;
    }

    public OperationConfig getConfigInfo() {
        String json = (String) MmkvUtil.INSTANCE.getParam(KEY, "");
        // When the key is absent, the empty default makes this return null without parsing.
        return StringUtils.INSTANCE.isEmpty(json) ? null : GsonUtils.INSTANCE.fromJson(json, OperationConfig.class);
    }

    public void setConfigInfo(OperationConfig config) {
        MmkvUtil.INSTANCE.setParam(KEY, config == null ? null : GsonUtils.INSTANCE.toJson(config));
    }

    public String getProductCheckUrl() {
        OperationConfig config = getConfigInfo();
        // Parses the stored JSON on every call, and returns null when nothing is saved.
        return config == null ? null : config.getProductCheckUrl();
    }
}
