/*
 * Looks up the configuration for a connected Bluetooth device from two cached JSON lists: the
 * general device configs and the multi-app device configs. getBluetoothConfigsInfo matches by
 * device type, or by advertised name when the type is missing, and attaches the app list from the
 * multi-app config with the same type. When nothing matches, it falls back to a bean built from
 * the multi-app config alone. The general list is parsed from CacheUtil on every read, while the
 * multi-app list is kept in memory after its first successful load. The setters write server data
 * into CacheUtil, and isRightAppAndVersion checks an attached app list against this app's package
 * and version name.
 */
package com.landanex.common.utils

import com.blankj.utilcode.util.AppUtils
import com.landanex.common.bean.AppDeviceConfigBean
import com.landanex.common.bean.AppInfoDto
import com.landanex.common.bean.BluetoothConfigManageBean
import com.landanex.common.bean.NeckMassagerBean

object BluetoothConfigsInfoListUtil {
    private var latestVersion: Int = CacheUtil.bluetoothConfigsVersion
    /**
     * Filled when the object is initialised. While this initializer runs the field is still null,
     * so getAppDeviceConfigBeanList reads CacheUtil, and its result is what gets stored here.
     */
    private var mAppDeviceConfigBeanList: MutableList<AppDeviceConfigBean>? =
        getAppDeviceConfigBeanList()

    /**
     * Returns null only when every branch below misses and the final multi-app lookup also finds
     * nothing.
     */
    fun getBluetoothConfigsInfo(bleName: String, deviceType: String): NeckMassagerBean? {
        val bluetoothConfigsInfoList = getBluetoothConfigsInfoList()
        // An empty type and the literal "0000000000" both go to the name-only branch further down.
        if (StringUtils.isNotEmpty(deviceType) && deviceType != "0000000000") {
            if (CollectionUtils.isNotEmpty(bluetoothConfigsInfoList)) {
                var list = bluetoothConfigsInfoList.filter { it.deviceType == deviceType }
                if (CollectionUtils.isNotEmpty(list)) {
                    list = bluetoothConfigsInfoList.filter { it.deviceType == deviceType }
                    // The first match wins. Its appInfoDtoList is replaced by the list from the
                    // multi-app config of the same type, or set to null when there is none.
                    // Because the list is parsed anew on each call, this change stays on the
                    // returned object only.
                    val massagerBean = list[0]
                    val multiAppConfig =
                        queryAppDeviceConfigBeanList(bleName, deviceType)
                    if (multiAppConfig != null) {
                        massagerBean.appInfoDtoList =
                            multiAppConfig.appInfoDtoList
                    } else {
                        massagerBean.appInfoDtoList = null
                    }
                    return massagerBean
                } else {
                    // No config has this type, so match by name instead, using the config's
                    // bleName when set and its bluetoothName otherwise. If this also misses,
                    // control falls through to the multi-app lookup at the end.
                    val filter = bluetoothConfigsInfoList.filter { temp ->
                        if (StringUtils.isNotEmpty(temp.bleName)) {
                            temp.bleName == bleName
                        } else {
                            temp.bluetoothName == bleName
                        }
                    }
                    if (CollectionUtils.isNotEmpty(filter)) {
                        val neckMassagerBean = filter[0]
                        val multiAppConfig =
                            queryAppDeviceConfigBeanList(bleName, deviceType)
                        if (multiAppConfig != null) {
                            neckMassagerBean.appInfoDtoList =
                                multiAppConfig.appInfoDtoList
                        } else {
                            neckMassagerBean.appInfoDtoList = null
                        }
                        return neckMassagerBean
                    }
                }
            }

        } else {
            if (CollectionUtils.isNotEmpty(bluetoothConfigsInfoList)) {
                var filter = bluetoothConfigsInfoList.filter { temp ->
                    if (StringUtils.isNotEmpty(temp.bleName)) {
                        temp.bleName == bleName
                    } else {
                        temp.bluetoothName == bleName
                    }
                }
                if (CollectionUtils.isNotEmpty(filter)) {
                    // Without a type, only configs whose deviceType starts with "F" are accepted.
                    // If the name matches but none qualify, control reaches the final lookup,
                    // which returns null for an empty or "0000000000" type.
                    filter = filter.filter { temp -> temp.deviceType.startsWith("F") }

                    if (CollectionUtils.isNotEmpty(filter)) {
                        filter = filter.filter { temp -> temp.deviceType.startsWith("F") }
                        return filter[0]
                    }
                } else if (bleName.contains("SKG-R6")) {

                    // Reached only when no config matches the full name. Any name containing
                    // "SKG-R6" holds a "-", so lastIndexOf is at least 3 and the substring is in
                    // range. For example, "SKG-R6-01" is matched as "SKG-R6", and a bare "SKG-R6"
                    // is matched as "SKG".
                    val filter1 = bluetoothConfigsInfoList.filter { temp ->
                        // 去掉名称最后一个 "-" 之后的部分再匹配
                        if (StringUtils.isNotEmpty(temp.bleName)) {
                            temp.bleName == bleName.substring(0, bleName.lastIndexOf("-"));
                        } else {
                            temp.bluetoothName == bleName.substring(0, bleName.lastIndexOf("-"));
                        }
                    }
                    if (CollectionUtils.isNotEmpty(filter1)) {
                        val filter2 = filter1.filter { temp -> temp.deviceType.startsWith("F") }
                        if (CollectionUtils.isNotEmpty(filter2)) {
                            val list = filter2.filter { temp -> temp.deviceType.startsWith("F") }
                            return list[0]
                        }
                    }
                }
            }
        }
        // Fallback for every miss. With a real device type, it can still build a bean from the
        // multi-app configs alone.
        return queryAppDeviceConfigBeanList(bleName, deviceType)
    }

    /**
     * Builds a NeckMassagerBean from the first multi-app config whose deviceType equals the given
     * one. Returns null for an empty or "0000000000" type, an empty list, or no match.
     */
    private fun queryAppDeviceConfigBeanList(
        bleName: String,
        deviceType: String
    ): NeckMassagerBean? {
        CommonLogUtil.d("queryAppDeviceConfigBeanList bleName=$bleName, deviceType=$deviceType")
        val appDeviceConfigBeanList = getAppDeviceConfigBeanList()
        if (StringUtils.isNotEmpty(deviceType) && deviceType != "0000000000" && CollectionUtils.isNotEmpty(
                appDeviceConfigBeanList
            )
        ) {
            val filter = appDeviceConfigBeanList?.filter {
                it.deviceType == deviceType
            }
            if (CollectionUtils.isNotEmpty(filter)) {
                filter?.firstOrNull()?.let { appDeviceConfigBean ->
                    // 转换为其他配置实体类
                    val mNeckMassagerBean = NeckMassagerBean();
                    // Only these fields carry over. bleName is left unset, and deviceClass and
                    // productGeneraVersionName are set to empty strings.
                    mNeckMassagerBean.deviceType = appDeviceConfigBean.deviceType
                    mNeckMassagerBean.bluetoothName = appDeviceConfigBean.bluetoothName
                    mNeckMassagerBean.pic = appDeviceConfigBean.deviceImage
                    mNeckMassagerBean.brandCategoryName = appDeviceConfigBean.deviceName
                    mNeckMassagerBean.appInfoDtoList = appDeviceConfigBean.appInfoDtoList

                    mNeckMassagerBean.deviceClass = ""
                    mNeckMassagerBean.productGeneraVersionName = ""

                    CommonLogUtil.d(
                        "查询到了设备多APP配置 mNeckMassagerBean=" + GsonUtils.toJson(
                            mNeckMassagerBean
                        )
                    )
                    return mNeckMassagerBean
                }
            }
        }
        return null
    }

    /**
     * 返回设备配置信息
     */
    fun getBluetoothConfigsInfoList(): MutableList<NeckMassagerBean> {
        // Parsed from the cached JSON on every call with no in-memory copy, so callers get new
        // objects each time and edits to them are not saved.
        val configsJson = CacheUtil.bluetoothConfigsInfoList
        return if (StringUtils.isNotEmpty(configsJson)
        ) {
            GsonUtils.fromJson(
                configsJson,
                GsonUtils.getListType(NeckMassagerBean::class.java)
            )
        } else {
            mutableListOf()
        }
    }

    /**
     * 设置蓝牙设备配置
     */
    fun setBluetoothConfigsInfoList(mBluetoothConfig: BluetoothConfigManageBean) {
        val configBeanList: MutableList<NeckMassagerBean> = mutableListOf()
        // The version is stored even when configs is empty. The cached list, however, is only
        // rewritten when there is at least one config, so an empty response leaves the previous
        // list in place.
        CacheUtil.bluetoothConfigsVersion = mBluetoothConfig.latestVersion;
        if (CollectionUtils.isNotEmpty(mBluetoothConfig.configs) && mBluetoothConfig.configs.size>0) {

            mBluetoothConfig.configs.forEach { pic ->
                val neckMassagerBean = NeckMassagerBean();
                neckMassagerBean.latestVersion = mBluetoothConfig.latestVersion;
                neckMassagerBean.id = pic.pkId;
                neckMassagerBean.pic = pic.pic;
                neckMassagerBean.voice = pic.voice;
                // The server's bluetoothName is stored as bleName, which the name matching checks
                // before bluetoothName.
                neckMassagerBean.bleName = pic.bluetoothName;
                neckMassagerBean.deviceType = pic.deviceType;
                neckMassagerBean.startReserveCode = pic.code04Start.code;
                neckMassagerBean.startReserveName = pic.code04Start.name;
                neckMassagerBean.seriesBrandCode = pic.code16Brand.code;
                neckMassagerBean.seriesBrandName = pic.code16Brand.name;
                neckMassagerBean.seriesProductCode = pic.code26ProductLine.code;
                neckMassagerBean.seriesProductName = pic.code26ProductLine.name;
                neckMassagerBean.modelTypeCode = pic.code34Model.code;
                neckMassagerBean.modelTypeName = pic.code34Model.name;
                neckMassagerBean.generationCode = pic.code44Generation.code;
                neckMassagerBean.generationName = pic.code44Generation.name;
                neckMassagerBean.firmwareCode = pic.code56Firmware.code;
                neckMassagerBean.firmwareName = pic.code56Firmware.name;
                neckMassagerBean.patternCode = pic.code64Pattern.code;
                neckMassagerBean.patternName = pic.code64Pattern.name;
                neckMassagerBean.endReserveCode = pic.code76End.code;
                neckMassagerBean.endReserveName = pic.code76End.name;
                neckMassagerBean.tipsUrl = pic.tipsUrl;
                neckMassagerBean.deviceClass = pic.deviceClass;
                neckMassagerBean.brandCategoryName = pic.brandCategoryName;
                neckMassagerBean.productGeneraVersionName = pic.productGeneraVersionName;
                neckMassagerBean.brandName = pic.brandName;
                // This overwrites the generationName taken from code44Generation.name above, so
                // pic.generationName is the value kept.
                neckMassagerBean.generationName = pic.generationName;
                neckMassagerBean.productLineName = pic.productLineName;
                neckMassagerBean.versionName = pic.versionName;
                neckMassagerBean.factoryProtocolManagerList = pic.factoryProtocolManagerList
                configBeanList.add(neckMassagerBean)
            }
            CacheUtil.bluetoothConfigsInfoList = GsonUtils.toJson(configBeanList);
        }

    }


    /**
     * 返回设备配置信息
     */
    fun getAppDeviceConfigBeanList(): MutableList<AppDeviceConfigBean>? {
        // The in-memory list is used while it has elements. A null or empty list triggers a reload
        // from the cache; if the cache is empty too, the current null or empty value is returned.
        return if (ObjectUtils.isNotEmpty(mAppDeviceConfigBeanList)) {
            mAppDeviceConfigBeanList
        } else {
            val appDeviceConfigsInfoList = CacheUtil.getAppDeviceConfigsInfoList()
            if (StringUtils.isNotEmpty(appDeviceConfigsInfoList)
            ) {
                val type =
                    GsonUtils.getListType(AppDeviceConfigBean::class.java)
                mAppDeviceConfigBeanList = GsonUtils.fromJson(
                    appDeviceConfigsInfoList,
                    type
                )
            }
            mAppDeviceConfigBeanList
        }

    }

    /**
     * 设置多APP设备配置
     */
    fun setAppDeviceConfigBeanList(mAppDeviceConfigBeanList: MutableList<AppDeviceConfigBean>?) {
        // A null or empty list is ignored, so this setter cannot clear the stored configs.
        if (ObjectUtils.isEmpty(mAppDeviceConfigBeanList)) {
            return;
        }
        // Memory and cache are updated together, so the in-memory copy and the cached JSON hold
        // the same list.
        this.mAppDeviceConfigBeanList = mAppDeviceConfigBeanList;
        CacheUtil.setAppDeviceConfigsInfoList(GsonUtils.toJson(mAppDeviceConfigBeanList))
    }

    /**
     * No app list means no restriction, and the result is true. Otherwise the list must hold an
     * entry for this app's package with appType "Android", or the result is false. Missing minimum
     * parts count as 0.
     */
    fun isRightAppAndVersion(appInfoDtoList: MutableList<AppInfoDto>?): Boolean {
        if (CollectionUtils.isNotEmpty(appInfoDtoList)) {
            val filter = appInfoDtoList?.filter {
                (it.packageName == AppUtils.getAppPackageName() &&
                        it.appType == "Android")
            }
            if (CollectionUtils.isNotEmpty(filter)) {
                val appInfoDto = filter?.firstOrNull()

                if (appInfoDto != null) {
                    // The version name string, not a numeric version code, is what gets compared.
                    val currentVersionCode = AppUtils.getAppVersionName()
                    CommonLogUtil.d("isRightAppAndVersion currentVersionCode=" + currentVersionCode)
                    return isVersionSatisfied(
                        appInfoDto.minVersionMajor ?: 0,
                        appInfoDto.minVersionMinor ?: 0,
                        appInfoDto.minVersionPatch ?: 0,
                        currentVersionCode
                    )
                }

            }
            return false
        } else {
            return true
        }
    }

    /**
     * Compares major, then minor, then patch, and reaching the minimum exactly counts as
     * satisfied. For example, current "1.10.3" against 1.9.0 is true at the minor step. Current
     * "1.2" against 1.2.1 is false, because the missing patch is read as 0.
     */
    fun isVersionSatisfied(
        majorLimit: Int,
        minorLimit: Int,
        patchLimit: Int,
        currentVersion: String
    ): Boolean {
        // 解析当前版本号
        val (currentMajor, currentMinor, currentPatch) = currentVersion
            .split(".")
            .mapNotNull { it.toIntOrNull() }
            .take(3)
            .let {
                // Segments that are not integers are dropped before take(3), so later segments
                // move forward: "2.beta.5" is read as 2.5.0, and "1.0.3-rc" as 1.0.0. Missing
                // positions are padded with 0.
                listOf(
                    it.getOrElse(0) { 0 },
                    it.getOrElse(1) { 0 },
                    it.getOrElse(2) { 0 }
                )
            }

        // 按优先级判断
        return when {
            // 主版本号更大，直接满足
            currentMajor > majorLimit -> true
            // 主版本号相同，看次版本号
            currentMajor == majorLimit -> when {
                currentMinor > minorLimit -> true
                // 次版本号相同，看补丁版本号
                currentMinor == minorLimit -> currentPatch >= patchLimit
                else -> false
            }
            else -> false
        }
    }

}
