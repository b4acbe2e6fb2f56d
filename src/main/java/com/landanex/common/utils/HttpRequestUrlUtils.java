/*
 * Holds the app's flavor, API base address, H5 base address and country type in one static
 * instance. The fields start from BuildConfig, init replaces all four and marks the instance
 * initialized, and each getter returns the current value.
 */
package com.landanex.common.utils;

import com.king.skg.BuildConfig;

/**
 * The app's request addresses and build flavor (from the app's BuildConfig until the Application
 * calls init).
 */
public class HttpRequestUrlUtils {

    private static final HttpRequestUrlUtils INSTANCE = new HttpRequestUrlUtils();

    private boolean isInit = false;
    private String appFlavor = BuildConfig.FLAVOR;
    private String commonUrl = BuildConfig.API_URL;
    private String commonH5Url = BuildConfig.H5_URL;
    /** 国家类型: 0 China, 1 overseas. */
    private int countryType = 0;

    public static HttpRequestUrlUtils get() {
        return INSTANCE;
    }

    public void init(String appFlavor, String commonUrl, String commonH5Url, int countryType) {
        this.appFlavor = appFlavor;
        this.commonUrl = commonUrl;
        this.commonH5Url = commonH5Url;
        this.countryType = countryType;
        // isInit becomes true only here, so getIsInit tells callers whether the values still come
        // from BuildConfig.
        this.isInit = true;
    }

    public boolean getIsInit() {
        return isInit;
    }

    public String getAppFlavor() {
        return appFlavor;
    }

    public String getCommonUrl() {
        return commonUrl;
    }

    public String getCommonH5Url() {
        return commonH5Url;
    }

    public int getCountryType() {
        return countryType;
    }
}
